/*
 * Shows a list of image paths in a swipeable pager with an "index/total" counter, and lets the
 * user delete the image on screen when the type extra is 1. onCreate resets state, reads the
 * extras through initExtra, then builds the views through initView. That order matters because
 * initView reads mSelectedImage, type and position. The page-change listener keeps currentIndex in
 * step with the pager, and the delete handler uses it to choose which image to remove. Leaving
 * through the back button or the back layout returns result code 200 with the remaining list
 * serialised as JSON in the launching intent.
 */
package com.vallarex.app.ui.imageSelect;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.app.adapter.ImagePagerAdapter;
import com.vallarex.app.activity.BaseActivity;
import com.vallarex.app.belles.R;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.ui.menu.MenuWindow;
import com.vallarex.app.ui.autoscrollviewpager.AutoScrollViewPager;

import java.util.LinkedList;
import java.util.List;

/**
 * Image viewer of album
 */

public class ImageViewActivity extends BaseActivity {

    /**
     * Zero-based index of the page on screen; it is written by the page-change listener and read
     * by the delete handler.
     */
    public int currentIndex = 0;
    public List<String> mSelectedImage;
    AutoScrollViewPager imagePager;
    ImagePagerAdapter imageViewAdapter;
    MenuWindow menuWindow;
    TextView mChooseDir;
    private RelativeLayout backLayout;
    /**
     * A value of 1 shows the delete button and any other value hides it; the value is also passed
     * to the adapter.
     */
    private int type = 1;
    /**
     * Page the pager opens on, taken from the "position" extra; it defaults to the first page.
     */
    private int position = 0;

    /**
     * 获取从上一个页面传递过来的参数
     */
    private void initExtra() {
        Intent extra = this.getIntent();
        // The list arrives as a JSON array string; when this extra is absent, mSelectedImage keeps
        // the empty LinkedList created in onCreate.
        String imagePathList = (String)extra.getSerializableExtra("imagePathList");
        if (imagePathList != null) mSelectedImage = JsonUtil.parseList(imagePathList, String.class);
       // Each extra is read as a Serializable and unboxed to int, so it is applied only when
       // present and the field default stands otherwise.
       if (extra.getSerializableExtra("type") != null) type = (int)extra.getSerializableExtra("type");
       if (extra.getSerializableExtra("position") != null) position = (int)extra.getSerializableExtra("position");

    }

    private void initView() {
        mChooseDir = (TextView) findViewById(R.id.dir_title);
        // The counter reads index over total, so three images start as "1/3".
        mChooseDir.setText(1 + "/" + mSelectedImage.size());
        backLayout = (RelativeLayout) findViewById(R.id.backImage);
        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Reusing the launching intent as the result sends the caller's other extras back
                // together with the updated list.
                Intent intent = getIntent();
                if (mSelectedImage != null && mSelectedImage.size() > 0 ) {
                    intent.putExtra("imagePathList", JsonUtil.toJson(mSelectedImage));
                } else {
                    mSelectedImage.clear();
                }
                setResult(200, intent);
                finish();
            }
        });
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.image_delete);
        if (type == 1) {
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // The popup's buttons route to itemsOnClick, which dismisses the menuWindow
                    // assigned here.
                    menuWindow = new MenuWindow(ImageViewActivity.this, itemsOnClick,"要删除这张照片吗");
                    // show  window menu at bottom
                    menuWindow.showAtLocation(findViewById(R.id.imagedel_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });
        } else
            linearLayout.setVisibility(View.GONE);
        imagePager = (AutoScrollViewPager) findViewById(R.id.image_pager);
        imageViewAdapter = new ImagePagerAdapter(this, mSelectedImage,type,mHandler,imagePager);
        imagePager.setAdapter(imageViewAdapter);
        imagePager.setOnPageChangeListener(new ImageViewOnPageChangeListener(this));
        imagePager.setCurrentItem(position);

    }

    public static class ImageViewOnPageChangeListener implements ViewPager.OnPageChangeListener {

        final ImageViewActivity activity;

        public ImageViewOnPageChangeListener(ImageViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Selecting position 1 of three images sets currentIndex to 1 and shows "2/3".
            activity.currentIndex = position;
            activity.selectedPage(position + 1, activity.mSelectedImage.get(position));
        }

    }

    final void selectedPage(int count, String path) {
        mChooseDir.setText(count + "/" + mSelectedImage.size());
    }

    /**
     * This handler is given to each ImagePagerAdapter the activity creates.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    break;
            }
        }
    };

    /**
     * Gives the same result as a click on the back layout: code 200 with the list as JSON.
     */
    public void onBackPressed() {
        Intent intent = getIntent();
        if (mSelectedImage != null && mSelectedImage.size() > 0 ) {
            intent.putExtra("imagePathList", JsonUtil.toJson(mSelectedImage));
        } else {
            mSelectedImage.clear();
        }
        setResult(200, intent);

        finish();
    }

    View.OnClickListener  itemsOnClick = new View.OnClickListener(){

        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_delete:
                    // currentIndex holds the index of the page shown, so the image currently on
                    // screen is the one removed.
                    mSelectedImage.remove(currentIndex);
                    if (mSelectedImage != null && mSelectedImage.size() > 0 ) {
                        mChooseDir.setText(1 + "/" + mSelectedImage.size());
                        // A new adapter is built so the pager drops the removed page. currentIndex
                        // is then clamped, so removing index 2 of three images moves the pager to
                        // index 1.
                        imageViewAdapter = new ImagePagerAdapter(ImageViewActivity.this,mSelectedImage,1,mHandler,imagePager);
                        imagePager.setAdapter(imageViewAdapter);
                        if (currentIndex >= mSelectedImage.size()) currentIndex = mSelectedImage.size() -1;
                        imagePager.setCurrentItem(currentIndex);
                    } else {
                        Intent intent = getIntent();
                        // An empty string, rather than a JSON array, tells the caller that no
                        // images remain.
                        intent.putExtra("imagePathList", "");
                        setResult(200, intent);
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagedel_activity);
        // The list is reset before initExtra so that a missing list extra leaves it empty rather
        // than null.
        currentIndex = 0;
        mSelectedImage = new LinkedList<String>();
        initExtra();
        initView();

    }

}
