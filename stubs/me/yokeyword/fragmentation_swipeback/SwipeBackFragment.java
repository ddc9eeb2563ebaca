// Stand-in for the Fragmentation library's swipe-back fragment
// (me.yokeyword.fragmentation_swipeback.SwipeBackFragment), which no registry serves. The swipe
// gesture is not reproduced: it behaves as a SupportFragment.
package me.yokeyword.fragmentation_swipeback;

import me.yokeyword.fragmentation.SupportFragment;

public class SwipeBackFragment extends SupportFragment {
}
