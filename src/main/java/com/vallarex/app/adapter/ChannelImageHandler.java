package com.vallarex.app.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.aframe.ui.widget.RoundImageView;

/**
 * Puts a loaded channel image (what 300) on the cell tagged "position_url"; cells scrolled away
 * are not found and the bitmap is dropped.
 */
class ChannelImageHandler extends Handler {
    final ChannelGridAdapter adapter;

    ChannelImageHandler(ChannelGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 300:
                // obj must be a map with imageUrl, bitmap and position, as the loader sends for
                // what 300.
                Map<String, Object> map = (HashMap<String, Object>) msg.obj;
                String imageUrl = (String) map.get("imageUrl");
                Bitmap bitmap = (Bitmap) map.get("bitmap");
                Integer position = (Integer) map.get("position");
                // Built the same way as the cell tag: position 3 and a.png give "3_a.png".
                RoundImageView imageView = (RoundImageView) adapter.listView.findViewWithTag(position + "_" + imageUrl);
                if (imageView != null && bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
                break;
        }
    }
}
