// Stand-in for BaseRecyclerViewAdapterHelper's multi-item adapter (com.chad.library), which no served
// registry has; written from this app's callers (CardAdapter): each item's getType() picks a layout
// registered with addItemType.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiTypeItem;

import java.util.List;

public abstract class BaseMultiTypeAdapter<T extends MultiTypeItem, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    /** getLayoutId's answer for a type that was never added. */
    public static final int TYPE_NOT_FOUND = -404;

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiTypeAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    protected int getLayoutId(int viewType) {
        return layouts.get(viewType, TYPE_NOT_FOUND);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return data.get(position).getType();
    }

    @Override
    protected K createItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, getLayoutId(viewType));
    }
}
