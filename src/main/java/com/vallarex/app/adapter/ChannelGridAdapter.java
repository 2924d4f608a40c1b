/*
 * Binds a list of channel groups to grid rows, one group per row, with up to four channels side by
 * side in equal-width cells. For each channel, getView fills the name and memo, sets a
 * placeholder, and asks UrlImageLoader for the picture, passing the adapter's ChannelImageHandler.
 * Each cell's love state comes from checking the channel id against the current subscribe list.
 * Click listeners on the love area and on the image each receive this adapter, the context and the
 * channel.
 */
package com.vallarex.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.app.belles.R;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.app.support.UrlImageLoader;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.service.store.db.Subscribe;
import com.vallarex.service.store.model.Channel;

import java.util.Iterator;
import java.util.List;

import org.kymjs.aframe.database.KJDB;
import org.kymjs.aframe.ui.widget.RoundImageView;

public class ChannelGridAdapter extends BaseAdapter {
    KJDB database;
    CustomListView listView;
    private Handler handler = new ChannelImageHandler(this);
    /**
     * Each inner list is one row, and only its first four entries are shown. A null inner list
     * yields a row with every cell hidden.
     */
    private List<List<Channel>> channelGroups;
    /**
     * May be null, in which case every channel is treated as not subscribed.
     */
    private List<Subscribe> subscribes;

    public ChannelGridAdapter(List<List<Channel>> channelGroups, List<Subscribe> subscribes, CustomListView listView) {
        this.channelGroups = channelGroups;

        this.subscribes = subscribes;
        this.listView = listView;
    }

    /**
     * Shows the subscribed state by setting the label text and the icon. markUnloved sets the
     * opposite pair, and getView calls exactly one of the two for each visible cell.
     */
    final void markLoved(Context context, ImageView loveIcon, TextView loveText) {
        loveText.setText("已喜欢");
        loveIcon.setImageResource(R.drawable.channel_unlove_1);
    }

    /**
     * Linear scan that compares unboxed ids, so the channel id and each subscribe's business id
     * must be non-null. Returns false for a null list or when nothing matches.
     */
    private boolean isSubscribed(Integer channelId) {
        if (this.subscribes != null) {
            Iterator<Subscribe> iterator = this.subscribes.iterator();

            while (iterator.hasNext()) {
                Subscribe subscribe = iterator.next();
                if (subscribe.getBussinessId().intValue() == channelId.intValue())
                    return true;
            }
        }

        return false;
    }

    final void markUnloved(Context context, ImageView loveIcon, TextView loveText) {
        loveText.setText("喜欢");
        loveIcon.setImageResource(R.drawable.channel_love_1);
    }

    /**
     * Replaces the list that isSubscribed reads, but doesn't call notifyDataSetChanged. Visible
     * rows keep their old love state until they are bound again.
     */
    public void setSubscribes(List<Subscribe> subscribes) {
        this.subscribes = subscribes;
    }

    public int getCount() {
        return this.channelGroups == null ? 0 : this.channelGroups.size();
    }

    public Object getItem(int position) {
        return this.channelGroups.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ChannelViewHolder holder = new ChannelViewHolder();
        Context context = parent.getContext();
        int index;
        // Only a freshly inflated row looks up its views and sizes its cells. A recycled row
        // reuses the holder stored in the view's tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.channel_gridview_adapter, null);
            holder.names[0] = (TextView) view.findViewById(R.id.channel_name_0);
            holder.names[1] = (TextView) view.findViewById(R.id.channel_name_1);
            holder.names[2] = (TextView) view.findViewById(R.id.channel_name_2);
            holder.names[3] = (TextView) view.findViewById(R.id.channel_name_3);
            holder.memos[0] = (TextView) view.findViewById(R.id.channel_memo_0);
            holder.memos[1] = (TextView) view.findViewById(R.id.channel_memo_1);
            holder.memos[2] = (TextView) view.findViewById(R.id.channel_memo_2);
            holder.memos[3] = (TextView) view.findViewById(R.id.channel_memo_3);
            holder.images[0] = (RoundImageView) view.findViewById(R.id.channel_image_0);
            holder.images[1] = (RoundImageView) view.findViewById(R.id.channel_image_1);
            holder.images[2] = (RoundImageView) view.findViewById(R.id.channel_image_2);
            holder.images[3] = (RoundImageView) view.findViewById(R.id.channel_image_3);
            holder.loveLayouts[0] = (RelativeLayout) view.findViewById(R.id.love_relativeLayout_0);
            holder.loveLayouts[1] = (RelativeLayout) view.findViewById(R.id.love_relativeLayout_1);
            holder.loveLayouts[2] = (RelativeLayout) view.findViewById(R.id.love_relativeLayout_2);
            holder.loveLayouts[3] = (RelativeLayout) view.findViewById(R.id.love_relativeLayout_3);
            holder.loveIcons[0] = (ImageView) view.findViewById(R.id.love_text_0);
            holder.loveIcons[1] = (ImageView) view.findViewById(R.id.love_text_1);
            holder.loveIcons[2] = (ImageView) view.findViewById(R.id.love_text_2);
            holder.loveIcons[3] = (ImageView) view.findViewById(R.id.love_text_3);
            holder.channelLayouts[0] = (LinearLayout) view.findViewById(R.id.channel_layout_0);
            holder.channelLayouts[1] = (LinearLayout) view.findViewById(R.id.channel_layout_1);
            holder.channelLayouts[2] = (LinearLayout) view.findViewById(R.id.channel_layout_2);
            holder.channelLayouts[3] = (LinearLayout) view.findViewById(R.id.channel_layout_3);

            // four channels share one row
            for (index = 0; index < 4; ++index) {
                // Integer division: on a 1080-pixel-wide screen each cell gets 270 pixels. On 1081
                // each still gets 270 and one pixel is left over.
                holder.channelLayouts[index].getLayoutParams().width = ScreenUtil.screenWidth / 4;
                holder.images[index].setBorderInsideColor(0);
                holder.images[index].setBorderThickness(0);
            }

            view.setTag(holder);
        } else {
            holder = (ChannelViewHolder) view.getTag();
        }

        // Every cell is hidden first because a recycled row may still show cells from a fuller
        // group. The loop below shows only the cells it fills.
        for (index = 0; index < 4; ++index) {
            holder.channelLayouts[index].setVisibility(View.GONE);
        }

        List<Channel> channels = this.channelGroups.get(position);
        if (channels != null) {
            // Stops at four or at the group's size, whichever is smaller, and a null entry leaves
            // its cell hidden. For a group of two, cells 0 and 1 show while 2 and 3 stay gone.
            for (int column = 0;
                 column < 4 && column < channels.size(); ++column) {
                if (channels.get(column) != null) {
                    holder.channelLayouts[column].setVisibility(View.VISIBLE);
                    holder.names[column].setText(channels.get(column).getCidName());
                    holder.memos[column].setText(channels.get(column).getSubscribe());
                    // The placeholder is set before loading, so a recycled cell doesn't keep the
                    // previous channel's picture while the new one loads.
                    holder.images[column].setImageResource(R.drawable.default_image);
                    String img = channels.get(column).getImg();
                    if (img != null) {
                        // The tag pairs the row position with the URL, the same position_URL form
                        // that OfflineAdapterHandler searches for channel images.
                        holder.images[column].setTag(position + "_" + img);
                        UrlImageLoader.loadWithPosition(img, position, this.handler);
                    }

                    holder.loveTexts[column] = new TextView(context);

                    Channel channel;
                    if (this.isSubscribed(channels.get(column).getCid())) {
                        this.markLoved(context, holder.loveIcons[column], holder.loveTexts[column]);
                    } else {
                        this.markUnloved(context, holder.loveIcons[column], holder.loveTexts[column]);
                    }

                    TextView loveText = holder.loveTexts[column];
                    ImageView loveIcon = holder.loveIcons[column];
                    channel = channels.get(column);
                    // Listeners are rebuilt on every bind because each captures this cell's
                    // channel and views. A recycled row's old listeners would act on the channel
                    // it showed before.
                    holder.loveLayouts[column].setOnClickListener(new LoveClickListener(this, context, loveText, channel, loveIcon));
                    holder.images[column].setOnClickListener(new ChannelImageClickListener(this, channel, context));
                }
            }
        }

        return view;
    }
}
