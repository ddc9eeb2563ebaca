/*
 * Inflates its layout only so the root view gets laid out. NavigationModeLayoutListener then reads
 * the navigation bar type, forwards it and closes this activity.
 */
package com.tencent.mocmna.base.keepalive;

import android.app.Activity;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;

public class TransparentActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transparent);
		
		ConstraintLayout rootView = (ConstraintLayout) findViewById(R.id.root_cl);
		rootView.getViewTreeObserver().
				addOnGlobalLayoutListener(new NavigationModeLayoutListener(this));
	}
}
