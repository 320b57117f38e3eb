package com.ixnonix;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import unnamed.TimeUtil;

/**
 * Loads an item photo off the UI thread, either from a web address or, when isUri is true, from a
 * content Uri. The file is saved under newFileName.
 */
public class FavViewActivity$ImageDownloadTask extends AsyncTask<Void, Void, Boolean> {

	  String  onlinePhotoLocation = null,
			        newFileName = null;
	  boolean createSmallImage, 
	  				isUri;
			        
	  public Context context = null;
	  Uri uri;
	  long itemId;
	  final FavViewActivity activity;
	  
	  public FavViewActivity$ImageDownloadTask(FavViewActivity workerActivity, Context context, long itemId, String onlinePhotoLocation, String newFileName, boolean isSmall,
			  boolean isUri, Uri uri) {
      	activity = workerActivity;
      	this.context = context;
      	this.onlinePhotoLocation = onlinePhotoLocation;
      	this.newFileName = newFileName;
      	this.createSmallImage = isSmall;
      	this.itemId = itemId;
      	this.isUri = isUri;
      	this.uri = uri;
      }
     

      @Override
      protected void onPreExecute() {
              super.onPreExecute();
              
      }
     
    

	@Override
	protected Boolean doInBackground(Void... urls) {

		boolean bm = true;
		if (isUri == false)
			bm = TimeUtil.downloadWebImage(context, onlinePhotoLocation,
					newFileName, createSmallImage);

		else {
			bm = TimeUtil.downloadImageFromUri(context, uri, newFileName, createSmallImage);
		}

		return bm;

	}
	
	

      @Override
      protected void onPostExecute(Boolean results) {
    	  
    	  // The local path is recorded only on success, after the online flag is reset. The cache
    	  // is then evicted and the list rebuilt at the same scroll position.
    	  if (results==true)
    	  {
              	activity.itemDAO.setItemPhotoLocallyResetOnline(itemId);
              	// image added locally
              	
              	String finalLocation = "gk/.images/" + newFileName + ".jpg";
    	    	activity.itemDAO.setItemPhotoLocally(itemId, finalLocation);
    	    	TimeUtil.startPostNewSync(context);
    	    	
    	    	activity.mMemoryCache.evictAll();
    			
    			
    			int index = activity.getListView().getFirstVisiblePosition();
    	        View v = activity.getListView().getChildAt(0);
    	        int top = (v == null) ? 0 : v.getTop();
      	  
    	        activity.setupListAdapter(index, top);
    	  
    	        
    	  }
          
      }
 }
