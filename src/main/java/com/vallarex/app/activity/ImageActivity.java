/*
 * Picks images for the calling screen, either from the camera or from folders on external storage,
 * with crop and preview steps, and hands them back through setResult. The imageType extra chooses
 * the start: 0 opens the camera and then crops (request 4), 2 opens the camera and returns the
 * photo (request 2), and any other value loads folders on a background thread. Folder list, grid,
 * crop and preview fragments are added into image_frame and report back through the listener
 * interfaces this class implements. The static selectedImages list is shared with those fragments.
 * Results come back as code 102 with the chosen paths as JSON, or code 101 with an encoded cropped
 * JPEG under "bitmap".
 */
package com.vallarex.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallarex.app.belles.R;
import com.vallarex.app.content.ImageCropCallback;
import com.vallarex.app.content.ImageCropFragment;
import com.vallarex.app.content.ImageDirFragment;
import com.vallarex.app.content.ImageFolderSelectListener;
import com.vallarex.app.content.ImageListFragment;
import com.vallarex.app.content.ImagePreviewFragment;
import com.vallarex.app.content.ImageSelectListener;
import com.vallarex.app.content.OnImageViewListener;
import com.vallarex.app.framework.util.ContentDecoder;
import com.vallarex.app.framework.util.FileUtil;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.ui.imageSelect.ImageFloder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class ImageActivity extends BaseActivity implements ImageCropCallback, ImageFolderSelectListener, 
ImageSelectListener, OnImageViewListener {
	
	TextView dirTitle;
	
	ProgressDialog progressDialog;
	
	ImageListFragment imageGridFragment;
	
	ImageDirFragment folderFragment;
	
	ImageCropFragment cropFragment;
	
	ImagePreviewFragment selectedFragment;
	
	RelativeLayout backLayout;
	
    private ImageFloder currentFolder;
    
    private TextView backTitle;
    
    ImageButton selectButton;
    
    private TextView cancelText;
    
    String currentImage;
    
	HashSet<String> imageSet = new HashSet<String>();
	
	int state = 0;//0：图片列表 2：图片裁剪 3:预览图片 
	
	List<ImageFloder> folders = new ArrayList<ImageFloder>();
	
	List<String> images = new ArrayList<String>();
	
	int index = 0;
	
	/**
	 * A fixed file name inside the image dir, so each capture overwrites the previous one.
	 * onCropped also writes its output here.
	 */
	private String cameraPath = FileUtil.getImageDir(this) + "/imageCamera.jpg";
	
	/**
	 * Static so that fragments can read and change the selection without holding a reference.
	 * onCreate replaces it with a new LinkedList each time.
	 */
	public static List<String> selectedImages;
	
	public static int pendingCount = 0;
	
	/**
	 * Set only when imageType is 3. Being static, it otherwise keeps whatever value an earlier
	 * instance left, which starts at 0.
	 */
	public static int maxCount = 0;
	
	private int imageType = 0;//0:相机 1：图片
	
	private int quality = 100;
	
	/**
	 * The denominator of the "index/total" title. onPreview sets it from the size of
	 * selectedImages.
	 */
	private int totalCount = 0;
	
	Handler handler = new ImageHandler(this);
	
	/**
	 * Passing true shows the cancel text, hides the select button and sets the title from
	 * currentFolder, so currentFolder must be set before the call.
	 */
	void showRecentMode(boolean showRecent) {
		if(showRecent) {
			cancelText.setVisibility(View.VISIBLE);
			selectButton.setVisibility(View.GONE);
			dirTitle.setText(currentFolder.getName());
			backTitle.setVisibility(View.VISIBLE);
		} else {
			cancelText.setVisibility(View.GONE);
			selectButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The casts unbox Integer extras, so callers must supply imageType and the extra keyed
	 * "quailty". A missing one makes the unboxing throw.
	 */
	private void readIntentExtras() {
		Intent intent = this.getIntent();
		this.imageType = (Integer)intent.getSerializableExtra("imageType");
		this.quality = (Integer)intent.getSerializableExtra("quailty");
		if(this.imageType == 3) {
			this.maxCount = (Integer) intent.getSerializableExtra("maxCount");
		}
	}

	private void initViews() {

		dirTitle = (TextView) findViewById(R.id.dir_title);
		backTitle = (TextView) findViewById(R.id.back_title);
		
		backLayout = (RelativeLayout) findViewById(R.id.backImage);
		selectButton = (ImageButton) findViewById(R.id.id_item_select);
		
		cancelText = (TextView) findViewById(R.id.iv_cancel);
		// When onCreate runs, folders is still empty, so backLayout starts hidden.
		// showFolderImages shows it later.
		if(folders!=null && folders.size()>0 && this.imageType!=0) {
			backLayout.setVisibility(View.VISIBLE);
		}else{
			backLayout.setVisibility(View.GONE);
		}
		
		cancelText.setOnClickListener(new ImageBackListener(this));
		selectButton.setOnClickListener(new ImageSelectClickListener(this));
		backLayout.setOnClickListener(new ImageFolderClickListener(this));
	}
	
	private void loadImages() {
    	// Without mounted external storage, the code shows a toast and loads nothing. Otherwise it
    	// shows a progress dialog and starts ImageLoaderTask on a new thread.
    	if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡  
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
			return;  
		}  
    	progressDialog = ProgressDialog.show(this, null, "正在加载...");

		new Thread(new ImageLoaderTask(this)).start();
	}
	
	/**
	 * Adds the grid for currentFolder on top of the back stack and passes imageType along. It sets
	 * state to 0 so that Back finishes the activity.
	 */
	final void showFolderImages() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("imageFloder", currentFolder);
		bundle.putInt("imageType", imageType);
		imageGridFragment = new ImageListFragment();
		imageGridFragment.setArguments(bundle);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.addToBackStack(null);
		transaction.add(R.id.image_frame, imageGridFragment).commit();
		
		dirTitle.setText(currentFolder.getName());
		this.backTitle.setVisibility(View.VISIBLE);
		if(backLayout!=null){
			backLayout.setVisibility(View.VISIBLE);
		}
		
		state = 0;
	}
	
	@Override
	public void onConfirm() {
		// Reuses the launch intent as the result data, so the caller's original extras come back
		// together with imagePathList.
		Intent intent = getIntent();
		intent.putExtra("imagePathList", JsonUtil.toJson(selectedImages));
		setResult(102, intent);
		finish();
	}

    @Override
    public void onRetry(int type) {
    	if(cropFragment!=null){
    		FragmentManager fragmentManager = getSupportFragmentManager();
    		FragmentTransaction transaction = fragmentManager.beginTransaction();
    		transaction.remove(cropFragment).commit();
    	}
    	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
        startActivityForResult(intent, 4);  
    }
    
    @Override
    public void onResult(int index, String imagePath) {
    	// The title shows the position against totalCount, for example 2/5. The select icon
    	// compares the lowercased path, so only a path stored in lowercase counts as selected.
    	dirTitle.setText(index + "/" + this.totalCount);
    	this.currentImage = imagePath; 
    	if(selectedImages.contains(this.currentImage.toLowerCase())){
    		selectButton.setImageResource(R.drawable.pictures_selected);
    	}else{
    		selectButton.setImageResource(R.drawable.picture_unselected);
    	}
    }
    
    @Override
    public void onCropped(Bitmap bitmap) {
    	
    	// Writes the crop at full quality to cameraPath, only to measure its size. A write failure
    	// is printed, and the size is then read from whatever file exists.
    	try {
			FileOutputStream out = new FileOutputStream(cameraPath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out); 
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}  
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	// Integer division gives whole KB, which picks the quality for the returned bytes: 1024 KB
    	// or more gives 30, 800 to 1023 gives 50, 601 to 799 gives 70, and anything else gives
    	// 100. A 900 KB file gets quality 50, and a file of exactly 600 KB stays at 100.
    	long size = new File(cameraPath).length()/1024;
		if (size >= 1024) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
		} else if (size < 1024 && size >= 800) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		} else if (size < 800 && size > 600) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
		} else {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); 
		}
		
		byte[] encArray = baos.toByteArray();
		
    	// The bytes are encoded with ContentDecoder and returned under "bitmap" with result code
    	// 101.
    	Intent intent = getIntent();
		intent.putExtra("bitmap", ContentDecoder.encode(encArray));
		setResult(101, intent);
		finish();
    	
    }
    
    @Override
    public void onFolderSelected(ImageFloder folderItem) {
    	if(folderFragment!=null){
    		FragmentManager fragmentManager = getSupportFragmentManager();
    		FragmentTransaction transaction = fragmentManager.beginTransaction();
    		transaction.remove(folderFragment).commit();
    	}
    	
    	this.currentFolder = folderItem;
    	showFolderImages();
    }
    
    @Override
    public void onImageSelected(String imagePath, int imageType) {
    	
    	// Replaces the grid with the crop fragment. commitAllowingStateLoss does not throw if the
    	// state has already been saved, as can happen when this is reached from onActivityResult.
    	if(imageGridFragment!=null){
    		FragmentManager fragmentManager = getSupportFragmentManager();
    		FragmentTransaction transaction = fragmentManager.beginTransaction();
    		transaction.remove(imageGridFragment).commit();
    	}
    	
    	Bundle bundle = new Bundle();
		bundle.putString("imagePath", imagePath);
		bundle.putInt("imageType", imageType);
    	this.cropFragment = new ImageCropFragment();
    	this.cropFragment.setArguments(bundle);
    	FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.addToBackStack(null);
		transaction.add(R.id.image_frame, this.cropFragment).commitAllowingStateLoss();
		
		dirTitle.setText("移动和裁剪");
		this.backTitle.setVisibility(View.GONE);
		if(backLayout!=null && imageType != 0)
			backLayout.setVisibility(View.VISIBLE);
		
		state = 2;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        // A cancelled camera returns nothing.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        // Request 2 (camera-only mode) adds the photo and returns at once. Request 4 sends it on
        // to the crop step.
        switch (requestCode) {
		case 2:
			selectedImages.add(this.cameraPath);
			onConfirm();
			break;
		case 4:
			this.onImageSelected(this.cameraPath, this.imageType);
			break;
		}
    }
    
    @Override
    public void onBackPressed() {
    	// Only the preview state, 3, is undone here: the preview is removed and the grid redraws
    	// its selection. In any other state, Back finishes the picker instead of popping the back
    	// stack.
    	if(state==3) {
    		FragmentManager fragmentManager = getSupportFragmentManager();
    		FragmentTransaction transaction = fragmentManager.beginTransaction();
    		transaction.remove(selectedFragment).commit();
    		state = 0;
    		imageGridFragment.refreshSelection();
    		showRecentMode(true);
    	}else {
    		finish();
    	}
    }
    
    @Override
	public void onPreview() {
    	
    	// Requires a non-empty selectedImages, because it starts from element 0. The title begins
    	// at "1/n", where n is the selection size, which also becomes totalCount.
    	Bundle bundle = new Bundle();
		bundle.putString("mSelectedImage", JsonUtil.toJson(selectedImages));
    	selectedFragment = new ImagePreviewFragment();
    	selectedFragment.setArguments(bundle);
    	FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.addToBackStack(null);
		transaction.add(R.id.image_frame, selectedFragment).commit();
		
		dirTitle.setText("1/" + selectedImages.size());
		backTitle.setVisibility(View.GONE);
		if(backLayout!=null && this.imageType!=0) {
			backLayout.setVisibility(View.VISIBLE);
		}
		
		currentImage = selectedImages.get(0);
		totalCount = selectedImages.size();
		this.showRecentMode(false);
		selectButton.setImageResource(R.drawable.pictures_selected);
		
		state = 3;
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_activity);
        // The shared counters and the selection are reset before the extras are read, so a new
        // picker never starts with a previous instance's picks.
        pendingCount = 0;
        ImageActivity.selectedImages = new LinkedList<String>();
        readIntentExtras();
        initViews();
        // Both camera modes launch the capture right away and write to cameraPath. They differ
        // only in the request code that decides what happens on return.
        if(imageType == 0) {
        	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
            startActivityForResult(intent, 4);
        }else if(imageType == 2) {
        	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
            startActivityForResult(intent, 2);
        }else {
        	loadImages();
        }
    }
	
}
