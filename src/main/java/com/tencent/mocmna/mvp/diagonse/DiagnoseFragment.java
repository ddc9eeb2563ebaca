/*
 * Runs a game network diagnosis screen. The user picks a game and starts or cancels a speed test,
 * and the fragment shows live delay charts, a progress ring, the final verdict and device
 * readings, then reports the outcome. Button taps go to DiagnosePresenter.startTest or onTimeout,
 * and the presenter answers through the DiagnoseCallback methods here, which feed chart points,
 * progress, elapsed time and finally a GameDiagResult into showResult. Device readings arrive
 * through showWifiDiagnosis or showMobileDiagnosis and are kept in wifiResult, so reportSpeedTest
 * can join them with the test result. The selected app and the acceleration flags come from
 * VpnStaticVariable statics, and a periodic timer starts when the fragment is shown and stops when
 * it is hidden or destroyed.
 */
package com.tencent.mocmna.mvp.diagonse;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tencent.mna.api.cloud.acc.AccConfigManager;
import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.lib.ui.utils.ResourceTempUtils;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mocmna.activity.MainActivity;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.mvp.BaseFragment;
import com.tencent.mocmna.mvp.BasePresenter;
import com.tencent.mocmna.mvp.accelerate.AccelerateFragment;
import com.tencent.vpn.ui.CircleShadowProgressBar;
import com.tencent.vpn.ui.DialogTipsView;
import com.tencent.vpn.ui.RotateLoadingDialog;
import com.tencent.vpn.ui.MultiLineChart;
import com.tencent.vpn.ui.ResultBarChart;
import com.tencent.onekey.OKHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import unnamed.R;
import unnamed.AccAppInfo;
import unnamed.AppListManager;
import unnamed.Logger;
import unnamed.TimerScheduler;
import unnamed.AccModeManager;
import unnamed.DiagnosisInfo;
import unnamed.GameDiagResult;

import static com.tencent.mocmna.vpn.VpnStaticVariable.sAppInfo;
import static com.tencent.mocmna.vpn.VpnStaticVariable.sDiagnosisInfo;
import static com.tencent.mocmna.vpn.VpnStaticVariable.sIsAcc;
import static com.tencent.mocmna.vpn.VpnStaticVariable.sUIAccType;
import static com.tencent.mocmna.vpn.VpnStaticVariable.sUIClickMode;

/**
 * Implements the presenter's callback interface. The presenter comes from createPresenter and is
 * cast back to DiagnosePresenter wherever it is called, and every callback writes to views that
 * initViews must already have looked up.
 */
public class DiagnoseFragment extends BaseFragment implements
        View.OnClickListener, DiagnoseContract.DiagnoseCallback {

    private static final int STATUS_IDLE = 0;
    private static final int STATUS_RUNNING = 1;
    /**
     * Progress percentage at or above which updateProgress clears isTesting. For example 100
     * clears it and 99 does not.
     */
    static final int PROGRESS_COMPLETE = 100;

    private static final int[] GRADIENT_COLORS = new int[]{
            Color.RED,
            Color.YELLOW,
            Color.GREEN,
            Color.BLUE
    };

    private static final int[] LINE_COLORS = new int[]{
            Color.BLUE,
            Color.BLUE
    };

    /**
     * Handler bound to this fragment. showResult sends it an empty message 0 with a 600 ms delay,
     * and onResumeUpdate and stopUpdate post and remove updateRunnable on it.
     */
    Handler uiHandler = new DiagnoseHandler(this);
    private CircleShadowProgressBar progressBar;
    private TextView progressPercentText;
    private TextView progressTimeText;
    private MultiLineChart delayChart;
    private ResultBarChart pushChart;
    private ResultBarChart pushDataChart;
    private TextView resultText;
    private TextView resultTitleText;
    private TextView resultUpText;
    private TextView resultHighText;
    private TextView resultDownText;
    private TextView statusText;
    Button startButton;
    private Button speedUpButton;
    private Button speedPushButton;
    private TextView memUsageText;
    private TextView batteryLifeText;
    private TextView residentialDelayTitle;
    private TextView residentialDelayText;
    private TextView routerDelayText;
    private TextView resultDetailText;
    private TextView detailOpenText;
    private TimerTask timerTask;
    private TimerScheduler diagnoseTimer;
    private LinearLayout delayDescLayout;
    private TextView pushWifiDescText;
    private TextView pushDataDescText;
    /**
     * True from a start tap until a cancel tap or until progress reaches PROGRESS_COMPLETE. It
     * decides whether the diagnose button takes the start branch or the cancel branch.
     */
    private boolean isTesting;
    /**
     * Must remain the same instance for the fragment's life, because stopUpdate removes it by
     * identity with removeCallbacks.
     */
    Runnable updateRunnable = new TickRunnable(this);
    private LinearLayout resultLayout;
    private RelativeLayout progressLayout;
    private LinearLayout avgLayout;
    private LinearLayout detailLayout;
    private LinearLayout clearCacheLayout;
    private LinearLayout pvpTabLayout;
    private RelativeLayout tellUsLayout;
    private ImageView detailCollapseIcon;
    private LinearLayout routerDelayLayout;
    private LinearLayout diagnoseInfoLayout;

    /**
     * Created non-cancelable in initViews. hideProgress dismisses it only when it is showing.
     */
    private AlertDialog progressDialog;

    LinearLayout topResultView;
    LinearLayout bottomResultView;
    View moreAppPage;
    private ImageView moreAppBack;
    ImageView gameIcon;
    GridView moreAppGrid;
    TextView domesticTab;
    TextView overseaTab;
    GridView overseaGrid;
    private AccSearchAppAdapter searchAdapter;

    String defaultGamePackage = "com.tencent.tmgp.sgame";
    /**
     * Sent with startTest. It comes from the selected app, is false for a game read from config,
     * and can be replaced through setUsePackageFilter.
     */
    boolean usePackageFilter = false;
    /**
     * Delay offsets of the selected app. They are passed to startTest and appended to every
     * speed-test report, and they stay at their previous values (0 at first) when no app entry is
     * found.
     */
    int wifiDelayOffset = 0;
    int mobileDelayOffset = 0;
    /**
     * While true, the game picker page covers the results, and onResume and onHiddenChanged keep
     * the title bar hidden.
     */
    boolean isMoreAppPageShown = false;
    /**
     * Set true on resume and when shown, and false on stop and when hidden.
     */
    boolean isActive = true;

    /**
     * Placeholder written into every numeric field of the result texts while no finished result is
     * shown.
     */
    private String emptyValue = "--";
    /**
     * Applied to the progress value, so 42 becomes 42%.
     */
    private String percentFormat = "%s%%";
    /**
     * One decimal place for loss and high-delay rates, so 2.34 prints as 2.3.
     */
    private String decimalFormat = "%.1f";
    /**
     * Formats elapsed seconds, turned into a Date, as minutes and seconds. The pattern has no hour
     * field.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());

    /**
     * Last result handed to showResult. It is cleared when a new run starts.
     */
    private GameDiagResult diagnoseResult = null;
    /**
     * Latest DiagnosisInfo stored by either showWifiDiagnosis or showMobileDiagnosis.
     * reportSpeedTest reads it for the device fields.
     */
    private DiagnosisInfo wifiResult = null;

    @Override
    public BasePresenter createPresenter() {
        // Each call builds a new DiagnosePresenter bound to this fragment as its callback.
        return newPresenter();
    }

    public DiagnoseFragment() {
        Logger.logDebug("DiagnoseFragment constructor");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public DiagnosePresenter newPresenter() {
        return new DiagnosePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates without attaching, because the returned view is attached by the fragment
        // framework. initViews then looks up and wires every view before the view is returned.
        View view = inflater.inflate(R.layout.fragment_diag_sub_game, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title bar is shown only when the game picker page is closed, and only while the
        // fragment is not hidden.
        isActive = true;

        if (!isHidden) {
            if (!isMoreAppPageShown) {
                ((MainActivity) getActivity()).showTitleBar(true);
            } else {
                ((MainActivity) getActivity()).showTitleBar(false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Keeps the hidden flag that onResume checks before touching the title bar.
        isHidden = hidden;
        if (!hidden) {
            if (!isMoreAppPageShown) {
                ((MainActivity) getActivity()).showTitleBar(true);
            } else {
                ((MainActivity) getActivity()).showTitleBar(false);
            }
            // When shown again, the fragment picks up a game chosen elsewhere through the shared
            // app info and reloads its icon. If none is set, the previous game and offsets stay.
            if (sAppInfo != null) {
                gameAppId = sAppInfo.appId;
                usePackageFilter = sAppInfo.usePackageFilter;
                Glide.with(getActivity()).load(sAppInfo.appIconUrl).into(gameIcon);
                wifiDelayOffset = sAppInfo.getWifiDelayOffset();
                mobileDelayOffset = sAppInfo.getMobileDelayOffset();
            }

            // Restarts the periodic timer on every show. startDiagnoseTimer stops any old timer
            // first, so repeated shows never stack timers.
            startDiagnoseTimer();
            isActive = true;
        } else {
            // A hidden fragment stops the timer. It restarts the next time the fragment is shown.
            stopDiagnoseTimer();
            isActive = false;
        }
    }

    /**
     * Default game id, the same value as the config default read in initViews. initViews
     * overwrites it before the first test.
     */
    String gameAppId = "1104466820";
    /**
     * Text of the most recent tip. It is shown again as a long toast when the tips view is tapped.
     */
    private String lastTipsText;
    private DialogTipsView tipsView;

    /**
     * Runs once per created view, from onCreateView. Several calls near the end read fields
     * assigned earlier in this method, so the order of lookups and calls matters.
     */
    protected void initViews(View view) {
        // Picks the game to diagnose. The shared app info wins; otherwise the stored app id is
        // looked up case-insensitively in the filtered list. If no entry matches, no icon is
        // loaded, the tab is not switched, and the delay offsets keep their current values
        // (0 on first creation).
        AccAppInfo accAppInfo = null;
        // Read once up front, but used only on the config path below.
        List<AccAppInfo> gameList = AppListManager.INSTANCE.getFilteredAppList();
        if (sAppInfo == null) {
            // The config-stored id never uses the package filter, unlike the shared app info
            // path.
            gameAppId = Config.readConfig("current_dia_game_appid", "1104466820");
            usePackageFilter = false;
            // A null or empty id, or a null or empty list, skips the search and leaves accAppInfo
            // null.
            if (gameAppId != null && !gameAppId.isEmpty()) {
                if (gameList != null && gameList.size() > 0) {
                    int size = gameList.size();
                    for (int index = 0; index < size; index++) {
                        // The first case-insensitive match wins, so a stored id that differs only
                        // in letter case still selects the entry.
                        if (gameList.get(index).appId.equalsIgnoreCase(gameAppId)) {
                            accAppInfo = gameList.get(index);
                            wifiDelayOffset = accAppInfo.getWifiDelayOffset();
                            mobileDelayOffset = accAppInfo.getMobileDelayOffset();
                            break;
                        }
                    }
                }

            }
        } else {
            // On the shared app info path, the id, the filter flag and both offsets are taken
            // straight from sAppInfo.
            gameAppId = sAppInfo.getAppId();
            usePackageFilter = sAppInfo.isUsePackageFilter();
            accAppInfo = sAppInfo;
            wifiDelayOffset = accAppInfo.getWifiDelayOffset();
            mobileDelayOffset = accAppInfo.getMobileDelayOffset();
        }

        topResultView = (LinearLayout) view.findViewById(R.id.dia_result_top);
        bottomResultView = (LinearLayout) view.findViewById(R.id.dia_result_bot);
        moreAppPage = view.findViewById(R.id.acc_more_app_page);
        gameIcon = (ImageView) view.findViewById(R.id.img_progress_game);
        // Tapping the game icon opens the game picker page, which onClick handles.
        gameIcon.setOnClickListener(this);
        moreAppBack = (ImageView) view.findViewById(R.id.acc_more_app_back);
        moreAppBack.setOnClickListener(this);
        moreAppGrid = (GridView) view.findViewById(R.id.acc_more_app_list);

        // When no app entry was found, no icon is loaded and the image view keeps what was
        // inflated.
        if (accAppInfo != null) {
            Glide.with(getActivity()).load(accAppInfo.appIconUrl).into(gameIcon);
        }

        // There are two grids, one per tab list, and each has its own adapter. A selection from
        // either grid goes through AppSelectListener inside the adapter.
        searchAdapter = new AccSearchAppAdapter(getActivity(), AppListManager.INSTANCE.getTabType0Apps());
        moreAppGrid.setAdapter(searchAdapter);

        overseaGrid = (GridView)view.findViewById(R.id.gv_oversea_game_list);
        AccSearchAppAdapter overseaAdapter = new AccSearchAppAdapter(getActivity(), AppListManager.INSTANCE.getTabType1Apps());
        overseaGrid.setAdapter(overseaAdapter);

        domesticTab = (TextView) view.findViewById(R.id.tv_domestic);
        domesticTab.setOnClickListener(new FirstTabClickListener(this));

        overseaTab = (TextView) view.findViewById(R.id.tv_oversea);
        overseaTab.setOnClickListener(new SecondTabClickListener(this));
        // performClick runs the listener set just above as if the tab were tapped, so a game of
        // tab type one opens with that tab selected. This call must stay after setOnClickListener.
        if (accAppInfo != null && accAppInfo.isTabTypeOne()) {
            overseaTab.performClick();
        }


        progressBar = (CircleShadowProgressBar) view.findViewById(R.id.circle_progressbar);
        progressPercentText = (TextView) view.findViewById(R.id.progress_percent_game);
        progressTimeText = (TextView) view.findViewById(R.id.progress_time_game);
        resultText = (TextView) view.findViewById(R.id.dia_game_result);
        tipsView = (DialogTipsView) view.findViewById(R.id.dia_game_tips);
        tipsView.setOnClickListener(this);
        resultTitleText = (TextView) view.findViewById(R.id.dia_game_result_title);
        resultUpText = (TextView) view.findViewById(R.id.dia_game_result_up);
        resultHighText = (TextView) view.findViewById(R.id.dia_game_result_high);
        resultDownText = (TextView) view.findViewById(R.id.dia_game_result_down);
        statusText = (TextView) view.findViewById(R.id.diagnose_tint_status);
        startButton = (Button) view.findViewById(R.id.btn_gsv_diagnose);
        startButton.setOnClickListener(this);
        isTesting = false;
        delayChart = (MultiLineChart) view.findViewById(R.id.bar_chart_game);

        // Two-line delay chart: the first line holds Wi-Fi delay in red and the second holds
        // mobile delay in the vice-line colour. onNetworkTypeChanged relabels it later.
        delayChart.initChart("WiFi时延(ms)","移动网络时延(ms)", "", Color.RED,
                getResources().getColor(R.color.diag_vice_line_chart_color), Color.BLACK);
        pushChart = (ResultBarChart) view.findViewById(R.id.bar_chart_push);
        // Both push charts get the same init argument. They are filled by addPushDelay and
        // addPushDataDelay.
        pushChart.initChart(2000);
        pushDataChart = (ResultBarChart) view.findViewById(R.id.bar_chart_push_data);
        pushDataChart.initChart(2000);
        delayDescLayout = (LinearLayout) view.findViewById(R.id.dia_result_delay_desc);
        pushWifiDescText = (TextView) view.findViewById(R.id.dia_result_push_wifi_desc);
        pushDataDescText = (TextView) view.findViewById(R.id.dia_result_push_data_desc);

        // The limit line starts at the Wi-Fi config's high-delay value, and setLimitLine can
        // replace it later.
        delayChart.setLimitLine(AccConfigManager.INSTANCE.getWiFiAccConfig().getKPLValue().getHighDelay());

        resultLayout = (LinearLayout) view.findViewById(R.id.diagnose_result_layout);
        progressLayout = (RelativeLayout) view.findViewById(R.id.diagnose_progress_layout);
        avgLayout = (LinearLayout) view.findViewById(R.id.diagnose_avg_layout);
        detailLayout = (LinearLayout) view.findViewById(R.id.diagnose_detail_layout);
        resultDetailText = (TextView) view.findViewById(R.id.dia_game_result_detail);
        detailOpenText = (TextView) view.findViewById(R.id.dia_game_open);
        detailOpenText.setOnClickListener(this);
        detailCollapseIcon = (ImageView) view.findViewById(R.id.dia_detail_collapse);
        detailCollapseIcon.setOnClickListener(this);


        // These resets use the result, tips, status and progress views found above, so they must
        // stay after those lookups. With a null result, showResult writes placeholders and leaves
        // the start button alone.
        showResult(null, false);
        updateProgress(0);
        updateElapsedTime(0);

        // These device reading views must be found before the showWifiDiagnosis or
        // showMobileDiagnosis call at the end of this method.
        memUsageText = (TextView) view.findViewById(R.id.mem_use_percent);
        batteryLifeText = (TextView) view.findViewById(R.id.battery_life_value);
        residentialDelayText = (TextView) view.findViewById(R.id.residential_band_delay);
        residentialDelayTitle = (TextView) view.findViewById(R.id.residential_band_delay_title);
        routerDelayText = (TextView) view.findViewById(R.id.router_delay);
        routerDelayLayout = (LinearLayout) view.findViewById(R.id.router_delay_ll);
        diagnoseInfoLayout = (LinearLayout) view.findViewById(R.id.diagnose_info_ll);
        clearCacheLayout = (LinearLayout) view.findViewById(R.id.clearcache_ll);
        clearCacheLayout.setOnClickListener(this);

        // Back press does not cancel this dialog. Only hideProgress dismisses it in this class.
        progressDialog = new RotateLoadingDialog(getActivity(), R.style.SimpleProgressDialogStyle);
        progressDialog.setCancelable(false);

        // Initial state: the idle status line is shown, and the result panel stays hidden until a
        // finished result arrives.
        statusText.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);

        speedUpButton = (Button) view.findViewById(R.id.btn_test_speed_up);
        speedUpButton.setOnClickListener(this);
        speedPushButton = (Button) view.findViewById(R.id.btn_test_speed_push);
        speedPushButton.setOnClickListener(this);
        pvpTabLayout = (LinearLayout) view.findViewById(R.id.pvp_data_tab_title_layout);
        // Both layouts start hidden. The picker tap in onClick also hides pvpTabLayout.
        pvpTabLayout.setVisibility(View.GONE);
        tellUsLayout = (RelativeLayout) view.findViewById(R.id.tell_us_rl);
        tellUsLayout.setVisibility(View.GONE);

        // The screen opens on the upload delay chart tab.
        showSpeedUpView();

        // Fills the device readings from the shared diagnosis info for the current network. On a
        // network that is neither Wi-Fi nor mobile, the readings stay as inflated.
        if (NetworkUtil.isWifiNet(getActivity())) {
            showWifiDiagnosis(sDiagnosisInfo);
        } else if (NetworkUtil.isMobileNet(getActivity())) {
            showMobileDiagnosis(sDiagnosisInfo);
        }
        restartVpnView();
    }

    /**
     * Dispatches every click registered in initViews by view id. Ids not listed here are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_gsv_diagnose) {
            // Reported on every tap of the diagnose button, before the debounce check, so refused
            // taps are counted too.
            MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "start_diagnose", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
            Logger.logInfo("onClick mIsTesting:" + isTesting);
            // The same button starts a run when idle and cancels a run in progress. Both
            // directions pass through isActionAllowed.
            if (!isTesting) {
                if (isActionAllowed()) {
                    isTesting = true;

                    // Charts and result texts are cleared so that the new run starts from empty.
                    startButton.setText("测试中");
                    startButton.setEnabled(false);
                    delayChart.resetData();
                    pushChart.resetData();
                    pushDataChart.resetData();
                    showResult(null, false);
                    tipsView.setVisibility(View.GONE);

                    statusText.setText(MnaContext.INSTANCE.getApplicationContext().getString(R.string.tv_diagnose_ongoing));
                    statusText.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.VISIBLE);
                    avgLayout.setVisibility(View.GONE);
                    detailLayout.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.GONE);

                    // Both are cleared before startTest, so the report for this run uses only
                    // results and device readings that arrive during the run. If no diagnosis
                    // arrives, the report's device fields become -1000.
                    diagnoseResult = null;
                    wifiResult = null;
                    ((DiagnosePresenter) presenter).startTest(wifiDelayOffset, mobileDelayOffset, gameAppId, usePackageFilter);
                }
            } else {
                if (isActionAllowed()) {
                    // On cancel, the status line is hidden and reset to the idle text, and then
                    // the presenter is told to time out with 0.
                    statusText.setVisibility(View.GONE);
                    statusText.setText(MnaContext.INSTANCE.getApplicationContext().getString(R.string.tv_diagnose_status_init));
                    resultLayout.setVisibility(View.GONE);
                    isTesting = false;
                    ((DiagnosePresenter) presenter).onTimeout(0);
                }
            }
        } else if (view.getId() == R.id.dia_game_open) {
            // Expand and collapse swap detailLayout with the open link.
            detailLayout.setVisibility(View.VISIBLE);
            detailOpenText.setVisibility(View.GONE);
        } else if (view.getId() == R.id.dia_detail_collapse) {
            detailLayout.setVisibility(View.GONE);
            detailOpenText.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.img_progress_game){
            // The game picker page replaces both result halves, and the back arrow restores them.
            // pvpTabLayout is hidden here, and the back path does not show it again.
            topResultView.setVisibility(View.GONE);
            pvpTabLayout.setVisibility(View.GONE);
            bottomResultView.setVisibility(View.GONE);
            moreAppPage.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).showTitleBar(false);
            isMoreAppPageShown = true;
        } else if (view.getId() == R.id.acc_more_app_back){
            isMoreAppPageShown = false;
            topResultView.setVisibility(View.VISIBLE);
            bottomResultView.setVisibility(View.VISIBLE);
            moreAppPage.setVisibility(View.GONE);
            ((MainActivity) getActivity()).showTitleBar(true);
        } else if (view.getId() == R.id.dia_game_tips){
            // Shows the last tip text set by showResult. lastTipsText stays null until a tip has
            // been set.
            Toast toast = Toast.makeText(getActivity(), lastTipsText, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 10);
            toast.show();
        } else if (view.getId() == R.id.btn_test_speed_up){
            // The two buttons switch between the upload delay chart and the push charts.
            showSpeedUpView();
        } else if (view.getId() == R.id.btn_test_speed_push){
            showSpeedPushView();
        } else if (view.getId() == R.id.clearcache_ll) {
            // Hands the activity to OKHelper to start memory clearing.
            OKHelper.getInstance().startClearMem(getActivity());
        }
    }

    /**
     * Single-tunnel labelling: the Wi-Fi label goes on the first or the second chart line, and the
     * other two label slots are blanked with colour 0.
     */
    private void setWifiLabels(boolean isLine1) {
        if(isLine1) {
            delayChart.setLabels("WiFi时延(ms)", "", "", Color.RED, 0, 0);
        } else {
            delayChart.setLabels("", "WiFi时延(ms)", "",  0, Color.RED, 0);
        }
    }

    /**
     * Same layout as setWifiLabels, but with the mobile label in the vice-line colour.
     */
    private void setMobileLabels(boolean isLine1) {
        if(isLine1) {
            delayChart.setLabels("移动网络时延(ms)", "", "",
                    getResources().getColor(R.color.diag_vice_line_chart_color), 0, 0);
        } else {
            delayChart.setLabels("", "移动网络时延(ms)", "",  0,
                    getResources().getColor(R.color.diag_vice_line_chart_color), 0);
        }
    }

    /**
     * Dual-tunnel labels start as Wi-Fi and mobile. Each later match overwrites the earlier one,
     * so the special mode check has the final say over acc type 5 and type 11.
     */
    private void setMultiLineLabels(){
        delayChart.setLabels("Wi-Fi时延(ms)","移动网络时延(ms)", "", Color.RED,
                getResources().getColor(R.color.diag_vice_line_chart_color), 0);

        // With acceleration on, type 5 names the second line Bluetooth.
        if(sIsAcc && 5 == sUIAccType) {
            delayChart.setLabels("Wi-Fi时延(ms)","蓝牙网络时延(ms)", "", Color.RED,
                    getResources().getColor(R.color.diag_vice_line_chart_color), 0);
        }

        // Type 11, in either the acc type or the click mode, names the lines main and secondary
        // Wi-Fi, whether or not acceleration is on.
        if(11 == sUIAccType || 11 == sUIClickMode){
            delayChart.setLabels("主Wi-Fi时延(ms)","副Wi-Fi时延(ms)", "", Color.RED,
                    getResources().getColor(R.color.diag_vice_line_chart_color), 0);
        }

        // Checked last, so it overrides both cases above: wired goes on the first line and Wi-Fi
        // on the second.
        if(sIsAcc && AccModeManager.isSpecialAccMode(sUIAccType)){
            delayChart.setLabels("有线时延(ms)","Wi-Fi时延(ms)", "", Color.RED,
                    getResources().getColor(R.color.diag_vice_line_chart_color), 0);
        }
    }

    /**
     * Dual tunnel ignores isMobile and isLine1. Otherwise one label set is chosen by network type
     * and placed on the line that isLine1 picks.
     */
    @Override
    public void onNetworkTypeChanged(boolean isDualTunnel, boolean isMobile, boolean isLine1) {
        Logger.logInfo("isDualTunnel = " + isDualTunnel + ";isMobileNet = " + isMobile
                + ";isLine1 = " + isLine1 + ",VpnStaticVariable.sUIAccType:" + sUIAccType);
        if(isDualTunnel) {
            setMultiLineLabels();
        } else if (isMobile) {
            setMobileLabels(isLine1);
        } else {
            setWifiLabels(isLine1);
        }
    }

    /**
     * Shows the progress as a label plus a percent and moves the ring. For example 37 shows 37%,
     * and 100 also ends the testing state, so the next tap takes the start branch.
     */
    @Override
    public void updateProgress(int progress) {
        progressPercentText.setText(ResourceTempUtils.getSpannedTextByHtml("<font color='#b4c2cc'>进度：</font>" + String.format(percentFormat, progress)));
        progressBar.setProgress(progress);
        if (progress >= PROGRESS_COMPLETE) {
            isTesting = false;
        }
    }

    @Override
    public void updateElapsedTime(int elapsed) {
        // elapsed is in seconds and is scaled by 1000 into a Date for the mm:ss pattern, so 75
        // shows 01:15.
        progressTimeText.setText(ResourceTempUtils.getSpannedTextByHtml("<font color='#b4c2cc'>耗时：</font>" + timeFormat.format(new Date(elapsed * 1000))));
    }

    @Override
    public void onSpeedResult(GameDiagResult result) {
        // Every final result from the presenter is both shown and reported.
        showResult(result, true);
    }

    /**
     * Tracks onHiddenChanged. onResume touches the title bar only when this is false.
     */
    private boolean isHidden = false;

    /**
     * Has three outcomes. A result with summaryType 0 or more fills the finished view. A result
     * with a negative summaryType shows its own summary with placeholder numbers and re-enables
     * the start button. A null result only resets the fields to placeholders. Reporting happens
     * first and uses the device readings held in wifiResult.
     */
    public void showResult(GameDiagResult result, boolean isNeedReport) {
        diagnoseResult = result;
        if (isNeedReport) {
            reportSpeedTest(diagnoseResult, wifiResult);
        }

        // The detail text keeps its previous content when the new result carries none.
        if(result != null && result.detailResult != null
                && result.detailResult.length() > 0) {
            resultDetailText.setText(ResourceTempUtils.getSpannedTextByHtml(result.detailResult));
        }

        // A summaryType of 0 or above marks a finished test: the progress area gives way to the
        // averages and the collapsed detail link.
        if(result != null && result.summaryType >= 0) {
            progressLayout.setVisibility(View.GONE);
            avgLayout.setVisibility(View.VISIBLE);
            detailOpenText.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);

            statusText.setVisibility(View.GONE);


            // In dual tunnel, the headline delay is the lower of the two channel averages, rounded
            // with %.0f. For example, 42.3 and 55.8 give 42ms.
            if(result.isDualTunnel) {
                String text = "加速后时延："
                        + "<font color='#ffffff'>" + String.format("%.0f", Math.min(result.upMainDelayAvg, result.upRddDelayAvg)) + "ms</font>"
                        + "<br/>Wi-Fi通道时延："
                        + "<font color='#ffffff'>" + String.format("%.0f", result.upMainDelayAvg) + "ms</font>，4G通道时延："
                        + "<font color='#ffffff'>" + String.format("%.0f", result.upRddDelayAvg) + "ms</font>";

                // Channel names follow the same precedence as setMultiLineLabels. The 4G label of
                // the second channel is replaced for type 5 or type 11.
                if (sIsAcc && 5 == sUIAccType) {
                    text = text.replace("4G", "蓝牙");
                }
                if (11 == sUIAccType || 11 == sUIClickMode) {
                    text = text.replace("4G", "副Wi-Fi");
                }
                // Wi-Fi is renamed to wired before 4G becomes Wi-Fi. In the reverse order, both
                // channels would end up named wired.
                if(sIsAcc && AccModeManager.isSpecialAccMode(sUIAccType)) {
                    text = text.replace("Wi-Fi", "有线").replace("4G", "Wi-Fi");
                }

                // The verdict has a main part and a minor part, each in the HTML colour carried by
                // the result.
                this.resultText.setText(ResourceTempUtils.getSpannedTextByHtml("结论："
                        + "<font color='" + result.mainSummaryHtmlColor + "'>" + result.mainSummaryDesc + ",</font>"
                        + "<br/><font color='" + result.minorSummaryHtmlColor + "'>" + result.minorSummaryDesc + "</font>"));
                resultTitleText.setText(ResourceTempUtils.getSpannedTextByHtml(text));
            } else {
                // A single-tunnel result picks its label from the network at display time, not
                // from the result: 4G on mobile, Wi-Fi otherwise.
                if (NetworkUtil.isMobileNet(getActivity())) {
                    this.resultText.setText(ResourceTempUtils.getSpannedTextByHtml("测试结论："
                            + "<font color='" + result.summaryHtmlColor + "'>4G" + result.summaryDesc + "</font>"));
                    resultTitleText.setText(ResourceTempUtils.getSpannedTextByHtml("4G通道时延："
                            + "<font color='#ffffff'>" + String.format("%.0f", result.upAvgDelay) + "ms</font>"));
                } else {
                    this.resultText.setText(ResourceTempUtils.getSpannedTextByHtml("测试结论："
                            + "<font color='" + result.summaryHtmlColor + "'>WIFI" + result.summaryDesc + "</font>"));
                    resultTitleText.setText(ResourceTempUtils.getSpannedTextByHtml("Wi-Fi通道时延："
                            + "<font color='#ffffff'>" + String.format("%.0f", result.upAvgDelay) + "ms</font>"));
                }

            }
            Logger.logDebug("showResult test end");

            // Rates are fractions shown as percent with one decimal, while the standard values are
            // printed without scaling. For example, an upLossRate of 0.0234 prints as 2.3%.
            resultUpText.setText(ResourceTempUtils.getSpannedTextByHtml("上行丢包："
                    + "<font color='#29d4f4'>" + result.upLossPacks + "</font>，丢包率："
                    + "<font color='#29d4f4'>" + String.format(decimalFormat, result.upLossRate * 100.0) + "%</font>（标准<font color='#29d4f4'>"
                    + String.format(decimalFormat, result.upLossRateMax) + "%</font>）"));
            resultHighText.setText(ResourceTempUtils.getSpannedTextByHtml("高延迟包："
                    + "<font color='#29d4f4'>" + result.upHighPacks + "</font>，高延迟包率："
                    + "<font color='#29d4f4'>" + String.format(decimalFormat, result.upHighRate * 100.0) + "%</font>（标准<font color='#29d4f4'>"
                    + String.format(decimalFormat, result.upHighRateThreshold1) + "%</font>）"));
            resultDownText.setText(ResourceTempUtils.getSpannedTextByHtml("下行丢包："
                    + "<font color='#29d4f4'>" + result.pushLossPacks + "</font>，丢包率："
                    + "<font color='#29d4f4'>" + String.format(decimalFormat, result.pushLossRate * 100.0) + "%</font>（标准<font color='#29d4f4'>"
                    + String.format(decimalFormat, result.pushLossRateMax) + "%</font>）"));
            // Empty message 0 reaches uiHandler 600 ms after the result texts have been set.
            uiHandler.sendEmptyMessageDelayed(0, 600);

            // A single-tunnel result always gets the hint about switching on esports mode on the
            // accelerate page, so the tips view becomes visible. Dual-tunnel results leave the
            // tips view as the start tap left it, hidden.
            String showText = "";
            if (!result.isDualTunnel) {
                showText += "当前为单通道，如果想要使用双路测速，请在加速页面开启 \"电竞模式\" 加速\n";
            }

            if(!result.isDualTunnel) {
                if (showText.length() <= 0) {
                    tipsView.setVisibility(View.GONE);
                } else {
                    tipsView.setText(showText);
                    // Kept for the toast shown when the tips view is tapped.
                    lastTipsText = showText;
                    tipsView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Shows a placeholder verdict in the neutral colour unless the result carries its own
            // summary.
            String showText = emptyValue;
            String showColor = "#29d4f4";
            if (result == null) {
                Logger.logDebug("showResult result == null");
            } else {
				Logger.logDebug("showResult result.summaryType = " + result.summaryType);
				showText = result.summaryDesc;
				showColor = result.summaryHtmlColor;
				// Only a real but unfinished result returns the screen to idle. A null result
				// keeps the testing state that the start tap set.
				statusText.setText(MnaContext.INSTANCE.getApplicationContext().getString(R.string.tv_diagnose_status_init));
				statusText.setVisibility(View.VISIBLE);
				startButton.setText("启动测试");
				startButton.setEnabled(true);
			}
			
			// The result panel's visibility is left as is. Only the progress, averages and details
			// are switched back.
			progressLayout.setVisibility(View.VISIBLE);
			avgLayout.setVisibility(View.GONE);
			detailLayout.setVisibility(View.GONE);
			
			tipsView.setVisibility(View.GONE);
			this.resultText.setText(ResourceTempUtils.getSpannedTextByHtml("测试结论："
					+ "<font color='" + showColor + "'>" + showText + "</font>"));
			// Every numeric field shows emptyValue, so the panel never keeps numbers from an
			// earlier run.
			resultTitleText.setText(ResourceTempUtils.getSpannedTextByHtml("主通道时延："
					+ "<font color='#29d4f4'>" + emptyValue + "ms</font>"));
			resultUpText.setText(ResourceTempUtils.getSpannedTextByHtml("上行丢包："
					+ "<font color='#29d4f4'>" + emptyValue + "</font>，丢包率："
					+ "<font color='#29d4f4'>" + emptyValue + "%</font>（标准<font color='#29d4f4'>"
					+ emptyValue + "%</font>）"));
			resultHighText.setText(ResourceTempUtils.getSpannedTextByHtml("高延迟包："
					+ "<font color='#29d4f4'>" + emptyValue + "</font>，高延迟包率："
					+ "<font color='#29d4f4'>" + emptyValue + "%</font>（标准<font color='#29d4f4'>"
					+ emptyValue + "%</font>）"));
			resultDownText.setText(ResourceTempUtils.getSpannedTextByHtml("下行丢包："
					+ "<font color='#29d4f4'>" + emptyValue + "</font>，丢包率："
					+ "<font color='#29d4f4'>" + emptyValue + "%</font>（标准<font color='#29d4f4'>"
					+ emptyValue + "%</font>）"));
        }
	}

    @Override
    public String getGameAppId() {
        // Returns the currently selected game id, which changes when the fragment is shown with
        // new shared app info.
        return gameAppId;
    }

    @Override
    public void addDelay1(int seqId, int delay) {
        // Points go straight to the delay chart, onto the line that onNetworkTypeChanged labelled.
        delayChart.addDelay1(seqId, delay);
    }

    @Override
    public void addDelay2(int seqId, int delay) {
        delayChart.addDelay2(seqId, delay);
    }

    @Override
    public void addPushDelay(int seqId, int delay, int lastUpdatePackets) {
        Log.d("TEST333","recvSeq  = " + seqId + ";mainDelay = "+delay+";sendCount = " + lastUpdatePackets);
        // lastUpdatePackets is only logged. The chart receives just the sequence and the delay.
        pushChart.addDelay(seqId, delay);
    }

    @Override
    public void addPushDataDelay(int seqId, int delay, int lastUpdatePackets) {
        Log.d("TEST333","recvSeq  = " + seqId + ";mainDelay = "+delay+";sendCount = " + lastUpdatePackets);
        // Same as addPushDelay, but for the data push chart.
        pushDataChart.addDelay(seqId, delay);
    }


    @Override
    public void onStartDiagnoseResult(int err) {
        // For a nonzero error, -1 shows the server error text and any other nonzero code shows the
        // tv_diagnose_neg_error text, both as a short centred toast.
        if (err != 0) {
            Logger.logDebug("startDiagnoseCallback error: " + err);
            String info;
            if(err == -1) {
                info = getActivity().getResources().getText(R.string.tv_diagnose_server_error).toString();
            } else {
                info = getActivity().getResources().getText(R.string.tv_diagnose_neg_error).toString();
            }
            Toast toast = Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            // On success, the presenter is told that the diagnosis started, if it exists.
            if(presenter != null) {
                ((DiagnosePresenter) presenter).onDiagnoseStarted();
            }
        }
    }

    @Override
    public void setLimitLine(int value) {
        // The null check covers a call that arrives before initViews has assigned the chart.
        if(delayChart != null) {
            delayChart.setLimitLine(value);
        }
    }

    private void showTipsText() {
        String text = "上行丢包：<font color='#29d4f4'>手机发送到游戏服务器的丢包</font>"
                + "<br>下行丢包：<font color='#29d4f4'>游戏服务器发送到手机的丢包</font>"
                + "<br>高延迟包：<font color='#29d4f4'>延迟大于设定阀值的包</font>";
        tipsView.setText(ResourceTempUtils.getSpannedTextByHtml(text));
        tipsView.setDialogLifeCycleCallbacks(new DialogDimListener(this));
        tipsView.setVisibility(View.GONE);
    }

    @Override
    public void onResumeUpdate() {
        // Posts updateRunnable once, to run on the handler's thread. stopUpdate removes it if it
        // has not run yet.
        if(uiHandler != null) {
            uiHandler.post(updateRunnable);
        }
    }

    @Override
    public void stopUpdate() {
        if(uiHandler != null) {
            // Removes only pending posts of updateRunnable. A run already in progress is not
            // interrupted.
            uiHandler.removeCallbacks(updateRunnable);
        }
    }

    @Override
    public void showMessage(String s) {

    }

    @Override
    public void showWifiDiagnosis(DiagnosisInfo diagnoseInfo) {
        // Wi-Fi layout: the router cell is shown and the row weight sum is 4, and the delay title
        // uses the residential band text. The info is kept in wifiResult even when it is null or
        // failed, and a later report then sends -1000 for the device fields.
        wifiResult = diagnoseInfo;
        routerDelayLayout.setVisibility(View.VISIBLE);
        diagnoseInfoLayout.setWeightSum(4.0f);
        residentialDelayTitle.setText(MnaContext.INSTANCE.getApplicationContext().getString(R.string.tv_residential_band_delay_network));
        Logger.logDebug("showWifiDiagnosis:" + diagnoseInfo);
        // A null info or a nonzero flag shows the placeholder text in the neutral colour for
        // every field. Only a successful diagnosis is reported.
        if (diagnoseInfo != null && diagnoseInfo.flag == 0) {
            // Each reading takes its colour from the info's own colour method. Memory is shown as
            // a percent and battery life in hours.
            memUsageText.setText(String.valueOf(diagnoseInfo.memUsagePercent) + "%");
            memUsageText.setTextColor(getResources().getColor(diagnoseInfo.refreshMemUsageColor()));

            batteryLifeText.setText(String.valueOf(diagnoseInfo.batteryLife) + "h");
            batteryLifeText.setTextColor(getResources().getColor(diagnoseInfo.getBatteryLifeColor()));

            // An edgeDelay of exactly 500 is shown as the placeholder instead of a number.
            if (500 != diagnoseInfo.edgeDelay) {
                residentialDelayText.setText(String.valueOf(diagnoseInfo.edgeDelay) + "ms");
                residentialDelayText.setTextColor(getResources().getColor(diagnoseInfo.refreshEdgeColor()));
            } else {
                residentialDelayText.setText(getResources().getString(R.string.whippletree));
                residentialDelayText.setTextColor(getResources().getColor(R.color.diag_detail_open_text));
            }

            routerDelayText.setText(String.valueOf(diagnoseInfo.routerDelay) + "ms");
            routerDelayText.setTextColor(getResources().getColor(diagnoseInfo.refreshRouterColor()));

            // Only successful readings are reported. The two reserved values are sent together in
            // one field, each joined to a fixed host label.
            MnaReportHelper.reportDiagnoseData(String.valueOf(diagnoseInfo.routerDelay), String.valueOf(diagnoseInfo.routerLoss),
                    String.valueOf(diagnoseInfo.edgeDelay), String.valueOf(diagnoseInfo.bandLoss), String.valueOf(diagnoseInfo.memUsagePercent),
                    String.valueOf(diagnoseInfo.cpuUsagePercent), String.valueOf(diagnoseInfo.batteryLife), "www.baidu.com_" + diagnoseInfo.reserved1 + ",www.taobao.com_" + diagnoseInfo.reserved2);
        } else { // Default values
            memUsageText.setText(getResources().getString(R.string.whippletree));
            memUsageText.setTextColor(getResources().getColor(R.color.diag_detail_open_text));

            batteryLifeText.setText(getResources().getString(R.string.whippletree));
            batteryLifeText.setTextColor(getResources().getColor(R.color.diag_detail_open_text));

            residentialDelayText.setText(getResources().getString(R.string.whippletree));
            residentialDelayText.setTextColor(getResources().getColor(R.color.diag_detail_open_text));

            routerDelayText.setText(getResources().getString(R.string.whippletree));
            routerDelayText.setTextColor(getResources().getColor(R.color.diag_detail_open_text));
        }
    }


    @Override
    public void showMobileDiagnosis(DiagnosisInfo diagnoseInfo) {
        // Mobile layout: the router cell is hidden, the weight sum drops to 3, and the delay title
        // switches to the base station text. The router delay is still reported even though it is
        // not shown.
        wifiResult = diagnoseInfo;
        routerDelayLayout.setVisibility(View.GONE);
        diagnoseInfoLayout.setWeightSum(3.0f);
        residentialDelayTitle.setText(MnaContext.INSTANCE.getApplicationContext().getString(R.string.tv_base_station_delay_network));
        if (diagnoseInfo != null && diagnoseInfo.flag == 0) {
            memUsageText.setText(String.valueOf(diagnoseInfo.memUsagePercent) + "%");
            memUsageText.setTextColor(getResources().getColor(diagnoseInfo.refreshMemUsageColor()));

            batteryLifeText.setText(String.valueOf(diagnoseInfo.batteryLife) + "h");
            batteryLifeText.setTextColor(getResources().getColor(diagnoseInfo.getBatteryLifeColor()));

            if (500 != diagnoseInfo.edgeDelay) {
                residentialDelayText.setText(String.valueOf(diagnoseInfo.edgeDelay) + "ms");
                residentialDelayText.setTextColor(getResources().getColor(diagnoseInfo.refreshEdgeColor()));
            } else {
                residentialDelayText.setText(getResources().getString(R.string.whippletree));
                residentialDelayText.setTextColor(getResources().getColor(R.color.diag_detail_open_text));
            }

            MnaReportHelper.reportDiagnoseData(String.valueOf(diagnoseInfo.routerDelay), String.valueOf(diagnoseInfo.routerLoss),
                    String.valueOf(diagnoseInfo.edgeDelay), String.valueOf(diagnoseInfo.bandLoss), String.valueOf(diagnoseInfo.memUsagePercent),
                    String.valueOf(diagnoseInfo.cpuUsagePercent), String.valueOf(diagnoseInfo.batteryLife), "www.baidu.com_" + diagnoseInfo.reserved1 + ",www.taobao.com_" + diagnoseInfo.reserved2);
        } else { // Default values
            memUsageText.setText(getResources().getString(R.string.whippletree));
            memUsageText.setTextColor(getResources().getColor(R.color.diag_detail_open_text));

            batteryLifeText.setText(getResources().getString(R.string.whippletree));
            batteryLifeText.setTextColor(getResources().getColor(R.color.diag_detail_open_text));

            residentialDelayText.setText(getResources().getString(R.string.whippletree));
            residentialDelayText.setTextColor(getResources().getColor(R.color.diag_detail_open_text));
        }
    }

    /**
     * Builds one speed-test report from the result and the device info. Each missing part is sent
     * as -1000 values: the device fields when the info is null or failed, and the result counts
     * when the result is null or unfinished.
     */
    private void reportSpeedTest(GameDiagResult result, DiagnosisInfo diagnoseInfo) {
        // Net type code: 2 for dual tunnel or no result, 0 for a single tunnel on mobile, and 1
        // otherwise. For a single tunnel, the network is checked at report time.
        String netTypeValueText = "2";
        String summaryTypeText = "";
        String gameDelayText = "";
        String rddDelayText = "";

        if (result != null) {
            if (result.isDualTunnel) {
                netTypeValueText = "2";
                gameDelayText = String.format("%.1f", result.upMainDelayAvg);
                rddDelayText = String.format("%.1f", result.upRddDelayAvg);

                // summaryTypeText appends one digit per matched verdict: 1 for stable and 2 for
                // unstable. A dual result with a stable main verdict and an unstable minor verdict
                // gives 12, and a verdict that matches neither adds nothing.
                if (result.mainSummaryDesc.equalsIgnoreCase("稳定")) {
                    summaryTypeText += "1";
                } else if (result.mainSummaryDesc.equalsIgnoreCase("不稳定")) {
                    summaryTypeText += "2";
                }
                if (result.minorSummaryDesc.equalsIgnoreCase("稳定")) {
                    summaryTypeText += "1";
                } else if (result.minorSummaryDesc.equalsIgnoreCase("不稳定")) {
                    summaryTypeText += "2";
                }
            } else {
                // A single tunnel reports only the main delay, and the rdd field stays empty.
                gameDelayText = String.format("%.1f", result.upAvgDelay);
                rddDelayText = "";
                if (NetworkUtil.isMobileNet(getActivity())) {
                    netTypeValueText = "0";
                    if (result.summaryDesc.equalsIgnoreCase("稳定")) {
                        summaryTypeText += "1";
                    } else if (result.summaryDesc.equalsIgnoreCase("不稳定")) {
                        summaryTypeText += "2";
                    }
                } else {
                    netTypeValueText = "1";
                    if (result.summaryDesc.equalsIgnoreCase("稳定")) {
                        summaryTypeText += "1";
                    } else if (result.summaryDesc.equalsIgnoreCase("不稳定")) {
                        summaryTypeText += "2";
                    }
                }
            }
        }

        String netToolIpPort;
        String mnaPingIpPort;
        // Both address strings are the Wi-Fi config's speed ip and port, joined as ip:port.
        netToolIpPort = AccConfigManager.INSTANCE.getWiFiAccConfig().getSpeedIp() + ":" + AccConfigManager.INSTANCE.getWiFiAccConfig().getSpeedPort();
        mnaPingIpPort = AccConfigManager.INSTANCE.getWiFiAccConfig().getSpeedIp() + ":" + AccConfigManager.INSTANCE.getWiFiAccConfig().getSpeedPort();

        String mnaPingCongfig = String.valueOf(SrConfig.getPingConfig());
        // The result's reserved value, or -4 when there is no result.
        String accFlag = result != null ? String.valueOf(result.reserved) : "-4";
        // Device fields are included only when the last diagnosis succeeded (flag 0). Result
        // fields are included only when the test finished (summaryType >= 0).
        if (diagnoseInfo != null && diagnoseInfo.flag == 0) {
            if(result != null && result.summaryType >= 0) {
                MnaReportHelper.reportTestSpeedData(ReportEntity.sStartTime, accFlag, summaryTypeText, String
                        .valueOf(System.currentTimeMillis() / 1000), String.format("%.1f", result.upAvgDelay), gameDelayText, rddDelayText,
                        String.valueOf(result.upHighPacks), String.valueOf(result.upMainHighDelayCount), String.valueOf(result.upRddHighDelayCount), String.valueOf(result.upPacks),
                        String.valueOf(result.upLossPacks), String.valueOf(result.upMainLossCount), String.valueOf(result.upRddLossCount), String.valueOf(result.pushPacks),
                        String.valueOf(result.pushLossPacks), String.valueOf(result.pushMainLossCount), String.valueOf(result.pushRddLossCount), String.valueOf(diagnoseInfo.routerDelay),
                        String.valueOf(diagnoseInfo.routerLoss), String.valueOf(diagnoseInfo.signalLevel), String.valueOf(diagnoseInfo.bandLoss),
                        String.valueOf(diagnoseInfo.memUsagePercent), String.valueOf(diagnoseInfo.deviceTemperature), netTypeValueText, netToolIpPort, netToolIpPort,
                        mnaPingIpPort, mnaPingCongfig, String.valueOf(wifiDelayOffset), String.valueOf(mobileDelayOffset));
            } else {
                // For an unfinished result, the summary is empty and the counts are -1000. The
                // delay strings computed above are still sent whenever a result exists.
                MnaReportHelper.reportTestSpeedData(ReportEntity.sStartTime, accFlag, "", String
                        .valueOf(System.currentTimeMillis() / 1000), "-1000", gameDelayText, rddDelayText,
                        "-1000", "-1000", "-1000", "-1000",
                        "-1000", "-1000", "-1000", "-1000",
                        "-1000", "-1000", "-1000", String.valueOf(diagnoseInfo.routerDelay),
                        String.valueOf(diagnoseInfo.routerLoss), String.valueOf(diagnoseInfo.signalLevel), String.valueOf(diagnoseInfo.bandLoss),
                        String.valueOf(diagnoseInfo.memUsagePercent), String.valueOf(diagnoseInfo.deviceTemperature), netTypeValueText, netToolIpPort, netToolIpPort,
                        mnaPingIpPort, mnaPingCongfig, String.valueOf(wifiDelayOffset), String.valueOf(mobileDelayOffset));
            }
        } else {
            if(result != null && result.summaryType >= 0) {
                MnaReportHelper.reportTestSpeedData(ReportEntity.sStartTime, accFlag, summaryTypeText, String
                        .valueOf(System.currentTimeMillis() / 1000), String.format("%.1f", result.upAvgDelay), gameDelayText, rddDelayText,
                        String.valueOf(result.upHighPacks), String.valueOf(result.upMainHighDelayCount), String.valueOf(result.upRddHighDelayCount), String.valueOf(result.upPacks),
                        String.valueOf(result.upLossPacks), String.valueOf(result.upMainLossCount), String.valueOf(result.upRddLossCount), String.valueOf(result.pushPacks),
                        String.valueOf(result.pushLossPacks), String.valueOf(result.pushMainLossCount), String.valueOf(result.pushRddLossCount),
                        "-1000", "-1000", "-1000", "-1000",
                        "-1000", "-1000", netTypeValueText, netToolIpPort, netToolIpPort,
                        mnaPingIpPort, mnaPingCongfig, String.valueOf(wifiDelayOffset), String.valueOf(mobileDelayOffset));
            } else {
                // With neither part available, every measured field is -1000. The net type,
                // addresses, ping config and offsets are still sent.
                MnaReportHelper.reportTestSpeedData(ReportEntity.sStartTime, accFlag, "", String
                        .valueOf(System.currentTimeMillis() / 1000), "-1000", gameDelayText, rddDelayText,
                        "-1000", "-1000", "-1000", "-1000",
                        "-1000", "-1000", "-1000", "-1000",
                        "-1000", "-1000", "-1000", "-1000",
                        "-1000", "-1000", "-1000", "-1000", "",
                        netTypeValueText, netToolIpPort, netToolIpPort,
                        mnaPingIpPort, mnaPingCongfig, String.valueOf(wifiDelayOffset), String.valueOf(mobileDelayOffset));
            }
        }
    }

    /**
     * Upload tab: selects its button and shows the delay chart with its description, while hiding
     * both push charts and their texts.
     */
    public void showSpeedUpView(){
        speedUpButton.setSelected(true);
        speedPushButton.setSelected(false);

        delayChart.setVisibility(View.VISIBLE);
        delayDescLayout.setVisibility(View.VISIBLE);
        pushChart.setVisibility(View.GONE);
        pushDataChart.setVisibility(View.GONE);
        pushWifiDescText.setVisibility(View.GONE);
        pushDataDescText.setVisibility(View.GONE);
    }

    /**
     * Push tab: shows both push charts on Wi-Fi, and only the data chart with its text on any
     * other network. The network is checked when the tab is opened.
     */
    public void showSpeedPushView(){
        speedUpButton.setSelected(false);
        speedPushButton.setSelected(true);

        delayChart.setVisibility(View.GONE);
        delayDescLayout.setVisibility(View.GONE);
        if (NetworkUtil.isWifiNet(getActivity())) {
            pushChart.setVisibility(View.VISIBLE);
            pushWifiDescText.setVisibility(View.VISIBLE);
            pushDataDescText.setVisibility(View.VISIBLE);
            pushDataChart.setVisibility(View.VISIBLE);
        } else {
            pushChart.setVisibility(View.GONE);
            pushWifiDescText.setVisibility(View.GONE);
            pushDataDescText.setVisibility(View.VISIBLE);
            pushDataChart.setVisibility(View.VISIBLE);
        }
    }

    /** Whether a speed test is running; DiagnoseHandler keeps ticking only while it is. */
    boolean isDiagnosing() {
        return isTesting;
    }

    private long lastActionTime = 0;

    /** Lets the start/cancel button act at most once a second, so a double tap does not undo itself. */
    private boolean isActionAllowed() {
        long now = System.currentTimeMillis();
        // For example, with taps at 10000 and 10600 ms, the second tap is refused and does not
        // move lastActionTime, so a tap at 11000 is allowed again.
        if (now - lastActionTime < 1000) {
            return false;
        }
        lastActionTime = now;
        return true;
    }

    @Override
    public void resetUi() {
        // Back to the placeholders of the current network type before a new diagnosis is shown.
        updateUiAfterNetChange();
    }

    @Override
    public void setResultText(String text) {

    }

    @Override
    public void hideProgress() {
        // Dismisses only when showing, so a call while the dialog is closed does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setUsePackageFilter(boolean usePackageFilter) {
        // Overrides the filter flag sent with the next startTest.
        this.usePackageFilter = usePackageFilter;
    }

    @Override
    public void setShowFlag(boolean passed) {

    }

    @Override
    public void restartVpnView() {

    }

    @Override
    public void setAccelerating(boolean isAccelerating) {

    }

    @Override
    public void showTitle(String title) {

    }

    @Override
    public void hideTips() {

    }

    @Override
    public void updateUiAfterNetChange() {
        // Resets the diagnosis panel to placeholders for the new network type. Wi-Fi takes
        // the Wi-Fi layout; a type that is neither leaves the panel unchanged.
        int netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
        Logger.logInfo("updateUIAfterNetChange DeviceInfo.NetType" + netType);
        if(netType == NetworkUtil.NET_TYPE_WIFI) {
            // Passing null makes the show methods write placeholders and store null in wifiResult,
            // so the next report sends -1000 for the device fields.
            showWifiDiagnosis(null);
        } else if(DeviceInfo.isMobileNetWork(netType)) {
            showMobileDiagnosis(null);
        }
    }

    /**
     * At most one timer runs through these methods. Any previous timer is stopped first, and then
     * a new DiagnoseTimerTask is scheduled with 0 and 10 000 in milliseconds.
     */
    public void startDiagnoseTimer() {
        Logger.logInfo("mPresenter Timer startDiagnoseForTimer ");

        stopDiagnoseTimer();

        diagnoseTimer = new TimerScheduler();
        timerTask = new DiagnoseTimerTask(this);
        diagnoseTimer.schedulePeriodic(timerTask, 0, 10 * 1000, TimeUnit.MILLISECONDS);
    }

    public void stopDiagnoseTimer() {
        Logger.logInfo("mPresenter Timer stopDiagnoseForTimer ");

        // The task is cancelled before the scheduler stops. Both are set to null, so a second call
        // finds nothing to stop.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }


        if (diagnoseTimer != null) {
            diagnoseTimer.stop();
            diagnoseTimer = null;
        }
    }


    @Override
    public void onStart() {
        Logger.logDebug("onStart");
        super.onStart();
    }

    @Override
    public void onPause() {
        Logger.logDebug("onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the flag changes on stop. The timer keeps running until the fragment is hidden or
        // destroyed.
        isActive = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer on destroy, so it does not outlive the fragment.
        stopDiagnoseTimer();
    }

    /**
     * 榜单分类应用grid
     */
    public class AccSearchAppAdapter extends BaseAdapter {
        final DiagnoseFragment fragment = DiagnoseFragment.this;
        private List<AccAppInfo> items;
        private LayoutInflater inflater;

        /**
         * Keeps the given list reference as it is. A null list shows no rows.
         */
        public AccSearchAppAdapter(Context context, List<AccAppInfo> listItems) {
            inflater = LayoutInflater.from(context);
            items = listItems;
        }

        @Override
        public int getCount() {
            int c = 0;
            if (items != null) {
                c = items.size();
            }
            return c;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            parent.getChildCount();

            AccelerateFragment.ViewHolder holder;
            View view = convertView;
            // Rows are recycled through the holder stored in the view tag, so the tag must always
            // hold an AccelerateFragment.ViewHolder.
            if (view == null) {
                holder = new AccelerateFragment.ViewHolder();
                view = inflater.inflate(R.layout.acc_more_app_list_item, null);
                holder.icon = (ImageView) view.findViewById(R.id.more_app_icon);
                holder.name = (TextView) view.findViewById(R.id.more_app_name);
                view.setTag(holder);
            } else {
                holder = (AccelerateFragment.ViewHolder) view.getTag();
            }
            // position is below getCount, which is nonzero only when items is not null, so items
            // is not null here.
            AccAppInfo item = items.get(position);
            holder.name.setText(item.appName);
            Glide.with(getActivity()).load(item.appIconUrl).into(holder.icon);
            holder.icon.setOnClickListener(new AppSelectListener(this, item));
            return view;
        }
    }






}
