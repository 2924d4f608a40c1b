/*
 * Switches ImageActivity between its picture screens according to activity.state when the folder
 * control is tapped. Each branch removes the current screen's fragment and shows the next one, and
 * the state it leaves behind decides what the following tap does.
 */
package com.vallarex.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.vallarex.app.belles.R;
import com.vallarex.app.content.ImageDirFragment;
import com.vallarex.app.framework.util.JsonUtil;

class ImageFolderClickListener implements View.OnClickListener {
    final ImageActivity activity;

    ImageFolderClickListener(ImageActivity imageActivity) {
        this.activity = imageActivity;
    }

    @Override
    public void onClick(View view) {
        // State 0 swaps the grid for the folder list, passing the folders to ImageDirFragment as
        // JSON under the key imageFloder, and sets state 1. A tap in state 1 matches no branch and
        // does nothing.
        if (this.activity.state == 0) {
            if (this.activity.imageGridFragment != null) {
                this.activity.getSupportFragmentManager().beginTransaction().remove(this.activity.imageGridFragment).commit();
            }
            Bundle arguments = new Bundle();
            arguments.putString("imageFloder", JsonUtil.toJson(this.activity.folders));
            this.activity.folderFragment = new ImageDirFragment();
            this.activity.folderFragment.setArguments(arguments);
            FragmentTransaction fragmentTransaction = this.activity.getSupportFragmentManager().beginTransaction();
            // Adding to the back stack lets the back key pop the folder list.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.image_frame, this.activity.folderFragment).commit();
            this.activity.backLayout.setVisibility(View.GONE);
            this.activity.dirTitle.setText("选择相册");
            this.activity.state = 1;
        } else if (this.activity.state == 2) {
            if (this.activity.cropFragment != null) {
                this.activity.getSupportFragmentManager().beginTransaction().remove(this.activity.cropFragment).commit();
            }
            this.activity.showFolderImages();
        } else if (this.activity.state == 3) {
            // State 3 needs selectedFragment and imageGridFragment to be set; the grid refreshes
            // its selection marks before the screen returns to state 0.
            this.activity.getSupportFragmentManager().beginTransaction().remove(this.activity.selectedFragment).commit();
            this.activity.imageGridFragment.refreshSelection();
            this.activity.state = 0;
            this.activity.showRecentMode(true);
        }
    }
}
