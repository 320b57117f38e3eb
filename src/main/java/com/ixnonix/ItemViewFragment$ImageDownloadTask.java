package com.ixnonix;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import unnamed.TimeUtil;

/**
 * Fetches an image into a local file named newFileName, either from a web URL or from a content
 * Uri, and then records that file as the item's photo.
 */
public class ItemViewFragment$ImageDownloadTask extends AsyncTask<Void, Void, Boolean> {
	            final ItemViewFragment fragment;
	            String onlinePhotoLocation;
	            String newFileName;
	            public Context context;
	            boolean createSmallImage;
	            long itemId;
	            boolean isUri; Uri uri;
	            
	        	public ItemViewFragment$ImageDownloadTask(ItemViewFragment fragment, Context context, long itemId, String onlinePhotoLocation, String newFileName, boolean createSmallImage, boolean isUri, Uri uri){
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
					Boolean success = false;
					if(!isUri){
						success = TimeUtil.downloadWebImage(context, onlinePhotoLocation, newFileName, createSmallImage);
					}else{
						success = TimeUtil.downloadImageFromUri(context, uri, newFileName, createSmallImage);
					}
		        	return success;
				}
				
				@Override
	            protected void onPostExecute(Boolean success) {
					// Runs on the main thread. The online photo is reset before the local path,
					// built from the same newFileName, is stored. If the fetch fails, the item's
					// photo records stay unchanged.
					if(success){
						fragment.itemDAO.setItemPhotoLocallyResetOnline(itemId);
						String fileLoc = "gk/.images/"+newFileName+".jpg";
						fragment.itemDAO.setItemPhotoLocally(itemId, fileLoc);
						TimeUtil.startPostNewSync(context);	
						// The cache is cleared so the rebuilt row loads the new image.
						fragment.mMemoryCache.evictAll();
						fragment.fullRefreshListView();
						
					}
					
				}

	        }
