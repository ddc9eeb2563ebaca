package com.tencent.mocmna.base.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mna.MnaBaseActivityWithAD;
import com.tencent.mna.user.right.Right;
import com.tencent.mna.user.right.RightListViewModel;
import com.zallalia.android.lib.router.annotation.Module;

import java.util.List;

import unnamed.R;

/**
 * The rights page: every right of the server's list with its price and whether the user holds
 * it, and entries to the gold bill and the task centre.
 */
@Module("right")
public class RightActivity extends MnaBaseActivityWithAD {

    private LinearLayout rightListView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_right);
        mToolbar = (Toolbar) findViewById(R.id.right_toolbar);
        mToolbar.setNavigationOnClickListener(new BackClickListener(this));
        findViewById(R.id.right_gold_bill).setOnClickListener(new GoldBillNavClickListener(this));
        findViewById(R.id.right_task_center).setOnClickListener(new ProfileNavClickListener(this));
        rightListView = (LinearLayout) findViewById(R.id.right_list);

        RightListViewModel.INSTANCE.getRightListLiveData().observe(this, new RightListActivityObserver(this));
        RightListViewModel.INSTANCE.fetchData();
    }

    /** One row per right: its name, its gold price and whether the user holds it. */
    public void updateRightList(@Nullable List<Right> rights) {
        rightListView.removeAllViews();
        if (rights == null) {
            return;
        }
        for (Right right : rights) {
            TextView row = new TextView(this);
            row.setPadding(24, 16, 24, 16);
            row.setText(right.getName() + "  " + right.getGold() + "金币  " + (right.getHasRight() ? "已拥有" : "未拥有"));
            rightListView.addView(row);
        }
    }
}
