package com.tencent.mocmna.unicom;

import android.os.Bundle;

import com.tencent.mna.MnaBaseActivityWithAD;
import com.zallalia.android.lib.router.annotation.Module;

import unnamed.R;

/**
 * The carrier order-status screen: its own title bar with a back button and a link to the
 * promotion page, over UnicomOrderFragment.
 */
@Module("unicom_service_order")
public class UnicomOrderActivity extends MnaBaseActivityWithAD {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unicom_order);
        findViewById(R.id.unicom_order_back).setOnClickListener(new OrderBackClickListener(this));
        findViewById(R.id.unicom_order_service).setOnClickListener(new ServiceClickListener(this));
        if (findFragment(UnicomOrderFragment.class) == null) {
            loadRootFragment(R.id.unicom_order_content, UnicomOrderFragment.newInstance());
        }
    }
}
