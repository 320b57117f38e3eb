package com.ixnonix;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import unnamed.Utility;

/**
 * Fetches an item photo off the UI thread, from a web address or from a content Uri as isUri
 * selects, then links it to the item.
 */
public class ShoppingListFragment$ImageDownloadTask extends AsyncTask<Void, Void, Boolean> {
		final ShoppingListFragment fragment;
		public Context context;
		String onlinePhotoLocation;
		String newFileName;
		boolean createSmallImage;
		long itemId;
		Uri uri;
		boolean isUri;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		public ShoppingListFragment$ImageDownloadTask(ShoppingListFragment fragment, Context context, long itemId,
				String onlinePhotoLocation, String newFileName, boolean createSmallImage, boolean isUri, Uri uri) {
			super();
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
		protected Boolean doInBackground(Void... params) {
			boolean result = false;
			if (!isUri){
				result = Utility.downloadWebImage(context, onlinePhotoLocation, newFileName, createSmallImage);
			} else {
				result = Utility.downloadImageFromUri(context, uri, newFileName, createSmallImage);
			}
			return result;
		}

		/**
		 * Runs on the UI thread, so the DAO updates and list refresh happen there.
		 */
		protected void onPostExecute(Boolean result) {
			// On failure the item's existing photo path is left as it was.
			if (result){
				fragment.itemDAO.clearItemPhoto(itemId);
				// Stored relative, e.g. newFileName "abc" gives "gk/.images/abc.jpg".
				String photoPath = "gk/.images/" + newFileName + ".jpg";
				fragment.itemDAO.setItemPhotoPath(itemId, photoPath);
				Utility.startPostNewSync(context);
				// Clears the bitmap cache so the rows load the new photo, not a cached one.
				fragment.mMemoryCache.evictAll();
				fragment.refreshListAll();
			}
		}
}
