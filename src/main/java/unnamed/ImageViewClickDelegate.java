/*
 * Click listener that forwards each click to the wrapped ImageView via performClick, so that
 * view's own handler runs; the fragment is not kept.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.ixnonix.RecipeDetailFragment;

public final class ImageViewClickDelegate implements View.OnClickListener
{

	private final ImageView imageView;
	
	public ImageViewClickDelegate (RecipeDetailFragment recipeDetailFragment, ImageView imageView)
	{
		this.imageView = imageView;
		
	}
	

	@Override
	public final void onClick(View v)
	{
		imageView.performClick();
	}

}
