package com.ixnonix;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import unnamed.AppLog;
import unnamed.TimeUtil;

/**
 * Fetches an item photo off the UI thread. It reads from onlinePhotoLocation, or from uri when
 * isUri is true, passing newFileName and createSmallImage to the helper. The activity's item and
 * photo view are updated only on success.
 */
public class EditItemActivity$ImageDownloadTask extends AsyncTask<Void, Void, Boolean> {

	boolean createSmallImage;
	long itemId;
	final EditItemActivity activity;
	
	public EditItemActivity$ImageDownloadTask(EditItemActivity activity, Context context, long itemId, 
			String onlinePhotoLocation, String newFileName, boolean createSmallImage, 
			boolean isUri, Uri uri){
		this.activity = activity;
		this.context = context;
		this.onlinePhotoLocation = onlinePhotoLocation;
		this.newFileName = newFileName;
		this.createSmallImage = createSmallImage;
		this.itemId = itemId;
		this.isUri = isUri;
		this.uri = uri;
	}
	
	public Context context;
	String onlinePhotoLocation, newFileName;
	boolean isUri;
	Uri uri;
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {

		Boolean success;
		
		if(!isUri){
			success = TimeUtil.downloadWebImage(context, onlinePhotoLocation, newFileName, createSmallImage);
		}else{
			
			AppLog.logInfo(activity.TAG, "URI from which to download the image is :" + uri);
			
			success = TimeUtil.downloadImageFromUri(context, uri, newFileName, createSmallImage);
		}
		
		return success;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		
		// The result is unboxed here, so doInBackground must return a non-null Boolean.
		if(result){
		   
			activity.newPhotoAddedResetOnline = true;
			
			TimeUtil.startPostNewSync(context);
		     
			// just created a new photo, so clear caches
			activity.mMemoryCache.evictAll();
		     
			// The path is "gk/.images/" + newFileName + ".jpg"; for example, newFileName "42_a"
			// gives "gk/.images/42_a.jpg". It must stay the same as the path passed to
			// setPhotoOnImageView below.
			activity.editItemVO.setPhotoLocation("gk/.images/" + newFileName + ".jpg");
			activity.editItemVO.setHasPhoto("Y");
			activity.editItemVO.setHasPhotoLocally("Y");
			// The photo is now marked as present locally but not online.
			activity.editItemVO.setHasPhotoOnline("N");
						
			activity.photoLayout.setVisibility(View.VISIBLE);
			activity.photoShadow.setVisibility(View.VISIBLE);
	
			activity.setPhotoOnImageView(activity.editItemVO.getItemId(), activity.photoImageView, "gk/.images/" + newFileName + ".jpg");
		     
		
		}
    	
	}
	
	
	
}
