/*
 * Turns each img src that Html.fromHtml meets into a drawable by reading it as a resource id, so a
 * non-numeric src throws; bounds are set to the intrinsic size because Html lays the image out by
 * them.
 */
package com.vallarex.app.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

  class VideoImageGetter
    implements Html.ImageGetter
{

    @Override
    public Drawable getDrawable(String source)
    {
        Drawable icon = adapter.context.getResources().getDrawable(Integer.parseInt(source));
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        return icon;
    }

    final VideoListAdapter adapter;

    VideoImageGetter(VideoListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
