/*
 * Click handler that hides the fragment's empty-list layout.
 */
package unnamed;

import android.view.View;

import com.ixnonix.PantryFragment;

public final class EmptyLayoutHideClickListener2 implements View.OnClickListener {
    private PantryFragment fragment;

    public EmptyLayoutHideClickListener2(PantryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // INVISIBLE, not GONE, keeps the layout's space in the screen's layout.
        fragment.emptyLayout.setVisibility(View.INVISIBLE);
    }
}
