/*
 * Shows a list of KartinInfo records as a ListView under a fixed header row. updateKartinInfos
 * replaces the list held by this view and notifies the inner adapter, which reads that list
 * directly for its count and rows. For each row the adapter fills a cached ViewHolder with summary
 * fields and a detail block. Numeric fields equal to -1 are shown as "-". Whether a row is
 * expanded is kept in a set keyed by record rather than by row view, so recycled views are reset
 * on every bind.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.KartinInfo;
import unnamed.R;

public final class PersonalKartinInfosTable extends ListView {

    /**
     * Produces the reason text as the description followed by the network name in parentheses, so
     * description D and network N give "D(N)".
     */
    private static final String KARTIN_REASON_FORMAT = "%s(%s)";
    /**
     * Shows month, day and 24-hour time with no year, and uses a fixed locale so the output does
     * not depend on the device's locale.
     */
    private static final DateFormat KARTIN_TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US);
    /**
     * Owned by this view. updateKartinInfos copies records into it, so later changes to the
     * caller's list do not reach the rows until the next update.
     */
    private List<KartinInfo> mKartinInfoList = new ArrayList<>();
    private KartinInfoAdapter mKartinInfoAdapter;

    public PersonalKartinInfosTable(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one, so init runs exactly once
        // however the view is created.
        this(context, null);
    }

    public PersonalKartinInfosTable(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalKartinInfosTable(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Clears the old records and then copies the new ones. A null list leaves only the header
     * showing, and notifyDataSetChanged makes the list rebind its rows.
     */
    public void updateKartinInfos(List<KartinInfo> list) {
        mKartinInfoList.clear();
        if(list != null) {
            mKartinInfoList.addAll(list);
        }
        mKartinInfoAdapter.notifyDataSetChanged();
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        addHeaderView(inflater.inflate(R.layout.header_kartin_infos, null));
        mKartinInfoAdapter = new KartinInfoAdapter(inflater);
        setAdapter(mKartinInfoAdapter);
    }

    class KartinInfoAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /** The rows shown expanded. */
        final Set<KartinInfo> expandedItems = new HashSet<>();

        public KartinInfoAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return mKartinInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return mKartinInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated only when the list offers none to recycle.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_kartin_infos, null);
            }
            PersonalKartinInfosTable.KartinInfoAdapter.ViewHolder holder;
            // The holder is stored as the view's tag, so the child lookups run once per inflated
            // view rather than on every bind.
            if (convertView.getTag() == null) {
                holder = new PersonalKartinInfosTable.KartinInfoAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (PersonalKartinInfosTable.KartinInfoAdapter.ViewHolder) convertView.getTag();
            }
            KartinInfo item = mKartinInfoList.get(position);

            // The position is counted among records only, because the header does not count here,
            // so the first record shows "0".
            holder.seq.setText(String.valueOf(position));
            holder.reason.setText(String.format(KARTIN_REASON_FORMAT, item.getStageReason().getDescription(), item.getNetTypeName()));
            // -1 marks an unset value and is shown as "-"; every numeric field below follows the
            // same convention.
            holder.time.setText(item.timestamp != -1 ? KARTIN_TIME_FORMAT.format(new Date(item.timestamp)) : "-");
            // The summary column shows edgeDelay, which the detail block also shows further down.
            holder.exportDelay.setText(item.edgeDelay != -1 ? String.valueOf(item.edgeDelay) : "-");
            //handler expand: the state is the item's, as a recycled row may have shown another
            holder.more.setOnClickListener(new ExpandToggleClickListener(this, holder, item));
            // Both the expanded and collapsed cases are set on every bind; setting only one would
            // let a recycled view keep the previous record's state.
            showExpanded(holder, expandedItems.contains(item));


            //detail delay info
            holder.directDelay.setText(item.modifiedDirectDelay != -1 ? String.valueOf(item.modifiedDirectDelay) : "-");
            holder.forwardDelay.setText(item.modifiedForwardDelay != -1 ? String.valueOf(item.modifiedForwardDelay) : "-");
            holder.routerDelay.setText(item.routerDelay != -1 ? String.valueOf(item.routerDelay) : "-");
            holder.edgeDelay.setText(item.edgeDelay != -1 ? String.valueOf(item.edgeDelay) : "-");
            holder.retestDelay.setText(item.reTestDelay != -1 ? String.valueOf(item.reTestDelay) : "-");
            holder.lastDelay.setText(item.lastDelay != -1 ? String.valueOf(item.lastDelay) : "-");
            holder.lastNetwork.setText(item.getLastNetTypeName());
            // This field displays neighTerminalNum.
            holder.routerNextHopDelay.setText(item.neighTerminalNum != -1 ? String.valueOf(item.neighTerminalNum) : "-");

            holder.dbm.setText(item.dbm != -1 ? String.valueOf(item.dbm) : "-");
            holder.negotiateSpeed.setText(item.linkSpeed != -1 ? String.valueOf(item.linkSpeed) : "-");
            holder.snr.setText(item.sinr != -1 ? String.valueOf(item.sinr) : "-");

            // IP strings are shown as they are, with no "-" substitution, and a null value shows
            // as empty text.
            holder.exportIp.setText(item.exportIp);
            holder.speedIp.setText(item.speedIp);
            holder.clientIp.setText(item.clientIp);
            holder.curChannelApCount.setText(item.currentApNum != -1 ? String.valueOf(item.currentApNum) : "-");
            holder.nearChannelApCount.setText(item.neighApNum != -1 ? String.valueOf(item.neighApNum) : "-");

            return convertView;
        }

        /** Shows the row's detail and its arrow as expanded or collapsed. */
        void showExpanded(ViewHolder holder, boolean expanded) {
            // Only the right-hand drawable is set, to an up arrow when expanded and a down arrow
            // otherwise; 0 leaves the other three sides empty.
            holder.more.setCompoundDrawablesWithIntrinsicBounds(0, 0, expanded ? R.drawable.arrow_up : R.drawable.arrow_down, 0);
            // GONE removes the detail block from layout, so a collapsed row takes up no space for
            // it.
            holder.detailLayout.setVisibility(expanded ? VISIBLE : GONE);
        }

        class ViewHolder {
            TextView seq;
            TextView reason;
            TextView time;
            TextView exportDelay;
            TextView more;
            LinearLayout detailLayout;
            TextView directDelay;
            TextView forwardDelay;
            TextView routerDelay;
            TextView edgeDelay;
            TextView retestDelay;
            TextView lastDelay;
            TextView lastNetwork;
            TextView routerNextHopDelay;

            TextView dbm;
            TextView negotiateSpeed;
            TextView snr;

            TextView exportIp;
            TextView speedIp;
            TextView clientIp;
            TextView curChannelApCount;
            TextView nearChannelApCount;

            /**
             * Each id must exist in the row layout with the cast type. A missing id leaves its
             * field null, and getView then fails when it calls setText on it.
             */
            ViewHolder(View convertView) {
                seq = (TextView) convertView.findViewById(R.id.tv_kartin_seq);
                reason = (TextView) convertView.findViewById(R.id.tv_kartin_reason);
                time = (TextView) convertView.findViewById(R.id.tv_kartin_time);
                exportDelay = (TextView) convertView.findViewById(R.id.tv_export_delay);

                more = (TextView) convertView.findViewById(R.id.tv_more);
                detailLayout = (LinearLayout) convertView.findViewById(R.id.ll_kartin_detail);
                directDelay = (TextView) convertView.findViewById(R.id.tv_direct_delay);
                forwardDelay = (TextView) convertView.findViewById(R.id.tv_forward_delay);
                routerDelay = (TextView) convertView.findViewById(R.id.tv_router_delay);
                edgeDelay = (TextView) convertView.findViewById(R.id.tv_edge_delay);
                retestDelay = (TextView) convertView.findViewById(R.id.tv_retest_delay);
                lastDelay = (TextView) convertView.findViewById(R.id.tv_last_delay);
                lastNetwork = (TextView) convertView.findViewById(R.id.tv_last_network);
                routerNextHopDelay = (TextView) convertView.findViewById(R.id.tv_router_next_hop_delay);

                dbm = (TextView) convertView.findViewById(R.id.tv_dbm);
                negotiateSpeed = (TextView) convertView.findViewById(R.id.tv_negotiate_speed);
                snr = (TextView) convertView.findViewById(R.id.tv_snr);

                exportIp = (TextView) convertView.findViewById(R.id.tv_export_ip);
                speedIp = (TextView) convertView.findViewById(R.id.tv_speed_ip);
                clientIp = (TextView) convertView.findViewById(R.id.tv_client_ip);
                curChannelApCount = (TextView) convertView.findViewById(R.id.tv_cur_channel_ap_count);
                nearChannelApCount = (TextView) convertView.findViewById(R.id.tv_near_channel_ap_count);

            }
        }
    } //KartinInfoAdapter
} //PersonalKartinInfosTable
