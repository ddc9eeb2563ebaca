// Stand-in for the Fragmentation library (me.yokeyword.fragmentation.SupportFragment), which no
// registry serves: a support Fragment that starts and pops fragments in its activity's
// FragmentManager. Only the members that the app's code uses.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class SupportFragment extends Fragment implements ISupportFragment {

    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            _mActivity = (FragmentActivity) context;
        }
    }

    private FragmentManager manager() {
        return getFragmentManager();
    }

    /** Fragment of the same manager as this one, looked up by class. */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(manager(), fragmentClass);
    }

    /** Loads a child fragment into a container of this fragment's view. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportHelper.loadRoot(getChildFragmentManager(), containerId, toFragment);
    }

    public void start(ISupportFragment toFragment) {
        SupportHelper.start(manager(), getId(), toFragment);
    }

    public void pop() {
        SupportHelper.pop(manager());
    }

    public boolean isSupportVisible() {
        return isAdded() && !isHidden() && getUserVisibleHint() && isResumed();
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }
}
