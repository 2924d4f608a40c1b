/*
 * Re-encodes each image file as JPEG at a quality chosen from the file's size. It returns the
 * ContentDecoder.encode form of each image in input order, and a null list gives an empty list.
 */
package com.vallarex.app.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vallarex.app.framework.util.ContentDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageCompressor {
    public static List<String> compressImages(List<String> imagePathList, int limitSize){
        List<String> imageList = new ArrayList<String>();
        if(imagePathList != null){
            for(String imagePath : imagePathList){
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                File file = new File(imagePath);
                // Integer division gives whole kilobytes. A 900 KB file falls in the 800 to 1023
                // band and gets quality 50. A file of exactly 600 KB reaches the last branch and
                // keeps quality 100.
                long size = file.length()/1024;
                if(size >= 1024){
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                } else if(size < 1024 && size >= 800) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                } else if(size < 800 && size > 600) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                }
                imageList.add(ContentDecoder.encode(baos.toByteArray()));
            }
        }
        return imageList;
    }
}
