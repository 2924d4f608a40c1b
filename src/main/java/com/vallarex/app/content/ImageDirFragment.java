/*
 * Lists image folders and tells the host activity which one was picked. The folder list arrives as
 * a JSON string in the "imageFloder" argument, is parsed into folders, and is shown through
 * ImageDirAdapter. ImageDirItemClickListener then looks up the tapped row in folders and calls the
 * host's ImageFolderSelectListener.
 */
package com.vallarex.app.content;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vallarex.app.belles.R;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.ui.imageSelect.ImageFloder;

import java.util.List;

public class ImageDirFragment extends BaseFragment {
  ImageFolderSelectListener listener;
  private ListView folderList;
  /**
   * Package-visible so the click listener can index it. It stays null when there are no arguments
   * or no "imageFloder" string, and is then handed to the adapter as null.
   */
  List<ImageFloder> folders;

  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);

    try {
      listener = (ImageFolderSelectListener) activity;
    }
    catch (final ClassCastException e) {
      throw new ClassCastException(activity.toString() + "must implement ImageFolderSelectListener");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.imagedir_fragment,null);

    if (getArguments() != null) {
      // arguments provided, read data ...
      String imageFloderStr = getArguments().getString("imageFloder");
      if(imageFloderStr!=null){
        folders = JsonUtil.parseList(imageFloderStr, ImageFloder.class);
      }
    }

    folderList = (ListView) view.findViewById(R.id.id_list_dir);
    // attachedActivity was set in BaseFragment.onAttach, which runs before onCreateView.
    folderList.setAdapter(new ImageDirAdapter(this,attachedActivity,folders, R.layout.imagelist_dir_item));
    folderList.setOnItemClickListener(new ImageDirItemClickListener(this));

    return view;
  }



}
