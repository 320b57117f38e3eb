/*
 * Keeps the fragment's share-selection flags in step with the multi-choice dialog's checkboxes.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.ShopFragment;

public final class ListSelectionListener2 implements DialogInterface.OnMultiChoiceClickListener {

    private ShopFragment fragment;

    public ListSelectionListener2(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which,
                              boolean isChecked) {
        // which must be below the size of selections; the share branch sizes that array to the
        // number of stored lists.
        fragment.selections[which] = isChecked;
    }
}
