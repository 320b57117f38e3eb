/*
 * Holds one storage-grid cell's title, icon, subtitle and detail views. Neither constructor keeps
 * its arguments, so all four fields start null until they are assigned.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixnonix.PantryLocationFragment;

public final class PantryLocationViewHolder {
    public TextView title;
    public ImageView icon;
    public TextView subtitle;
    public TextView detail;

    private PantryLocationViewHolder(PantryLocationFragment fragment){}

    public PantryLocationViewHolder(PantryLocationFragment fragment, byte marker) {
        this(fragment);
    }

}
