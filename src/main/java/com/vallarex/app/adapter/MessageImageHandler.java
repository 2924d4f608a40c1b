/*
 * Receives finished avatar loads for a MessageAdapter as what 300 messages. Each message's map
 * holds imageUrl, bitmap and position, and the handler puts the bitmap on the view tagged
 * position_url in the adapter's list.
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

class MessageImageHandler extends Handler {
    final MessageAdapter adapter;


    MessageImageHandler(MessageAdapter messageAdapter) {
        this.adapter = messageAdapter;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 300:
                Map<String,Object> resMap = (HashMap<String, Object>) msg.obj;
                String imageUrl = (String)resMap.get("imageUrl");
                Bitmap bitmap = (Bitmap)resMap.get("bitmap");
                Integer position = (Integer)resMap.get("position");
                // No view is found once the row has scrolled off or been rebound to another
                // message, so the late bitmap is dropped.
                View view = adapter.listView.findViewWithTag(position+"_"+imageUrl);
                if(view !=null && bitmap != null){
                    if(view!=null){
                        if (view instanceof ImageView) {
                            ((ImageView)view).setImageBitmap(bitmap);
                        } else {
                            // Views that are not ImageViews take the bitmap as their background.
                            view.setBackgroundDrawable(new BitmapDrawable(bitmap));
                        }
                    }
                }
                break;
        }
    }
}
