/*
 * Forwards a click to sortByLocationButton, so this button runs whatever listener that button has.
 */
package unnamed;

import android.view.View;

import com.ixnonix.ShopFragment;

public final class SortButtonClickListener4 implements View.OnClickListener {

    private ShopFragment fragment;

    public SortButtonClickListener4(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.sortByLocationButton.performClick();

    }
}
