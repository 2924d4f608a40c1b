/*
 * Maps a tapped row to the same folders list the adapter shows, so position indexes that list
 * directly and both must keep the same order.
 */
package com.vallarex.app.content;

import android.view.View;
import android.widget.AdapterView;

class ImageDirItemClickListener  implements AdapterView.OnItemClickListener {
  final ImageDirFragment owner;

  ImageDirItemClickListener( ImageDirFragment fragment) {
    owner = fragment;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    owner.listener.onFolderSelected(owner.folders.get(position));
  }



}
