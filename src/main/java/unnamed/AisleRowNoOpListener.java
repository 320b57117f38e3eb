/*
 * Click listener for the drag handle that does nothing. The adapter passed in is not kept.
 */
package unnamed;

import android.view.View;

final class AisleRowNoOpListener implements View.OnClickListener {
    AisleRowNoOpListener(final AisleAdapter adapter) {
    }

    @Override
    public final void onClick(final View view) {
        // no-op
    }
}
