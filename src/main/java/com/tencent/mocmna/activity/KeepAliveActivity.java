/*
 * Shows illustrated steps for keeping the app alive, chosen by device brand and model. On most
 * brands a vertical pager shows a start image followed by three drawables named from the prefix
 * that KeepAliveHelper returns. On Vivo the pager is hidden, and a scroll view with a title shows
 * one fixed image instead. The image area is resized to half the real screen height while keeping
 * its layout aspect ratio, and a close button and an optional no-more checkbox get their
 * listeners.
 */
package com.tencent.mocmna.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.mna.MnaBaseActivityWithAD;
import com.tencent.mna.lib.utils.ConvertUtils;
import com.tencent.mna.lib.utils.device.DisplayUtil;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.vpn.ui.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeepAliveHelper;
import unnamed.Logger;
import unnamed.R;

public class KeepAliveActivity extends MnaBaseActivityWithAD {
    private RelativeLayout imagesLayout;
    private static final float IMAGE_WIDTH_RATIO = 0.75f;
    private static final float IMAGE_HEIGHT_RATIO = 0.75f;
    private VerticalViewPager viewPager;
    private ImageView closeButton;
    private ScrollView scrollView;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On KitKat and later the status and navigation bars are made translucent so the layout
        // can draw behind them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_keep_alive);
        initView();
    }


    private void initView() {
        // The isshowcheckbox extra arrives as a string, with true passed as the fallback; the
        // result decides whether the nomore checkbox is shown.
        boolean isShowCheckBox = ConvertUtils.parseBoolean(getIntent().getStringExtra("isshowcheckbox"), true);
        imagesLayout = (RelativeLayout) findViewById(R.id.show_images_rl);
        //动态设置图片区域的大小
        ViewGroup.LayoutParams layoutParams = imagesLayout.getLayoutParams();
        //高度设置为屏幕高度的一半
        int height = DisplayUtil.getRealScreenSizeY(this) / 2;
        // Width is scaled by the same factor as height to keep the aspect ratio. For example, a
        // 300x400 layout on a 1920-pixel screen gets height 960 and width 300*960/400 = 720. This
        // relies on the layout declaring fixed positive pixel sizes, and width must be computed
        // before height is overwritten.
        layoutParams.width = layoutParams.width * height / layoutParams.height;
        layoutParams.height = height;

        imagesLayout.setLayoutParams(layoutParams);

        viewPager = (VerticalViewPager) findViewById(R.id.keep_alive_viewpager);
        scrollView = (ScrollView) findViewById(R.id.keep_alive_sv);
        titleView = (TextView) findViewById(R.id.keep_alive_title);
        String brand = DeviceInfo.getDeviceBrand();
        String model = DeviceInfo.getDeviceModel();
        String resourceIdNamePrefix = KeepAliveHelper.getMethodPrefix(brand, model);
        Logger.logWarn("resourceIdNamePrefix:" + resourceIdNamePrefix + ",brand:" + brand + ",model:" + model);


        List<ImageView> imageLists = new ArrayList<>();
        List<Integer> imageResourceIds = new ArrayList<>();
        String vivo = "Vivo";
        // The brand check ignores case, so vivo, VIVO and Vivo all take the single-image scroll
        // path.
        if (!vivo.equalsIgnoreCase(brand)) {
            viewPager.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            imageResourceIds.add(R.drawable.keep_alive_begin);
            // getIdentifier looks up drawables named prefix+1, prefix+2 and prefix+3 at run time
            // and yields 0 for a name that has no drawable.
            imageResourceIds.add(getResources().getIdentifier(resourceIdNamePrefix + "1", "drawable", getPackageName()));
            imageResourceIds.add(getResources().getIdentifier(resourceIdNamePrefix + "2", "drawable", getPackageName()));
            imageResourceIds.add(getResources().getIdentifier(resourceIdNamePrefix + "3", "drawable", getPackageName()));
        }else {
            viewPager.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            scrollView.setVerticalScrollBarEnabled(true);
            titleView.setVisibility(View.VISIBLE);
            imageResourceIds.add(R.drawable.vivo_method1_1);
        }
        // Each id becomes its own ImageView, and the pager adapter hands out these same instances,
        // so each page keeps one view for the activity's life.
        for (int imageId : imageResourceIds) {
            ImageView view = new ImageView(this);
            view.setImageResource(imageId);
            imageLists.add(view);

        }

        ImagePagerAdapter adapter = new ImagePagerAdapter(this, imageLists);
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(true, new KeepAlivePageTransformer(this));
        closeButton = (ImageView) findViewById(R.id.close);
        closeButton.setOnClickListener(new KeepAliveCloseListener(this));
        CheckBox nomoreCB = (CheckBox) findViewById(R.id.nomore_cb);
        nomoreCB.setOnCheckedChangeListener(new KeepAliveCheckListener(this));
        if (isShowCheckBox){
            nomoreCB.setVisibility(View.VISIBLE);
        }else{
            nomoreCB.setVisibility(View.GONE);
        }



        Logger.logWarn("resourceIdNamePrefix:" + resourceIdNamePrefix + ",brand:" + brand + ",model:" + model);
    }

    /**
     * Serves the prebuilt image views as pages. instantiateItem adds the view at that position to
     * the container and returns the view itself as the page key, which is why isViewFromObject
     * compares by identity. destroyItem removes the view again so the same view can be added back
     * later.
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
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return instantiateImage(container, position);
        }

        public ImageView instantiateImage(ViewGroup container, int position) {
            ImageView imageView = images.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }

    }

}
