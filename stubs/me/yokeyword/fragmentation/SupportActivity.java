// Stand-in for the Fragmentation library (me.yokeyword.fragmentation.SupportActivity), which no
// registry serves: an AppCompatActivity that shows and pops fragments with the support
// FragmentManager. Only the members that the app's code uses.
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportHelper.loadRoot(getSupportFragmentManager(), containerId, toFragment);
    }

    public void start(ISupportFragment toFragment) {
        SupportHelper.start(getSupportFragmentManager(), 0, toFragment);
    }

    public void pop() {
        SupportHelper.pop(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        if (SupportHelper.dispatchBack(getSupportFragmentManager())) {
            return;
        }
        onBackPressedSupport();
    }

    /** Back that no fragment handled: pops a fragment, or closes the screen at the root. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}
