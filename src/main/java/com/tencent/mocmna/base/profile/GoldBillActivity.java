/*
 * Screen for the gold_bill router module. After the base setup it inflates its layout, wires the
 * toolbar's navigation button to NavigationClickListener and hosts a single GoldBillFragment.
 */
package com.tencent.mocmna.base.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.zallalia.android.lib.router.annotation.Module;
import com.tencent.mna.MnaBaseActivityWithAD;

import unnamed.R;

@Module("gold_bill")
public class GoldBillActivity extends MnaBaseActivityWithAD {
	
	private final static String TAG = "GoldBillActivity";
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gold_bill);
		initToolbar();
		initView();
	}
	
	private void initToolbar() {
		// mToolbar is inherited, and the cast expects right_toolbar in activity_gold_bill to be a
		// Toolbar.
		mToolbar = (Toolbar) findViewById(R.id.right_toolbar);
		mToolbar.setNavigationOnClickListener(new NavigationClickListener(this));
	}
	
	/**
	 * Adds the fragment only when none exists; one already there, e.g. restored after
	 * recreation, is kept.
	 */
	void initView() {
		GoldBillFragment fragment = findFragment(GoldBillFragment.class);
		if (fragment == null) {
			loadRootFragment(R.id.gold_bill_content, GoldBillFragment.newInstance());
		}
	}
	
}
