/*
 * Shows the detail page for one recorded match. onCreateView binds every view, then fills in the
 * result, KDA, APM level, hero or app icon, order-status badges and chart titles from the PvpInfo
 * handed in through newInstance or setPvpInfo. showLoading later fills the title, the start time
 * and the three PvpDataChart views, and derives the acceleration figures through updateAccInfo and
 * updateNetworkLevel. The PvpInfo field is shared by all of these. The accSpeedFlag and
 * accLevelRank values that updateAccInfo computes feed the share button, the share text, the
 * report and the exceed rate that onClick stores. A ScreenshotListener is built in onCreateView,
 * started in onResume and stopped in onStop.
 */
package com.tencent.mocmna.mvp.personal.pvpdetail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.ui.utils.ResourceTempUtils;
import com.tencent.mna.lib.utils.ConvertUtils;
import com.tencent.mna.praise.UserPraiseManager;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.utils.device.PhoneUtil;
import com.tencent.mocmna.database.LocalDataHelper;
import com.tencent.mocmna.database.bean.PvpinfoDB;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.mvp.BaseFragment;
import com.tencent.mocmna.mvp.BasePresenter;
import com.tencent.vpn.ui.PvpDataChart;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

import unnamed.AccAppInfo;
import unnamed.AppListManager;
import unnamed.Logger;
import unnamed.PvpInfo;
import unnamed.R;
import unnamed.ScreenshotListener;

/**
 * Serves as the contract's view and as the click listener for the share switch. Its state is
 * mostly view references, plus the accSpeedFlag, accLevelRank, apmCount and hasFpsData values
 * worked out while rendering, which later methods read back.
 */
public class PvpDetailFragment extends BaseFragment implements PvpDetailContract.PvpDetailView, View.OnClickListener
{
    public static final String TAG = "PvpDetailFragment";
    /**
     * Holds the same key that newInstance writes as a literal "index".
     */
    private static final String ARG_INDEX = "index";
    ImageView backImage, shareButton;
    private TextView startTitleText, startTimeText;
    private LinearLayout networkDataLayout;


    private PvpDataChart normalChart, fpsChart, moveChart;

    private TextView fpsChartTitle, normalChartTitle, moveChartTitle;

    private TextView accDelayText, accCountText, accLevelText;

    private LinearLayout accEffectLayout;
    private TextView extraText;
    RelativeLayout pvpDataLayout;
    private RelativeLayout shareEffectLayout, shareLayout, calDataLayout;
    private ImageView shareImage;
    private TextView shareTitle;
    private TextView shareContent;
    private Button shareSwitch;
    private TextView placeholderText;
    private TextView apmMaxText, moveClickTotalText, moveClickCalText;
    private ImageView heroImage;
    private ImageView pvpResultImage;
    private LinearLayout apmLayout, uniconmLayout, pvpResultLayout;
    private ImageView apmImage;
    private TextView pvpKdaText;

    private ImageView uniconmModeImage, uniconmEffectImage;
    private TextView uniconmEffectUpText;
    private ImageView networkEffectImage;

    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    private static final DateFormat MINUTE_FORMAT = new SimpleDateFormat("mm", Locale.US);
    private String speedDescription;
    private int stateFlag = 0;
    private PvpInfo pvpInfo;
    /**
     * Keeps its initial TIER_HIGH until updateAccInfo reaches a branch that calls getTierByDelay.
     * showHeroList, updateNetworkLevel and onClick all read it, so before showLoading runs they
     * see this starting tier.
     */
    private int accSpeedFlag = PvpUtils.TIER_HIGH;
    private ScrollView perfScrollView;
    private String packageName = "";

    private final int slotZero = 0;
    private final int slotOne = 1;
    private final int slotTwo = 2;
    private final int slotThree = 3;
    /**
     * Cleared in onCreateView when there are no fps samples. updateNetworkLevel passes it to
     * getBackgroundBottom to pick the share background.
     */
    private boolean hasFpsData = true;

    /**
     * Must be called before onCreateView, which reads the field while building the page. A null
     * value makes onCreateView hide the fps and move charts, and makes showLoading log and return
     * early.
     */
    public void setPvpInfo(PvpInfo pvpInfo)
    {
        this.pvpInfo = pvpInfo;
    }

    private int pendingIndex;
    boolean showDetail = true;

    public void setShowDetail(boolean showDetail)
    {
        this.showDetail = showDetail;
    }

    /**
     * Only the index goes into the arguments Bundle. The match data and the detail flag are set
     * straight on the instance's fields.
     */
    public static PvpDetailFragment newInstance(int index, PvpInfo pvpInfo, boolean showDetail)
    {
        PvpDetailFragment pvpDetailFragment = new PvpDetailFragment();
        pvpDetailFragment.setPvpInfo(pvpInfo);
        pvpDetailFragment.setShowDetail(showDetail);
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        pvpDetailFragment.setArguments(bundle);
        return pvpDetailFragment;
    }

    /**
     * Builds a fresh PvpDetailPresenterImpl through createPresenter each time it is called, rather
     * than returning a stored one.
     */
    @Override
    public BasePresenter getPresenter()
    {
        return createPresenter();
    }

    public PvpDetailContract.PvpDetailPresenter createPresenter()
    {
        return new PvpDetailPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        // Runs before the views are inflated, so screenshotListener exists by the time onResume
        // calls startMonitor.
        initMonitor();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.personal_pvp_info, viewGroup, false);
        this.backImage = (ImageView) view.findViewById(R.id.iv_back);
        this.shareButton = (ImageView) view.findViewById(R.id.iv_share);
        this.startTitleText = (TextView) view.findViewById(R.id.tv_pvp_start_title);
        this.startTimeText = (TextView) view.findViewById(R.id.tv_pvp_start_time);
        this.networkDataLayout = (LinearLayout) view.findViewById(R.id.ll_network_data);
        this.normalChart = (PvpDataChart) view.findViewById(R.id.pvp_normal_chart);
        this.perfScrollView = (ScrollView) view.findViewById(R.id.sv_perf_data);
        this.fpsChart = (PvpDataChart) view.findViewById(R.id.pvp_fps_chart);
        this.fpsChartTitle = (TextView) view.findViewById(R.id.pvp_fps_chart_title);
        this.normalChartTitle = (TextView) view.findViewById(R.id.pvp_normal_chart_title);
        this.moveChartTitle = (TextView) view.findViewById(R.id.pvp_move_chart_title);
        this.moveChart = (PvpDataChart) view.findViewById(R.id.pvp_move_chart);
        this.accDelayText = (TextView) view.findViewById(R.id.acc_effect_d_tv);
        this.accCountText = (TextView) view.findViewById(R.id.acc_effect_l_tv);
        this.accLevelText = (TextView) view.findViewById(R.id.acc_effect_v_tv);
        this.accEffectLayout = (LinearLayout) view.findViewById(R.id.acc_effect_layout);
        this.pvpDataLayout = (RelativeLayout) view.findViewById(R.id.pvp_data_rl);
        this.shareEffectLayout = (RelativeLayout) view.findViewById(R.id.pvp_share_effect_rl);
        this.shareLayout = (RelativeLayout) view.findViewById(R.id.share_layout);
        this.shareImage = (ImageView) view.findViewById(R.id.share_layout_img);
        this.shareTitle = (TextView) view.findViewById(R.id.share_layout_title);
        this.shareContent = (TextView) view.findViewById(R.id.share_layout_content);
        this.shareSwitch = (Button) view.findViewById(R.id.share_layout_switch);
        // Only the share switch uses this fragment as its listener, which is why onClick checks
        // for share_layout_switch. The back and share images get their own listener objects
        // further down.
        this.shareSwitch.setOnClickListener(this);
        this.apmMaxText = (TextView) view.findViewById(R.id.detail_apm_max);
        this.moveClickTotalText = (TextView) view.findViewById(R.id.move_click_total);
        this.moveClickCalText = (TextView) view.findViewById(R.id.move_click_cal);
        this.apmImage = (ImageView) view.findViewById(R.id.detail_apm_img);
        this.heroImage = (ImageView) view.findViewById(R.id.detail_hero_img);
        this.pvpResultLayout = (LinearLayout) view.findViewById(R.id.detail_pvp_result_ll);
        this.pvpResultImage = (ImageView) view.findViewById(R.id.detail_pvp_result_img);
        this.pvpKdaText = (TextView) view.findViewById(R.id.detail_pvp_kda);
        this.apmLayout = (LinearLayout) view.findViewById(R.id.detail_apm_ll);
        this.calDataLayout = (RelativeLayout) view.findViewById(R.id.pvp_cal_data);
        this.networkEffectImage = (ImageView) view.findViewById(R.id.network_effect_img);
        this.uniconmEffectImage = (ImageView) view.findViewById(R.id.uniconm_effect);
        this.uniconmEffectUpText = (TextView) view.findViewById(R.id.uniconm_effect_up);
        this.uniconmLayout = (LinearLayout) view.findViewById(R.id.uniconm_ll);
        this.uniconmModeImage = (ImageView) view.findViewById(R.id.uniconm_mode);

        // pvpInfo.packageName must be non-null here. When pvpInfo is null, packageName stays "",
        // and updateNetworkLevel treats that as a package outside its list, which hides the share
        // views.
        if (this.pvpInfo != null)
        {
            this.packageName = pvpInfo.packageName;
            // The first listed package gets the result, KDA, APM and calorie views, with the
            // network-effect image hidden. Every other package gets the reverse.
            if (this.packageName.equalsIgnoreCase("com.tencent.tmgp.sgame"))
            {
                this.pvpResultLayout.setVisibility(View.VISIBLE);
                this.pvpResultImage.setVisibility(View.VISIBLE);
                this.pvpKdaText.setVisibility(View.VISIBLE);
                this.apmLayout.setVisibility(View.VISIBLE);
                this.calDataLayout.setVisibility(View.VISIBLE);
                this.networkEffectImage.setVisibility(View.GONE);
            }
            else
            {
                this.pvpResultLayout.setVisibility(View.GONE);
                this.pvpResultImage.setVisibility(View.GONE);
                this.pvpKdaText.setVisibility(View.GONE);
                this.apmLayout.setVisibility(View.GONE);
                this.calDataLayout.setVisibility(View.GONE);
                this.networkEffectImage.setVisibility(View.VISIBLE);
            }
        }
        // These sample counts stay 0 when pvpInfo is null, which makes the checks below hide the
        // fps and move charts.
        int mems = 0, cpus = 0, delays = 0, fpss = 0, moves = 0, clicks = 0;

        if (this.pvpInfo != null)
        {
            Logger.logDebug("pvpInfo.pvpResult:" + this.pvpInfo.pvpResult + ";pvpInfo.heroUrl = " + this.pvpInfo.heroUrl + " ;mPvpInfo.packageName = " + this.pvpInfo.packageId);

            // Groups the move and click samples into windows of moveClickInterval. maxTotal, the
            // busiest combined window, is shown as the APM figure.
            PvpUtils.PvpScoreStats stats = PvpUtils.computeWindowStats(this.pvpInfo.moveList, this.pvpInfo.clickList, this.pvpInfo.moveClickInterval);

            // A pvpResult of 1 or 2 picks the win or loss image, and pending picks the alternate
            // drawable of each pair. Any other value hides the result image and its layout.
            if (this.pvpInfo.pvpResult == 1)
            {
                Drawable pvpDrawable;
                if (!this.pvpInfo.pending)
                {
                    pvpDrawable = MnaContext.INSTANCE.getApplicationContext().getDrawable(R.drawable.pvp_victor);
                }
                else
                {
                    pvpDrawable = MnaContext.INSTANCE.getApplicationContext().getDrawable(R.drawable.pvp_victor_mvp);
                }
                this.pvpResultImage.setImageDrawable(pvpDrawable);
            }
            else if (this.pvpInfo.pvpResult == 2)
            {
                Drawable failDrawable;
                if (!this.pvpInfo.pending)
                {
                    failDrawable = MnaContext.INSTANCE.getApplicationContext().getDrawable(R.drawable.pvp_fail);
                }
                else
                {
                    failDrawable = MnaContext.INSTANCE.getApplicationContext().getDrawable(R.drawable.pvp_failed_mvp);
                }
                this.pvpResultImage.setImageDrawable(failDrawable);
            }
            else
            {
                this.pvpResultImage.setVisibility(View.GONE);
                this.pvpResultLayout.setVisibility(View.GONE);
            }
            // An empty or null kda hides the KDA text instead of showing an empty label.
            if (!TextUtils.isEmpty(this.pvpInfo.kda))
            {
                this.pvpKdaText.setText(this.pvpInfo.kda);
            }
            else
            {
                this.pvpKdaText.setVisibility(View.GONE);
            }

            apmCount = stats.maxTotal;
            String text = apmCount + "次/分";
            this.apmMaxText.setText(text);

            // The config value is split on "_" into three ascending thresholds, and any missing or
            // unparsable part falls back to its default. With the default "150_300_450", an
            // apmCount of 320 is at least 300 and below 450, so apm_level_2 is shown.
            String apmConfig = Config.readConfig("apmConfig", "150_300_450");
            int apmLevelA = ConvertUtils.parseInt(
                    ConvertUtils.getSafeValueFromArray(apmConfig.split("_"), 0, "150"), 150
            );
            int apmLevelB = ConvertUtils.parseInt(
                    ConvertUtils.getSafeValueFromArray(apmConfig.split("_"), 1, "300"), 300
            );
            int apmLevelC = ConvertUtils.parseInt(
                    ConvertUtils.getSafeValueFromArray(apmConfig.split("_"), 2, "450"), 450
            );

            // The later lower-bound checks repeat what the earlier branches already exclude, so
            // each count lands in exactly one of the four levels. A count of 450 or more, or
            // thresholds that are out of order, fall through to apm_level_3.
            if (this.apmCount < apmLevelA)
            {
                this.apmImage.setBackground(getActivity().getResources().getDrawable(R.drawable.apm_level_0));
            }else if (this.apmCount >= apmLevelA && this.apmCount < apmLevelB){
                this.apmImage.setBackground(getActivity().getResources().getDrawable(R.drawable.apm_level_1));
            }else if (this.apmCount >= apmLevelB && this.apmCount < apmLevelC){
                this.apmImage.setBackground(getActivity().getResources().getDrawable(R.drawable.apm_level_2));
            }else{
                this.apmImage.setBackground(getActivity().getResources().getDrawable(R.drawable.apm_level_3));
            }

            // Totals the scored move and click operations. The total is shown next to a calorie
            // figure that tapsToCalories derives from it with the factor 10.
            int operationCount = PvpUtils.sumScores(this.pvpInfo.moveList, this.pvpInfo.clickList, this.pvpInfo.moveClickInterval);
            text = operationCount + "次  |  ";
            this.moveClickTotalText.setText(text);

            text = String.valueOf(PvpUtils.tapsToCalories(operationCount, 10));
            this.moveClickCalText.setText(text);

            // A non-empty heroUrl is loaded with Glide. Otherwise the first filtered app whose
            // appId matches pvpGameAppID, ignoring case, supplies its icon. With no match,
            // heroImage keeps whatever the layout gave it.
            boolean heroImageLoaded = false;
            if (this.pvpInfo.heroUrl != null && this.pvpInfo.heroUrl.length() > 0)
            {
                Glide.with(getActivity()).load(this.pvpInfo.heroUrl).into(this.heroImage);
                heroImageLoaded = true;
            }
            if (!heroImageLoaded)
            {
                List<AccAppInfo> filteredAppList = AppListManager.INSTANCE.getFilteredAppList();

                if (filteredAppList != null && filteredAppList.size() > 0)
                {
                    Iterator iterator = filteredAppList.iterator();
                    while (iterator.hasNext())
                    {
                        AccAppInfo accAppInfo = (AccAppInfo) iterator.next();
                        if (accAppInfo != null && accAppInfo.appId.equalsIgnoreCase(this.pvpInfo.pvpGameAppID))
                        {
                            Glide.with(getActivity()).load(accAppInfo.appIconUrl).into(this.heroImage);
                            break;
                        }
                    }
                }
            }

            // The percentage from computeDiffPercent is always written to the text, but that text
            // is only visible when unicomOrderStatus is non-zero.
            String diffPercentText = String.valueOf(PvpUtils.computeDiffPercent(this.pvpInfo)) + "%";
            this.uniconmEffectUpText.setText(diffPercentText);

            // A status of 0 hides all three order views. Statuses 1 and 2 choose the mode image,
            // and any other non-zero status shows the views with the mode image left as inflated.
            if (this.pvpInfo.unicomOrderStatus == 0)
            {
                this.uniconmEffectImage.setVisibility(View.GONE);
                this.uniconmEffectUpText.setVisibility(View.GONE);
                this.uniconmModeImage.setVisibility(View.GONE);
            }
            else
            {
                this.uniconmEffectImage.setVisibility(View.VISIBLE);
                this.uniconmEffectUpText.setVisibility(View.VISIBLE);
                this.uniconmModeImage.setVisibility(View.VISIBLE);
                if (this.pvpInfo.unicomOrderStatus == 1)
                {

                    this.uniconmModeImage.setImageDrawable(MnaContext.INSTANCE.getApplicationContext().getDrawable(R.drawable.wangka_acc));
                }
                else if (this.pvpInfo.unicomOrderStatus == 2)
                {
                    this.uniconmModeImage.setImageDrawable(MnaContext.INSTANCE.getApplicationContext().getDrawable(R.drawable.game_acc));
                }

            }

            String startTxm = "-";
            if (this.pvpInfo.duration != -1L)
            {
                startTxm = MINUTE_FORMAT.format(new Date(this.pvpInfo.duration));
            }
            // When pvpInfo is present, every one of these lists is expected to be non-null,
            // because size() is called on each without a check.
            mems = pvpInfo.memList.size();
            cpus = pvpInfo.cpuList.size();
            fpss = pvpInfo.fpsList.size();
            moves = pvpInfo.moveList.size();
            clicks = pvpInfo.clickList.size();
            delays = pvpInfo.delayList.size();

            Logger.logError("mems = " + mems + ";cpus = " + cpus + ";fpss = " + fpss + ";moves = " + moves + ";clicks = " + clicks);

            String receivePackCount = pvpInfo.receivePackCount;
            if (receivePackCount != null && receivePackCount.length() > 0)
            {
                String[] stringArray = receivePackCount.split("_");
                if (stringArray != null)
                {
                    int count = stringArray.length;
                }
            }

        }
        else
        {
            mems = 0;
            cpus = 0;
            fpss = 0;
            moves = 0;
            clicks = 0;
            delays = 0;
        }
        // Each empty font element renders nothing, so only the plain title text after it shows.
        Spanned chartTitle = ResourceTempUtils.getSpannedTextByHtml("<font color='#44D99C'></font> Fps曲线(帧/秒)");
        this.fpsChartTitle.setText(chartTitle);

        chartTitle = ResourceTempUtils.getSpannedTextByHtml("<font color='#44D99C'></font> APM曲线(次/秒)");
        this.moveChartTitle.setText(chartTitle);

        chartTitle = ResourceTempUtils.getSpannedTextByHtml("<font color='#44D99C'></font> 网络数据(ms)");
        this.normalChartTitle.setText(chartTitle);

        // With no fps samples, the fps chart and its title are hidden, and hasFpsData records this
        // for the later background choice.
        if (pvpInfo == null || fpss <= 0)
        {

            this.fpsChartTitle.setVisibility(View.GONE);
            this.fpsChart.setVisibility(View.GONE);
            hasFpsData = false;
        }

        PvpInfo pvpInfo = this.pvpInfo;
        // The move chart needs both move and click samples. If either list is empty, the chart and
        // its title are hidden.
        if (pvpInfo == null || moves <= 0 || clicks <= 0)
        {
            this.moveChartTitle.setVisibility(View.GONE);
            this.moveChart.setVisibility(View.GONE);
        }
        this.backImage.setOnClickListener(new FinishClickListener(this));
        this.shareButton.setOnClickListener(new ShareClickListener(this));
        // Runs before updateAccInfo has set accSpeedFlag, so the share button's visibility here
        // reflects the initial tier. updateNetworkLevel may change it later.
        showHeroList();
        // The praise event fires only for matches that isSmoothMatch counts as smooth.
        if (isSmoothMatch())
        {
            UserPraiseManager.INSTANCE.onEvent(getActivity(), "BattleDetail");
        }
        return view;
    }

    // True only when both the network stall rate and the frame stall rate are below 2%.
    private boolean isSmoothMatch()
    {
        if (pvpInfo == null)
        {
            return false;
        }
        // A match with no delay samples, or no fps samples, is never counted as smooth.
        int networkKartinCount = pvpInfo.networkKartinCount;
        int delaySize = pvpInfo.delayList.size();
        if (delaySize > 0)
        {
            // For example, 2 network stalls over 100 delay samples gives 0.02, which is not below
            // the 2% limit, so the method returns false. 1 stall over 100 samples passes on to the
            // frame check.
            float networkDropRate = (float) networkKartinCount / delaySize;
            if (networkDropRate >= 0.02)
            {
                return false;
            }
        }
        else
        {
            return false;
        }
        int fpsSize = pvpInfo.fpsList.size();
        if (fpsSize > 0)
        {
            // For example, 3 frame stalls over 200 fps samples gives 0.015, below 0.02, so the
            // match counts as smooth.
            float qualityDropRate = (float) pvpInfo.qualityKartinCount / fpsSize;
            if (qualityDropRate < 0.02)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The listener gets a ScreenshotHandler bound to this fragment. It does nothing until
     * startMonitor calls startObserving.
     */
    private void initMonitor()
    {
        this.screenshotListener = new ScreenshotListener(getActivity(), new ScreenshotHandler(this));

    }

    private ScreenshotListener screenshotListener;


    /**
     * The null check covers a call before initMonitor has run.
     */
    private void startMonitor()
    {
        if (this.screenshotListener != null)
        {
            this.screenshotListener.startObserving();
        }
    }

    private void stopMonitor()
    {
        if (this.screenshotListener != null)
        {
            this.screenshotListener.stopObserving();
        }
    }

    /**
     * Relies on onCreateView having already bound backImage. The presenter is cast to the contract
     * type before hero-list loading is requested.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        this.backImage.setVisibility(View.VISIBLE);

        if (hasPresenter())
        {
            ((PvpDetailContract.PvpDetailPresenter) presenter).loadHeroList();
        }
    }

    /**
     * Observing stops in onStop, not onPause, so screenshots still reach the listener while the
     * page is paused but visible.
     */
    @Override
    public void onStop()
    {
        super.onStop();
        stopMonitor();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Restarts screenshot observing on every resume, pairing with stopMonitor in onStop.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        this.backImage.setVisibility(View.VISIBLE);
        startMonitor();
        Logger.logError("PvpDetailFragment onResume");
    }


    /**
     * Despite the name, this does the full data render: title, start time, chart labels and data,
     * acceleration figures and the apm report. It needs pvpInfo and returns early without it.
     */
    @Override
    public void showLoading()
    {
        if (pvpInfo == null)
        {
            Logger.logError("showKartinInfos failed, pvpInfo is null");
            return;
        }
        String timeText = "-";
        if (pvpInfo.duration != -1L)
        {
            // The whole duration is printed in minutes. A duration of 65 minutes therefore
            // prints as 65.
            timeText = String.format(Locale.US, "%02d", pvpInfo.duration / 60000L);
        }

        // Without an enter-map time, the whole line becomes "-", even when the duration is known.
        // Otherwise it reads as the formatted start minute, then " | ", then the two-digit minute
        // count followed by the minutes label, for example "... | 25分钟" for 1,500,000 ms.
        if (pvpInfo.enterMapTime != -1L)
        {
            String startText = DATE_FORMAT.format(new Date(pvpInfo.enterMapTime));
            timeText = startText + " | " + timeText + "分钟";
        }
        else
        {
            timeText = "-";
        }
        this.startTimeText.setText(timeText);
        // Only the placeholder "-" display name triggers the fallbacks: first appName, then the
        // installed app's name looked up from the package, then a fixed unknown-game label.
        if ("-".equals(pvpInfo.appDisplayName))
        {
            if (pvpInfo.appName != null && pvpInfo.appName.length() > 0)
            {
                this.startTitleText.setText(pvpInfo.appName);
            }
            else
            {
                String applicationNameByPackageName = PhoneUtil.getApplicationNameByPackageName(pvpInfo.packageName);
                if (applicationNameByPackageName != null && applicationNameByPackageName.length() > 0)
                {
                    this.startTitleText.setText(applicationNameByPackageName);
                }
                else
                {
                    this.startTitleText.setText("未知游戏");
                }
            }
        }
        else
        {
            this.startTitleText.setText(pvpInfo.appDisplayName);
        }

        pvpInfo.kartinInfoList.isEmpty();

        // The wifi delay list is used as the before-acceleration baseline when it has samples.
        // Otherwise the 4G list is used. The same choice is made again when the chart data is set
        // below.
        boolean hasWifiDelay = true;
        if (pvpInfo.delaywifiList != null && pvpInfo.delaywifiList.size() > 0)
        {
            hasWifiDelay = true;
        }
        else
        {
            hasWifiDelay = false;
        }

        if (hasWifiDelay)
        {
            String wifiDelayText = "加速前  平均时延:" + PvpUtils.averageOf(pvpInfo.delaywifiList) + "(ms)";
            String dualDelayText = "加速后  平均时延:" + PvpUtils.averageOf(pvpInfo.delayList) + "(ms)";

            this.normalChart.initChart("", true, wifiDelayText, dualDelayText, "", "");

        }
        else
        {
            String avgOf = PvpUtils.averageOf(pvpInfo.delay4gList);

            String standardDelayText = "加速前  平均时延:" + avgOf + "(ms)";
            String dualDelayText = "加速后  平均时延:" + PvpUtils.averageOf(pvpInfo.delayList) + "(ms)";

            this.normalChart.initChart("", true, standardDelayText, dualDelayText, "", "");
        }
        String moveText, avgString;
        // Fps labels appear only with fps samples. The stall percentage is truncated. For example,
        // 6 stalls over 120 samples gives 0.05 times 100, which prints as "5%".
        if (pvpInfo.fpsList != null && pvpInfo.fpsList.size() > 0)
        {
            String avgFps = PvpUtils.averageOf(pvpInfo.fpsList);
            avgString = "平均帧数:" + avgFps;
            // This writes the recomputed stall count back into the shared pvpInfo. isSmoothMatch
            // reads that same field, so which value it sees depends on whether this ran first.
            pvpInfo.qualityKartinCount = PvpDetailUtils.countQualityKartin(pvpInfo.fpsList);
            Logger.logWarn("pvpdetail pvpInfo.fpsList.size() after:" + pvpInfo.fpsList.size() + ",pvpInfo.qualityKartinCount:" + pvpInfo.qualityKartinCount
                    + ",avgFpsStr:" + avgFps);
            moveText = "画面卡顿:" + (int) (((float) pvpInfo.qualityKartinCount / (float) pvpInfo.fpsList.size()) * 100) + "%";
        }
        else
        {
            moveText = "";
            avgString = "";
        }

        String moveString, clickString;
        // The fps chart is always initialised, even when onCreateView already hid it for lack of
        // data.
        this.fpsChart.initChart("", false, avgString, moveText, "", "");

        // Recomputes the same window stats as onCreateView. maxFirst comes from the move list and
        // maxSecond from the click list, matching the argument order.
        PvpUtils.PvpScoreStats stats =
                PvpUtils.computeWindowStats(this.pvpInfo.moveList, this.pvpInfo.clickList, this.pvpInfo.moveClickInterval);
        int maxMoveCount = stats.maxFirst;
        int maxClickCount = stats.maxSecond;
        int maxMpmCount = stats.maxTotal;

        // This count compares the accelerated delays with the 4G list, even when a wifi baseline
        // exists. A negative difference is reported as 0.
        int vpnHighDelayNum = PvpUtils.diffHighDelays(pvpInfo.delayList, pvpInfo.delay4gList);
        if (vpnHighDelayNum < 0) {
            vpnHighDelayNum = 0;
        }
        String apmStr = "最高apm:" + maxMpmCount;
        moveString = "最高滑动:" + maxMoveCount;
        clickString = "最高点击:" + maxClickCount + " (次/分)";

        this.moveChart.initChart("", true, moveString, clickString, "", apmStr);

        // Chart data, time marks, updateAccInfo and the report all depend on accelerated delay
        // samples. Without them, the charts keep only their labels.
        if (pvpInfo.delayList != null && pvpInfo.delayList.size() > 0)
        {

            int avgDelay1 = 0, maxDelay = 0;


            // maxDelay is the larger peak of the baseline list and the accelerated list. For
            // example, a wifi peak of 320 against an accelerated peak of 180 gives 320. With no
            // baseline at all, only the accelerated peak is used.
            if (pvpInfo.delaywifiList != null && pvpInfo.delaywifiList.size() > 0)
            {


                if (Collections.max(pvpInfo.delaywifiList).intValue() > Collections.max(pvpInfo.delayList).intValue())
                {
                    avgDelay1 = Collections.max(pvpInfo.delaywifiList).intValue();
                }
                else
                {
                    avgDelay1 = Collections.max(pvpInfo.delayList).intValue();
                }
                maxDelay = avgDelay1;

            }
            else
            {

                if (pvpInfo.delay4gList != null && pvpInfo.delay4gList.size() > 0)
                {
                    if (Collections.max(pvpInfo.delay4gList).intValue() > Collections.max(pvpInfo.delayList).intValue())
                    {
                        avgDelay1 = Collections.max(pvpInfo.delay4gList).intValue();
                    }
                    else
                    {
                        avgDelay1 = Collections.max(pvpInfo.delayList).intValue();
                    }
                    maxDelay = avgDelay1;

                }
                else
                {
                    maxDelay = Collections.max(pvpInfo.delayList).intValue();
                }
            }


            // Must run before the report is built, because the report reads accLevelRank, which
            // updateAccInfo sets for this match.
            updateAccInfo(this.pvpInfo);
            // Caps the peak at 500, so a 730 ms spike becomes 500, matching the 0 to 500 range
            // given to the delay chart.
            if (maxDelay >= 500)
            {
                maxDelay = 500;
            }

            int walk = maxDelay / 50;

            if (pvpInfo.delaywifiList != null && pvpInfo.delaywifiList.size() > 0)
            {
                this.normalChart.changeData(pvpInfo.delaywifiList, pvpInfo.delayList, 0, 500);
            }
            else
            {
                this.normalChart.changeData(pvpInfo.delay4gList, pvpInfo.delayList, 0, 500);
            }
            // The duration is converted from milliseconds to seconds for the time marks. Each
            // chart is marked against its own sample count.
            setChartTimeMarks(this.normalChart, pvpInfo.delayList.size(), pvpInfo.duration/1000);
            // The chart ranges are fixed: 0 to 60 for fps, and 0 to 20 for moves and clicks.
            this.fpsChart.changeData(pvpInfo.fpsList, 0, 60);
            setChartTimeMarks(this.fpsChart, pvpInfo.fpsList.size(), pvpInfo.duration/1000);

            this.moveChart.changeData(pvpInfo.moveList, pvpInfo.clickList, 0, 20);
            setChartTimeMarks(this.moveChart, pvpInfo.moveList.size(), pvpInfo.duration/1000);

            int operationCount = PvpUtils.sumScores(this.pvpInfo.moveList, this.pvpInfo.clickList, this.pvpInfo.moveClickInterval);
            float calories = PvpUtils.tapsToCalories(operationCount, 10);

            // One comma-separated record with the peak counts, result, diff percentage, clamped
            // stall count, acceleration rank, operation total, calories and openid. Note that
            // "oper" has no "=" after it.
            String apmReport = "starttime=" + pvpInfo.sdkStartTime + ",apm=" + maxMpmCount
                    + ",move=" + maxMoveCount
                    + ",click=" + maxClickCount
                    + ",rst=" + pvpInfo.pvpResult
                    + ",time=" + PvpUtils.computeDiffPercent(this.pvpInfo) + "%"
                    + ",kt=" + vpnHighDelayNum
                    + ",acc=" + accLevelRank
                    + ",maxc=" + maxMpmCount
                    + ",oper" + operationCount
                    + ",cal=" + calories
                    + ",openid=" + pvpInfo.openid
            ;

            Logger.logWarn("calMaxCount: maxMpmCount = " + maxMpmCount + ";maxMoveCount = " + maxMoveCount
                    + ";maxClickCount = " + maxClickCount + ";apmStr = " + apmReport);

            // The event time is sent in whole seconds. The "-1000" values fill the unused fields
            // of the report call.
            MnaReportHelper.reportClickEvent(System.currentTimeMillis()/1000+"","apm_pvp","1", "-1000",apmReport,"-1000","-1000","-1000");
        }
    }

    /**
     * Shows the data sections. The share button is visible only when accSpeedFlag is TIER_MID, and
     * hidden for every other tier.
     */
    @Override
    public void showHeroList()
    {
        this.networkDataLayout.setVisibility(View.VISIBLE);
        this.perfScrollView.setVisibility(View.VISIBLE);
        if (accSpeedFlag == PvpUtils.TIER_MID)
        {
            this.shareButton.setVisibility(View.VISIBLE);
        }
        else
        {
            this.shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike showHeroList, this shows the share button whatever the tier.
     */
    @Override
    public void showMatchSummary()
    {
        this.networkDataLayout.setVisibility(View.VISIBLE);
        this.perfScrollView.setVisibility(View.VISIBLE);
        this.shareButton.setVisibility(View.VISIBLE);
    }

    /**
     * Needs this fragment to sit two levels deep. Otherwise getParentFragment returns null at one
     * of the two steps. The hide is done through the grandparent's child manager, so it applies to
     * the direct parent.
     */
    @Override
    public void showTeamList()
    {
        getParentFragment().getParentFragment().getChildFragmentManager().beginTransaction().hide(getParentFragment()).commit();
    }

    /**
     * Treats each sample as 5 seconds. With 60 points, the marks fall at indexes 12, 24, 36, 48
     * and 60, labelled 1'00, 2'00, 3'00, 4'00 and 5'00.
     */
    private void setChartXMarks(PvpDataChart chart, int pointCount)
    {
        if (chart != null && pointCount > 0)
        {
            for (int step = 1; step <= 5; step++)
            {
                int markIndex = pointCount / 5 * step;
                int seconds = markIndex * 5;
                String str = String.format(Locale.US, "%d\'%02d", new Object[]{Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60)});
                chart.setXMark(markIndex, str);
            }
        }
    }

    /**
     * Spreads five marks evenly over the given seconds. With 23 points and 1250 s, the indexes use
     * 23/5 = 4, giving 4, 8, 12, 16 and 20, labelled 4'10, 8'20, 12'30, 16'40 and 20'50. Integer
     * division leaves the last mark short of the final sample.
     */
    private void setChartTimeMarks(PvpDataChart chart, int pointCount, long time)
    {
        if (chart != null && pointCount > 0)
        {
            for (int step = 1; step <= 5; step++)
            {
                int markIndex = pointCount / 5 * step;
                long seconds = time / (5) * step;

                String str = String.format(Locale.US, "%d\'%02d", new Object[]{seconds / 60, seconds % 60});
                chart.setXMark(markIndex, str);
            }
        }
    }

    /**
     * Sorts each fps value into one of three bands: 50 and above, 40 to 49, and below 40. Each
     * value is appended after "_". With prefix "p" and values 55, 45 and 30, the total line is
     * "p_55_45_30" and each band line holds one value. Nothing is logged for an empty list.
     */
    private void logFpsGroups(List<Integer> fpsList, String prefix)
    {
        StringBuilder fps50To60Builder = new StringBuilder();
        StringBuilder fps40To50Builder = new StringBuilder();
        StringBuilder fpsBelow40Builder = new StringBuilder();
        StringBuilder fpsTotalBuilder = new StringBuilder();
        fps50To60Builder.append(prefix);
        fps40To50Builder.append(prefix);
        fpsBelow40Builder.append(prefix);
        fpsTotalBuilder.append(prefix);
        if (fpsList != null && fpsList.size() > 0)
        {
            Iterator<Integer> iterator = fpsList.iterator();
            while (iterator.hasNext())
            {
                int fps = iterator.next().intValue();
                fpsTotalBuilder.append("_");
                fpsTotalBuilder.append(fps);
                if (fps >= 50)
                {
                    fps50To60Builder.append("_");
                    fps50To60Builder.append(fps);
                }
                else if (fps >= 40 && fps < 50)
                {
                    fps40To50Builder.append("_");
                    fps40To50Builder.append(fps);
                }
                else
                {
                    fpsBelow40Builder.append("_");
                    fpsBelow40Builder.append(fps);
                }
            }
            Logger.logError("fpsTotal = " + fpsTotalBuilder);
            Logger.logError("fps50_60 = " + fps50To60Builder);
            Logger.logError("fps40_50 = " + fps40To50Builder);
            Logger.logError("fps40 = " + fpsBelow40Builder);
        }
    }

    /**
     * apmCount is filled in onCreateView. accCount, accLevelName and accLevelRank are filled by
     * updateAccInfo. The rank runs from 1, for the best level name, to 4, the default.
     */
    private int apmCount = 0;
    private int accCount = 0;
    private String accLevelName = "一般";
    private int accLevelRank = 4;

    /**
     * Fills the delay-gain, stall-count and level texts, then sets accSpeedFlag and refreshes the
     * share views. A wifi baseline takes the full path. Otherwise a 4G baseline is used, and with
     * neither, only default texts are set, leaving accSpeedFlag unchanged.
     */
    private void updateAccInfo(PvpInfo info)
    {
        if (info.delayList == null || info.delayList.size() == 0 || info.delaywifiList == null || info.delaywifiList.size() == 0)
        {
            this.accLevelText.setText("一般");
            accLevelRank = 4;
            // This 4G path passes 0 as the stall count with a false flag into getKatinLevel. It
            // maps only LEVEL_A, LEVEL_B and LEVEL_C, so rank 1 cannot come from this path.
            if (info.delayList != null && info.delayList.size() > 0 && info.delay4gList != null && info.delay4gList.size() > 0)
            {
                this.accCount = PvpUtils.diffHighDelays(info.delayList, info.delay4gList);
                if (this.accCount < 0)
                {
                    this.accCount = 0;
                }
                this.accCountText.setText(String.valueOf(accCount) + "次");
                // For example, a 4G average of 100 and an accelerated average of 70 gives (100 -
                // 70) * 100 / 100 = 30, shown as "30%". The result is clamped to the range 0 to
                // 100.
                float lowDelayAvg = Float.valueOf(PvpUtils.averageOf(info.delay4gList)).floatValue();
                float highDelayAvg = Float.valueOf(PvpUtils.averageOf(info.delayList)).floatValue();
                float delayDiff = lowDelayAvg - highDelayAvg;
                int diffPercent = 0;
                if (delayDiff != 0.0F)
                {
                    diffPercent = (int) (100.0F * delayDiff / lowDelayAvg);
                }
                if (diffPercent < 0)
                {
                    diffPercent = 0;
                }
                if (diffPercent > 100)
                {
                    diffPercent = 100;
                }
                this.accDelayText.setText(String.valueOf(diffPercent) + "%");
                this.accLevelName = "一般";
                accLevelRank = 4;
                int vpnHighDelayNum = PvpUtils.countHighDelays(info.delayList);
                int speedBeforeHighDelayNum = PvpUtils.countHighDelays(info.delay4gList);
                Logger.logWarn("katinNum = " + this.accCount + "; vpnHighDelayNum = " + vpnHighDelayNum + ",speedBeforeHighDelayNum:" + speedBeforeHighDelayNum);
                int katinLevel = PvpUtils.getKatinLevel(0, speedBeforeHighDelayNum, false);
                if (katinLevel == PvpUtils.LEVEL_A)
                {
                    this.accLevelName = "一般";
                    accLevelRank = 4;
                }
                else if (katinLevel == PvpUtils.LEVEL_B)
                {
                    this.accLevelName = "好";
                    accLevelRank = 3;
                }
                else if (katinLevel == PvpUtils.LEVEL_C)
                {
                    this.accLevelName = "很好";
                    accLevelRank = 2;
                }
                // The tier comes from the accelerated list's high-delay count and its average, not
                // from the baseline.
                this.accSpeedFlag = PvpUtils.getTierByDelay(vpnHighDelayNum, highDelayAvg);
                Logger.logWarn("dualAvg = " + highDelayAvg + "; vpnHighDelayNum = " + vpnHighDelayNum + "; accSpeedFlag = " + accSpeedFlag);
                this.accLevelText.setText(this.accLevelName);

            }
            else if (info.delaywifiList != null && info.delaywifiList.size() > 0)
            {
                this.accDelayText.setText(PvpUtils.averageOf(info.delaywifiList) + "ms");
                this.accCount = 0;
                this.accCountText.setText(String.valueOf(accCount) + "次");
            }
        }
        else
        {
            // Both lists have samples here. The stall difference is clamped to 0 before it is
            // shown and before it feeds getKatinLevel.
            this.accCount = PvpUtils.diffHighDelays(info.delayList, info.delaywifiList);
            if (this.accCount < 0)
            {
                this.accCount = 0;
            }

            this.accCountText.setText(((this.accCount > 0) ? (this.accCount) : 0) + "次");
            this.accLevelName = "一般";
            accLevelRank = 4;
            int vpnHighDelayNum = PvpUtils.countHighDelays(info.delayList);
            int speedBeforeHighDelayNum = PvpUtils.countHighDelays(info.delaywifiList);
            Logger.logWarn("katinNum = " + this.accCount + "; vpnHighDelayNum = " + vpnHighDelayNum + ",speedBeforeHighDelayNum:" + speedBeforeHighDelayNum);
            // The true flag and the real stall count allow LEVEL_D, which maps to rank 1. Any
            // unmatched level falls back to rank 4.
            int katinLevel = PvpUtils.getKatinLevel(this.accCount, speedBeforeHighDelayNum, true);
            if (katinLevel == PvpUtils.LEVEL_B)
            {
                this.accLevelName = "好";
                accLevelRank = 3;
            }
            else if (katinLevel == PvpUtils.LEVEL_C)
            {
                this.accLevelName = "很好";
                accLevelRank = 2;
            }
            else if (katinLevel == PvpUtils.LEVEL_D)
            {
                this.accLevelName = "非常好";
                accLevelRank = 1;
            }
            else
            {
                this.accLevelName = "一般";
                accLevelRank = 4;
            }
            this.accLevelText.setText(this.accLevelName);

            // For example, a wifi average of 80 and an accelerated average of 60 gives 20 * 100 /
            // 80 = 25. A slower accelerated average gives a negative value, which is clamped to 0.
            float wifiDelayAvg = Float.valueOf(PvpUtils.averageOf(info.delaywifiList)).floatValue();
            float dualDelayAvg = Float.valueOf(PvpUtils.averageOf(info.delayList)).floatValue();
            float diff = wifiDelayAvg - dualDelayAvg;
            int diffPercent = 0;
            if (diff != 0.0F)
            {
                diffPercent = (int) (diff * 100.0F / wifiDelayAvg);
            }
            if (diffPercent < 0)
            {
                diffPercent = 0;
            }
            if (diffPercent > 100)
            {
                diffPercent = 100;
            }
            this.accDelayText.setText(String.valueOf(diffPercent) + "%");

            this.accSpeedFlag = PvpUtils.getTierByDelay(vpnHighDelayNum, dualDelayAvg);
            Logger.logWarn("dualAvg = " + dualDelayAvg + "; vpnHighDelayNum = " + vpnHighDelayNum + "; accSpeedFlag" + this.accSpeedFlag);
        }

        if (!pvpInfo.pvpacctype.equalsIgnoreCase("mobile") && !pvpInfo.pvpacctype.equalsIgnoreCase("wifi")
                && !pvpInfo.pvpacctype.equalsIgnoreCase("wifi_saving_flow") && !pvpInfo.pvpacctype.equalsIgnoreCase("double_send")
                && !pvpInfo.pvpacctype.equalsIgnoreCase("double_send_saving_flow") && !pvpInfo.pvpacctype.equalsIgnoreCase("bluetooth_wifi") && !pvpInfo.pvpacctype
                .equalsIgnoreCase("double_wifi"))
        {
            pvpInfo.pvpacctype.equalsIgnoreCase("eth_wifi");
        }
        // Always runs last, so the share views follow whatever accSpeedFlag ends up as, including
        // the unchanged starting tier.
        updateNetworkLevel(this.accSpeedFlag, this.packageName);
    }

    // Copies the pre-acceleration delay samples, adding one or two artificial spikes when the peak is at most 200.
    private List<Integer> buildModifiedFpsList(PvpInfo info)
    {
        Vector<Integer> vector = new Vector<>();
        // Spikes need more than 20 accelerated samples as well as a non-empty wifi list. The copy
        // itself reads the delaywifiList of the pvpInfo field, not the info parameter.
        if (info != null && info.delaywifiList != null && info.delaywifiList.size() > 0 && info.delayList != null && info.delayList.size() > 20)
        {
            int index;
            Random random = new Random();
            // One or two spikes are added. For 40 samples, half is 20, so the first spike lands at
            // an index from 10 to 29 and the second from 20 to 39. When both land on the same
            // index, that sample gains 360.
            int spikeCount = random.nextInt(2) + 1;
            int size = pvpInfo.delaywifiList.size();
            int maxDelay = Collections.max(pvpInfo.delaywifiList).intValue();
            int half = size / 2;
            int firstSpike = random.nextInt(half) + size / 4;
            int secondSpike = random.nextInt(half) + half;
            for (index = 0; index < size; index++)
            {
                int value = pvpInfo.delaywifiList.get(index).intValue();
                // A list whose peak is above 200 is copied unchanged, with no spike.
                if (maxDelay > 200)
                {
                    vector.add(Integer.valueOf(value));
                    continue;
                }
                if (index == firstSpike)
                {
                    value += 200;
                }
                if (index == secondSpike && spikeCount > 1)
                {
                    value += 160;
                }
                vector.add(Integer.valueOf(value));
            }
            if (vector.size() != size)
            {
                Logger.logError("data modify error");
                return pvpInfo.delaywifiList;
            }
        }
        else
        {
            return pvpInfo.delaywifiList;
        }
        return vector;
    }

    /**
     * Only three listed packages show the share layout. Every other package, including the empty
     * name, hides the share layout, its effect panel and the share button.
     */
    private void updateNetworkLevel(int speedFlag, String gamePackage)
    {
        if (!gamePackage.equalsIgnoreCase("com.tencent.tmgp.sgame") && !gamePackage.equalsIgnoreCase("com.tencent.tmgp.pubgmhd") && !gamePackage.equalsIgnoreCase("com.tencent.ig"))
        {
            this.shareLayout.setVisibility(View.GONE);
            this.shareEffectLayout.setVisibility(View.GONE);
            this.shareButton.setVisibility(View.GONE);
        }
        else
        {
            this.shareLayout.setVisibility(View.VISIBLE);
            if (gamePackage.equalsIgnoreCase("com.tencent.tmgp.sgame"))
            {
                this.shareEffectLayout.setVisibility(View.GONE);
            }
            else
            {
                this.shareEffectLayout.setVisibility(View.GONE);
            }

            if (this.networkDataLayout.getVisibility() == View.VISIBLE)
            {
                this.shareButton.setVisibility(View.VISIBLE);
            }
            else
            {
                this.shareButton.setVisibility(View.VISIBLE);
            }
            // The background depends on whether fps data existed and on the package, so hasFpsData
            // must already be set by onCreateView.
            this.shareEffectLayout.setBackground(getActivity().getDrawable(PvpUtils.getBackgroundBottom(hasFpsData, gamePackage)));
            this.speedDescription = PvpUtils.getTierText(speedFlag, gamePackage);
            this.shareContent.setText(this.speedDescription);


            // Each tier picks matching drawables for the share image and the network-effect image,
            // a title string and a title colour. An unknown tier leaves all four as they were.
            if (speedFlag == PvpUtils.TIER_HIGH)
            {
                this.shareImage.setImageDrawable(getActivity().getDrawable(R.drawable.bad_network));
                this.networkEffectImage.setImageDrawable(getActivity().getDrawable(R.drawable.bad_network));
                this.shareTitle.setText(getActivity().getString(R.string.bad_txt));
                this.shareTitle.setTextColor(getActivity().getResources().getColor(R.color.bad_color));
            }
            else if (speedFlag == PvpUtils.TIER_MID)
            {
                this.shareImage.setImageDrawable(getActivity().getDrawable(R.drawable.bronze_network));
                this.networkEffectImage.setImageDrawable(getActivity().getDrawable(R.drawable.bronze_network));
                this.shareTitle.setText(getActivity().getString(R.string.bronze_txt));
                this.shareTitle.setTextColor(getActivity().getResources().getColor(R.color.silver_color));

            }
            else if (speedFlag == PvpUtils.TIER_LOW)
            {
                this.networkEffectImage.setImageDrawable(getActivity().getDrawable(R.drawable.silver_network));
                this.shareImage.setImageDrawable(getActivity().getDrawable(R.drawable.silver_network));
                this.shareTitle.setText(getActivity().getString(R.string.silver_txt));
                this.shareTitle.setTextColor(getActivity().getResources().getColor(R.color.silver_color));
            }
            else if (speedFlag == PvpUtils.TIER_BASE)
            {
                this.networkEffectImage.setImageDrawable(getActivity().getDrawable(R.drawable.gold_network));
                this.shareImage.setImageDrawable(getActivity().getDrawable(R.drawable.gold_network));
                this.shareTitle.setText(getActivity().getString(R.string.gold_txt));
                this.shareTitle.setTextColor(getActivity().getResources().getColor(R.color.gold_color));
            }
        }
    }

    /**
     * Acts only when pvpInfo is set. Before checking which view was tapped, it makes sure a
     * positive exceed rate is stored for this match.
     */
    @Override
    public void onClick(View view)
    {
        if (this.pvpInfo == null)
        {
            return;
        }
        int accTypeIndex = 1;
        int viewId = view.getId();
        if (this.pvpInfo.pvpacctype.equalsIgnoreCase("mobile"))
        {
            accTypeIndex = 0;
        }
        else if (this.pvpInfo.pvpacctype.equalsIgnoreCase("wifi"))
        {
            accTypeIndex = 1;
        }
        else if (this.pvpInfo.pvpacctype.equalsIgnoreCase("wifi_saving_flow"))
        {
            accTypeIndex = 2;
        }
        else if (this.pvpInfo.pvpacctype.equalsIgnoreCase("double_send"))
        {
            accTypeIndex = 3;
        }
        else if (this.pvpInfo.pvpacctype.equalsIgnoreCase("double_send_saving_flow"))
        {
            accTypeIndex = 4;
        }
        else if (this.pvpInfo.pvpacctype.equalsIgnoreCase("bluetooth_wifi") || this.pvpInfo.pvpacctype.equalsIgnoreCase("double_wifi"))
        {
            accTypeIndex = 5;
        }
        else if (this.pvpInfo.pvpacctype.equalsIgnoreCase("eth_wifi"))
        {
            accTypeIndex = 6;
        }

        //加载本地数据库
        List<PvpinfoDB> dbinfolist = LocalDataHelper.getPvpInfo(pvpInfo.startTime+"", pvpInfo.packageName);

        // The lookup key is the match start time as text plus the package name. With no row, or a
        // rate of 0 or below, a random score for the current tier is saved.
        if (dbinfolist == null || dbinfolist.size() <= 0 || dbinfolist.get(0).getExceedRate() <= 0)
        {
            int exceedRate = PvpUtils.randomScoreForTier(accSpeedFlag);
            LocalDataHelper.update(pvpInfo.packageName, pvpInfo.startTime+"",exceedRate);
        }

        // The share switch reports a click event, then re-reads the tier text for the same
        // accSpeedFlag and package and puts it into the share content.
        if (R.id.share_layout_switch == viewId)
        {


            MnaReportHelper.reportClickEvent(System.currentTimeMillis()/1000+"","pvp_data_switch_text","1", "-1000","-1000","-1000","-1000","-1000");

            // An empty package name stops the refresh after the click has been reported.
            if (this.packageName == null || this.packageName.length() <= 0)
            {
                return;
            }
            this.speedDescription = PvpUtils.getTierText(accSpeedFlag, packageName);
            this.shareContent.setText(this.speedDescription);
        }
    }
}
