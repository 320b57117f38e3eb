package com.ixnonix;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import unnamed.Utility;

/***
 * 
 * Below Task Performs :
 ******
 * 1. Image download from web or copy from a Uri in background
 * 2. Showing the saved image on the activity
 * 
 */
public class EditShoppingListActivity$ImageDownloadTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * activity is updated in onPostExecute, which runs on the main thread, so its views can be
     * touched there.
     */
    final EditShoppingListActivity     activity;
    boolean                            createSmallImage;
    public Context                     context;
    boolean                            isUri;
    long                               itemId;

    String                             newFileName;
    String                             onlinePhotoLocation;

    Uri                                uri;

    /**
     * onlinePhotoLocation is used only when isUri is false, and uri only when it is true.
     * newFileName is a base name without a folder or extension.
     */
    public EditShoppingListActivity$ImageDownloadTask( EditShoppingListActivity instance, Context context, long itemId, String onlinePhotoLocation, String newFileName,
            boolean createSmallImage, boolean isUri, Uri uri ) {

        super();
        activity = instance;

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
    protected Boolean doInBackground( Void... params ) {

        // Web URLs and content URIs both end up saved under newFileName.
        if ( !isUri ) {
            return Utility.downloadWebImage( context, onlinePhotoLocation, newFileName, createSmallImage );

        }
        else {
            return Utility.downloadImageFromUri( context, uri, newFileName, createSmallImage );
        }
    }

    @Override
    protected void onPostExecute( Boolean result ) {

        // On success the list points at the new local file, e.g. "gk/.images/shop_42.jpg", and is
        // marked as not yet online. newPhotoAddedResetOnline makes the save path clear the
        // database's online photo flag.
        if ( result ) {

            activity.newPhotoAddedResetOnline = true;

            Utility.startPostNewSync( context );

            // Emptied so a cached bitmap of the old photo is not shown under the same list id.
            activity.mMemoryCache.evictAll();

            activity.shoppingListEditVO.setPhotoLocation( "gk/.images/" + newFileName + ".jpg" );
            activity.shoppingListEditVO.setHasPhoto( "Y" );
            activity.shoppingListEditVO.setHasPhotoLocally( "Y" );
            activity.shoppingListEditVO.setHasPhotoOnline( "N" );

            activity.photoLayout.setVisibility( View.VISIBLE );
            activity.photoShadow.setVisibility( View.VISIBLE );
            activity.setPhotoOnImageView( activity.shoppingListEditVO.getListId(), activity.photoImageView, "gk/.images/" + newFileName + ".jpg" );
        }

    }

}
