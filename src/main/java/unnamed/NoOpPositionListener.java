package unnamed;

import com.ixnonix.ShopFragment;

/**
 * Ignores every position change. The fragment argument is not kept.
 */
public final class NoOpPositionListener implements ItemRemoveListener {

    public NoOpPositionListener(ShopFragment fragment) {
    }

    @Override
    public final void onPositionChanged(int position) {
    }
}
