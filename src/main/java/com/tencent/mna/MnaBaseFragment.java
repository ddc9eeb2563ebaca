package com.tencent.mna;

import android.view.View;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's fragments.
 */
public class MnaBaseFragment extends SupportFragment {

    /** The fragment's view; support 28 lacks this. Throws when there is no view yet. */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    /** Whether this fragment's content needs a signed-in user first (none does by default). */
    public boolean isForceLogin() {
        return false;
    }
}
