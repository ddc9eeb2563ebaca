package com.tencent.mna.user.constant;

import android.graphics.drawable.Drawable;

import com.tencent.cmocmna.R;
import com.tencent.mocmna.framework.MnaContext;

/**
 * The look of the user's level: a badge background and a progress bar per tier of levels
 * (1-3, 4-6, 7 and up; 0 is not signed in).
 */
public class LevelConstant {

    private static int tier(int level) {
        if (level <= 0) {
            return 0;
        }
        if (level <= 3) {
            return 1;
        }
        if (level <= 6) {
            return 2;
        }
        return 3;
    }

    public static Drawable getLevelBgDrawable(int level) {
        int[] ids = {R.drawable.mna_level_bg_0, R.drawable.mna_level_bg_1, R.drawable.mna_level_bg_2,
                R.drawable.mna_level_bg_3};
        return MnaContext.getApplicationContext().getResources().getDrawable(ids[tier(level)], null);
    }

    /** The progress bar drawable's resource id. */
    public static int getLevelProcessDrawable(int level) {
        int[] ids = {R.drawable.mna_level_progress_0, R.drawable.mna_level_progress_1,
                R.drawable.mna_level_progress_2, R.drawable.mna_level_progress_3};
        return ids[tier(level)];
    }
}
