/*
 * Background task that loads one thumbnail from imagePath and caches it in the fragment under the
 * key passed to execute. On the UI thread it sets the bitmap only when
 * RecipeDetailFragment.getBitmapWorkerTask still returns this task for the view. The view is held
 * weakly.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixnonix.RecipeDetailFragment;

import java.lang.ref.WeakReference;

public final class ThumbnailLoadTask extends AsyncTaskBase {
	private RecipeDetailFragment recipeDetailFragment;
	
	private WeakReference<ImageView> imageViewRef;
	public long key;
	private String  imagePath;
	private Context context;


	@Override
	protected final Object doInBackground(Object... params) {
		
		// params[0] must be the cache key, boxed as a Long.
		key = (Long) params[0]; 
		Bitmap out = null;
		if (imageViewRef != null && imageViewRef.get() != null)
		{
			imageViewRef.get().getLayoutParams();
			
			out = Utility.getFixedBitmapNoScaling(imagePath, context, imageViewRef.get());
			
			if (out != null)
			{
				// Cached under the key's decimal string, so key 42 is stored as "42".
				recipeDetailFragment.addBitmapToMemoryCache(String.valueOf(key), out);
			}
		}
		
		return out;
		
		
	}
	
	@Override
	protected final void onPostExecute(Object result)
	{
		Bitmap bitmap = (Bitmap) result;
		// A cancelled task never sets its image.
		if (isCancelled()) {
			bitmap = null;
		}
		if (imageViewRef != null && bitmap != null)
		{
			final ImageView imageView = imageViewRef.get();
			final ThumbnailLoadTask bitmapWorkerTask = RecipeDetailFragment.getBitmapWorkerTask(imageView);
			
			// If the view now reports another task, this bitmap is dropped so that it does not
			// overwrite that task's image.
			if (this == bitmapWorkerTask && imageView != null)
			{
				if (imageViewRef != null && imageViewRef.get() != null)
				{
					imageViewRef.get().setImageBitmap(bitmap);
				}
			}
		}
	}

	public ThumbnailLoadTask (RecipeDetailFragment recipeDetailFragment, ImageView view, String path, Context context)
	{
		this.recipeDetailFragment = recipeDetailFragment;
		imageViewRef = new WeakReference<ImageView>(view);
		this.imagePath = path;
		this.context = context;
	}

}
