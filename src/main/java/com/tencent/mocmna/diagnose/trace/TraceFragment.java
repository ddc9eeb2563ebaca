/*
 * Screen with two tools sharing one TracePingViewModel: a traceroute whose hops fill a table and a
 * sideways combined chart, ending in a conclusion text, and a manual ping of up to four addresses
 * plotted in a bar chart. onCreate obtains the view model; onCreateView builds the views and
 * registers LiveData observers and listeners in initViews. Those small classes in this package
 * keep a reference back to the fragment and read or write its package-private fields. Running
 * state for both tools lives in the view model, and each button toggles start or stop by reading
 * it. Two one-shot pre-draw listeners size the table area and rotate the chart after first layout.
 */
package com.tencent.mocmna.diagnose.trace;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.mna.MnaBaseFragment;
import com.tencent.mna.api.cloud.acc.AccConfigManager;
import com.tencent.mna.lib.ui.utils.ResourceTempUtils;
import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mna.lib.ui.utils.ViewTempUtils;
import com.tencent.mna.lib.utils.device.DisplayUtil;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.user.right.RightListViewModel;
import com.tencent.mocmna.diagnose.ResultBarChart;
import com.tencent.mocmna.diagnose.trace.ui.TableColumn;
import com.tencent.mocmna.diagnose.trace.ui.TableColumns;
import com.tencent.mocmna.diagnose.trace.ui.TableData;
import com.tencent.mocmna.diagnose.trace.ui.TableItem;
import com.tencent.mocmna.diagnose.trace.ui.TableView;
import com.tencent.vpn.ui.ClearableItem;
import com.tencent.vpn.ui.DeletableAdapter;
import com.tencent.vpn.ui.DropEditText;
import com.tencent.vpn.ui.ResultCombinedChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import unnamed.R;
import unnamed.Logger;

public class TraceFragment extends MnaBaseFragment implements View.OnClickListener {
    public static final String INTRANET_QUALITY_TITLE = "内网质量";
    /**
     * Format arguments: the color string wrapped in single quotes for the font tag, the average
     * delay in ms to two decimals, and the threshold truncated to an int.
     */
    public static final String INTRANET_DELAY_TEMPLATE = "• 内网平均延迟: <font color=%s>%.2f ms</font> (标准: %d ms)";
    public static final String OUTRANET_QUALITY_TITLE = "外网质量";
    public static final String OUTRANET_DELAY_TEMPLATE = "• 外网平均延迟: <font color=%s>%.2f ms</font> (标准: %d ms)";
    private static final int FULL_LOSS_RATE = 100;
    Button pingButton;
    ResultBarChart barChart;
    /**
     * Text color of the first ping slot, captured before any highlight; used to restore a slot
     * when it stops being the selected one.
     */
    private ColorStateList defaultTextColor;
    DropEditText ipEditText;
    DeletableAdapter<String> ipAdapter;
    Button traceButton;
    ScrollView scrollView;
    private View tableChartLayout;
    TableView tableView;
    /**
     * The same instance is handed to tableView, so clearing and adding here changes the rows the
     * table shows.
     */
    private TableData tableRows;
    private View chartContainer;
    ResultCombinedChart combinedChart;
    private TextView conclusionText;
    private TextView conclusionDescText;
    View pingHeader;
    private ClearableItem firstPingItem;
    /**
     * The four ping address slots in screen order; addPingAddress fills the first empty one.
     */
    ClearableItem[] pingItems;
    /**
     * Slot currently highlighted as the bar chart's selected address; null until the first
     * selection.
     */
    private TextView selectedIpView;
    /**
     * Set by IpListObserver after it prefills the trace input once.
     */
    boolean ipInitialized = false;
    /**
     * Stays -1 until ScrollHeightListener measures it; resetTableHeight applies it as the table
     * area's minimum height.
     */
    int tableMinHeight = -1;
    /**
     * Both pre-draw listeners are registered in initScrollListeners, and each removes itself once
     * it has acted.
     */
    private ViewTreeObserver.OnPreDrawListener scrollPreDrawListener = new ScrollHeightListener(this);
    private ViewTreeObserver.OnPreDrawListener chartPreDrawListener = new ChartPreDrawListener(this);

    /**
     * Adapts one traceroute hop to a table row of three cells: hop number, IP and location, in the
     * order of the header built by createHeader.
     */
    static class TraceRowItem implements TableItem {
        public TraceRowItem(@NotNull OnTraceInfo hop) {
            this.hop = hop;
        }

        @Override
        public int getTextColor() {
            String info = hop.getHopInfo().getColorString();
            if ("".equals(info)) {
                return Color.WHITE;
            }
            // An empty color string, or one that Color.parseColor rejects, falls back to white.
            int ret;
            try {
                ret = Color.parseColor(info);
            } catch (Exception e) {
                ret = Color.WHITE;
            }
            return ret;
        }

        @NotNull
        @Override
        public List<Object> getItems() {
            List<Object> list = new ArrayList<>(3);
            list.add(hop.getRawOnTraceInfo().getHop());
            // Timed-out hops keep the hop number but get blank IP and location cells, so every row
            // still has three cells.
            if (hop.isRouteComplete()) {
                list.add(hop.getRawOnTraceInfo().getIp());
                list.add(IpInfoFormatter.format(hop.getState()));
            } else {
                // 超时Item
                list.add("");
                list.add("");
            }
            return list;
        }

        public static TableColumns createHeader() {
            List<TableColumn> list = new ArrayList<>(3);
            // Column order must match the cell order returned by getItems.
            list.add(new TableColumn("跳数", 2));
            list.add(new TableColumn("IP(点击可选)", 5));
            list.add(new TableColumn("归属地", 4));
            return new TableColumns(list);
        }

        @NotNull
        public final OnTraceInfo hop;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment through the application-level factory, so it
        // outlives view recreation; every observer below reads from it.
        viewModel = ViewModelProviders.of(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(TracePingViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trace, container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * Each section's views are looked up before its observers are attached, and
     * initScrollListeners runs last because it uses combinedChart from initTable.
     */
    private void initViews(View rootV) {
        initTopBar(rootV);
        initTraceInput(rootV);
        initTable(rootV);
        observeTraceState();
        initPingInput(rootV);
        initBarChart(rootV);
        observePingState();
        initScrollListeners(rootV);
    }

    private void initTopBar(View rootV) {
        if (rootV == null) return;
        rootV.findViewById(R.id.btn_left).setOnClickListener(this);
        rootV.findViewById(R.id.btn_right).setVisibility(View.GONE);
        ((TextView) rootV.findViewById(R.id.tv_title)).setText("Trace");
    }

    @Override
    public void onClick(View v) {
        // Only the top bar's left button is handled; it behaves like the system back action.
        if (v == null) return;
        if (v.getId() == R.id.btn_left) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    //---------------------------------------trace路由追踪----------------------------------------------
    private void initTraceInput(View rootV) {
        ipEditText = rootV.findViewById(R.id.et_trace_ip);
        ipEditText.clearFocus();

        // Starts empty; IpListObserver supplies the endpoint names when the LiveData emits.
        ipAdapter = new DeletableAdapter<>(
                requireContext(),
                Collections.emptyList());
        viewModel.getEndPointNamesData().observe(getViewLifecycleOwner(), new IpListObserver(this));

        ipAdapter.setListener(new IpDeleteListener(this));
        ipEditText.setAdapter(ipAdapter);

        traceButton = rootV.findViewById(R.id.btn_trace);
        traceButton.setOnClickListener(new TraceClickListener(this));
    }

    private void initTable(View rootV) {
        tableView = rootV.findViewById(R.id.table_view_trace);
        tableView.setTableHeader(TraceRowItem.createHeader());

        tableView.setTableItems(tableRows = new TableData());
        tableView.setOnTableItemClickListener(new TraceRowClickListener(this));

        LinearLayout tableTitleLayout = rootV.findViewById(R.id.view_chart_header);
        tableTitleLayout.setBackgroundResource(R.drawable.diagnose_table_item_bg);

        chartContainer = rootV.findViewById(R.id.ll_chart_container);
        chartContainer.setBackgroundResource(R.drawable.diagnose_table_item_bg);

        combinedChart = rootV.findViewById(R.id.combined_chart_trace);
        conclusionText = rootV.findViewById(R.id.tv_trace_conclusion);
        conclusionDescText = rootV.findViewById(R.id.tv_trace_conclusion_desc);
    }

    private void observeTraceState() {
        viewModel.getTracingStateData().observe(getViewLifecycleOwner(), new TraceFragmentRunningObserver(this));
        viewModel.getTraceInfoData().observe(getViewLifecycleOwner(), new TraceResultObserver(this));
        viewModel.getTraceSessionData().observe(getViewLifecycleOwner(), new TraceProgressObserver(this));
    }

    //---------------------------------------手动ping连续打点----------------------------------------------
    private void initPingInput(View rootV) {
        IpTextClickListener listener = new IpTextClickListener(this);
        firstPingItem = rootV.findViewById(R.id.ctv_ping_ip_11);
        firstPingItem.setTextListener(listener);
        // Read before any slot is highlighted, so it holds the unselected text color that
        // onIpSelected restores.
        defaultTextColor = firstPingItem.getOrigTextColor();

        ClearableItem secondPingItem = rootV.findViewById(R.id.ctv_ping_ip_12);
        secondPingItem.setTextListener(listener);
        ClearableItem thirdPingItem = rootV.findViewById(R.id.ctv_ping_ip_21);
        thirdPingItem.setTextListener(listener);
        ClearableItem fourthPingItem = rootV.findViewById(R.id.ctv_ping_ip_22);
        fourthPingItem.setTextListener(listener);

        pingItems = new ClearableItem[]{
                firstPingItem,
                secondPingItem,
                thirdPingItem,
                fourthPingItem};

        pingButton = rootV.findViewById(R.id.btn_ping);
        pingButton.setOnClickListener(new PingClickListener(this));
    }

    private void initBarChart(View rootV) {
        barChart = rootV.findViewById(R.id.bar_chart_ping);
        // The bar chart's high-delay threshold is taken from the Wi-Fi acceleration config.
        barChart.initChart(AccConfigManager.INSTANCE.getWiFiAccConfig().getKPLValue().getPingHighDelay());
    }

    private void observePingState() {
        viewModel.getPingingStateData().observe(getViewLifecycleOwner(), new PingStateObserver(this));
        viewModel.getDelayResultsData().observe(getViewLifecycleOwner(), new DelayObserver(this));
        viewModel.getPingResultsData().observe(getViewLifecycleOwner(), new TracePingResultObserver(this));
    }

    private void initScrollListeners(View rootV) {
        scrollView = rootV.findViewById(R.id.scrollview_trace_ping);
        tableChartLayout = rootV.findViewById(R.id.ll_trace_table_chart);
        pingHeader = rootV.findViewById(R.id.rl_ping_header);

        scrollView.getViewTreeObserver().addOnPreDrawListener(scrollPreDrawListener);
        combinedChart.getViewTreeObserver().addOnPreDrawListener(chartPreDrawListener);
    }

    /**
     * Rebuilds every row from the full event list, replacing rows added earlier by addTraceHop;
     * unlike addTraceHop it does not skip hops numbered zero or below.
     */
    private void fillTable(TraceRecorder traceRecord) {
        tableRows.clear();
        for (OnTraceInfo traceItem : traceRecord.getTraceEventList()) {
            tableRows.addItem(new TraceRowItem(traceItem));
        }
    }

    /**
     * A section appears only when its average, max and min entries are all present. Its title and
     * color come from the average entry. If neither section qualifies, both texts stay visible but
     * empty.
     */
    private void showConclusion(TraceResult result) {
        conclusionText.setVisibility(View.VISIBLE);
        conclusionDescText.setVisibility(View.VISIBLE);

        TraceInfoPair summary = result.getSummary();

        String conclusion = "";
        String conclusionDesc = "";

        DelayLevelSet intranetSet = summary.getIntranetInfo();
        if (intranetSet.getAvgInfo() != null
                && intranetSet.getMaxInfo() != null
                && intranetSet.getMinInfo() != null) {
            // Title is the section name followed by the average entry's delay description.
            conclusion = INTRANET_QUALITY_TITLE + intranetSet.getAvgInfo().getDelayDesc();
            // Locale.CHINA fixes the decimal separator used by %.2f.
            conclusionDesc = String.format(Locale.CHINA, INTRANET_DELAY_TEMPLATE,
                    "'" + intranetSet.getAvgInfo().getColorString() + "'",
                    intranetSet.getAvgInfo().getDelayMills(), (int) intranetSet.getThreshold());
        }

        DelayLevelSet extranetSet = summary.getExtranetInfo();
        String extraQualTitle = "";
        String extraQualDict = "";
        if (extranetSet.getAvgInfo() != null
                && extranetSet.getMaxInfo() != null
                && extranetSet.getMinInfo() != null) {
            extraQualTitle = OUTRANET_QUALITY_TITLE + extranetSet.getAvgInfo().getDelayDesc();
            extraQualDict = String.format(Locale.CHINA, OUTRANET_DELAY_TEMPLATE,
                    "'" + extranetSet.getAvgInfo().getColorString() + "'",
                    extranetSet.getAvgInfo().getDelayMills(), (int) extranetSet.getThreshold());
        }

        // The two sections are joined by a newline in the title and a <br/> in the HTML
        // description, added only when the intranet part is non-empty; e.g. with only the extranet
        // section present, its lines appear with no leading break.
        if (!TextUtils.isEmpty(conclusion)) {
            conclusion += "\n";
        }
        conclusion += extraQualTitle;
        Logger.logWarn("conclusion: " + conclusion);
        conclusionText.setText(conclusion);

        if (!TextUtils.isEmpty(conclusionDesc)) {
            conclusionDesc += "<br/>";
        }
        conclusionDesc += extraQualDict;
        Logger.logWarn("conclusionDesc: " + conclusionDesc);
        // Rendered as HTML so each font tag colors its average delay.
        conclusionDescText.setText(ResourceTempUtils.getSpannedTextByHtml(conclusionDesc));
    }

    /**
     * Lowers the minimum height of the table area and chart container to a single row height,
     * replacing the scroll-derived minimum set by resetTableHeight; skipped while the table cannot
     * report a row height.
     */
    private void adjustTableHeight() {
        Integer height = tableView.getRowHeight();
        if (null == height) {
            return;
        }

        tableChartLayout.setMinimumHeight(height);
        chartContainer.setMinimumHeight(height);
        chartContainer.requestLayout();
    }

    /**
     * Restores the scroll-derived minimum for the table area and lets the chart container fill its
     * parent with no minimum; called by ScrollHeightListener after measuring and by clearTrace
     * before each new trace.
     */
    final void resetTableHeight() {
        tableChartLayout.setMinimumHeight(tableMinHeight);
        chartContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        chartContainer.setMinimumHeight(0);
        chartContainer.requestLayout();
    }

    /**
     * This method will clean all data in chart and table
     */
    private void clearTrace() {
        tableRows.clear();
        combinedChart.resetData();

        // The conclusion texts stay hidden until showConclusion reveals them for the next result.
        conclusionText.setVisibility(View.GONE);
        conclusionDescText.setVisibility(View.GONE);

        resetTableHeight();
    }

    /**
     * Adds one hop as it arrives: a table row plus a chart point at index hop minus one, widening
     * the x axis when the hop passes its current maximum.
     */
    void addTraceHop(OnTraceInfo traceItem) {
        // Hops numbered zero or below are skipped in both the table and the chart.
        if (traceItem.getRawOnTraceInfo().getHop() <= 0) {
            return;
        }

        TraceRowItem item = new TraceRowItem(traceItem);
        tableRows.addItem(item);
        int hopAmount = item.hop.getRawOnTraceInfo().getHop();
        // Hop 1 maps to x index 0; e.g. hop 12 gives index 11, and if the axis maximum is 10 it
        // becomes 11 plus the absolute value of XAdjustValue.
        int idx = hopAmount - 1;

        float maxIdx = combinedChart.getXAxis().getAxisMaximum();
        if (maxIdx < idx) {
            combinedChart.getXAxis().setAxisMaximum(idx + Math.abs(ResultCombinedChart.XAdjustValue));
        }

        // The delay is truncated to whole milliseconds and passed in all four value arguments, so
        // the point's values coincide.
        int delayMillis = (int) item.hop.getRawOnTraceInfo().getDelayMills();

        combinedChart.addTraceDelay(
                idx,
                delayMillis,
                delayMillis,
                delayMillis,
                delayMillis
        );

        // Until the table reports a nonzero items height there is nothing to size the chart
        // against, so the rotation is left unchanged.
        Integer tListH = tableView.getItemsHeight();
        if (tListH == null || tListH == 0) {
            return;
        }

        // Re-applies the chart's rotation against the current table items height: first to -90
        // with width and height in one order, then to 90 with them swapped.
        ViewTempUtils.rotateView(combinedChart, -90, chartContainer.getWidth(), tListH);
        ViewTempUtils.rotateView(combinedChart, 90, tListH, chartContainer.getWidth());
    }


    /**
     * Acts only once the record carries its end result: then the table is rebuilt from the full
     * event list, its minimum is shrunk to one row and the conclusion is shown; records without an
     * end are ignored here.
     */
    void handleTraceData(TraceRecorder traceRecord) {
        TraceResult traceEndInfo = traceRecord.getTraceEnd();
        if (traceEndInfo == null) return;

        fillTable(traceRecord);

        adjustTableHeight();
        showConclusion(traceEndInfo);
    }

    /**
     * Puts the given address into the first empty ping slot.
     */
    void addPingAddress(String ip) {
        // Slots are locked while a ping runs, in line with PingStateObserver disabling their image
        // views.
        if (isPinging()) {
            ToastUtil.showShort(getActivity(), "当前正在Ping，请点击按钮停止Ping后重试^_^");
            return;
        }
        if (TextUtils.isEmpty(ip)) {
            ToastUtil.showShort(getActivity(), "当前选中的地址为空，请重新选择^_^");
            return;
        }

        ClearableItem emptyItem = null;
        for (ClearableItem item : pingItems) {
            // Text that is only whitespace counts as empty.
            if (item.getClearableTv().getText().toString().trim().isEmpty()) {
                emptyItem = item;
                break;
            }
        }
        // When all four slots are filled, nothing is overwritten.
        if (emptyItem == null) {
            ToastUtil.showShort(getActivity(), "待测试的地址已满，请删除某个待测试地址后再重新选择^_^");
            return;
        }
        emptyItem.getClearableTv().setText(ip);
    }

    private void clearPing() {
        // Resets the bar chart, then clicks the first slot's text view in code so its click
        // listener runs as if it were tapped.
        barChart.resetData();
        firstPingItem.getClearableTv().performClick();
    }


    //---------------------------------------共用功能----------------------------------------------

    final void onTraceButtonClick() {
        DisplayUtil.hideSoftInput(requireActivity());
        scrollView.fullScroll(View.FOCUS_UP);

        if (!isTracing()) {
            // Objects.toString turns null text into an empty string, so the empty check covers
            // both cases.
            String destHost = Objects.toString(ipEditText.getText(), "");
            if (destHost.isEmpty()) {
                ToastUtil.showShort(getActivity(), "请先输入要TraceRoute的地址");
                return;
            }

            if (!viewModel.isHostAllowed(destHost)) {
                ToastUtil.showShort(getActivity(), "输入地址不合法");
                return;
            }

            // Cleared only after validation passes, so a rejected host leaves the previous trace
            // on screen.
            clearTrace();

            // The trace runs on the resolved address, while the report below records the typed
            // host.
            String destIp = viewModel.resolveEndpointAddress(destHost);
            viewModel.startTrace(destIp);
            RightListViewModel.INSTANCE.useRightAction("trace");
            MnaReportHelper.reportRightInfo("trace", "tr_traceroute", "0", destHost);
        } else {
            viewModel.cancelTrace();
            MnaReportHelper.reportRightInfo("trace", "tr_stoptrace", "0", "");
        }
    }

    private boolean isTracing() {
        return isTrueValue(viewModel.getTracingStateData().getValue());
    }

    /**
     * A null LiveData value, as before the view model posts any state, counts as false.
     */
    boolean isTrueValue(@Nullable Boolean isTracing) {
        return isTracing != null && isTracing;
    }

    /**
     * When idle, collects the trimmed non-empty slot texts and aborts with a toast on any
     * duplicate or when none are filled; otherwise it resets the chart and hands the set to
     * startPing. When pinging, it stops.
     */
    final void onPingButtonClick() {
        DisplayUtil.hideSoftInput(requireActivity());
        scrollView.fullScroll(ScrollView.FOCUS_UP);

        if (!isPinging()) {
            // Addresses reach startPing as a HashSet, distinct and not in slot order; duplicates
            // are rejected rather than merged.
            Set<String> existIpSet = new HashSet<>();

            for (ClearableItem item : pingItems) {
                String tvStr = item.getClearableTv().getText().toString().trim();
                if (tvStr.isEmpty()) continue;
                if (existIpSet.contains(tvStr)) {
                    ToastUtil.showShort(getActivity(), "待Ping列表中包含重复地址，请删除其中一个后重试^_^");
                    return;
                }
                existIpSet.add(tvStr);
            }
            if (existIpSet.isEmpty()) {
                ToastUtil.showShort(getActivity(), "请先在列表中添加待Ping地址^_^");
                return;
            }

            clearPing();
            viewModel.startPing(existIpSet);
            MnaReportHelper.reportRightInfo("trace", "tr_ping", "0", "");
        } else {
            viewModel.stopPing();
            MnaReportHelper.reportRightInfo("trace", "tr_stopping", "0", "");
        }
    }

    private boolean isPinging() {
        return isTrueFlag(viewModel.getPingingStateData().getValue());
    }

    /**
     * Same null-as-false rule as isTrueValue; PingStateObserver calls this one.
     */
    boolean isTrueFlag(@Nullable Boolean isPinging) {
        return isPinging != null && isPinging;
    }

    /**
     * Makes the tapped slot's address the bar chart's selected IP and moves the highlight to that
     * slot; sources that are not TextViews and blank slots are ignored.
     */
    final void onIpSelected(View v) {
        if (!(v instanceof TextView)) return;

        DisplayUtil.hideSoftInput(requireActivity());
        TextView selectedIp = (TextView) v;

        String ipStr = selectedIp.getText().toString().trim();
        if (ipStr.isEmpty()) return;

        // The swap happens before restyling: the first selection only highlights, tapping the same
        // view again changes no style, and any other choice returns the old view to the normal
        // background and defaultTextColor.
        TextView lastSelectedTV = this.selectedIpView;
        this.selectedIpView = selectedIp;

        // The chart refresh runs even when the same slot is tapped again.
        barChart.setSelectedIp(ipStr);
        barChart.showDelayChange();
        barChart.showDelayResultChange();

        if (lastSelectedTV == null) {
            this.selectedIpView.setBackgroundDrawable(getResources().getDrawable(R.drawable.diagnose_trace_btn_bg_selected));
            this.selectedIpView.setTextColor(getResources().getColor(R.color.diagnose_text_color_highlight));
            return;
        }

        if (this.selectedIpView.equals(lastSelectedTV)) {
            return;
        }

        lastSelectedTV.setBackgroundDrawable(getResources().getDrawable(R.drawable.diagnose_trace_btn_bg_normal));
        lastSelectedTV.setTextColor(defaultTextColor);

        this.selectedIpView.setBackgroundDrawable(getResources().getDrawable(R.drawable.diagnose_trace_btn_bg_selected));
        this.selectedIpView.setTextColor(getResources().getColor(R.color.diagnose_text_color_highlight));
    }

    /**
     * Assigned in onCreate, before onCreateView registers observers on it.
     */
    TracePingViewModel viewModel = null;
}
