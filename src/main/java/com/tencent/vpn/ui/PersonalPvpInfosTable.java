/*
 * Shows a player's match records as one scrolling list grouped by calendar day, with a header row
 * above each of the first few days. updatePvpInfos turns the input into a single flat list that
 * mixes synthetic header PvpInfo objects with the real records, and the inner adapter draws both
 * kinds from that list, telling headers apart by a "GROUP" marker in pvpDataFrom. markPvpInfoRead
 * flags every row as read, saves the real rows through LocalDataHelper, redraws the list and sends
 * a local broadcast. The views and adapter are created in init, which every constructor reaches,
 * so they exist before any update call.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.utils.ConvertUtils;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.utils.device.PhoneUtil;
import com.tencent.mocmna.database.LocalDataHelper;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.mvp.personal.pvpdetail.PvpDetailUtils;
import com.tencent.mocmna.mvp.personal.pvpdetail.PvpUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AccAppInfo;
import unnamed.AppListManager;
import unnamed.Logger;
import unnamed.PvpInfo;
import unnamed.R;

public final class PersonalPvpInfosTable extends LinearLayout {

    /**
     * Flat list that backs the adapter: header rows and record rows in display order. It is
     * rebuilt in place by updatePvpInfos and never replaced, so the adapter and getPvpInfos always
     * see the current contents.
     */
    private List<PvpInfo> mPvpInfoList = new ArrayList<>();
    /**
     * Holds only the synthetic header rows, at most three (GROUP0 to GROUP2). Each one also
     * appears in mPvpInfoList. markPvpInfoRead does nothing while this list is empty.
     */
    List<PvpInfo> mPvpInfoGroupList = new ArrayList<>();
    private ListView mPvpInfoLv;
    private RelativeLayout mNoDataReminder;
    private PvpInfoAdapter mPvpInfoAdapter;
    private TextView footerTv;
    private static final String DATA_FORMAT = "delay:%.1fms\nFPS:%.1f帧";

    /**
     * Static formatters shared by every instance, using the default time zone. SimpleDateFormat
     * keeps mutable state, so they should be used from one thread at a time. DATE_FORMAT sets the
     * day grouping and START_TIME_FORMAT the clock time shown on each row.
     */
    private static final DateFormat START_TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.US);
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd", Locale.US);


    public PersonalPvpInfosTable(@NonNull Context context) {
        this(context, null);
    }

    public PersonalPvpInfosTable(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so init runs no matter how the view is inflated or built.
     */
    public PersonalPvpInfosTable(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 更新用户游戏详情信息
     */
    public void updatePvpInfos(List<PvpInfo> pvpInfos) {
        // Both lists are cleared first, so calling with null or an empty list leaves only the
        // no-data reminder showing.
        mPvpInfoList.clear();
        mPvpInfoGroupList.clear();
        // Points only at the first header. An unread record anywhere later in the input clears its
        // hasRead, and that flag decides whether the mark-all control is shown.
        PvpInfo pvpInfoGroup = null;
        if (pvpInfos != null) {
            // Formatted dates are never empty, so the first record always opens a new group.
            String lastDateYearStr = "";
            // Only consecutive records are compared. The input must be ordered by day, or the same
            // day can get two headers. For example, days A, A, B, C, D give: header A, rec, rec,
            // header B, rec, header "C以前", rec, rec. The record from day D gets no header of its
            // own.
            for (PvpInfo info : pvpInfos) {
                String dateYearStr = DATE_FORMAT.format(new Date(info.startTime));
                if (dateYearStr.equalsIgnoreCase(lastDateYearStr)) {
                    mPvpInfoList.add(info);
                    if (pvpInfoGroup != null && !info.hasRead) {
                        pvpInfoGroup.hasRead = false;
                    }
                } else {
                    int groupSize = mPvpInfoGroupList.size();
                    // Headers are created only while fewer than three exist. Every later new day
                    // takes the else branch and is appended under the third header.
                    if (groupSize <= 2) {
                        PvpInfo groupInfo = new PvpInfo();
                        groupInfo.startTime = info.startTime;
                        // A header's own read state comes from the first record of its day. Later
                        // records only ever clear the first header's flag.
                        if (info.hasRead) {
                            groupInfo.hasRead = true;
                        } else {
                            groupInfo.hasRead = false;
                        }
                        if (groupSize == 0) {
                            groupInfo.pvpDataFrom = "GROUP0";
                        } else if (groupSize == 1) {
                            groupInfo.pvpDataFrom = "GROUP1";
                        } else {
                            groupInfo.pvpDataFrom = "GROUP2";
                        }
                        // The third header is labelled with its day plus "以前", because it also
                        // stands for all the older days that follow it.
                        if (groupSize < 2) {
                            groupInfo.packageId = dateYearStr;
                        } else {
                            groupInfo.packageId = dateYearStr + "以前";
                        }
                        // only the first group tracks whether any later entry is still unread
                        if (groupSize == 0) {
                            pvpInfoGroup = groupInfo;
                        }
                        mPvpInfoGroupList.add(groupInfo);
                        // The header is added before its first record so the ListView draws it
                        // above that day's rows.
                        mPvpInfoList.add(groupInfo);
                        mPvpInfoList.add(info);
                    } else {
                        mPvpInfoList.add(info);
                        if (pvpInfoGroup != null && !info.hasRead) {
                            pvpInfoGroup.hasRead = false;
                        }
                    }
                }
                lastDateYearStr = dateYearStr;
            }
        }

        // mPvpInfoLv starts GONE in init and is switched to VISIBLE only here, once there is data.
        if (pvpInfos != null && pvpInfos.size() > 0) {
            mNoDataReminder.setVisibility(GONE);
            mPvpInfoLv.setVisibility(VISIBLE);
        } else {
            mNoDataReminder.setVisibility(VISIBLE);
        }
        mPvpInfoAdapter.notifyDataSetChanged();
    }

    /**
     * Returns a read-only view of the live list, header rows included. It reflects later updates
     * and cannot be used to change the table.
     */
    public List<PvpInfo> getPvpInfos() {
        return Collections.unmodifiableList(mPvpInfoList);
    }

    /**
     * Positions passed to the listener index mPvpInfoList, which includes headers. Headers are
     * disabled in isEnabled and the footer was added as non-selectable, so neither fires clicks.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mPvpInfoLv.setOnItemClickListener(listener);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Attaches the layout directly to this LinearLayout, so the list and reminder views are
        // children of this view.
        View rootView = inflater.inflate(R.layout.view_pvp_infos, this, true);

        mPvpInfoLv = rootView.findViewById(R.id.lv_pvp_info);
        mNoDataReminder = rootView.findViewById(R.id.no_data_reminder);
        mPvpInfoAdapter = new PvpInfoAdapter(inflater);
        View v = inflater.inflate(R.layout.item_pvp_infos, null);
        View tintView = v.findViewById(R.id.red_point_tint);
        tintView.setVisibility(INVISIBLE);
        // The footer is a plain centred TextView holding the data-retention reminder. It sits
        // after the last row.
        footerTv = new TextView(context);
        footerTv.setText(context.getString(R.string.pvpdata_keep_reminder_msg));
        footerTv.setTextColor(context.getResources().getColor(R.color.white));
        footerTv.setGravity(Gravity.CENTER);
        // The footer is added before setAdapter. Older Android versions reject addFooterView once
        // an adapter is set.
        mPvpInfoLv.addFooterView(footerTv, null, false);
        mPvpInfoLv.setAdapter(mPvpInfoAdapter);
        mPvpInfoLv.setVisibility(GONE);
    }

    /**
     * Marks every row read, not only the one passed in. Header rows change only in memory. Each
     * real row is saved by package name and start time (as a string).
     */
    final void markPvpInfoRead(PvpInfo pvpInfo) {
        if (mPvpInfoGroupList == null || mPvpInfoList == null) {
            return;
        }
        int groupSize = mPvpInfoGroupList.size();
        int listSize = mPvpInfoList.size();
        if (groupSize <= 0 || listSize <= 0) {
            return;
        }
        // Report timestamp in whole seconds since the epoch.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
        MnaReportHelper.reportClickEvent(timeStamp, "pvp_data_batch_read", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
        DATE_FORMAT.format(new Date(pvpInfo.startTime));
        for (PvpInfo info : mPvpInfoList) {
            info.hasRead = true;
            // Header rows have no stored record, so they are skipped when saving.
            if (!info.pvpDataFrom.contains("GROUP")) {
                LocalDataHelper.update(info.packageName, String.valueOf(info.startTime), true);
            }
        }
        if (mPvpInfoAdapter != null) {
            mPvpInfoAdapter.notifyDataSetChanged();
        }
        // Sent after the adapter refresh, so listeners of this local action see the rows already
        // shown as read.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.tencent.pvp.mark"));
    }

    /**
     * Adapts mPvpInfoList directly. One row layout serves both headers and records, switching
     * which inner section is visible for each position.
     */
    class PvpInfoAdapter extends BaseAdapter {

        final PersonalPvpInfosTable table = PersonalPvpInfosTable.this;
        private LayoutInflater inflater;

        public PvpInfoAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            // The count includes header rows. The ListView adds the footer itself.
            return mPvpInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return mPvpInfoList.get(position);
        }

        @Override
        public long getItemId(int i) {
            // Every id is 0. Item ids are not used to tell rows apart.
            return 0;
        }

        @Override
        public boolean isEnabled(int position) {
            // Header rows are reported as disabled, so the ListView neither highlights them nor
            // sends clicks for them.
            PvpInfo info = mPvpInfoList.get(position);
            if (info != null && info.pvpDataFrom.contains("GROUP")) {
                return false;
            }
            return super.isEnabled(position);
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final PvpInfo pvpInfo = mPvpInfoList.get(position);

            // Recycled rows are reused. Every field below is reset on each bind so a row never
            // keeps the previous item's state.
            if (view == null) {
                view = inflater.inflate(R.layout.item_pvp_infos, null);
            }

            ViewHolder viewHolder = null;
            // The ViewHolder is cached in the view's tag, so findViewById runs once per inflated
            // row.
            if (view.getTag() == null) {
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) (view.getTag());
            }

            // Headers get a flat colour. Records get the drawable background.
            if (pvpInfo != null && pvpInfo.pvpDataFrom.contains("GROUP")) {
                view.setBackgroundColor(getResources().getColor(R.color.personal_pvp_infos_items_normal));
            } else {
                view.setBackground(getResources().getDrawable(R.drawable.pvp_item_bg));
            }

            if (pvpInfo != null && pvpInfo.pvpDataFrom.contains("GROUP")) {
                viewHolder.groupTitleLayout.setVisibility(VISIBLE);
                viewHolder.pvpTitle.setText(pvpInfo.packageId);
                // Only the first header can show the mark-all control, and only while unread rows
                // exist. The other headers always hide it.
                if (pvpInfo.pvpDataFrom.equalsIgnoreCase("GROUP0")) {
                    if (pvpInfo.hasRead) {
                        viewHolder.pvpMarkView.setVisibility(GONE);
                    } else {
                        viewHolder.pvpMarkView.setVisibility(VISIBLE);
                    }
                    viewHolder.pvpMarkView.setOnClickListener(new PvpInfoReadClickListener(PvpInfoAdapter.this, pvpInfo));
                } else {
                    viewHolder.pvpMarkView.setVisibility(GONE);
                }
                // Header rows hide the record section. The record fields below are still filled
                // for them, but stay hidden.
                viewHolder.pvpLayout.setVisibility(GONE);
            } else {
                viewHolder.groupTitleLayout.setVisibility(GONE);
                viewHolder.pvpLayout.setVisibility(VISIBLE);
            }

            // A display name of "-" means no display name. The code then falls back to appName,
            // then to the installed app's label for packageName, and finally to "未知游戏".
            if ("-".equals(pvpInfo.appDisplayName)) {
                if (pvpInfo.appName != null && pvpInfo.appName.length() > 0) {
                    viewHolder.gameName.setText(pvpInfo.appName);
                } else {
                    String gameName = PhoneUtil.getApplicationNameByPackageName(pvpInfo.packageName);
                    if (gameName != null && gameName.length() > 0) {
                        viewHolder.gameName.setText(gameName);
                    } else {
                        viewHolder.gameName.setText("未知游戏");
                    }
                }
            } else {
                viewHolder.gameName
                        .setText(pvpInfo.appDisplayName);
            }

            if (pvpInfo.hasRead) {
                viewHolder.redPointTint.setVisibility(INVISIBLE);
            } else {
                viewHolder.redPointTint.setVisibility(VISIBLE);
            }

            if (!TextUtils.isEmpty(pvpInfo.kda)) {
                viewHolder.kdaText.setVisibility(VISIBLE);
                viewHolder.kdaText.setText(pvpInfo.kda);
            } else {
                // The KDA view is made visible in both branches. Whether it finally shows is
                // decided by the package check at the end of getView.
                viewHolder.kdaText.setVisibility(VISIBLE);
                viewHolder.kdaText.setText("");
            }

            String durationText = null;
            // Duration is in milliseconds and shown as whole minutes with two digits. For example,
            // 754000 / 60000 = 12 gives " | 12分钟", and 45000 gives "00". If enterMapTime is -1,
            // only "-" is shown and the duration is dropped.
            if (pvpInfo.duration != -1) {
                String minutes = String.format(Locale.US, "%02d", pvpInfo.duration / 60000L);
                durationText = " | " + minutes + "分钟";
            } else {
                durationText = "-";
            }
            viewHolder.startTimeText
                    .setText(pvpInfo.enterMapTime == -1 ? "-" : (" | " + START_TIME_FORMAT.format(new Date(pvpInfo.enterMapTime)) + durationText));

            // A network value of "-" falls back to the label of getNetworkType. WiFi and 4G choose
            // a bad or good signal icon depending on whether networkKartinCount is above 10. That
            // count is the value stored before the recalculation below.
            if ("-".equals(pvpInfo.network)) {
                viewHolder.networkBadReminder.setVisibility(GONE);
                viewHolder.networkTypeText.setText(pvpInfo.getNetworkType().getLabel());
            } else {
                if (pvpInfo.network.equalsIgnoreCase("WiFi")) {
                    viewHolder.networkBadReminder.setVisibility(VISIBLE);
                    if (pvpInfo.networkKartinCount > 10) {
                        viewHolder.networkBadReminder.setImageDrawable(MnaContext.INSTANCE.getApplicationContext().getDrawable(R.drawable.signal_bad_wifi));
                    } else {
                        viewHolder.networkBadReminder.setImageDrawable(MnaContext.INSTANCE.getApplicationContext().getDrawable(R.drawable.signal_good_wifi));
                    }
                } else if (pvpInfo.network.equalsIgnoreCase("4G")) {
                    viewHolder.networkBadReminder.setVisibility(VISIBLE);
                    if (pvpInfo.networkKartinCount > 10) {
                        viewHolder.networkBadReminder.setImageDrawable(MnaContext.INSTANCE.getApplicationContext().getDrawable(R.drawable.signal_bad_4g));
                    } else {
                        viewHolder.networkBadReminder.setImageDrawable(MnaContext.INSTANCE.getApplicationContext().getDrawable(R.drawable.signal_good_4g));
                    }
                } else {
                    viewHolder.networkBadReminder.setVisibility(GONE);
                }

                viewHolder.networkTypeText.setText(pvpInfo.network);
            }

            // Recalculated on each bind and written back into the record: the delay samples above
            // 200, skipping the first one.
            pvpInfo.networkKartinCount = getNetworkKartinCount(pvpInfo.delayList, 200);
            if (pvpInfo.networkKartinCount > 0) {
                viewHolder.networkKartinCountText.setText(String.valueOf(pvpInfo.networkKartinCount));
            } else {
                viewHolder.networkKartinCountText.setText("0");
            }
            pvpInfo.qualityKartinCount = PvpDetailUtils.countQualityKartin(pvpInfo.fpsList);
            Logger.logWarn("pvpInfo.fpsList.size():" + pvpInfo.fpsList.size() + ",pvpInfo.qualityKartinCount:" + pvpInfo.qualityKartinCount);
            // Stutter share is qualityKartinCount out of the number of FPS samples, as a truncated
            // percentage. For example, 3 of 40 gives 7.5, shown as "7%". An empty sample list
            // shows "0%".
            viewHolder.qualityKartinCountText.setText(pvpInfo.fpsList.size() > 0 ? (int) (pvpInfo.qualityKartinCount * 1.0f / pvpInfo.fpsList.size() * 100) + "%" : "0%");
            // The threshold is element 1 of the "_"-split config value "wifiKartinVal", with "10"
            // given as the fallback.
            int wifiKartinVal = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(Config.readConfig("wifiKartinVal", "").split("_"), 1, "10"));
            // singleNetwork "0" and "1" choose different reminders. For any other value, or at or
            // below the threshold, the listener is removed.
            if (pvpInfo.networkKartinCount > wifiKartinVal && "0".equals(pvpInfo.singleNetwork)) {
                viewHolder.networkTypeLayout.setOnClickListener(new PvpReminderClickListener(PvpInfoAdapter.this));
            } else if (pvpInfo.networkKartinCount > wifiKartinVal && "1".equals(pvpInfo.singleNetwork)) {
                viewHolder.networkTypeLayout.setOnClickListener(new MobileReminderClickListener(PvpInfoAdapter.this));
            } else {
                viewHolder.networkTypeLayout.setOnClickListener(null);
                viewHolder.networkTypeLayout.setClickable(false);
            }

                // Shows the maxTotal field that computeWindowStats returns from the move and click
                // lists, with the suffix "次/分".
                String apmText = PvpUtils.computeWindowStats(pvpInfo.moveList, pvpInfo.clickList, pvpInfo.moveClickInterval).maxTotal + "次/分";
                viewHolder.apmText.setText(apmText);
            Logger.logWarn("pvpInfo.pvpResult:" + pvpInfo.pvpResult + ";pvpInfo.heroUrl = " + pvpInfo.heroUrl);
            // A hero image URL is used when present. Otherwise the image is cleared first, so a
            // recycled row does not keep an old picture, and then the icon of the installed app
            // whose appId matches pvpGameAppID is loaded.
            if (pvpInfo.heroUrl != null && pvpInfo.heroUrl.length() > 0) {
                Glide.with(MnaContext.INSTANCE.getApplicationContext()).load(pvpInfo.heroUrl).into(viewHolder.heroImage);
            } else {
                viewHolder.heroImage.setImageDrawable(null);
                List<AccAppInfo> gamesList = AppListManager.INSTANCE.getFilteredAppList();
                if (gamesList != null && gamesList.size() > 0) {
                    for (AccAppInfo appInfo : gamesList) {
                        if (appInfo != null && appInfo.appId.equalsIgnoreCase(pvpInfo.pvpGameAppID)) {
                            Glide.with(MnaContext.INSTANCE.getApplicationContext()).load(appInfo.appIconUrl).into(viewHolder.heroImage);
                            break;
                        }
                    }
                }
            }
            // Result 1 and result 2 pick their image, and pending chooses the variant. Any other
            // value keeps the view visible but empty. The package check below can still hide it.
            if (pvpInfo.pvpResult == 1) {
                viewHolder.pvpResultImage.setVisibility(VISIBLE);
                viewHolder.pvpResultImage.setImageDrawable(!pvpInfo.pending ? MnaContext.INSTANCE.getApplicationContext().getDrawable(R.drawable.pvp_victor)
                        : MnaContext.INSTANCE.getApplicationContext().getDrawable(R.drawable.pvp_victor_mvp));
            } else if (pvpInfo.pvpResult == 2) {
                viewHolder.pvpResultImage.setVisibility(VISIBLE);
                viewHolder.pvpResultImage.setImageDrawable(!pvpInfo.pending ? MnaContext.INSTANCE.getApplicationContext().getDrawable(R.drawable.pvp_fail)
                        : MnaContext.INSTANCE.getApplicationContext().getDrawable(R.drawable.pvp_failed_mvp));
            } else {
                viewHolder.pvpResultImage.setVisibility(VISIBLE);
                viewHolder.pvpResultImage.setImageDrawable(null);
            }
            viewHolder.uniconmEffectUpText.setText(PvpUtils.computeDiffPercent(pvpInfo) + "%");
            // Status 0 hides the section. Statuses 1 and 2 pick the mode icon. Any other non-zero
            // value shows the section without setting a new mode icon.
            if (pvpInfo.unicomOrderStatus == 0) {
                viewHolder.uniconmLayout.setVisibility(GONE);
            } else {
                viewHolder.uniconmLayout.setVisibility(VISIBLE);
                viewHolder.uniconmEffectImage.setVisibility(VISIBLE);
                if (pvpInfo.unicomOrderStatus == 1) {
                    viewHolder.uniconmModeImage.setImageDrawable(MnaContext.INSTANCE.getApplicationContext().getDrawable(R.drawable.wangka_acc));
                } else if (pvpInfo.unicomOrderStatus == 2) {
                    viewHolder.uniconmModeImage.setImageDrawable(MnaContext.INSTANCE.getApplicationContext().getDrawable(R.drawable.game_acc));
                }
            }
            // Runs last, so it overrides the earlier visibility of the result image, KDA and APM.
            // They show only for entries whose package name matches this one literal,
            // case-insensitively.
            if (pvpInfo.packageName.equalsIgnoreCase("com.tencent.tmgp.sgame")) {
                viewHolder.pvpResultImage.setVisibility(VISIBLE);
                viewHolder.kdaText.setVisibility(VISIBLE);
                viewHolder.apmLayout.setVisibility(VISIBLE);
            } else {
                viewHolder.pvpResultImage.setVisibility(GONE);
                viewHolder.kdaText.setVisibility(GONE);
                viewHolder.apmLayout.setVisibility(GONE);
            }
                    return view;
        }

        /**
         * Holds the child views of one inflated row. It is built once per row view and stored in
         * its tag.
         */
        private class ViewHolder {
            ImageView redPointTint;
            TextView gameName;
            TextView kdaText;
            TextView startTimeText;
            LinearLayout networkTypeLayout;
            TextView networkTypeText;
            ImageView networkBadReminder;
            TextView networkKartinCountText;
            TextView qualityKartinCountText;

            TextView pvpTitle;
            ConstraintLayout pvpLayout;
            RelativeLayout groupTitleLayout;
            TextView pvpMarkView;

            TextView apmText;
            ImageView heroImage;
            ImageView pvpResultImage;
            LinearLayout apmLayout;
            ImageView uniconmEffectImage;
            TextView uniconmEffectUpText;
            LinearLayout uniconmLayout;
            ImageView uniconmModeImage;

            ViewHolder(View view) {
                redPointTint = view.findViewById(R.id.red_point_tint);
                gameName = view.findViewById(R.id.tv_game_name);
                kdaText = view.findViewById(R.id.tv_kda);
                startTimeText = view.findViewById(R.id.tv_start_time);
                networkTypeLayout = view.findViewById(R.id.network_type_ll);
                networkTypeText = view.findViewById(R.id.tv_network_type);
                networkBadReminder = view.findViewById(R.id.network_bad_reminder);
                networkKartinCountText = view.findViewById(R.id.tv_network_kartin_count);
                qualityKartinCountText = view.findViewById(R.id.tv_quality_kartin_count);

                pvpTitle = view.findViewById(R.id.pvp_title);
                pvpLayout = view.findViewById(R.id.pvp_layout);
                groupTitleLayout = view.findViewById(R.id.group_title);
                pvpMarkView = view.findViewById(R.id.pvp_mark);

                apmText = view.findViewById(R.id.tv_apm);
                heroImage = view.findViewById(R.id.hero_img);
                pvpResultImage = view.findViewById(R.id.pvp_result_img);
                apmLayout = view.findViewById(R.id.ll_apm);
                uniconmEffectImage = view.findViewById(R.id.uniconm_effect);
                uniconmEffectUpText = view.findViewById(R.id.uniconm_effect_up);
                uniconmLayout = view.findViewById(R.id.uniconm_ll);
                uniconmModeImage = view.findViewById(R.id.uniconm_mode);
            }
        }
    }

    /**
     * Counts delay samples strictly above kartinVal, starting at index 1, so the first sample
     * never counts. For example, [300, 250, 100, 201] with 200 gives 2. A null list, an empty list
     * or a single sample gives 0.
     */
    private int getNetworkKartinCount(List<Integer> delayList, int kartinVal) {
        if (delayList == null) {
            return 0;
        }

        int size = delayList.size();

        if (size <= 0) {
            return 0;
        }

        int networkKartinCount = 0;
        for (int x = 1; x < size; ++x) {
            int delayAvg = delayList.get(x);
            if (delayAvg > kartinVal) {
                networkKartinCount++;
            }
        }
        return networkKartinCount;
    }

    /**
     * Builds a new dialog from this view's context on every call. With auto-dismiss off, the
     * dialog stays open until DialogCloseListener handles the close.
     */
    final void showCustomSecondDialog(String content, String title, String positiveText, int autoClickTimeout) {
        final CustomSecondDialog dialog = new CustomSecondDialog(getContext());
        dialog.setTitleText(title).setContent(content).setPositiveText(positiveText)
                .setAutoDismiss(false).setListener(new DialogCloseListener(PersonalPvpInfosTable.this, dialog));
        dialog.show();
    }

}
