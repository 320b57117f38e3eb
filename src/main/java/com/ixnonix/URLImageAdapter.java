/*
 * Adapts a list of image URLs for display in a list: the constructor wraps each URL in a
 * ThumbnailEntry and passes the array to a ThumbnailLoaderTask that it starts. getView inflates or
 * reuses a row and has ImageDownloader load that row's URL into its image view, unless
 * Common.shouldDelay says to wait. getData cancels the task if it is still running and returns the
 * entries.
 */
package com.ixnonix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.androidquery.util.Common;

import java.util.List;

import unnamed.ImageDownloader;
import unnamed.ThumbnailEntry;
import unnamed.ThumbnailLoaderTask;

public class URLImageAdapter extends BaseAdapter {

   private Context myContext;
   private ThumbnailLoaderTask thumbnailGen;
   private ThumbnailEntry images[];
   private ImageDownloader listAq;

   public URLImageAdapter(Context context, List<String> imgUrls) {
       myContext = context;
       listAq = new ImageDownloader(context);
       thumbnailGen = new ThumbnailLoaderTask(this, (byte) 0);
       Log.d("ImageSearchActivity", " Size of imageURL's is :" + imgUrls.size()); 

       // One entry per URL, kept in list order; an empty list gives a count of 0 and starts the
       // task with an empty array.
       images = new ThumbnailEntry[imgUrls.size()];
       int w = 0;
        for(String imgUrl: imgUrls)
        {

            images[w] = new ThumbnailEntry(this, (byte) 0); 
            images[w].url = imgUrl;
            w++;
        }
       
       thumbnailGen.execute(images);
   }

   @Override
   public int getCount() {
       return images.length;
   }

   @Override
   public Object getItem(int position) {
       return images[position].url;
   }

   @Override
   public long getItemId(int position) {
       return position;
   }

   public Object getData(){
       // The task is cancelled before the array is handed out, so callers don't get entries while
       // the task is still working on them.
       if(thumbnailGen != null && thumbnailGen.getStatus() != AsyncTask.Status.FINISHED) {
           thumbnailGen.cancel(true);
       }
       return images;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
       // myContext must be an Activity, or this cast throws.
       LayoutInflater inflater = ((Activity) myContext).getLayoutInflater();
       
       View res = null;
       
       // New rows keep their ImageView as the tag; recycled rows are reused as they are.
       if(convertView == null){

           res = inflater.inflate(R.layout.album_list_item, null);
           res.setTag((ImageView) res.findViewById(R.id.priorityImg));
       } else {
           res = convertView;
           res.getTag();
       }
       
       // recycle binds the downloader to this row's view before the id/image calls address its
       // child.
       ImageDownloader listAqCache = listAq.recycle(res);
       String listImgUrl = images[position].url;
       // only start loading when the list is not flinging past this row
       if(!(Common.shouldDelay(position, res, parent, listImgUrl))) {
           listAqCache.id(R.id.priorityImg).image(listImgUrl, true, true, 0, R.drawable.carrot, null, -2, 0.0F);
       }
       return res;
   }

   public final Bitmap loadThumb(String url) {
       return null;
   }

   private void cacheUpdated(){
       notifyDataSetChanged();
   }

   class ItemWrapper {
        public ImageView priorityImageView;
   }

}
