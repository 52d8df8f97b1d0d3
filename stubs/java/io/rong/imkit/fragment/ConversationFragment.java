// Stand-in for RongCloud IMKit's ConversationFragment: the private conversation named by its uri (targetId): the
// messages, each drawn by the provider registered for its type (a tap goes to provider.onItemClick), a text input
// with a send button, and the registered plug-in buttons. Layout: rc_conversation.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lormetra.xdoctor.R;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationFragment extends MessageListFragment {

    private Uri uri;

    public ConversationFragment() {
        super(R.layout.rc_conversation, R.id.rc_message_list);
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    private String getTargetId() {
        return uri == null ? null : uri.getQueryParameter("targetId");
    }

    @Override
    void onViewMade(View view) {
        // A plain text field and send button stand in for the library's input bar, which also
        // offers emoticons and voice input.
        EditText input = view.findViewById(R.id.rc_edit_text);
        view.findViewById(R.id.rc_send_button).setOnClickListener(v -> {
            String text = input.getText().toString();
            if (!TextUtils.isEmpty(text.trim())) {
                RongIM.getInstance().sendMessage(getTargetId(), TextMessage.obtain(text));
                input.setText("");
            }
        });
        LinearLayout pluginBar = view.findViewById(R.id.rc_plugin_bar);
        for (IPluginModule plugin : RongIM.getInstance().getPluginModules()) {
            Button button = new Button(view.getContext());
            button.setText(plugin.obtainTitle(view.getContext()));
            button.setOnClickListener(v -> plugin.onClick(this));
            pluginBar.addView(button);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    void fill(Context context, LinearLayout list) {
        String me = RongIM.getInstance().getCurrentUserId();
        List<Message> messages = RongIM.getInstance().getMessages(getTargetId());
        for (int i = 0; i < messages.size(); i++) {
            Message message = messages.get(i);
            IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageProvider(message.getContent().getClass());
            if (provider == null) continue;
            // Each row gets a new, empty UIMessage that carries no direction, sender or status for
            // the provider, unlike the library's UIMessage.
            UIMessage uiMessage = new UIMessage();
            LinearLayout row = new LinearLayout(context);
            row.setGravity(message.getSenderUserId().equals(me) ? Gravity.END : Gravity.START);
            View itemView = provider.newView(context, row);
            provider.bindView(itemView, i, message.getContent(), uiMessage);
            final int position = i;
            itemView.setOnClickListener(v -> provider.onItemClick(v, position, message.getContent(), uiMessage));
            itemView.setOnLongClickListener(v -> {
                provider.onItemLongClickAction(v, position, uiMessage);
                return true;
            });
            row.addView(itemView);
            list.addView(row);
        }
    }
}
