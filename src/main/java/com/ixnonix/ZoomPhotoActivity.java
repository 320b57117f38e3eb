/*
 * Shows one photo full-screen in a ZoomImageView. The photo's path comes from the "photoLocation"
 * intent extra. The bitmap is decoded once in onCreate and put in an LRU cache sized from the
 * app's memory class, and both onPause and onDestroy empty that cache.
 */
package com.ixnonix;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

import unnamed.BitmapMemoryCache;
import unnamed.Utility;
import unnamed.ZoomImageView;

public class ZoomPhotoActivity extends Activity {
	

	private String photoLocation;
	private LruCache<String, Bitmap> mMemoryCache;
	protected ZoomImageView view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zoom_photo); 

		// The launching intent must carry extras, or getExtras returns null and this line throws.
		photoLocation = getIntent().getExtras().getString("photoLocation");

		final int memClass = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

		// One eighth of the memory class in megabytes, converted to bytes: a class of 64 gives
		// 1024 * 1024 * 64 / 8 = 8,388,608.
		final int cacheSize = 1024 * 1024 * memClass / 8;

		mMemoryCache = new BitmapMemoryCache(ZoomPhotoActivity.this, cacheSize);

		LinearLayout.LayoutParams viewLayoutParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

			view = new ZoomImageView(ZoomPhotoActivity.this);

			// The id -1 becomes the cache key "-1", so every photo shown here goes under that one
			// key.
			setPhotoOnImageView((long)-1, view, photoLocation);
			view.setLayoutParams(viewLayoutParams);
			

			((ViewGroup) findViewById(R.id.zoomBackground)).addView(view);
	
	}
	
	private void setPhotoOnImageView(long photoId, ZoomImageView intermediateView, String photoLocation){

		// The view is read back through a weak reference before the bitmap is set, so a view that
		// has already been collected is skipped.
		WeakReference<ZoomImageView> viewReference = new WeakReference<ZoomImageView>( intermediateView); 
		Bitmap groceryPhoto = Utility.getBitmapFromImageView(ZoomPhotoActivity.this, photoLocation, intermediateView );

		if(groceryPhoto != null) {
			addBitmapToMemoryCache(String.valueOf(photoId), groceryPhoto);

			if (groceryPhoto != null) {
				ZoomImageView view = viewReference.get();
				if (view != null) {
					view.setImageBitmap(groceryPhoto);

				}
			}
		}
	
	}

	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {

		// Puts only when the key is absent, so the first bitmap stored under a key stays there.
		if (ZoomPhotoActivity.this.getBitmapFromMemCache(key) == null) {
			mMemoryCache.put(key, bitmap);

		}
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return mMemoryCache.get(key);
	}

	@Override
	public void onPause() {
		super.onPause();

		// The cache is refilled only in onCreate, so after a resume the view keeps its bitmap
		// while the cache stays empty.
		if (mMemoryCache != null)
			mMemoryCache.evictAll();

		System.gc();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();


		if (mMemoryCache != null)
			mMemoryCache.evictAll();

		System.gc();

	}
}
