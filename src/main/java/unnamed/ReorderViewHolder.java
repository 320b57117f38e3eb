/*
 * Caches one reorder row's child views so ReorderAdapter can rebind a recycled row without looking
 * them up again. The adapter fills it once and stores it as the row tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnonix.AisleReorderActivity;

public final class ReorderViewHolder {
    TextView nameView;
    ImageView imageView;
    ImageView menuButton;
    ImageView dragHandle;
    ImageView removeButton;
    TextView noteView;
    public LinearLayout rowLayout;
    public LinearLayout editLayout;

    private ReorderViewHolder(final AisleReorderActivity activity) {
    }

    /**
     * The byte argument is ignored, and the activity is not kept by either constructor.
     */
    ReorderViewHolder(final AisleReorderActivity activity, final byte unused) {
        this(activity);
    }
}
