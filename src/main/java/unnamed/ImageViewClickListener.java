package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixnonix.RecipeDetailFragment;
import com.ixnonix.ZoomPhotoActivity;

/**
 * A tap on the recipe's header photo opens it in the zoom screen when the recipe's photo file exists.
 */
public final class ImageViewClickListener implements View.OnClickListener {
	private RecipeDetailFragment fragment;

	public ImageViewClickListener(RecipeDetailFragment fragment, ImageView imageView) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		String photoLocation = fragment.recipeVO.getPhotoLocation();
		if (photoLocation != null && Utility.checkIfImageExists(RecipeDetailFragment.context, photoLocation)) {
			Intent intent = new Intent(RecipeDetailFragment.context, ZoomPhotoActivity.class);
			Bundle b1 = new Bundle();
			b1.putString("photoLocation", photoLocation);
			intent.putExtras(b1);
			fragment.startActivity(intent);
		}
	}
}
