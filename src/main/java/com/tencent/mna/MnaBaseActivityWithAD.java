package com.tencent.mna;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.tencent.cmocmna.R;
import com.tencent.mna.router.MnaRouter;

/**
 * Base of the screens with a title bar: the layout's common_toolbar shows the title, and its
 * navigation button and the back key go through onBack().
 */
public class MnaBaseActivityWithAD extends MnaBaseActivity {

    public Toolbar mToolbar;

    /** Finds the layout's toolbar, shows the title and wires its back button to onBack(). */
    protected void initToolbar(String title) {
        mToolbar = (Toolbar) findViewById(R.id.common_toolbar);
        if (mToolbar == null) {
            return;
        }
        mToolbar.setTitle(title);
        if (mToolbar.getNavigationIcon() == null) {
            mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        onBack();
    }

    /** Back from the key or the toolbar: pops a fragment, or closes the screen. */
    public void onBack() {
        super.onBackPressedSupport();
    }

    /** Closes the screen, with a toast, when the user lacks the right its intent needs. */
    protected void checkRight() {
        int type = MnaRouter.INSTANCE.hasRight(getIntent());
        if (type < 0) {
            MnaRouter.INSTANCE.showRightToast(type);
            finish();
        }
    }
}
