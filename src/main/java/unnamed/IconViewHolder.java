/*
 * Holds the ImageView of one icon grid cell for the aisle icon adapter.
 */
package unnamed;

import android.widget.ImageView;

import com.ixnonix.EditAisleActivity;

public final class IconViewHolder {
	public ImageView iconView;

	public IconViewHolder(EditAisleActivity.ImageAdapter adapter) {}
}
