/*
 * Menu-event callback that reloads the sliding menu fragment's data through the activity's support
 * fragment manager.
 */
package unnamed;

import android.support.v4.app.FragmentManager;

import com.ixnonix.MainActivity;
import com.ixnonix.R;
import com.ixnonix.SlidingMenuListFragment;

public final class SlidingMenuRefreshCallback implements MenuEventListener {
    private MainActivity activity;

    /**
     * Only the activity is kept; the menu fragment is looked up again on each event, so a replaced
     * fragment is still found.
     */
    public SlidingMenuRefreshCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuEvent() {
        FragmentManager fm = activity.getSupportFragmentManager();
        SlidingMenuListFragment menuFrag = (SlidingMenuListFragment) fm.findFragmentById(R.id.sliding_menu_frame_id);
        // Requires a SlidingMenuListFragment in sliding_menu_frame_id. findFragmentById returns null
        // otherwise.
        menuFrag.refreshData();
    }
}
