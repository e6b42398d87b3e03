/*
 * Resizes bitmaps with filtering by separate width and height factors, truncating each new size to
 * whole pixels; scaleToFit uses one factor for both.
 */
package com.norlatia.kaisi.bill;

import android.graphics.Bitmap;

public class PicLoadUtil {
	public static Bitmap scaleToFit(Bitmap bitmap,float ratio){
		return scaleToFitFullScreen(bitmap,ratio,ratio);
	}

	public static Bitmap scaleToFitFullScreen(Bitmap bitmap,float wRatio,float hRatio){
		return Bitmap.createScaledBitmap(bitmap,(int)(bitmap.getWidth()*wRatio),
				(int)(bitmap.getHeight()*hRatio),true);
	}
}
