/*
 * Scales a loaded bitmap to the requested size and sends it to a Handler inside the caller's own
 * map, next to any keys the caller put there, such as position.
 */
package com.vallarex.app.support;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

import org.kymjs.aframe.bitmap.LoadBitmapCallback;
import org.kymjs.aframe.bitmap.utils.BitmapHelper;

final class MapBitmapCallback implements LoadBitmapCallback {
    final int width;
    final int height;
    final Map params;
    final String imageUrl;
    final int what;
    final Handler handler;

    MapBitmapCallback(int width, int height, Map params, String imageUrl, int what,
            Handler handler) {
        this.width = width;
        this.height = height;
        this.params = params;
        this.imageUrl = imageUrl;
        this.what = what;
        this.handler = handler;
    }

    @Override
    public void doSomething(final Bitmap bitmap) {
        Bitmap image = BitmapHelper.scaleWithWH(bitmap, width, height);
        Message msg = Message.obtain();
        // The caller's map is filled in place, so the Handler receives that same Map object with
        // imageUrl and bitmap added.
        params.put("imageUrl", imageUrl);
        params.put("bitmap", image);
        msg.obj = params;
        msg.what = what;
        handler.sendMessage(msg);
    }
}
