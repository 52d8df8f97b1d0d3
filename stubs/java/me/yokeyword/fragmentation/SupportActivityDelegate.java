// Stand-in for Fragmentation (me.yokeyword.fragmentation) SupportActivityDelegate: loading several root fragments and switching between them.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public class SupportActivityDelegate {

    private final FragmentActivity mActivity;

    public SupportActivityDelegate(FragmentActivity activity) {
        mActivity = activity;
    }

    /** Adds all fragments to the container, shows the one at showPosition and hides the rest. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = (Fragment) toFragments[i];
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction()
                .show((Fragment) showFragment);
        if (hideFragment != null && hideFragment != showFragment) {
            ft.hide((Fragment) hideFragment);
        }
        ft.commitAllowingStateLoss();
    }
}
