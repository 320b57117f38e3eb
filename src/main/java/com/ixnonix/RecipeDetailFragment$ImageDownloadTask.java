package com.ixnonix;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import unnamed.AsyncTaskBase;
import unnamed.Utility;

/**
 * Fetches an item photo from a web address or a content URI into a file named newFileName. On
 * success it records the local path and refreshes the fragment's list.
 */
public class RecipeDetailFragment$ImageDownloadTask extends AsyncTaskBase<Void, Void, Boolean> {
	
	public Context context;
	String onlinePhotoLocation = null;
	String newFileName = null;
	long itemId = 0;
	boolean createSmallImage = false;
	boolean isUri = false;
	Uri uri;
	final RecipeDetailFragment fragment;
	
	public RecipeDetailFragment$ImageDownloadTask( final RecipeDetailFragment fragment , Context context, long itemIdCompleted, String onlinePhotoLocation, String newFileName, boolean createSmallImage, boolean isUri, Uri uri  ) {
    	this.fragment = fragment;
    	this.context = context;
    	this.onlinePhotoLocation = onlinePhotoLocation;
    	this.newFileName = newFileName;
    	this.createSmallImage = createSmallImage;
    	this.itemId = itemIdCompleted;
    	this.isUri = isUri;
    	this.uri = uri;
    }
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

   @Override
    protected Boolean doInBackground(Void... params) {
	   
	   boolean success = false;
	   // isUri chooses the source: uri is used only when true, onlinePhotoLocation only when
	   // false.
	   if (!this.isUri) {
		   success = Utility.downloadWebImage( context, onlinePhotoLocation, newFileName , createSmallImage);
	   }else {
		   success = Utility.downloadImageFromUri(context, uri, newFileName, createSmallImage);
	   }

       return success;
   	}
   
   
   @Override
   protected void onPostExecute(Boolean success) {
	   
	   
	   // On failure nothing is recorded or refreshed.
	   if ( success ) {
		   
		   fragment.itemDAO.setItemPhotoLocallyResetOnline(this.itemId);
		   	// Item 17 gives "gk/.images/17.jpg".
		   	String filePath = "gk/.images/" + newFileName + ".jpg";
		   	fragment.itemDAO.setItemPhotoLocally(this.itemId, filePath);
		   	
		   		Utility.startPostNewSync(context);
		   
		   		// Cleared so rows reload the new photo, then the list is rebuilt at the same
		   		// scroll position.
		   		fragment.mMemoryCache.evictAll();
	        
	        	int position = fragment.getListView().getFirstVisiblePosition();
	        	View v = fragment.getListView().getChildAt(0);
	        	int top = (v == null) ? 0 : v.getTop();
	        	fragment.setupListAdapter(position, top);
	   }

   }

}
