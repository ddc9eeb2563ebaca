/*
 * Runs a user-started bandwidth test and shows its progress, its result, the user's gold and a
 * list of past results. onCreateView binds and sizes the views, starts loading history on a worker
 * thread, then shows the current gold and follows login changes. A tap on the start button passes
 * an offline check and a per-day count stored in Config, records the network name and hands
 * StartBandwidthDetectTask to ThreadManager. Results come back through postResult and
 * postFinalResult, which move the view updates onto the main thread through runOnUiThread2.
 * Package-private fields hold the test state, and each helper task receives this fragment;
 * onDestroyView stops any running tester.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mna.MnaBaseFragment;
import com.tencent.mna.ext.Config;
import com.tencent.mna.ext.ThreadManager;
import com.tencent.mna.lib.devices.DeviceInfoManager;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mna.lib.utils.DateUtil;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.user.MnaUser;
import com.tencent.mna.user.UserInfo;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mna.utils.network.WifiUtil;
import com.tencent.mocmna.base.card.CardAdapter;
import com.tencent.mocmna.base.card.CardItem;
import com.tencent.mocmna.base.card.CardType;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.ui.dashboardview.view.DashboardView;
import com.tencent.mocmna.ui.wave.WaveAnimator;
import com.tencent.mocmna.ui.wave.WaveView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.BandWidthResult;
import unnamed.Logger;
import unnamed.NetworkSpeedTester;
import unnamed.R;

/**
 * 快速测速入口
 */

public class BandwidthDetectFragment extends MnaBaseFragment implements View.OnClickListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound and sized before observeUserInfo runs, because updateGold writes to
        // goldText, which initViews looks up.
        View mView = inflater.inflate(R.layout.fragment_bandwidth_detect, container, false);
        initViews(mView);
        observeUserInfo();
        return mView;
    }

    /**
     * Start button and also the surface the WaveAnimator draws on; startTestTask disables it when
     * a test begins.
     */
    WaveView detectButton;
    private WaveAnimator waveController;

    DashboardView dashboardView;
    View conclusionDetailLayout;
    LinearLayout conclusionShortLayout;
    private TextView shortConclusionText;
    ArrayList<CardItem> historyItems = new ArrayList<CardItem>();
    private RecyclerView historyList;
    HistoryAdapter historyAdapter;
    TextView uploadSpeedText, downloadSpeedText;
    TextView testDateText;
    TextView goldDecreaseText;
    private ImageView conclusionIcon;
    private View conclusionLayout;
    private TextView networkTypeText;
    private ImageView reminderIcon;
    private TextView goldText;

    Bitmap uploadBitmap;
    Bitmap downloadBitmap;

    /**
     * Set in onClick just before a test starts. networkName is the Wi-Fi SSID without quotes, or
     * empty on mobile data; operatorName is set only on mobile data, as the operator name plus 4G
     * or 5G, and otherwise keeps its last value.
     */
    String networkName = "";
    String operatorName = "";
    private void initViews(View mView) {
        detectButton = (WaveView) mView.findViewById(R.id.btn_bandwidth_detect);
        // The wave animation is tied to detectButton; the second argument is 20 * 1000L = 20000.
        waveController = new WaveAnimator(detectButton, 20 * 1000L, null);
        detectButton.setOnClickListener(this);

        dashboardView = (DashboardView) mView.findViewById(R.id.dashboardView);

        conclusionLayout = mView.findViewById(R.id.layout_bandwidth_detect_conclusion);
        conclusionShortLayout = (LinearLayout) mView.findViewById(R.id.ll_bandwidth_detect_conclusion_short);
        conclusionIcon = mView.findViewById(R.id.iv_bandwidth_detect_conclusion_short);
        shortConclusionText = mView.findViewById(R.id.tv_bandwidth_detect_conclusion_short);
        conclusionDetailLayout = mView.findViewById(R.id.layout_bandwidth_detect_conclusion_detail);
        uploadSpeedText = mView.findViewById(R.id.upload_speed);
        downloadSpeedText = mView.findViewById(R.id.download_speed);
        networkTypeText = mView.findViewById(R.id.network_type);
        testDateText = mView.findViewById(R.id.test_date);

        // Must stay after the lookups above: adjustLayoutSizes reads the layout params of
        // conclusionLayout, the short conclusion views, detectButton and the four text views, and
        // would throw on a null view.
        adjustLayoutSizes();

        reminderIcon = mView.findViewById(R.id.reminer_iv);
        goldText = mView.findViewById(R.id.gold_tv);
        goldDecreaseText = mView.findViewById(R.id.gold_decress_tv);

        reminderIcon.setOnClickListener(this);
        goldText.setOnClickListener(this);

        historyList = (RecyclerView) mView.findViewById(R.id.history_result_list);
        historyList.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        historyList.setLayoutManager(manager);
        historyList.setHasFixedSize(true);
        historyAdapter = new HistoryAdapter(getContext(), historyItems);
        historyAdapter.bindToRecyclerView(historyList);
        historyAdapter.setFirstOnly(false);
        historyAdapter.openLoadAnimation();
        // Runs after the adapter is bound to the list, so loading starts only once there is an
        // adapter to show the results.
        loadHistory();


        // Starting state: the short conclusion is hidden, and uploadSpeedText doubles as the
        // prompt to tap start; showTransferState later reuses the same view for progress text.
        conclusionShortLayout.setVisibility(View.GONE);
        conclusionDetailLayout.setVisibility(View.VISIBLE);
        uploadSpeedText.setVisibility(View.VISIBLE);

        uploadSpeedText.setText("      点击开始测试进行带宽测速   >");
        uploadSpeedText.setTypeface(Typeface.DEFAULT_BOLD);
        uploadSpeedText.setTextColor(getResources().getColor(R.color.diagnose_text_color_highlight));

        detectButton.setText(getResources().getString(R.string.diagnose_start_speed_hint));
        detectButton.setEnabled(true);

        // Both casts assume the drawables are bitmap drawables; any other drawable type throws
        // ClassCastException here.
        uploadBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.upload)).getBitmap();
        downloadBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.download)).getBitmap();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.btn_bandwidth_detect == id) {
            // Every tap on start is reported with -1000; taps that stop early report a second
            // time, with -3 when offline or -2 at the daily limit.
            MnaReportHelper.reportRightInfo("bandSpeedTest", "band_test", "-1000", "-1000");

            int type = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());

            if (DeviceInfo.isNetWorkOffline(type)) {
                ToastUtil.showLong(getActivity(), "网络未连接，请先连接网络再测试");
                MnaReportHelper.reportRightInfo("bandSpeedTest", "band_test", "-3", "-1000");
                return;
            }

            Logger.logWarn("startBandwidthDetect onClick");

            // The last test time and the count are kept in Config, and both default to 0 when
            // unset, so a first run counts as not today and passes the limit check.
            long lastDetectTime = Config.readConfig("KEY_BANDWIDTH_DETECT_TIME", 0L);
            testTimes = Config.readConfig("KEY_BANDWIDTH_DETECT_TIMES", 0);
            Logger.logWarn("lastIgnoreTaskTime:" + lastDetectTime + ",lastTestTimes:" + testTimes);

            // A tap is refused only when the stored time is today and the count has reached
            // DETECT_MAX_TIMES (10). For example, 10 tests today refuses, while 10 tests stored
            // from an earlier day passes and the count is reset to 0. This method only reads the
            // count and does not store it.
            if (DateUtil.isToady(lastDetectTime) && testTimes >= DETECT_MAX_TIMES) {
                ToastUtil.showLong(getActivity(), "使用次数已超出使用限制(每天限" + DETECT_MAX_TIMES + "次)");
                MnaReportHelper.reportRightInfo("bandSpeedTest", "band_test", "-2", "-1000");
                return;
            } else {
                if (!DateUtil.isToady(lastDetectTime)) {
                    testTimes = 0;
                }

                if (DeviceInfo.isWiFiNetWork(type)) {
                    networkName = WifiUtil.removeQuotes(WifiUtil.getWifiSSIDBasedNetworkId(getContext()));
                } else {
                    networkName = "";
                    String operator = DeviceInfoManager.getInstance().getMobileOperatorName();
                    // The label is "5G" only when the network state is NET_TYPE_5G. Any other state
                    // reads as "4G".
                    operatorName = operator + (NetworkUtil.getNetworkState(getContext()) == NetworkUtil.NET_TYPE_5G ?
                            "5G" : "4G");
                }

                // startTestTask disables the button before the worker starts. The UI then switches
                // to the running label, starts the wave and shows the upload phase, since state 0
                // means upload.
                startTestTask(type);

                detectButton.setText(getResources().getString(R.string.diagnose_speeding_hint));
                waveController.start();
                showTransferState(0);
            }
        } else if (R.id.reminer_iv == id) {
            ToastUtil.showLong(getActivity(), "每日3次使用限额，超过需扣除金币");
        } else if (R.id.gold_tv == id) {
            MnaRouter.INSTANCE.open("gold_bill");
        }
    }

    /**
     * state 0 shows the upload label and any other value shows the download label. In both cases
     * uploadSpeedText is the only visible text line, and the download speed and the date are
     * hidden.
     */
    void showTransferState(int state) {
        conclusionShortLayout.setVisibility(View.GONE);
        downloadSpeedText.setVisibility(View.GONE);
        testDateText.setVisibility(View.GONE);
        conclusionDetailLayout.setVisibility(View.VISIBLE);
        uploadSpeedText.setVisibility(View.VISIBLE);
        if (state == 0) {
            uploadSpeedText.setText("      正在进行上传速率测速...   >");
        } else {
            uploadSpeedText.setText("      正在进行下载速率测速...   >");
        }
        uploadSpeedText.setTypeface(Typeface.DEFAULT_BOLD);
        uploadSpeedText.setTextColor(getResources().getColor(R.color.diagnose_text_color_highlight));
    }

    /**
     * Shows the current gold at once, then follows login changes. The observer is bound to this
     * fragment's view lifecycle.
     */
    private void observeUserInfo() {
        updateGold(MnaUser.INSTANCE.getLoginUserInfo());

        MnaUser.INSTANCE.getMLoginUserLiveData().observe(getViewLifecycleOwner(), new LoginStateObserver(this));
    }

    /**
     * A null UserInfo blanks the gold text.
     */
    void updateGold(UserInfo info) {
        if (info != null) {
            goldText.setText("当前金币：" + info.gold);
        } else {
            goldText.setText("");
        }
    }

    /**
     * Scales sizes from a 540-pixel-wide design to the screen width in pixels. At a width of 1080
     * every factor doubles: the conclusion block becomes 1062 by 292 with 9 px side margins, the
     * start button 164 by 164 with an 84 px end margin, and the speed texts 30 px.
     */
    private void adjustLayoutSizes() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;

        // Each cast needs the view's parent to give it margin-capable layout params; otherwise it
        // throws ClassCastException.
        MarginLayoutParams params = (MarginLayoutParams) conclusionLayout.getLayoutParams();
        params.width = (int) (width * 531f / 540);
        params.height = (int) (width * 146f / 540);
        int margin = (int) (4.5f * width / 540);
        params.setMarginStart(margin);
        params.setMarginEnd(margin);
        conclusionLayout.setLayoutParams(params);

        params = (MarginLayoutParams) conclusionShortLayout.getLayoutParams();
        params.width = (int) (width * 83f / 540);
        params.height = (int) (width * 119f / 540);
        margin = (int) (width * 15f / 540);
        params.setMargins(margin, margin, margin, margin);
        conclusionShortLayout.setLayoutParams(params);

        params = (MarginLayoutParams) conclusionIcon.getLayoutParams();
        params.width = (int) (width * 23f / 540);
        params.height = params.width;
        params.topMargin = (int) (width * 20f / 540);
        conclusionIcon.setLayoutParams(params);

        params = (MarginLayoutParams) shortConclusionText.getLayoutParams();
        params.topMargin = (int) (width * 12f / 540);
        params.bottomMargin = (int) (width * 16f / 540);
        shortConclusionText.setLayoutParams(params);
        // Text sizes are set in raw pixels (COMPLEX_UNIT_PX), so they scale by the same factor as
        // the layout and ignore the system font scale.
        shortConclusionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18f * width / 540);

        params = (MarginLayoutParams) detectButton.getLayoutParams();
        params.width = (int) (width * 82f / 540);
        params.height = params.width;
        params.setMarginEnd((int) (width * 42f / 540));
        detectButton.setLayoutParams(params);

        detectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f * width / 540);
        uploadSpeedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15f * width / 540);
        downloadSpeedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15f * width / 540);
        networkTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15f * width / 540);
        testDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15f * width / 540);
    }

    public class HistoryAdapter extends CardAdapter {

        /**
         * Registers the BANDWIDTH_HISTORY card type with the adapter; the item list is passed to
         * CardAdapter unchanged.
         */
        public HistoryAdapter(Context context, List items) {
            super(context, items);
            addCard(CardType.BANDWIDTH_HISTORY);
        }
    }


    /**
     * Daily cap that onClick checks against the count stored under KEY_BANDWIDTH_DETECT_TIMES.
     */
    private static final int DETECT_MAX_TIMES = 10;
    private static final int DAILY_LIMIT = 10;
    /**
     * Loaded from Config on each tap of start, and reset to 0 when the last test was not today.
     */
    int testTimes;

    int downloadSpeedSum;

    public static BandwidthDetectFragment newInstance() {

        // The arguments are an empty Bundle, so the fragment takes no parameters.
        Bundle args = new Bundle();

        BandwidthDetectFragment fragment = new BandwidthDetectFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /*=========================================================== Test ===========================================================*/

    private static final int SAMPLE_COUNT = 20;
    private static final int SAMPLE_KEEP_COUNT = 10;
    /**
     * A single comparator instance for BandWidthResult values, shared by all instances of this
     * fragment.
     */
    static final Comparator<BandWidthResult> RESULT_COMPARATOR = new BandwidthResultComparator();
    /**
     * Stopped and set to null in onDestroyView.
     */
    NetworkSpeedTester detectTask;
    int pendingCount;
    int resultIndex;

    List<Double> speedSamples = new ArrayList<>();
    int downloadSamplesLeft = 0;
    double uploadSpeedSum;
    double uploadResult;
    double downloadResult;
    int uploadSamplesLeft;


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Both phases are stopped because the view can be destroyed during either the upload or
        // the download test; clearing the field turns a second call into a no-op.
        if (detectTask != null) {
            detectTask.stopUploadSpeedTest();
            detectTask.stopDownloadTest();
            detectTask = null;
        }
    }

    final void loadHistory() {
        ThreadManager.getInstance().execute(new LoadBandwidthResultsTask(this));
    }

    private void startTestTask(final int netType) {
        // Disabled first, so a second tap cannot start another test while this one runs.
        detectButton.setEnabled(false);

        // The test runs on a worker thread. Results come back through postResult and
        // postFinalResult.
        ThreadManager.getInstance().execute(new StartBandwidthDetectTask(this, netType));
    }

    /**
     * 去掉最小和最大的各两个样本后，取 95 分位值并换算为 Mbps（保留两位小数）
     */
    double calculateSpeed(List<Double> list) {
        // Sorts the caller's list in place and then removes from it, so the list that was passed
        // in is changed.
        Collections.sort(list);

        // Trimming needs at least 4 samples; with 3 or fewer nothing is dropped and the percentile
        // is taken over all of them.
        if (list.size() >= 4) {
            list.remove(0);
            list.remove(0);
            list.remove(list.size() - 1);
            list.remove(list.size() - 1);
        }

        // An empty list, whether empty at the start or after trimming, returns 0.
        double speed = 0;

        if (list.size() > 0) {
            // Worked example: 10 samples trim to 6, and index = (int)(6 * 0.95) = 5, the largest
            // remaining sample; with a single sample the index is 0.
            int index = (int) (list.size() * 0.95);

            if (index >= list.size()) {
                index = list.size() - 1;
            }

            speed = list.get(index);
            // Multiplies by 8 and divides by 1024: a sample of 1280 gives 10.0, and a sample of
            // 1000 gives 7.8125, which the rounding below turns into 7.81.
            speed = speed * 8 / 1024;
            BigDecimal bigDecimal = new BigDecimal(speed);
            // new BigDecimal(double) takes the exact binary value, so a double that prints as
            // x.xx5 but is stored slightly below it rounds down.
            speed = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        return speed;
    }


    /*=========================================================== UI Update ===========================================================*/

    /**
     * 更新监控数据
     */
    final void postResult(final double speed, final boolean isUpload, final int networkType, final int percentColor) {
        // Can be called from the worker thread, because the view update is wrapped in
        // UpdateSpeedViewTask and run on the main thread.
        runOnUiThread2(new UpdateSpeedViewTask(this, networkType, isUpload, speed, percentColor));
    }

    final void postFinalResult(final int type) {
        // Uses the same move to the main thread for the end of a test, passing the network type.
        runOnUiThread2(new SaveBandwidthResultTask(this, type));
    }


    /**
     * Builds white text, a space, then the value in amber (#F9B600). For example, ("下载", "10.5")
     * shows 下载 in white and 10.5 in amber.
     */
    final Spanned formatColoredText(String text, String value) {
        return Html.fromHtml("<font color=#ffffff>" + text + "</font>" + " " + "<font color=#F9B600>" + value +
                "</font>");
    }

    /*=========================================================== Utils ===========================================================*/

    void runOnUiThread2(Runnable runnable) {
        // On the main thread the runnable runs at once, before this method returns. From another
        // thread it is posted to the activity, and if the fragment has no activity it is dropped.
        if (isMainThread())
            runnable.run();
        else {
            if (getActivity() != null) {
                getActivity().runOnUiThread(runnable);
            }
        }
    }

    private boolean isMainThread() {
        // True only when the calling thread's looper is the main looper; a plain worker thread has
        // no looper, so myLooper() returns null there.
        return Looper.getMainLooper() == Looper.myLooper() ? true : false;
    }
}
