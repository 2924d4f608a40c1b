package com.vallarex.app.activity;

import android.view.View;

import com.vallarex.app.belles.R;

/**
 * Toggles whether the image shown in ImageActivity is selected. It updates the static
 * selectedImages set, the pendingCount counter and the button icon, then refreshes the OK button
 * of the selected fragment.
 */
class ImageSelectClickListener implements View.OnClickListener {
    final ImageActivity activity;

    ImageSelectClickListener(ImageActivity imageActivity) {
        this.activity = imageActivity;
    }

    @Override
    public void onClick(View v) {
        // Paths are compared lowercased, so a difference in case never creates a second entry.
        if (ImageActivity.selectedImages.contains(this.activity.currentImage.toLowerCase())) {
            ImageActivity.selectedImages.remove(this.activity.currentImage.toLowerCase());
            ImageActivity.pendingCount--;
            this.activity.selectButton.setImageResource(R.drawable.picture_unselected);
        } else {
            ImageActivity.selectedImages.add(this.activity.currentImage.toLowerCase());
            ImageActivity.pendingCount++;
            this.activity.selectButton.setImageResource(R.drawable.pictures_selected);
        }
        this.activity.selectedFragment.updateOkButton();
    }
}
