package unnamed;

import com.ixnonix.AisleReorderActivity;

/**
 * Ignores dismissed-item events; nothing is removed from either list.
 */
public final class AisleDismissListener implements ItemRemoveListener {
    public AisleDismissListener(AisleReorderActivity activity) {
    }

    @Override
    public final void onItemDismissed(final int position) {
        // no-op
    }
}
