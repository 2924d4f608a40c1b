/*
 * Puts product pictures into the prize grid as they arrive on the handler that PrizeAdapter passes
 * to UrlImageLoader. Only what 200 is handled. The bitmap goes to the view in gridView whose tag
 * equals the image URL set in getView. A cell that was rebound to another activity since the
 * request no longer matches, and the bitmap is dropped.
 */
package com.vallarex.app.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

class PrizeImageHandler extends Handler
{

    final PrizeAdapter adapter;

    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
        case 200:
            Map map = (HashMap)msg.obj;
            String imageUrl = (String)map.get("imageUrl");
            Bitmap bmp = (Bitmap)map.get("bitmap");
            View view = adapter.gridView.findViewWithTag(imageUrl);
            if(view != null)
            {
                // An ImageView gets the bitmap as its image, and any other view gets it as its
                // background.
                if(bmp != null && view != null)
                    if(view instanceof ImageView)
                    {
                        ImageView imageView = (ImageView)view;
                        imageView.setImageBitmap(bmp);
                    } else
                    {
                        view.setBackgroundDrawable(new BitmapDrawable(bmp));
                    }
            }
            break;
        }
    }

    PrizeImageHandler(PrizeAdapter adapter)
    {
    	this.adapter=adapter;
    }
}
