package com.ixnonix;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import unnamed.Utility;

/**
 * Copies an image from a web URL or a content URI into a local file named newFileName. On success
 * it records the local path for itemId and reloads the fragment's list; a failed copy changes
 * nothing.
 */
public class PantryFragment$ImageDownloadTask extends AsyncTask<Void, Void, Boolean>  {
   final PantryFragment fragment;
   public Context context;
   String onlinePhotoLocation;
   String newFileName;
   boolean createSmallImage;
   long itemId;
   boolean isUri;
   Uri uri;

  
   
   public PantryFragment$ImageDownloadTask(PantryFragment fragment, Context context, long itemId, String onlinePhotoLocation, String newFileName, boolean createSmallImage, boolean isUri, Uri uri) {
		
		this.fragment = fragment;
		this.context = context;
		this.onlinePhotoLocation = onlinePhotoLocation;
		this.newFileName = newFileName;
		this.createSmallImage = createSmallImage;
		this.itemId = itemId;
		this.isUri = isUri;
		this.uri = uri;
	}

   @Override
   protected void onPreExecute() {		
	   super.onPreExecute();
   }
   
   @Override
   protected Boolean doInBackground(Void... params) {
	   
		// isUri selects the source: uri when true, onlinePhotoLocation otherwise.
		boolean downloadResult = (!this.isUri) ? Utility.downloadWebImage(context, this.onlinePhotoLocation, this.newFileName, this.createSmallImage) : Utility.downloadImageFromUri(context, this.uri, this.newFileName, this.createSmallImage);

		return downloadResult;
   }
   
   @Override
   protected void onPostExecute(Boolean result) {

	   if (result) {
		   // The online photo is reset before the local path is written. For example, item 42 ends
		   // up with "gk/.images/42.jpg".
		   fragment.itemDAO.setItemPhotoLocallyResetOnline(itemId);
		   
		   String imagePath = "gk/.images/" + this.newFileName  + ".jpg";
		   fragment.itemDAO.setItemPhotoLocally(this.itemId, imagePath);	
			
			// start sync process
			Utility.startPostNewSync(context);
			
			// Cached thumbnails are cleared so the new photo is read on reload.
			fragment.mMemoryCache.evictAll();
			
			int reloadPosition = fragment.getListView().getFirstVisiblePosition();
			View vw = fragment.getListView().getChildAt(0);
			int reloadTop = (vw == null) ? 0 : vw.getTop();
			fragment.setupListAdapter(reloadPosition, reloadTop);

		}
  }
 }
