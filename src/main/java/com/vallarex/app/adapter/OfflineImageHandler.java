/*
 * Places bitmaps into the matching row of the offline list; they arrive as messages on the handler
 * that the adapter passes to UrlImageLoader. Views are matched by tag rather than by position,
 * because rows are recycled. getView tags the cover with its URL and the channel icon with the
 * position plus the URL. A bitmap that arrives after its row was rebound to another item no longer
 * matches that row.
 */
package com.vallarex.app.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.vallarex.app.ui.widget.FilletImageView;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.aframe.ui.widget.RoundImageView;

class OfflineImageHandler extends Handler
{

    final OfflineVideoAdapter adapter;

    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
        // what 200 carries a wide cover image, keyed by the plain image URL.
        case 200:
            Map map = (HashMap)msg.obj;
            String imageUrl = (String)map.get("imageUrl");
            Bitmap bmp = (Bitmap)map.get("bitmap");
            // findViewWithTag returns null when no visible row still carries this URL, and the
            // update is then skipped.
            View view = adapter.listView.findViewWithTag(imageUrl);
            if(view != null)
            {
                if(bmp != null && view != null)
                    if(view instanceof ImageView)
                    {
                        FilletImageView imageView = (FilletImageView)view;
                        imageView.setImageBitmap(bmp);
                    } else
                    {
                        view.setBackgroundDrawable(new BitmapDrawable(bmp));
                    }
            }
            break;

        // what 300 carries a channel icon, and its map also holds the row position.
        case 300:
            Map channelMap = (HashMap)msg.obj;
            String channelUrl = (String)channelMap.get("imageUrl");
            Bitmap channelBmp = (Bitmap)channelMap.get("bitmap");
            Integer position = (Integer)channelMap.get("position");
            // Rebuilds the tag that getView sets. For example, position 3 and URL u give "3_u", so
            // the same icon used in two rows reaches the right one.
            View channelView = adapter.listView.findViewWithTag((new StringBuilder()).append(position).append("_").append(channelUrl).toString());
            if(channelView != null)
            {
                if(channelBmp != null && channelView != null)
                    if(channelView instanceof ImageView)
                    {
                        RoundImageView imageView = (RoundImageView)channelView;
                        imageView.setImageBitmap(channelBmp);
                    } else
                    {
                        channelView.setBackgroundDrawable(new BitmapDrawable(channelBmp));
                    }
            }
            break;
        }
    }

    OfflineImageHandler(OfflineVideoAdapter offlinevideoadapter)
    {
    	this.adapter=offlinevideoadapter;
    }
}
