// Stand-in for Fragmentation (me.yokeyword.fragmentation) ISupportFragment: the marker type the app's fragments carry.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
}
