/*
 * Builds the Universal Image Loader display settings: one placeholder drawable for loading, empty
 * URIs and failures, memory and disk caching, EXIF-aware exact stretching to RGB_565 bitmaps, and
 * a 100 ms fade-in, with the view cleared before each load.
 */
package com.fenvatro.travel.tool;

import android.graphics.Bitmap;

import com.fenvatro.travel.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class DisplayOptionUtil {
	/**
	 * The argument is replaced and never read, so callers must use the returned instance.
	 */
	public static DisplayImageOptions initOption(DisplayImageOptions options){

		options = new DisplayImageOptions.Builder()  
        .showImageOnLoading(R.drawable.fdf_05)  
        .showImageForEmptyUri(R.drawable.fdf_05)  
        .showImageOnFail(R.drawable.fdf_05)  
        .cacheInMemory(true)  
        .cacheOnDisc(true)  
        .considerExifParams(true)  
        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED) 
        .bitmapConfig(Bitmap.Config.RGB_565)
        .considerExifParams(true)
        .resetViewBeforeLoading(true)
        .displayer(new FadeInBitmapDisplayer(100))
        .build(); 
		return options;
	}
   
}
