/*
 * Tells the chat UI how to show a RedPackage. newView inflates the bubble layout and caches its
 * two text views in a tag, bindView fills them from the message, and getContentSummary supplies
 * the conversation-list preview. A tap posts the order id on RxBus when the static doctor flag is
 * set. The ProviderTag binds this provider to RedPackage, which is why each callback casts the
 * content without checks.
 */
package com.lormetra.xdoctor.rongyun.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.lormetra.xdoctor.R;
import com.lormetra.xdoctor.constant.UserInfoManager;
import com.lormetra.xdoctor.utils.RxBus;
import com.lormetra.xdoctor.utils.event.ReceiveRedPackage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

//配置消息内容
// messageContent 消息内容
//showPortrait 是否显示头像
//centerInHorizontal 是否展示中间指标，板块消息
//showWarning 点击消息时，是否显示警告对话框
//showProgress 是否显示进度条
//showSummaryWithName 在会话列表显示时，是否显示名字
@ProviderTag(
        messageContent = RedPackage.class
        , showPortrait = true
        , centerInHorizontal = false
        , showSummaryWithName = true
        , showProgress = false)
public class RedPackageProvider extends IContainerItemProvider.MessageProvider {

    class ViewHolder {
        TextView message;
        TextView amount;
    }


    @Override
    public View newView(Context context, ViewGroup group) {
        //这里需要把xml布局加載进来，返回view，再在 bindView里面赋值。
        View view = LayoutInflater.from(context).inflate(R.layout.item_red_package, null);

        // The holder is stored as the view's tag so that bindView can reach the text views without
        // searching again when the row is reused.
        ViewHolder holder = new ViewHolder();
        holder.message = view.findViewById(R.id.tv_content);
        holder.amount = view.findViewById(R.id.tv_amount);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        RedPackage redPackage = (RedPackage) content;

        holder.message.setText(redPackage.getContent());
        // The amount string is shown exactly as received, with no formatting or currency sign
        // added.
        holder.amount.setText(redPackage.getAmount());
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        RedPackage redPackage = (RedPackage) data;
        // Only the content text appears in the preview; the amount is not shown there.
        return new SpannableString(redPackage.getContent());
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
       LogUtils.e("点击红包了");
        // A tap does nothing beyond logging unless UserInfoManager.isDoctor is true, and the
        // posted event carries only the order id.
        if (UserInfoManager.isDoctor) {
            RedPackage redPackage = (RedPackage) content;
            RxBus.getInstance().post(new ReceiveRedPackage(redPackage.getOrderId()));
        }
    }

    @Override
    public void onItemLongClickAction(View view, int position, UIMessage message) {
        super.onItemLongClickAction(view, position, message);
    }

}
