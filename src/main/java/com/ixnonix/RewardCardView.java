/*
 * Shows one reward card from the launching intent's extras: the name as the action bar title and
 * in the layout, an optional note in parentheses, a barcode image drawn by a background task, and
 * optional front and back photos, each hidden when its extra is empty. onCreate reads the extras,
 * inflates the layout, sizes a bitmap memory cache from the app's memory class, then fills the
 * views. The cache must exist before any lookup, which onCreate ensures by creating it first. The
 * load task and both photo click listeners receive this activity, and the cache methods and photo
 * locations are public. Up navigation finishes the screen.
 */
package com.ixnonix;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import java.lang.ref.WeakReference;

import unnamed.BitmapMemoryCache;
import unnamed.RewardBackPhotoClickListener;
import unnamed.RewardFrontPhotoClickListener;
import unnamed.RewardImageLoadTask;
import unnamed.Utility;

public class RewardCardView extends SherlockFragmentActivity {
	
	/**
	 * Filled from the intent extras in onCreate; any of them is null when its extra is absent.
	 */
	String name, barcode, barcodeType, note, hasPhoto, hasBackPhoto;
	public String photoLocation, backPhotoLocation;
	long id;
	public Context context;
	SharedPreferences prefs;
	private LruCache<String, Bitmap> mMemoryCache;
	String  TAG = "RewardCardView";
	/**
	 * Set to true once onResume has run.
	 */
	boolean fromResume = false;
	
	TextView nameTextView = null;
	TextView noteTextView = null;
	TextView barcodeValueTextView = null;
	ImageView barcodeImageView = null;
	ImageView frontImageView = null;
	ImageView backImageView = null;
	LinearLayout frontPhotoLayout = null;
	LinearLayout backPhotoLayout = null;
	
    @Override 
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        // Called before setContentView so the inflated layout uses this theme.
        setTheme(R.style.Theme_Sherlock_Light_Dark_AB);
        context = this;
        
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
       
        
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// getExtras returns null when the intent carries no extras, so the caller must always
		// supply them or these reads throw.
		id = extras.getLong("id");
		name = extras.getString("name");
		barcode = extras.getString("barcode");
		barcodeType =  extras.getString("barcodeType");
		note = extras.getString("note");
		hasPhoto = extras.getString("hasPhoto");
		photoLocation = extras.getString("photoLocation");
		hasBackPhoto = extras.getString("hasBackPhoto");
		backPhotoLocation = extras.getString("backPhotoLocation");
		
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        
        // The keepScreenOn preference defaults to false, so the flag is only added when the user
        // has turned it on.
        if (prefs.getBoolean("keepScreenOn", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        
        actionBar.setTitle(name);
        
		setContentView(R.layout.reward_card_view);
		
		// fetch views
		TextView nameTextView = (TextView) findViewById(R.id.nameTextView);
		noteTextView = (TextView) findViewById(R.id.noteTextView);
		barcodeValueTextView = (TextView) findViewById(R.id.barcodeValueTextView);
		barcodeImageView = (ImageView) findViewById(R.id.barcodeImageView);
		frontImageView = (ImageView) findViewById(R.id.frontImageView);
		backImageView = (ImageView) findViewById(R.id.backImageView);
		backPhotoLayout = (LinearLayout) findViewById(R.id.backPhotoLayout);
		frontPhotoLayout = (LinearLayout) findViewById(R.id.frontPhotoLayout);
		
		final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final int memClass = activityManager.getMemoryClass();
        
        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = 1024 * 1024 * memClass / 8;
        mMemoryCache = new BitmapMemoryCache(RewardCardView.this, cacheSize);
        
		
		nameTextView.setText(name);
		barcodeValueTextView.setText(barcode);
		
		// A null, empty or all-space note hides the note view entirely.
		if(note != null && !note.trim().equalsIgnoreCase("")) {
			noteTextView.setText("(" + note + ")");
		} else {
			noteTextView.setVisibility(View.GONE);
		} 
		
		// The task is only started on a cache miss for the barcode text, and it is passed the
		// barcode, its type, the fixed values 270 and 125, and the card id as its argument.
		if(barcode != null && !barcode.trim().equals("")) {
			
        	Bitmap barcodeBitmap = getBitmapFromMemCache(barcode);
        	if(barcodeBitmap == null) {
				RewardImageLoadTask itemTask = new RewardImageLoadTask(RewardCardView.this, barcodeImageView, barcode, barcodeType, 270, 125);
				itemTask.execute(Long.toString(id));
        	}
        	
		} else {
			barcodeImageView.setVisibility(View.GONE);
			barcodeValueTextView.setVisibility(View.GONE);
		}
		
		
			
			// The front photo panel is shown only when a non-blank location was passed.
			if(photoLocation != null && !photoLocation.trim().equals("")) {
				frontPhotoLayout.setVisibility(View.VISIBLE);
				
				Bitmap bm = getBitmapFromMemCache("photo_" + String.valueOf(id));
	        	if(bm == null) {
					setPhotoOnImageView(id, frontImageView, photoLocation);
	        	}
			} else {
				frontPhotoLayout.setVisibility(View.GONE);
			}
			
			Log.d(TAG, " backPhotoLocation **************** :"+backPhotoLocation);
			// The back photo panel follows the same rule, using its own location extra.
			if(backPhotoLocation != null && !backPhotoLocation.trim().equals("")) {
				backPhotoLayout.setVisibility(View.VISIBLE);
				Bitmap bm = getBitmapFromMemCache("photo_" + String.valueOf(id));
	        	if(bm == null) {
					setPhotoOnImageView(id, backImageView, backPhotoLocation);
	        	}
			} else {
				backPhotoLayout.setVisibility(View.GONE);
			}
			
			frontImageView.setOnClickListener(new RewardFrontPhotoClickListener(RewardCardView.this));
			backImageView.setOnClickListener(new RewardBackPhotoClickListener(RewardCardView.this));
    }
    
    /**
     * Loads the bitmap synchronously through Utility on the calling thread, caches it under the
     * plain id string, then sets it on the view only if the weak reference still resolves; a null
     * bitmap leaves the view and the cache unchanged.
     */
    private void setPhotoOnImageView(long fid, ImageView iv, String photoLocation) {
    	
		WeakReference<ImageView> thumbnailImageViewReference = new WeakReference<ImageView>(
				iv);
		Bitmap tempBitmap =  null;
		
		tempBitmap = Utility.getBitmapFromImageView(context, photoLocation, iv);
		
		if(tempBitmap != null) {
			addBitmapToMemoryCache(String.valueOf(fid), tempBitmap);
		}

		// Once complete, see if ImageView is still around and set bitmap.
		if (tempBitmap != null) {
			
			ImageView imageViewTemp = thumbnailImageViewReference.get();
			if (imageViewTemp != null) {
				
				imageViewTemp.setImageBitmap(tempBitmap);
			}
		}
		
    }
    
	 /**
	  * The home (up) item closes this screen and reports the event as handled; every other item is
	  * left to the superclass.
	  */
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item){
			
			boolean bReturn = false;
			switch (item.getItemId()) {
		        case android.R.id.home:
		            // app icon in action bar clicked; close this screen
		        	finish();
		        	bReturn = true;
		        	break;
				default:
					bReturn = super.onOptionsItemSelected(item);
					break;
			}
			
			return bReturn;
			
		 }
	 
		/**
		 * Puts only when the key has no entry yet, so the first bitmap stored under a key is kept.
		 */
		public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
	        if (getBitmapFromMemCache(key) == null) {
	            mMemoryCache.put(key, bitmap);
	        }
	    }

	    public Bitmap getBitmapFromMemCache(String key) {
	        return mMemoryCache.get(key);
	    }
	 
	@Override
	public void onResume() {
        super.onResume();
        fromResume = true;
	}

	@Override
	public void onPause() {
        super.onPause();
	}

}
