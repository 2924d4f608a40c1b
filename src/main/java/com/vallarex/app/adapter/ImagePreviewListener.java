/*
 * Opens ImageViewActivity for a reply picture. It passes the adapter's whole imagePaths list as
 * JSON and the index of the tapped picture, found by matching the text before the first '_' in
 * each path.
 */
package com.vallarex.app.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.ui.imageSelect.ImageViewActivity;

class ImagePreviewListener implements View.OnClickListener {
	
	final ForumAdapter adapter;
	final ViewGroup parent;
	final String imagePath;

	ImagePreviewListener(ForumAdapter adapter, ViewGroup parent, String imagePath) {
		this.adapter = adapter;
		this.parent = parent;
		this.imagePath = imagePath;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(parent.getContext(),ImageViewActivity.class);
		// The index stays 0 when imagePaths is null or no prefix matches.
		int i = 0;
		if(adapter.imagePaths != null) {
			String pathPrefix = "";
			for(int j=0;j<adapter.imagePaths.size();j++) {
				// Every path and imagePath must contain '_', or indexOf returns -1 and substring
				// throws. For example, 'abc_1.jpg' matches 'abc_2.jpg' on 'abc'.
				pathPrefix = adapter.imagePaths.get(j).substring(0,adapter.imagePaths.get(j).indexOf("_"));
				if(imagePath.substring(0,imagePath.indexOf("_")).equals(pathPrefix)) {
					i = j;
					break;
				}
			}
		}
		intent.putExtra("position", i);
		intent.putExtra("type", 2);
		intent.putExtra("imagePathList", JsonUtil.toJson(adapter.imagePaths));
		parent.getContext().startActivity(intent);
	}

}
