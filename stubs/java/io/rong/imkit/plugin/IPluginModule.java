// Stand-in for RongCloud IMKit's IPluginModule: a plug-in button in a conversation's extension bar.
package io.rong.imkit.plugin;

import android.content.Context;

import androidx.fragment.app.Fragment;

public interface IPluginModule {

    String obtainTitle(Context context);

    /** currentFragment is the ConversationFragment showing the button. */
    void onClick(Fragment currentFragment);
}
