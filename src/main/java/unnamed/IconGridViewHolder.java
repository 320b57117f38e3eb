/*
 * Holds the label and icon views of one cell in the icon picker grid; both public fields start
 * null and are set by the code that creates the holder.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixnonix.EditPantryLocationActivity;

/**
 * View holder for grid icons
 *
 */
public final class IconGridViewHolder {
	public TextView label;
    public ImageView icon;
    
    public IconGridViewHolder(EditPantryLocationActivity.ImageAdapter activity) {
    	super();
    }
}
