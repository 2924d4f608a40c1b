/*
 * Previews the images named in the mSelectedImage argument, a JSON list of strings, in a pager
 * with a done button and a bottom bar. The pager adapter receives the fragment's handler, and
 * ImagePreviewHandler flips the bottom bar on message 1000. The done button's text and enabled
 * state follow the static ImageActivity.pendingCount. A tap on the button reaches the host
 * activity through OnImageViewListener.
 */
package com.vallarex.app.content;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.app.activity.ImageActivity;
import com.vallarex.app.adapter.ImagePagerAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.ui.autoscrollviewpager.AutoScrollViewPager;

import java.util.List;

public class ImagePreviewFragment extends BaseFragment {

	OnImageViewListener listener;
	
	List<String> selectedImages;
	
	RelativeLayout bottomLayout;
	
	TextView okButton;
	
	private AutoScrollViewPager viewPager;
	
	private Handler handler = new ImagePreviewHandler(this);
	
	boolean barVisible = true;

	public void updateOkButton() {
		// Example: pendingCount 3 gives 完成 (3) and an enabled button; 0 gives 完成 and a disabled
		// one. onCreateView repeats these steps for the first display.
		if (ImageActivity.pendingCount > 0) {
			okButton.setText("完成 ("+ImageActivity.pendingCount+")");
		} else {
			okButton.setText("完成");
		}
		okButton.setEnabled(ImageActivity.pendingCount > 0);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement OnImageViewListener; otherwise attaching fails with a
		// ClassCastException naming the activity.
		try {
			this.listener = (OnImageViewListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()+ "must implement OnImageViewListener");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		View rootView = inflater.inflate(R.layout.imageview_fragment, null);
		if(getArguments() != null) {
			String selectedImagesJson = getArguments().getString("mSelectedImage");
			if(selectedImagesJson != null) {
				// Left null when there are no arguments or the key is missing.
				selectedImages = JsonUtil.parseList(selectedImagesJson, String.class);
			}
		}
		viewPager = (AutoScrollViewPager)rootView.findViewById(R.id.image_pager);
		viewPager.setAdapter(new ImagePagerAdapter(this.attachedActivity,selectedImages, 1, handler, viewPager));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		viewPager.setCurrentItem(0);
		okButton = (TextView)rootView.findViewById(R.id.ok_button);
		if (ImageActivity.pendingCount > 0) {
			okButton.setText("完成 ("+ImageActivity.pendingCount+")");
		} else {
			okButton.setText("完成");
		}
		okButton.setEnabled(ImageActivity.pendingCount > 0);
		okButton.setOnClickListener(new OkClickListener(this));
		bottomLayout = (RelativeLayout)rootView.findViewById(R.id.id_bottom_ly);
		return rootView;
	}
}
