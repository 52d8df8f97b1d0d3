// Stand-in for RongCloud IMKit's ConversationListFragment: the signed-in user's private conversations, each with the
// other user's name and the last message's summary (provider.getContentSummary); a tap starts the conversation URI.
// Layout: rc_conversation_list.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lormetra.xdoctor.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMServer;
import io.rong.imlib.model.Message;

public class ConversationListFragment extends Fragment {

    private Uri uri;
    private LinearLayout list;
    private final Runnable refresh = this::refresh;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_conversation_list, container, false);
        list = view.findViewById(R.id.rc_conversation_list);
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
        Context context = getContext();
        if (list == null || context == null) {
            return;
        }
        list.removeAllViews();
        for (Message message : RongIM.getInstance().getConversationList()) {
            IContainerItemProvider.MessageProvider provider =
                    RongIM.getInstance().getMessageProvider(message.getContent().getClass());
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
