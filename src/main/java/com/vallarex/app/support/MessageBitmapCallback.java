/*
 * Scales a loaded bitmap to the requested width and height and sends it with its URL to a Handler.
 * The Message's obj is a newly built map.
 */
package com.vallarex.app.support;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.aframe.bitmap.LoadBitmapCallback;
import org.kymjs.aframe.bitmap.utils.BitmapHelper;

final class MessageBitmapCallback implements LoadBitmapCallback {
    final int width;
    final int height;
    final String imageUrl;
    final int what;
    final Handler handler;

    MessageBitmapCallback(int width, int height, String imageUrl, int what, Handler handler) {
        this.width = width;
        this.height = height;
        this.imageUrl = imageUrl;
        this.what = what;
        this.handler = handler;
    }

    @Override
    public void doSomething(final Bitmap bitmap) {
        Bitmap image = BitmapHelper.scaleWithWH(bitmap, width, height);
        Message msg = Message.obtain();
        // Each load gets a fresh map, so results stay apart. The Handler reads imageUrl and bitmap
        // from it on its looper thread.
        Map temp = new HashMap();
        temp.put("imageUrl", imageUrl);
        temp.put("bitmap", image);
        msg.obj = temp;
        // what separates result kinds on the receiving Handler. The UrlImageLoader loaders send 200.
        msg.what = what;
        handler.sendMessage(msg);
    }
}
