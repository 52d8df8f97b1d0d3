// Stand-in for what RongCloud IMKit's ConversationFragment and ConversationListFragment share: a list of rows
// (listId in layout) that fill rebuilds when the view is made, on resume and after each sent message.
package io.rong.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;

abstract class MessageListFragment extends Fragment {

    private final int layout, listId;
    private final Runnable refresh = this::refresh;
    private LinearLayout list;

    MessageListFragment(int layout, int listId) {
        this.layout = layout;
        this.listId = listId;
    }

    void onViewMade(View view) {
    }

    abstract void fill(Context context, LinearLayout list);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout, container, false);
        list = view.findViewById(listId);
        onViewMade(view);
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

    private void refresh() {
        Context context = getContext();
        if (list == null || context == null) return;
        list.removeAllViews();
        fill(context, list);
    }
}
