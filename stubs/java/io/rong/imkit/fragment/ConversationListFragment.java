// Stand-in for RongCloud IMKit's ConversationListFragment: the signed-in user's private conversations, each with the
// other user's name and the last message's summary (provider.getContentSummary); a tap starts the conversation URI.
// Layout: rc_conversation_list.
package io.rong.imkit.fragment;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetra.xdoctor.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMServer;
import io.rong.imlib.model.Message;

public class ConversationListFragment extends MessageListFragment {

    public ConversationListFragment() {
        super(R.layout.rc_conversation_list, R.id.rc_conversation_list);
    }

    @Override
    @SuppressWarnings("unchecked")
    void fill(Context context, LinearLayout list) {
        // Only private chats are listed, each row showing a name and a summary; the library's list
        // also shows portraits, times and unread counts.
        for (Message message : RongIM.getInstance().getConversationList()) {
            IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageProvider(message.getContent().getClass());
            String peer = message.getTargetId();
            String name = RongIMServer.getUserName(peer);
            String title = name == null ? peer : name;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(32, 24, 32, 24);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(16);
            TextView summaryView = new TextView(context);
            summaryView.setText(provider == null ? "" : provider.getContentSummary(message.getContent()));
            row.addView(titleView);
            row.addView(summaryView);
            row.setOnClickListener(v -> RongIM.getInstance().startPrivateChat(context, peer, title));
            list.addView(row);
        }
    }
}
