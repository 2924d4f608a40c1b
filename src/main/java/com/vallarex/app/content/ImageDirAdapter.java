/*
 * List adapter that fills each image-folder row with the folder's name, its first image as a
 * thumbnail, and the image count. convert is the per-row hook and casts every item to ImageFloder,
 * so the data list must hold only ImageFloder objects.
 */
package com.vallarex.app.content;

import android.content.Context;

import com.vallarex.app.belles.R;
import com.vallarex.app.ui.imageSelect.CommonAdapter;
import com.vallarex.app.ui.imageSelect.ImageFloder;
import com.vallarex.app.ui.imageSelect.ViewHolder;

import java.util.List;

class ImageDirAdapter extends CommonAdapter {
    final ImageDirFragment owner;

    ImageDirAdapter(final ImageDirFragment fragment,Context ctx, List<?> data, int layoutId) {
       super(ctx, data, layoutId);
       owner = fragment;
    }

       public void bindFolder(ViewHolder helper, ImageFloder item) {
          helper.setText(R.id.id_dir_item_name, item.getName());
          helper.setImageByUrl(R.id.id_dir_item_image, item.getFirstImagePath());
          // Shown in parentheses: a count of 12 displays as "(12)".
          helper.setText(R.id.id_dir_item_count, "("+item.getCount()+")");
       }

       public void convert(ViewHolder helper, Object item) {
          this.bindFolder(helper, (ImageFloder)item);
       }
    }
