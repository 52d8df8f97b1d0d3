// Stand-in for RongCloud IMKit's ConversationFragment: the private conversation named by its uri (targetId): the
// messages, each drawn by the provider registered for its type (a tap goes to provider.onItemClick), a text input
// with a send button, and the registered plug-in buttons. Layout: rc_conversation.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.lormetra.xdoctor.R;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {

    private Uri uri;
    private LinearLayout messageList;
    private final Runnable refresh = this::refresh;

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_conversation, container, false);
        messageList = view.findViewById(R.id.rc_message_list);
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
            Button button = new Button(inflater.getContext());
            button.setText(plugin.obtainTitle(inflater.getContext()));
            button.setOnClickListener(v -> plugin.onClick(this));
            pluginBar.addView(button);
        }
        RongIM.getInstance().addMessageListener(refresh);
        refresh();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().removeMessageListener(refresh);
        super.onDestroyView();
    }

    @SuppressWarnings("unchecked")
    private void refresh() {
        if (messageList == null || getContext() == null) {
            return;
        }
        messageList.removeAllViews();
        String me = RongIM.getInstance().getCurrentUserId();
        List<Message> messages = RongIM.getInstance().getMessages(getTargetId());
        for (int i = 0; i < messages.size(); i++) {
            Message message = messages.get(i);
            IContainerItemProvider.MessageProvider provider =
                    RongIM.getInstance().getMessageProvider(message.getContent().getClass());
            if (provider == null) {
                continue;
            }
            UIMessage uiMessage = new UIMessage(message);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(message.getSenderUserId().equals(me) ? Gravity.END : Gravity.START);
            View itemView = provider.newView(getContext(), row);
            provider.bindView(itemView, i, message.getContent(), uiMessage);
            final int position = i;
            itemView.setOnClickListener(v -> provider.onItemClick(v, position, message.getContent(), uiMessage));
            itemView.setOnLongClickListener(v -> {
                provider.onItemLongClickAction(v, position, uiMessage);
                return true;
            });
            row.addView(itemView);
            messageList.addView(row);
        }
    }
}
