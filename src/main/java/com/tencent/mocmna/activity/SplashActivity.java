/*
 * Splash screen that sets a translucent status and navigation bar on newer devices, loads its
 * layout, then opens the "main" route and finishes during onCreate. It also holds a four-page
 * welcome guide: a ViewPager of inflated layouts, and a row of dot indicators that
 * PageChangeListener keeps in step with the page. Two buttons on the guide set
 * BaseApplication.sInitialized and enter the main screen. showGuideOrEnter chooses between showing
 * that guide, with a delayed enterMainTask, and going straight in. The back key is swallowed.
 */
package com.tencent.mocmna.activity;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mna.MnaBaseActivity;
import com.tencent.mna.lib.utils.device.DisplayUtil;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mocmna.application.AppEventBus;
import com.tencent.mocmna.application.BaseApplication;
import com.tencent.mocmna.framework.base.activity.ActivityStack;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import unnamed.DelayedTaskRunner;
import unnamed.Logger;
import unnamed.R;
import unnamed.ViewListPagerAdapter;

public class SplashActivity extends MnaBaseActivity implements View.OnClickListener {
    private static final String LOG_TAG = "SplashActivity:::";

    private ImageView splashImage;
    private Animation fadeAnimation;
    private ValueAnimator valueAnimator;
    /*引导图相关*/
    private static final int[] WELCOME_VIEW_IDS =
            {R.layout.welcome_view1,
                    R.layout.welcome_view2,
                    R.layout.welcome_view3,
                    R.layout.welcome_view4};
    private List<View> guideViews;
    private ViewListPagerAdapter guideAdapter;
    private ViewPager viewPager;
    private Button enterGuideButton;
    private Button skipGuideButton;
    /**
     * There is one indicator per guide page, taken from dotsLayout's children by index; only the
     * dot at currentPage is enabled.
     */
    private ImageView[] dotViews;
    /**
     * Index of the enabled dot. selectDot reads it to disable the previous dot before moving on.
     */
    private int currentPage;
    private LinearLayout dotsLayout;
    private Button goGuideButton;
    private TextView enterGuideView;
    private DelayedTaskRunner delayedTaskRunner;
    /**
     * Posted through delayedTaskRunner when the guide is shown, and cancelled in onDestroy.
     */
    private TimerTask enterMainTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status and navigation flags need API 19 (KITKAT) or later, so older devices
        // skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_splash);
        // Goes straight to the main screen, so this path finishes the activity during onCreate and
        // never sets up the guide views.
        enterMainActivity();
    }

    /**
     * Looks up MainActivity by class name in ActivityStack.
     */
    private boolean isMainActivityRegistered() {
        return ActivityStack.contains(MainActivity.class.getName());
    }

    /*********************************************************************************************
     * 启动相关
     *********************************************************************************************/
    private void showGuideOrEnter(boolean sdkSuccess) {
        Logger.logWarn(LOG_TAG + "doTransitionTask BaseApplication.initCloudOk:" + BaseApplication.sInitialized);
        // The guide is shown only when the SDK init succeeded and sInitialized is still false.
        // Once a guide button sets it true, later calls go straight in. This method needs
        // initGuidePages to have run, because it uses dotsLayout, viewPager and goGuideButton.
        if (!BaseApplication.sInitialized && sdkSuccess) {
            //这个开关控制引导界面出不出，如果出，有多长时间跳进主界面
            dotsLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            goGuideButton.setVisibility(View.VISIBLE);
            // enterMainTask is scheduled 120000 ms later, which is two minutes.
            delayedTaskRunner.postDelayed(enterMainTask, 120000L);
        } else {
            Logger.logWarn(LOG_TAG + "appstart initCloudOk ");
            enterMainActivity();
        }
    }

    @Override
    protected void onDestroy() {
        Logger.logWarn(LOG_TAG + "SplashActivity onDestroy");
        AppEventBus.getEventBus().unregister(this);
        // The null check covers the case where no runner was ever set up.
        if (delayedTaskRunner != null) {
            delayedTaskRunner.cancelPending(enterMainTask);
        }
        super.onDestroy();
    }



    /**
     * 初始化引导页
     */
    private void initGuidePages() {
        guideViews = new ArrayList<>();
        dotsLayout = findViewById(R.id.ll_dot);
        goGuideButton = findViewById(R.id.go_guide_tg);
        if (goGuideButton != null) {
            goGuideButton.setOnClickListener(this);
        }
        // When a navigation bar is visible, the dots row is raised by the bar's height so it is
        // not drawn behind the bar.
        if (DisplayUtil.checkNavigationBarShow(this, getWindow())) {
            int navigationHeight = DisplayUtil.getNavigationBarHeight(getApplicationContext());
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dotsLayout.getLayoutParams();
            lp.bottomMargin = navigationHeight;
            dotsLayout.setLayoutParams(lp);
        }
        // 初始化引导图片列表
        for (int i = 0; i < WELCOME_VIEW_IDS.length; i++) {
            View v = LayoutInflater.from(this).inflate(WELCOME_VIEW_IDS[i], null);
            // Only the last page gets the enter view wired to this activity's onClick.
            if (i == (WELCOME_VIEW_IDS.length - 1)) {
                enterGuideView = v.findViewById(R.id.enter_guide);
                enterGuideView.setOnClickListener(this);
            }
            if (i == 0) {
                TextView mTextView = v.findViewById(R.id.wel_page_detail_tv1);
                // Html.fromHtml turns the br into a line break and renders the red bold text; page
                // 1 keeps the text from its layout.
                mTextView.setText(Html.fromHtml("只有加速中的游戏使用VPN<br><font color='#ff0000'><b>其他应用网络不受影响，更不会消耗4G流量 </b></font>"));
            } else if (i == 1) {

            } else if (i == 2) {
                TextView mTextView = v.findViewById(R.id.wel_page_detail_tv3);
                mTextView.setText("真实呈现网络延时\n还原对局体验数据");
            } else if (i == 3) {
                TextView mTextView = v.findViewById(R.id.wel_page_detail_tv4);
                mTextView.setText(Html.fromHtml("同时打开WiFi和4G<br>加速后<font color='#ff0000'><b>完全告别卡顿和460!</b></font>"));
            }
            guideViews.add(v);
        }
        viewPager = findViewById(R.id.vp_guide);
        guideAdapter = new ViewListPagerAdapter(guideViews);
        viewPager.setAdapter(guideAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        // The guide starts hidden; showGuideOrEnter makes these three views visible.
        dotsLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        goGuideButton.setVisibility(View.GONE);

        // Must come after dotsLayout is looked up above, since initDots reads its children.
        initDots();
    }

    /**
     * 进入MainActivity
     */
    final void enterMainActivity() {
        // finish() takes the splash off the back stack, so returning from the main screen does not
        // come back here.
        Logger.logWarn("enterMainActivity");
        MnaRouter.INSTANCE.open("main");
        this.finish();
    }

    /**
     * dot页面改变，更改imageview图片
     */
    private void selectDot(int i) {
        // Negative indices and a repeat of the current page are ignored. For example, moving from
        // page 0 to page 2 enables dot 2, disables dot 0 and sets currentPage to 2.
        if (i < 0 || i > WELCOME_VIEW_IDS.length || currentPage == i) {
            return;
        }
        dotViews[i].setEnabled(true);
        dotViews[currentPage].setEnabled(false);
        currentPage = i;
    }

    //跳转到某页
    private void showGuidePage(int i) {
        // Indices outside 0 to 3, one per layout in WELCOME_VIEW_IDS, are ignored before the
        // ViewPager is asked to switch.
        if (i < 0 || i >= WELCOME_VIEW_IDS.length) return;
        viewPager.setCurrentItem(i);
    }

    /**
     * 引导页面改变监听
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int arg0) {

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        public void onPageSelected(int pos) {
            selectDot(pos);
            // Page 3 is the last page and has its own enter view. There the skip button is made
            // invisible while keeping its space, and the dots are removed; other pages show both
            // again.
            if (pos == 3) {
                goGuideButton.setVisibility(View.INVISIBLE);
                dotsLayout.setVisibility(View.GONE);
            } else {
                goGuideButton.setVisibility(View.VISIBLE);
                dotsLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化引导页的点点
     */
    private void initDots() {
        // Expects dotsLayout to hold at least four ImageView children in page order. Each dot is
        // disabled, tagged with its index and given this activity as its click listener, and then
        // dot 0 is enabled.
        dotViews = new ImageView[WELCOME_VIEW_IDS.length];
        // 循环取得小点图片
        for (int i = 0; i < WELCOME_VIEW_IDS.length; i++) {
            dotViews[i] = (ImageView) dotsLayout.getChildAt(i);
            dotViews[i].setEnabled(false);// 不被选中状态
            dotViews[i].setOnClickListener(this);
            dotViews[i].setTag(i);// 设置位置tag，方便取出与当前位置对应
        }
        currentPage = 0;
        dotViews[currentPage].setEnabled(true);// 被选中状态
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Both the enter view and the skip button set sInitialized, so showGuideOrEnter no longer
        // picks the guide. Both then enter the main screen and report which button was used.
        if (viewId == R.id.enter_guide) {
            BaseApplication.sInitialized = true;
            enterMainActivity();
            // finish() only schedules teardown, so the report still runs after enterMainActivity
            // returns.
            MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "begin_experience", "1", "-1000",
                    "-1000", "-1000",
                    "-1000", "-1000");
        } else if (viewId == R.id.go_guide_tg) {
            BaseApplication.sInitialized = true;
            enterMainActivity();
            MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "skip_guide", "1", "-1000",
                    "-1000", "-1000",
                    "-1000", "-1000");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and does nothing, so the user cannot leave the splash or the guide with
        // the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
