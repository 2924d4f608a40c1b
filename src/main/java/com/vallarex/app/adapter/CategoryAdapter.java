/*
 * Feeds a list of categories to an AdapterView, with one full-width row per category showing its
 * name, count line and image. Each row is inflated once and its views are cached in an
 * ImageItemHolder tag, then rebound on each getView. Clicks on the row layout and on the count
 * line go to listener objects that hold the adapter and the row position.
 */
package com.vallarex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.app.belles.R;
import com.vallarex.app.support.UrlImageLoader;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.app.ui.widget.FilletImageView;
import com.vallarex.service.store.model.Category;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    List<Category> categories;

    /** 上下文 */
    Context context;

    public CategoryAdapter(Context context, List<Category> categories) {
        super();
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than failing.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageItemHolder holder = new ImageItemHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.category_adapter, null);
            holder.title = (TextView) convertView.findViewById(R.id.category_name);
            holder.memo = (TextView) convertView.findViewById(R.id.category_memo);
            holder.image = (FilletImageView) convertView.findViewById(R.id.category_image);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.category_layout);
            // The image is sized to the screen width at a 3:2 ratio, so a 1080-pixel-wide screen
            // gives a 1080 x 720 image. This runs only when a row is inflated, since recycled rows
            // keep their sizes.
            holder.image.getLayoutParams().width = ScreenUtil.getScreenWidth();
            holder.image.getLayoutParams().height = ScreenUtil.getScreenWidth() * 2 / 3;

            convertView.findViewById(R.id.tv_title_layout).getLayoutParams().width = ScreenUtil.getScreenWidth();
            convertView.findViewById(R.id.image_bg).getLayoutParams().width = ScreenUtil.getScreenWidth();

            convertView.setTag(holder);
        } else {
            holder = (ImageItemHolder) convertView.getTag();
        }

        holder.title.setText(categories.get(position).getCategoryName());
        holder.memo.setText(categories.get(position).getCountMemo());

        // Resets to the placeholder first so that a recycled row does not show the previous
        // category's picture while the new one loads.
        holder.image.setImageResource(R.drawable.default_image);
        UrlImageLoader.display(holder.image, categories.get(position).getImg());
        holder.layout.setOnClickListener(new CategoryClickListener(this,position));
        // The count line (its channels) opens the category's channel grid.
        holder.memo.setOnClickListener(new CategoryChannelClickListener(this,position));

        return convertView;
    }
}
