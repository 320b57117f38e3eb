/*
 * Caches the child views of one aisle row so a recycled row can be rebound without looking its
 * views up again. AisleAdapter fills it once and stores it as the row tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnonix.AisleFragment;

public final class AisleViewHolder {
    TextView nameView;
    ImageView imageView;
    ImageView menuButton;
    ImageView dragHandle;
    ImageView removeButton;
    TextView noteView;
    public LinearLayout rowLayout;
    public LinearLayout editLayout;

    private AisleViewHolder(final AisleFragment fragment) {
    }

    /**
     * The byte argument is ignored. Neither constructor keeps the fragment.
     */
    AisleViewHolder(final AisleFragment fragment, final byte unused) {
        this(fragment);
    }
}
