/*
 * Implements KeyTrackingHandler's meta-state checks by handing each one directly to the matching
 * static KeyEvent method, so the results follow the platform's handling of left and right modifier
 * keys.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyMetaStateCompat extends KeyTrackingHandler {
    @Override
    public final int normalizeMetaState(int metaState) {
        return KeyEvent.normalizeMetaState(metaState);
    }

    @Override
    public final boolean metaStateMatches(int state, int modifiers) {
        return KeyEvent.metaStateHasModifiers(state, modifiers);
    }

    @Override
    public final boolean hasNoModifiers(int metaState) {
        return KeyEvent.metaStateHasNoModifiers(metaState);
    }
}
