/*
 * Click handler for a search row's layout; its constructor and onClick do nothing, so row taps
 * have no effect here.
 */
package unnamed;

import android.view.View;

final class ItemSearchRowClickListener implements View.OnClickListener {

    ItemSearchRowClickListener(ItemSearchAdapter itemSearchAdapter) {
    }

    @Override
    public final void onClick(View v) {


    }

}
