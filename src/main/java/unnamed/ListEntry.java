/*
 * Plain holder of a key, display text and position for one list row.
 */
package unnamed;

import com.ixnonix.SlidingMenuListFragment;

public final class ListEntry {
    public String key;
    public String text;
    public int position;

    /**
     * The fragment argument is accepted but not kept.
     */
    public ListEntry(SlidingMenuListFragment fragment,String theKey, String theText, int position) {
        this.key = theKey;
        this.text = theText;
        this.position = position;
    }
}
