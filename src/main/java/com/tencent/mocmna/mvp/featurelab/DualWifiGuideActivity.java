/*
 * Full-screen guide that shows three setup images for the dual Wi-Fi feature. onCreate makes the
 * status and navigation bars translucent, sets the layout and then calls initViews. initViews
 * shows a scrollable column of images instead of the vertical pager, picks the image set for the
 * device vendor, and wires the close button and a checkbox. The checkbox state is saved by
 * KeepAliveCheckListener. The nested adapter pages a fixed list of ImageViews.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mna.utils.manufacturer.VendorUtils;
import com.tencent.vpn.ui.VerticalViewPager;

import java.util.List;

import unnamed.KeepAliveHelper;
import unnamed.Logger;
import unnamed.R;

public class DualWifiGuideActivity extends Activity {

    private TextView titleView;
    private ScrollView scrollView;
    private VerticalViewPager viewPager;
    private ImageView closeButton;
    private ImageView guideImage1;
    private ImageView guideImage2;
    private ImageView guideImage3;

    private static final float PAGE_SCALE_X = 0.75f;
    private static final float PAGE_SCALE_Y = 0.75f;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent bar flags need API 19 (KitKat), so older devices keep opaque bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_dual_wifi_guide);

        initViews();
    }

    private void initViews() {
        getIntent().getBooleanExtra("isShowCheckbox", true);
        viewPager = findViewById(R.id.keep_alive_viewpager);
        scrollView = findViewById(R.id.keep_alive_sv);
        titleView = findViewById(R.id.keep_alive_title);
        String brandName = DeviceInfo.getDeviceBrand();
        String modelName = DeviceInfo.getDeviceModel();
        // The brand and model feed KeepAliveHelper, and the resulting prefix is written to the log
        // together with them.
        String resourceIdNamePrefix = KeepAliveHelper.getMethodPrefix(brandName, modelName);

        Logger.logWarn("resourceIdNamePrefix:" + resourceIdNamePrefix + ",brand:" + brandName + ",model:" + modelName);

        // The pager is hidden and the scroll view shown, so the three guide images appear stacked
        // in one scrollable column.
        viewPager.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        scrollView.setVerticalScrollBarEnabled(true);
        titleView.setVisibility(View.VISIBLE);
        guideImage1 = findViewById(R.id.dual_wifi_guide_img1);
        guideImage2 = findViewById(R.id.dual_wifi_guide_img2);
        guideImage3 = findViewById(R.id.dual_wifi_guide_img3);

        // Vendor checks run in the order vivo, Xiaomi, Oppo, and the first match wins. If none
        // matches, the images keep whatever the layout declares.
        if (VendorUtils.isModelSurportDualWifiForVivo()){
            guideImage1.setImageDrawable(getDrawable(R.drawable.dual_wifi_setting_guide_vivo1));
            guideImage2.setImageDrawable(getDrawable(R.drawable.dual_wifi_setting_guide_vivo2));
            guideImage3.setImageDrawable(getDrawable(R.drawable.dual_wifi_setting_guide_vivo3));
        } else if (VendorUtils.isModelSurportForXiaomi()){
            guideImage1.setImageDrawable(getDrawable(R.drawable.dual_wifi_setting_guide_xiaomi1));
            guideImage2.setImageDrawable(getDrawable(R.drawable.dual_wifi_setting_guide_xiaomi2));
            guideImage3.setImageDrawable(getDrawable(R.drawable.dual_wifi_setting_guide_xiaomi3));
        } else if (VendorUtils.isModelSurportDualWifiForOppo()){
            guideImage1.setImageDrawable(getDrawable(R.drawable.dual_wifi_setting_guide_oppo1));
            guideImage2.setImageDrawable(getDrawable(R.drawable.dual_wifi_setting_guide_oppo2));
            guideImage3.setImageDrawable(getDrawable(R.drawable.dual_wifi_setting_guide_oppo3));
        }

        closeButton = findViewById(R.id.close);
        // Closing finishes this activity directly through GuideCloseListener.
        closeButton.setOnClickListener(new GuideCloseListener(this));

        CheckBox checkBox = findViewById(R.id.nomore_cb);
        // Every check change is persisted at once; nothing is read back here.
        checkBox.setOnCheckedChangeListener(new KeepAliveCheckListener(this));
        Logger.logWarn("resourceIdNamePrefix:" + resourceIdNamePrefix + ",brand:" + brandName + ",model:" + modelName);
    }

    /**
     * Adapter over a fixed list of ImageViews. Each page is the list's own view object, so that
     * view must have no other parent when instantiateItem adds it.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        Context context;
        List<ImageView> images;

        public ImagePagerAdapter(Context context, List<ImageView> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getCount() {
            // The page count follows the list size, so an empty list gives no pages.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Pages are matched by identity, because instantiateItem returns the page view itself
            // as its key.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return addPageView(container, position);
        }

        public ImageView addPageView(ViewGroup viewGroup, int position) {
            ImageView v = images.get(position);
            viewGroup.addView(v);
            return v;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Detaching the view lets the same ImageView be added again when its page is
            // instantiated later.
            container.removeView((ImageView) object);
        }
    }
}
