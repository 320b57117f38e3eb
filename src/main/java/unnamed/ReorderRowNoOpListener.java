/*
 * Drag-handle click listener for reorder rows that does nothing. The adapter argument is not kept.
 */
package unnamed;

import android.view.View;

final class ReorderRowNoOpListener implements View.OnClickListener {
    ReorderRowNoOpListener(final ReorderAdapter adapter) {
    }

    @Override
    public final void onClick(final View view) {
        // no-op
    }
}
