/*
 * Shows the user's subscribed channels in a drag-sortable grid, with a message-count badge per
 * channel and a delete button in edit mode. The adapter's package-visible fields are shared state.
 * ChannelItemClickListener reads editMode and subscribes to open a channel. The
 * ChannelDeleteListener, ChannelDeleteConfirm and ChannelDeleteResult chain reads and adjusts
 * lovedCount, sets database and removes the deleted Subscribe from subscribes.
 */
package com.vallarex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallarex.app.belles.R;
import com.vallarex.app.support.UrlImageLoader;
import com.vallarex.app.ui.extendviews.DragGridView;
import com.vallarex.service.store.db.Subscribe;

import java.util.List;
import java.util.Map;

import org.kymjs.aframe.database.KJDB;
import org.kymjs.aframe.ui.widget.RoundImageView;

/**
 * 频道列表适配器
 */
public class ChannelAdapter extends BaseAdapter implements DragGridView.Reorderable {
    /** 订阅的频道 */
    List<Subscribe> subscribes;

    /**
     * kjdb
     */
    KJDB database;

    /**
     * Unread counts keyed by channel business id, looked up for each row in getView.
     */
    private Map<Integer, Integer> messageCounts;

    /** 是否可以编辑 */
    boolean editMode;

    /** 喜爱的频道数量 */
    int lovedCount;

    /**
     * Every subscribed channel counts as loved; messageCounts may be null.
     */
    public ChannelAdapter(List<Subscribe> subscribes, Map<Integer, Integer> messageCounts) {
        this.subscribes = subscribes;
        this.messageCounts = messageCounts;
        this.lovedCount = subscribes == null ? 0 : subscribes.size();
    }

    /**
     * 是否编辑
     */
    public void setEditMode(boolean editMode){
        // Redraws every row so the delete icons appear or hide, and so item taps stop or resume
        // opening channels.
        this.editMode = editMode;
        this.notifyDataSetChanged();
    }
    /**
     * 拖动排序：把频道从fromPosition移到toPosition
     */
    @Override
    public void reorderItems(int fromPosition, int toPosition) {
        // Removing first and then inserting shifts the other channels: moving from 0 to 2 in
        // [A,B,C,D] removes A to give [B,C,D], then inserts it at 2 to give [B,C,A,D].
        subscribes.add(toPosition, subscribes.remove(fromPosition));
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return subscribes == null ? 0 : subscribes.size();
    }

    @Override
    public Object getItem(int position) {
        return subscribes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChannelViewHolder holder = new ChannelViewHolder();
        Context context = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.channel_my_adapter, null);
            holder.name = (TextView) convertView.findViewById(R.id.channel_name);
            holder.message = (TextView) convertView.findViewById(R.id.channel_message);
            holder.delete = (ImageView) convertView.findViewById(R.id.channel_del);
            holder.image = (RoundImageView) convertView.findViewById(R.id.channel_image);
            holder.image.setBorderInsideColor(0);
            holder.image.setBorderThickness(0);

            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }

        holder.name.setText(subscribes.get(position).getName());

        // Counts are looked up by the channel's business id rather than by position, so they still
        // match after a reorder.
        Integer number = messageCounts == null ? null : messageCounts.get(subscribes.get(position).getBussinessId());
        // The badge is shown only when the count is positive.
        if(number!=null && number>0){
            holder.message.setVisibility(View.VISIBLE);
            holder.message.setText(number.toString());
        } else {
            holder.message.setVisibility(View.GONE);
        }

        holder.delete.setVisibility(editMode ? View.VISIBLE : View.GONE);

        // Sets the placeholder first, so a channel with no image keeps it instead of a recycled
        // row's old picture.
        holder.image.setImageResource(R.drawable.default_image);
        if (subscribes.get(position).getImg() != null) {
            UrlImageLoader.displaySquare(holder.image, subscribes.get(position).getImg());
        }
        // Each bind creates new listeners that capture the current position; a drag calls
        // notifyDataSetChanged, so rows are rebound with fresh positions.
        convertView.setOnClickListener(new ChannelItemClickListener(this,position, context));
        holder.delete.setOnClickListener(new ChannelDeleteListener(this,context, position));

        return convertView;
    }
}
