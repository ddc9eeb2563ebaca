// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library), which no served
// registry has; written from this app's callers, on the support library's RecyclerView. It keeps a
// data list with one optional header view, an empty view, a load-more row, item and child click
// listeners and an alpha load animation.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        /** position is the index in getData(). */
        void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        /** position is the index in getData(). */
        void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    // View types of the rows that are not data items.
    public static final int HEADER_VIEW = Integer.MIN_VALUE + 1;
    public static final int EMPTY_VIEW = Integer.MIN_VALUE + 2;
    public static final int LOADING_VIEW = Integer.MIN_VALUE + 3;

    private static final int LOAD_IDLE = 0;
    private static final int LOAD_RUNNING = 1;
    private static final int LOAD_END = 2;

    protected List<T> data;
    private int layoutResId;
    private RecyclerView recyclerView;

    private View headerView;
    private View emptyView;
    private boolean headerWithEmpty;

    private boolean loadMoreEnabled;
    private int loadState = LOAD_IDLE;
    private RequestLoadMoreListener loadMoreListener;

    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener itemChildClickListener;

    private boolean animationOn;
    private boolean firstOnly = true;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        this.layoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Fills one data row. */
    protected abstract void convert(K helper, T item);

    // ---- data

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** Replaces the list and redraws. */
    public void setData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        if (loadState == LOAD_RUNNING) {
            loadState = LOAD_IDLE;
        }
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    // ---- recycler view, header and empty view

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** One header row above the data; a later call replaces it. */
    public void setHeader(View header) {
        headerView = header;
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    public View getEmptyView() {
        return emptyView;
    }

    /** Shown in place of the rows while the list is empty. */
    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    /** Inflates the empty view into the bound RecyclerView (bindToRecyclerView first). */
    public void setEmptyView(int layoutResId) {
        setEmptyView(LayoutInflater.from(recyclerView.getContext()).inflate(layoutResId, recyclerView, false));
    }

    /** Whether the header row stays on screen beside the empty view (this adapter keeps no footers). */
    public void setHeaderFooterEnabled(boolean headerWithEmpty, boolean footerWithEmpty) {
        this.headerWithEmpty = headerWithEmpty;
        notifyDataSetChanged();
    }

    private boolean showsEmptyView() {
        return emptyView != null && data.isEmpty();
    }

    // ---- load more

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
        loadState = LOAD_IDLE;
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        if (loadMoreEnabled != enable) {
            loadMoreEnabled = enable;
            notifyDataSetChanged();
        }
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnabled;
    }

    /** The page asked for has arrived; the next one may be asked for. */
    public void loadMoreComplete() {
        loadState = LOAD_IDLE;
        notifyLoadRowChanged();
    }

    /** There are no more pages. */
    public void loadMoreEnd() {
        loadState = LOAD_END;
        notifyLoadRowChanged();
    }

    private int getLoadMoreCount() {
        return loadMoreEnabled && loadMoreListener != null && !data.isEmpty() ? 1 : 0;
    }

    private void notifyLoadRowChanged() {
        if (getLoadMoreCount() == 1) {
            notifyItemChanged(getHeaderCount() + data.size());
        }
    }

    // ---- click listeners and animation

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        itemChildClickListener = listener;
    }

    void dispatchChildClick(View view, int adapterPosition) {
        int position = adapterPosition - getHeaderCount();
        if (itemChildClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
            itemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    /** Rows fade in as they come on screen. */
    public void openLoadAnimation() {
        animationOn = true;
    }

    /** true: only rows seen for the first time fade in; false: every time a row appears. */
    public void setFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    // ---- view types and holders

    /** View type of the data item at this index. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** Whether rows of this view type take a whole row in a grid. */
    protected boolean isFullSpanType(int viewType) {
        return false;
    }

    private boolean isSpecialType(int viewType) {
        return viewType == HEADER_VIEW || viewType == EMPTY_VIEW || viewType == LOADING_VIEW;
    }

    @Override
    public int getItemCount() {
        if (showsEmptyView()) {
            return (headerWithEmpty ? getHeaderCount() : 0) + 1;
        }
        return getHeaderCount() + data.size() + getLoadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) {
            return headerWithEmpty && getHeaderCount() == 1 && position == 0 ? HEADER_VIEW : EMPTY_VIEW;
        }
        int index = position - getHeaderCount();
        if (index < 0) {
            return HEADER_VIEW;
        }
        if (index < data.size()) {
            return getDefItemViewType(index);
        }
        return LOADING_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_VIEW:
                return createHolder(detached(headerView));
            case EMPTY_VIEW:
                return createHolder(detached(emptyView));
            case LOADING_VIEW:
                TextView loadingRow = new TextView(parent.getContext());
                loadingRow.setGravity(Gravity.CENTER);
                int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
                loadingRow.setPadding(pad, pad, pad, pad);
                loadingRow.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return createHolder(loadingRow);
            default:
                final K holder = createItemHolder(parent, viewType);
                holder.adapter = this;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getAdapterPosition();
                        if (itemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(BaseQuickAdapter.this, v, adapterPosition - getHeaderCount());
                        }
                    }
                });
                return holder;
        }
    }

    private static View detached(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }

    /** Holder for a data row of this view type. */
    protected K createItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, layoutResId);
    }

    /** Holder over a view inflated from this layout. */
    protected K createHolder(ViewGroup parent, int layoutResId) {
        return createHolder(inflateItemView(layoutResId, parent));
    }

    @SuppressWarnings("unchecked")
    protected K createHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    protected View inflateItemView(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == LOADING_VIEW) {
            bindLoadingRow((TextView) holder.itemView);
        } else if (!isSpecialType(viewType)) {
            convert(holder, data.get(position - getHeaderCount()));
        }
    }

    private void bindLoadingRow(TextView row) {
        row.setText(loadState == LOAD_END ? "没有更多了" : "正在加载...");
        if (loadState == LOAD_IDLE && loadMoreListener != null) {
            // Reaching the last row asks for the next page, once until the page arrives.
            loadState = LOAD_RUNNING;
            row.post(new Runnable() {
                @Override
                public void run() {
                    if (loadMoreEnabled && loadMoreListener != null) {
                        loadMoreListener.onLoadMoreRequested();
                    }
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return isSpecialType(type) || isFullSpanType(type) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        if (!animationOn || isSpecialType(holder.getItemViewType())) {
            return;
        }
        int position = holder.getLayoutPosition();
        if (!firstOnly || position > lastAnimatedPosition) {
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
            lastAnimatedPosition = position;
        }
    }
}
