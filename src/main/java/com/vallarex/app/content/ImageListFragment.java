/*
 * Shows the images of one folder in a grid and, for image types other than 1, a bottom bar with
 * selection counts and a confirm button. Images come either from the folder's own path list or
 * from a scan of its directory. ImageGridAdapter reports picks through ImageListHandler, which
 * forwards them to the host's ImageSelectListener and refreshes the counts. Counts are read from
 * ImageActivity's static pendingCount and maxCount, so every label here reflects that shared
 * state.
 */
package com.vallarex.app.content;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.app.activity.ImageActivity;
import com.vallarex.app.adapter.ImageGridAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.app.framework.util.FileUtil;
import com.vallarex.app.ui.imageSelect.ImageFloder;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageListFragment extends BaseFragment {

  private GridView imageGrid;
  private ImageGridAdapter gridAdapter;
  private ImageFloder folder = null;
  /**
   * 0 unless the "imageType" argument sets it, because Bundle.getInt defaults to 0.
   */
  int imageType;
  /**
   * Created with the fragment, so the adapter's messages run on the thread that built the
   * fragment.
   */
  private Handler handler = new ImageListHandler(this);
  private TextView imageCountView;
  /**
   * Looked up only when imageType is not 1. In type 1 these stay null, so refreshSelection and
   * handler message 2000 require another type.
   */
  TextView selectedCountView;
  TextView confirmButton;
  private RelativeLayout bottomBar;
  ImageSelectListener listener;


  /**
   * folder must be non-null. path stays null when the folder already lists its images, and holds
   * the directory's absolute path when the entries come from the scan.
   */
  public void showFolder(ImageFloder folder) {
        List<String> images = new ArrayList<>();
        String path = null;
        if(folder.getImagePath()!=null && folder.getImagePath().size()!=0){
            images = folder.getImagePath();
        }else {
            File mImgDir = new File(folder.getDir());
            path = mImgDir.getAbsolutePath();
            String[] mImgs = FileUtil.listFileNames(mImgDir,
                    new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String FileName) {
                            // The extension check is case-sensitive: "a.jpg" is accepted, "a.JPG"
                            // is not.
                            if (FileName.endsWith(".jpg") ||
                                    FileName.endsWith(".jpeg") ||
                                    FileName.endsWith(".png")
                                    ) {
                                return true;
                            }
                            return false;
                        }
                    }
            );
            // If the listing returns null, the grid shows the empty list created above.
            if (mImgs != null)
                images = Arrays.asList(mImgs);
        }
        gridAdapter = new ImageGridAdapter(attachedActivity, images, R.layout.imagegrid_item,
            path,imageType,handler);
        imageGrid.setAdapter(gridAdapter);

    if(imageType==1){
    }else{

		}
	}

  /**
   * Redraws the grid and applies the same label rules as onCreateView. Example: pendingCount 3
   * gives "完成 (3)" and an enabled button; 0 gives "完成" and a disabled one.
   */
  public void refreshSelection() {
        if(gridAdapter!=null)gridAdapter.notifyDataSetChanged();
        if (ImageActivity.pendingCount > 0) {
            confirmButton.setText("完成" + " (" + ImageActivity.pendingCount + ")");
        } else {
            confirmButton.setText("完成");
        }
        confirmButton.setEnabled(ImageActivity.pendingCount > 0);
        selectedCountView.setText(ImageActivity.pendingCount + "");
  }

  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);

    try {
      // The host activity must implement ImageSelectListener, or attaching fails at once.
      listener = (ImageSelectListener) activity;
    }
    catch (final ClassCastException e) {
      throw new ClassCastException(activity.toString() + "must implement ImageSelectListener");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.imagelist_fragment,null);

    if (getArguments() != null) {
      // arguments provided, read data ...
      folder = (ImageFloder) getArguments().getSerializable("imageFloder");
      imageType = getArguments().getInt("imageType");
    }
    imageGrid = (GridView) view.findViewById(R.id.id_gridView);
    bottomBar = (RelativeLayout)view.findViewById(R.id.id_bottom_ly);
    // Type 1 hides the bottom bar and never looks up its views.
    if (imageType == 1) {
        bottomBar.setVisibility(View.GONE);
        imageGrid.setPadding(3,0,3,0);
    }else{
        bottomBar.setVisibility(View.VISIBLE);
        imageCountView = (TextView) view.findViewById(R.id.image_count);
        selectedCountView = (TextView)view.findViewById(R.id.image_select);
        confirmButton = (TextView)view.findViewById(R.id.ok_button);
        selectedCountView.setText(ImageActivity.pendingCount+"");
        // Shows maxCount, the selection limit, not the number of images in the folder.
        imageCountView.setText(ImageActivity.maxCount+"");
        if (ImageActivity.pendingCount > 0) {
            confirmButton.setText("完成" + " (" + ImageActivity.pendingCount + ")");
        } else {
            confirmButton.setText("完成");
        }
        confirmButton.setEnabled(ImageActivity.pendingCount > 0);
        confirmButton.setOnClickListener(new ImageListConfirmListener(this));
    }
    // Without arguments, folder is still null here and showFolder dereferences it, so the
    // "imageFloder" argument is required.
    showFolder(folder);
    view.findViewById(R.id.view_button).setOnClickListener(new ImageListPreviewListener(this));
    return view;
  }



}
