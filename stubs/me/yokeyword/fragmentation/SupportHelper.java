// Stand-in for the Fragmentation library (me.yokeyword.fragmentation): the fragment transactions
// behind SupportActivity and SupportFragment, done on the support FragmentManager.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

final class SupportHelper {
    private SupportHelper() {
    }

    static String tagOf(Object fragment) {
        return fragment.getClass().getName();
    }

    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T findFragment(FragmentManager fm, Class<T> cls) {
        Fragment f = fm.findFragmentByTag(cls.getName());
        if (f == null) {
            for (Fragment each : fm.getFragments()) {
                if (cls.isInstance(each)) {
                    f = each;
                }
            }
        }
        return (T) f;
    }

    /** The root fragment goes on the back stack too, as in the library; the last pop finishes. */
    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment to) {
        String tag = tagOf(to);
        fm.beginTransaction()
                .add(containerId, (Fragment) to, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
        execute(fm);
    }

    /** Top visible fragment of this manager (last added that is not hidden), or null. */
    static ISupportFragment top(FragmentManager fm) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (f instanceof ISupportFragment && f.isAdded() && !f.isHidden()) {
                return (ISupportFragment) f;
            }
        }
        return null;
    }

    /** Shows `to` over the current top fragment, in the same container, on the back stack. */
    static void start(FragmentManager fm, int fallbackContainerId, ISupportFragment to) {
        ISupportFragment top = top(fm);
        int containerId = top != null ? ((Fragment) top).getId() : fallbackContainerId;
        String tag = tagOf(to);
        FragmentTransaction ft = fm.beginTransaction();
        if (top != null) {
            ft.hide((Fragment) top);
        }
        ft.add(containerId, (Fragment) to, tag).addToBackStack(tag).commitAllowingStateLoss();
        execute(fm);
    }

    /** Runs the transaction now, unless the manager is busy (then its next turn runs it). */
    private static void execute(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            // called from inside a running transaction
        }
    }

    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) {
            try {
                fm.popBackStackImmediate();
            } catch (IllegalStateException e) {
                fm.popBackStack();
            }
        }
    }

    /** Gives the top fragment (and its own top child) the first chance to handle back. */
    static boolean dispatchBack(FragmentManager fm) {
        ISupportFragment top = top(fm);
        if (top == null) {
            return false;
        }
        Fragment f = (Fragment) top;
        if (f.isAdded() && dispatchBack(f.getChildFragmentManager())) {
            return true;
        }
        return top.onBackPressedSupport();
    }

}
