/*
 * Loads remote images through one static KJBitmap, either straight into a view or as scaled
 * bitmaps sent to a Handler. Most methods first call configDefaultShape on that shared loader,
 * which changes it for all later calls. displaySized and loadWideSized skip that call and keep
 * whatever shape the previous call set.
 */
package com.vallarex.app.support;

import android.os.Handler;
import android.view.View;

import com.vallarex.app.framework.util.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.aframe.bitmap.KJBitmap;

public class UrlImageLoader {
    private static KJBitmap bitmapLoader = KJBitmap.create();

    public static void displaySquare(View view, final String url) {
        // Target sizes are 200 by 200 here, 300 by 200 in displayMedium and 300 by 300 in
        // displayWide.
        bitmapLoader.configDefaultShape(300, 200);
        bitmapLoader.display(view, url, 200, 200);
    }

    public static void displayMedium(View view, final String url) {
        bitmapLoader.configDefaultShape(300, 200);
        bitmapLoader.display(view, url, 300, 200);
    }

    public static void displayWide(View view, final String url) {
        bitmapLoader.configDefaultShape(300, 200);
        bitmapLoader.display(view, url, 300, 300);
    }

    public static void display(View view, final String url) {
        bitmapLoader.configDefaultShape(300, 200);
        // Example: a screen width of 400 gives a target of 972 by 400, so the width is 2.43 times
        // the height.
        bitmapLoader.display(view, url, (int)(ScreenUtil.getScreenWidth()*2.43), ScreenUtil.getScreenWidth());
    }

    public static void displaySized(View view, final String url, int w, int h) {
        bitmapLoader.display(view, url, w, h);
    }

    private static void loadBitmap(final String url, final int width,
                                   final int height, final Handler handler, final int what) {
        // what becomes Message.what. Plain loads use 200 and position loads use 300, so one Handler
        // can tell them apart.
        bitmapLoader.loadBmpWithWH(url, width, height, new MessageBitmapCallback(width, height, url, what, handler));
    }

    public static void loadSized(final String url, final Handler handler, final int width, final int height) {
        bitmapLoader.configDefaultShape(300, 200);
        loadBitmap(url, width, height, handler, 200);
    }

    public static void loadCover(final String url, final Handler handler) {
        // Only loadCover uses the 720 by 300 default shape. It uses the same screen-based size as
        // display and sends what 200.
        bitmapLoader.configDefaultShape(720, 300);
        loadBitmap(url, (int)(ScreenUtil.getScreenWidth()*2.43), ScreenUtil.getScreenWidth(), handler, 200);
    }

    public static void loadWide(final String url, final Handler handler) {
        bitmapLoader.configDefaultShape(300, 200);
        loadBitmap(url, 348, 200, handler, 200);
    }

    public static void loadWideSized(final String url, final Handler handler, int width, int height) {
        loadBitmap(url, width, height, handler, 200);
    }

    private static void loadWithParams(final String url, final Map params, final int width,
                                       final int height, final Handler handler, final int what) {
        bitmapLoader.loadBmpWithWH(url, width, height, new MapBitmapCallback(width, height, params, url, what, handler));
    }

    public static void loadWithPosition(final String url, final int position, final Handler handler) {
        Map params = new HashMap();
        // The boxed position returns to the Handler in the same map as imageUrl and bitmap, with
        // what set to 300. The receiver can then match each bitmap to the position it asked for.
        params.put("position", position);
        bitmapLoader.configDefaultShape(300, 200);
        loadWithParams(url, params, 300, 300, handler, 300);
    }

    public static void loadWithPositionSmall(final String url, final int position, final Handler handler) {
        Map params = new HashMap();
        params.put("position", position);
        bitmapLoader.configDefaultShape(300, 200);
        // Same as loadWithPosition, but at 200 by 200.
        loadWithParams(url, params, 200, 200, handler, 300);
    }
}
