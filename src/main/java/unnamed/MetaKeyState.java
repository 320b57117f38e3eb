/*
 * Normalizes and compares Android key meta-state masks, limited to the shift, alt and sym bits.
 * normalizeMetaState folds any left or right shift or alt bit into its generic flag and drops
 * every other bit. metaStateMatches normalizes the state, uses updateMetaState to drop the side or
 * generic bits that the wanted mask leaves open, and then compares. The key-down and key-up hooks
 * have no effect here, and handleKeyDown always returns false.
 */
package unnamed;

import android.view.KeyEvent;

public class MetaKeyState {
    // Clears the bits of metaState that the wanted modifiers leave open: the side flags when
    // only the generic flag is wanted, the generic flag when a side flag is wanted.
    static int updateMetaState(int metaState,
                        int modifiers, int onMask, int leftMask, int rightMask) {
        boolean on = (modifiers & onMask) != 0;
        int sideMask = leftMask | rightMask;
        boolean side = (modifiers & sideMask) != 0;
        if (on) {
            if (side) {
                // Asking for both the generic flag and a side flag of one modifier is rejected.
                throw new IllegalArgumentException("bad arguments");
            }
            metaState &= ~sideMask;
        } else if (side) {
            metaState &= ~onMask;
        }
        return metaState;
    }
    
    public int normalizeMetaState(int metaState) {
        // For example, META_SHIFT_LEFT_ON alone becomes META_SHIFT_LEFT_ON | META_SHIFT_ON, so
        // both a generic test and a side-specific test can succeed.
        if ((metaState & (KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON
                | KeyEvent.META_SHIFT_RIGHT_ON)) != 0) {
            metaState |= KeyEvent.META_SHIFT_ON;
        }
        if ((metaState & (KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON
                | KeyEvent.META_ALT_RIGHT_ON)) != 0) {
            metaState |= KeyEvent.META_ALT_ON;
        }
        // Bits outside shift, alt and sym, such as ctrl, are cleared here and never count towards
        // a match.
        metaState &= KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON
                | KeyEvent.META_ALT_RIGHT_ON | KeyEvent.META_SHIFT_ON
                | KeyEvent.META_SHIFT_LEFT_ON | KeyEvent.META_SHIFT_RIGHT_ON
                | KeyEvent.META_SYM_ON;
        return metaState;
    }
    
    public boolean handleKeyDown(KeyEvent event) {
        return false;
    }
    
    public void handleKeyUp(KeyEvent event) {
    }
    
    /**
     * Example: state SHIFT_LEFT_ON normalizes to SHIFT_ON|SHIFT_LEFT_ON. Wanted SHIFT_ON clears
     * the side bit and matches. Wanted SHIFT_LEFT_ON clears SHIFT_ON and matches. Wanted
     * SHIFT_RIGHT_ON leaves SHIFT_LEFT_ON and fails.
     */
    public boolean metaStateMatches(int state, int wanted) {
        state = normalizeMetaState(state) & (KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON
                | KeyEvent.META_ALT_RIGHT_ON | KeyEvent.META_SHIFT_ON
                | KeyEvent.META_SHIFT_LEFT_ON | KeyEvent.META_SHIFT_RIGHT_ON
                | KeyEvent.META_SYM_ON);
        state = updateMetaState(state, wanted, KeyEvent.META_SHIFT_ON,
                KeyEvent.META_SHIFT_LEFT_ON, KeyEvent.META_SHIFT_RIGHT_ON);
        state = updateMetaState(state, wanted, KeyEvent.META_ALT_ON,
                KeyEvent.META_ALT_LEFT_ON, KeyEvent.META_ALT_RIGHT_ON);
        // A wanted bit outside shift, alt and sym can never match, because state has already lost
        // such bits.
        return state == wanted;
    }

    /**
     * True when none of shift, alt or sym is set; ctrl and other modifiers are ignored.
     */
    public boolean hasNoModifiers(int metaState) {
        return (normalizeMetaState(metaState)
                & (KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON
                | KeyEvent.META_ALT_RIGHT_ON | KeyEvent.META_SHIFT_ON
                | KeyEvent.META_SHIFT_LEFT_ON | KeyEvent.META_SHIFT_RIGHT_ON
                | KeyEvent.META_SYM_ON)) == 0;
    }
}
