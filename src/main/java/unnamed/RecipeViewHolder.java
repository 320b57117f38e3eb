/*
 * Holds the child views of one inflated recipe row. It is stored as the row's tag so
 * RecipeListAdapter can refill a recycled row without repeating findViewById lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnonix.RecipeFragment;

public final class RecipeViewHolder
{

    TextView nameText;
    LinearLayout servingsLayout;
    LinearLayout prepTimeLayout;
    TextView servingsText;
    TextView prepTimeText;
    TextView noteText;
    ImageView progressImage;
    BadgeTextView progressBadge;
    ImageView itemIcon;
    ImageView editIcon;
    ImageView photoView;
    TextView countText;
    TextView detailText;

    /**
     * The fragment argument is not stored; fields start null and the adapter fills them right
     * after construction.
     */
    private RecipeViewHolder(RecipeFragment fragment)
    {
        nameText = null;
        progressImage = null;
        progressBadge = null;
        itemIcon = null;
        editIcon = null;
        photoView = null;
        countText = null;
        detailText = null;
    }

    /**
     * Package-visible route to the private constructor; the byte value is ignored.
     */
    RecipeViewHolder(RecipeFragment fragment, byte flag)
    {
        this(fragment);
    }

}
