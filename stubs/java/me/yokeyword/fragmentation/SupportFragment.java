// Stand-in for Fragmentation (me.yokeyword.fragmentation) SupportFragment: a plain androidx Fragment.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment implements ISupportFragment {
}
