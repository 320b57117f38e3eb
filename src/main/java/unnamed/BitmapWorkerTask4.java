/*
 * Background loader for one recipe thumbnail. It decodes the photo file off the main thread and
 * stores the result in the fragment's memory cache under the recipe id. It sets the bitmap on the
 * image view only if that view still belongs to this task.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixnonix.RecipeFragment;

import java.lang.ref.WeakReference;

public final class BitmapWorkerTask4 extends AsyncTaskBase
{

    @Override
    protected final Object doInBackground(Object p[])
    {
        // The recipe id arrives as the first execute argument, a Long, and becomes the cache key;
        // for example, id 42 is cached under "42".
        recipeId = ((Long) p[0]).longValue();
        Bitmap b = Utility.getFixedBitmapNoScaling(photoLocation, context, (ImageView)imageViewRef.get());
        if(b != null)
            fragment.addBitmapToMemoryCache(String.valueOf(recipeId), b);
        return b;
    }

    @Override
    protected final void onPostExecute(Object bitmap)
    {
        Bitmap imgBitmap = (Bitmap)bitmap;
        if(isCancelled())
            imgBitmap = null;
        if(imageViewRef != null && imgBitmap != null)
        {
            ImageView imageView = (ImageView)imageViewRef.get();
            BitmapWorkerTask4 bitmapWorkerTask = RecipeFragment.getBitmapWorkerTask(imageView);
            // A recycled row may already have a newer task; matching this task against the one
            // found on the view drops stale results.
            if(this == bitmapWorkerTask && imageView != null && imageViewRef.get() != null)
                ((ImageView)imageViewRef.get()).setImageBitmap(imgBitmap);
        }
    }

	public long recipeId;
    private RecipeFragment fragment;
    /**
     * Weak, so the view of a row that has scrolled away can be collected while decoding runs.
     */
    private final WeakReference imageViewRef;
    private String photoLocation;
    private Context context;

    public BitmapWorkerTask4(RecipeFragment fragment,ImageView imageView, String photo, Context ctx)
    {
    	super();
        this.fragment = fragment;
        imageViewRef = new WeakReference(imageView);
        photoLocation = photo;
        context = ctx;
    }
}
