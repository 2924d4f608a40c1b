/*
 * Shows one image in a square crop view with a confirm button and, for some image types, a retry
 * button. The host activity must implement ImageCropCallback and receives the result through it.
 * The image path and type come from the fragment arguments; the two click listeners read the
 * package-visible fields directly.
 */
package com.vallarex.app.content;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallarex.app.belles.R;
import com.vallarex.app.ui.imageSelect.ClipSquareImageView;
import com.vallarex.app.ui.imageSelect.ImageLoader;

public class ImageCropFragment extends BaseFragment {
  ClipSquareImageView cropView;
  ImageCropCallback callback;
  /**
   * Default 1 hides the retry button when no arguments are given; Bundle.getInt returns 0 for a
   * missing "imageType" key, which shows it.
   */
  int imageType = 1;
  private String imagePath;
  private TextView againButton;

  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);

    try {
      // The host activity is cast at attach time, so a host without ImageCropCallback fails
      // immediately with a message naming the interface.
      callback = (ImageCropCallback) activity;
    }
    catch (final ClassCastException e) {
      throw new ClassCastException(activity.toString() + "must implement ImageCropCallback");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with a null parent, so the layout root's own layout parameters are not applied.
    View view = inflater.inflate(R.layout.imagecropping_fragment, null);
    cropView = (ClipSquareImageView) view.findViewById(R.id.clipSquareIV);
    againButton = (TextView) view.findViewById(R.id.again_button);
    if (getArguments() != null) {
      imagePath = getArguments().getString("imagePath");
      imageType = getArguments().getInt("imageType");
      Bitmap bitmap = ImageLoader.getInstance(3, ImageLoader.Type.LIFO)
          .decodeFile(imagePath, cropView);
      cropView.setImageBitmap(bitmap);
    }
    // Retry is offered only for type 0. The listener is attached either way, but a hidden button
    // cannot be clicked.
    if (imageType == 0) {
      againButton.setVisibility(View.VISIBLE);
    }
    else {
      againButton.setVisibility(View.GONE);
    }
    againButton.setOnClickListener(new CropRetryClickListener(this));

    view.findViewById(R.id.ok_button).setOnClickListener(new CropConfirmClickListener(this));
    return view;
  }


}
