/*
 * Base list adapter whose rows all use one layout; getView gets a reused or new ViewHolder for the
 * row and lets the subclass fill it in convert.
 */
package com.vallarex.app.ui.imageSelect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器：每个条目用layoutId的布局，由子类在convert中绑定数据
 */
public abstract class CommonAdapter extends BaseAdapter {
    protected Context context;
    protected List<?> datas;
    protected final int layoutId;

    public CommonAdapter(Context context, List<?> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids follow positions rather than items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, Object item);
}
