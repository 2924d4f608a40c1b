/*
 * Handles the two buttons of the ForumItemActivity picture popup. It dismisses the popup, then
 * starts ImageActivity for a result with request code 102, so both choices come back through the
 * same result path.
 */
package com.vallarex.app.activity;

import android.content.Intent;
import android.view.View;

import com.vallarex.app.belles.R;

class PhotoChooserClickListener implements View.OnClickListener {
    final ForumItemActivity activity;

    PhotoChooserClickListener(ForumItemActivity forumItemActivity) {
        this.activity = forumItemActivity;
    }

    @Override
    public void onClick(View v) {
        Intent imageIntent;
        this.activity.picPopup.dismiss();
        switch (v.getId()) {
            case R.id.btn_pick_photo:
                imageIntent = new Intent(this.activity, ImageActivity.class);
                // The pick branch sets imageType 3 and limits maxCount to 1. The take branch sets
                // imageType 2 and passes no maxCount. Both pass 75 under the key quailty.
                imageIntent.putExtra("imageType",3);
                imageIntent.putExtra("quailty",75);
                imageIntent.putExtra("maxCount", 1);
                this.activity.startActivityForResult(imageIntent, 102);
                break;
            case R.id.btn_take_photo:
                imageIntent = new Intent(this.activity, ImageActivity.class);
                imageIntent.putExtra("imageType",2);
                imageIntent.putExtra("quailty",75);
                this.activity.startActivityForResult(imageIntent, 102);
                break;
        }
    }
}
