package com.vallarex.app.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.vallarex.app.download.DownloadInfo;
import com.vallarex.app.support.DownloadHelper;
import com.vallarex.app.ui.widget.FilletImageView;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.aframe.ui.widget.RoundImageView;

/**
 * Handles the messages sent by the adapter and by ImageLoader2; results go to views found by tag
 * in the list view, so rows scrolled away are skipped.
 */
class ImageLoadHandler extends Handler
{
  final VideoListAdapter2 adapter;

  ImageLoadHandler(VideoListAdapter2 adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    // download progress update
    case 100: 
    {
      // Progress is applied through the list view, because a row may be recycled or offscreen.
      DownloadHelper.updateDownloadView(adapter.context, (DownloadInfo)message.obj, adapter.listView, 2);
      break;
    }
    // video cover loaded, tagged by its url
    case 200: 
    {
      Map data = (HashMap)message.obj;
      String imageUrl = (String)data.get("imageUrl");
      Bitmap bitmap = (Bitmap)data.get("bitmap");
      // The lookup fails when the row has since been rebound to a different url; the bitmap is
      // then ignored.
      FilletImageView imageView = (FilletImageView)adapter.listView.findViewWithTag(imageUrl);
      if ((imageView != null) && (bitmap != null) && (imageView != null))
      {
        // The instanceof check is always true for a FilletImageView, so the background branch is
        // never reached.
        if ((imageView instanceof ImageView))
        {
          imageView.setImageBitmap(bitmap);
          break;
        }
        imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
      }
      break;
    }
    // channel image loaded, tagged by position and url
    case 300: 
    {
      Map data = (HashMap)message.obj;
      String imageUrl = (String)data.get("imageUrl");
      Bitmap bitmap = (Bitmap)data.get("bitmap");
      Integer position = (Integer)data.get("position");
      // The key must match the tag format in getView exactly: position, "_", url.
      RoundImageView imageView = (RoundImageView)adapter.listView.findViewWithTag(position + "_" + imageUrl);
      if ((imageView != null) && (bitmap != null) && (imageView != null))
      {
        if ((imageView instanceof ImageView))
        {
          imageView.setImageBitmap(bitmap);
          break;
        }
        imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
      }
      break;
    }
    default: 
      break;
    }
  }
}
