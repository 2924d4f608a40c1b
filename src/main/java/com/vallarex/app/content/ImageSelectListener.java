/*
 * Contract the host activity of ImageListFragment implements for image picks, confirmation and
 * preview.
 */
package com.vallarex.app.content;

public interface ImageSelectListener{
public void onImageSelected(String imagePath,int imageType);
public void onConfirm();
public void onPreview();
}
