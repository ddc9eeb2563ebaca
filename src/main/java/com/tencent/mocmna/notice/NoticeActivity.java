/*
 * Shows the notification list as a RecyclerView driven by NoticeAdapter over NoticeInfoDB items.
 * onCreate registers NoticeDataObserver on NoticeListLiveData, builds the views, then requests
 * messages; each delivered list replaces mDatas, which the adapter copies into its own list. Row
 * taps, long presses and deletes go through per-row listener objects to NoticeItemListener, which
 * edits mDatas and calls back into updateListData. mDatas and the adapter's list hold the same
 * NoticeInfoDB objects, so in-place changes made through one are seen through the other.
 */
package com.tencent.mocmna.notice;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalia.android.lib.router.annotation.Module;
import com.tencent.mna.MnaBaseActivityWithAD;
import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.vpn.ui.SwipeMenuLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.NoticeInfoDB;
import unnamed.R;

@Module("notification")
public class NoticeActivity extends MnaBaseActivityWithAD {

    /**
     * Activity-side notice list: replaced by NoticeDataObserver, shortened by deletes, then copied
     * into the adapter with setItems.
     */
    List<NoticeInfoDB> mDatas = new ArrayList();
    NoticeAdapter mAdapter;
    /**
     * Pattern of the stored create date, a year-to-minute digit string; used only for parsing
     * before the date is reformatted.
     */
    private SimpleDateFormat createTimeFormat = new SimpleDateFormat("yyyyMMddHHmm");

    /**
     * Display pattern for a row's date, at day precision with dashes; one instance is shared by
     * every bind.
     */
    private static final DateFormat START_TIME_FORMAT_SHORT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
    private RecyclerView mRecyclerView;
    private CustomDialog dialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent status and navigation flags exist only from API 19, so older releases
        // skip them.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.notify_layout);

        // The observer is registered before initView creates mAdapter, and updateData dereferences
        // mAdapter, so no list may reach it before initView has run.
        initData();
        initView();
        // Fetching comes last, so its result reaches the observer and adapter that the two calls
        // above set up.
        NoticeListLiveData.INSTANCE.fetchMessages();
    }

    private void initView() {

        TextView title = findViewById(R.id.title_tv);
        title.setText(getString(R.string.notification));

        Button titleBack = (Button) findViewById(R.id.title_back);
        titleBack.setVisibility(View.VISIBLE);
        titleBack.setOnClickListener(new BackClickListener(this));

        mRecyclerView = findViewById(R.id.id_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NoticeAdapter();
        // mDatas is normally still empty here; rows appear once the observer delivers a list.
        mAdapter.setItems(mDatas);
        mRecyclerView.setAdapter(mAdapter);

        // 添加item点击监听
        mAdapter.setItemListener(new NoticeItemListener(this));

    }


    protected void initData() {

        //初始化
        NoticeListLiveData.INSTANCE.observe(this, new NoticeDataObserver(this));
    }

    /**
     * Keeps its own copy of the notices; each bind sets one row's title, date, swipe lock, unread
     * dot, stripe color and fresh click handlers.
     */
    class NoticeAdapter extends Adapter {

        /**
         * Null until setItemListener is called; while null, bound rows get no click, long-press or
         * delete handlers.
         */
        ItemActionListener listener;
        ArrayList<NoticeInfoDB> items = new ArrayList();

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindViewHolder((ItemViewHolder) holder, position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent,  viewType);
        }

        public void setItemListener(ItemActionListener listener) {
            this.listener = listener;
        }

        public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(NoticeActivity.this).inflate(R.layout.notify_item_layout, parent, false);
            return new ItemViewHolder(view);
        }

        public void bindViewHolder(ItemViewHolder holder, int position) {
            // A null entry returns early and leaves the recycled holder showing what it showed
            // before.
            if (items == null || items.get(position) == null) {
                return;
            }

            //设置内容
            holder.titleView.setText(items.get(position).getTitle());
            // A twelve-digit create date is parsed to the minute and then shown with only year,
            // month and day.
            try {
                String createtime = items.get(position).getCreateDate();
                // Parse or format failures are swallowed, and the time text is cleared.
                holder.timeView.setText(START_TIME_FORMAT_SHORT.format(createTimeFormat.parse(createtime)));
            } catch (Exception e) {
                holder.timeView.setText("");
            }

            //是否标记无法删除的公告
            if (items.get(position).getCanDelete() != null && items.get(position).getCanDelete().equalsIgnoreCase("0")) {
                holder.swipeLayout.setSwipeEnable(false);
            } else {
                holder.swipeLayout.setSwipeEnable(true);
            }

            //标记是否已读
            if (items.get(position).isFlag()) {
                holder.redDot.setVisibility(View.INVISIBLE);
            } else {
                holder.redDot.setVisibility(View.VISIBLE);
            }


            // Rows alternate colors: even positions (0, 2, ...) get the interval color and odd
            // ones (1, 3, ...) the normal color.
            if (position % 2 != 0) {
                holder.contentLayout.setBackgroundColor(getResources().getColor(R.color.personal_pvp_infos_items_normal));
            } else {
                holder.contentLayout.setBackgroundColor(getResources().getColor(R.color.personal_pvp_infos_items_interval));
            }

            // New listener objects are created on every bind, so each one captures the position
            // its row was bound at.
            if (listener != null) {
                //点击事件
                holder.contentLayout.setOnClickListener(new ItemContentClickListener(this, holder, position));

                //长按事件
                holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder));

                //删除事件
                holder.deleteButton.setOnClickListener(new ItemDeleteClickListener(this, holder, position));

            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * A null list is ignored and the current rows stay; otherwise the contents are copied, so
         * later edits to the passed list need another setItems call.
         */
        public void setItems(List<NoticeInfoDB> items) {
            if (null != items) {
                this.items.clear();
                this.items.addAll(items);
            }
        }

        /**
         * Looks up the row's child views once, when the holder is created, so binds reuse them.
         */
        class ItemViewHolder extends ViewHolder {
            TextView titleView;
            TextView timeView;
            ImageView redDot;
            Button deleteButton;
            SwipeMenuLayout swipeLayout;
            RelativeLayout contentLayout;

            public ItemViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.id_num);
                timeView = (TextView) itemView.findViewById(R.id.id_time);
                redDot = (ImageView) itemView.findViewById(R.id.msg_img_red_point_tint);
                deleteButton = (Button) itemView.findViewById(R.id.btnDelete);
                contentLayout = (RelativeLayout) itemView.findViewById(R.id.swipe_content);
                swipeLayout = itemView.findViewById(R.id.swipe_layout);
            }
        }
    }

    /**
     * Callbacks that the row listeners forward to; position is the holder's layout position at the
     * moment of the event.
     */
    public interface ItemActionListener {
        void onItemClick(View view, int position, NoticeInfoDB infos);

        void onItemLongClick(View view, int position);

        void onItemDelete(View view, int position, NoticeInfoDB infos);
    }


    /**
     * Marks every notice whose message ID matches, ignoring case, as read and deleted; the objects
     * change in place and the adapter is not notified, so rows show it only on a later bind.
     */
    final void updateListData(String ID) {
        // A null or empty list leaves nothing to mark.
        if (mDatas != null && mDatas.size() > 0) {
            for (NoticeInfoDB info : mDatas) {
                if (info.getMessageID().equalsIgnoreCase(ID)) {
                    info.setFlag(true);
                    info.setDeleted(true);
                }
            }
        }
    }
}
