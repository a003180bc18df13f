/*
 * Backs an Android list view with a held item list and a count of batches loaded. refresh replaces
 * the list and sets the count to 1, loadMore appends a batch and adds 1, and clear empties the
 * list in place and sets 0; each of these calls notifyDataSetChanged. getView hands every row to
 * the subclass's createItemView.
 */
package com.cyvolio.xunleijr.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvolio.tool.utils.LogUtil;
import com.cyvolio.tool.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    private int page = 0;
    private List<T> items = new ArrayList<T>();
    private final Context context;
    private final LayoutInflater inflater;

    public BaseListAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        page = 0;
    }

    public BaseListAdapter(Context context, List<T> items) {
        this(context);
        // The caller's list is held as is, so clear and loadMore change that same list object.
        this.items = items;
    }

    abstract protected View createItemView(int position, View convertView, ViewGroup parent);

    public void refresh(List<T> items) {
        LogUtil.logDebug(this.getClass().getSimpleName() + "===>refresh");
        // Null or empty input drops the old list object without emptying it, then starts again
        // with a new list at page 0.
        if (null == items || items.isEmpty()) {
            this.items = new ArrayList<T>();
            page = 0;
            notifyDataSetChanged();
        } else {
            // Empties the previous list object in place before the new one replaces it, unless
            // the caller passes that same list again.
            if (this.items != items) {
                this.clear();
            }
            this.items = items;
            notifyDataSetChanged();
            page = 1;
        }
    }
    
    public void loadMore(List<T> items) {
        // A null or empty batch only shows a "no more data" toast; the list and page stay as they
        // were.
        if (null == items || items.isEmpty()) {
            ToastUtils.showToast(getContext(), "没有更多数据了");
        } else {
            if (null == this.items) {
                this.items = items;
                page = 1;
            } else {
                this.items.addAll(items);
                // Example: refresh with 20 items gives page 1, then a loadMore of 20 gives 40
                // items and page 2, and getNextPage returns 3.
                page++;
            }
            notifyDataSetChanged();
        }
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public List<T> getItems() {
        return items;
    }

    public int getNextPage() {
        return page + 1;
    }

    public void clear() {
        if (null != items) {
            items.clear();
            page = 0;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return null == items ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it changes whenever rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }
}
