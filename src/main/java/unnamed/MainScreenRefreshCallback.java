/*
 * Menu-event callback that finds the sliding menu fragment in the activity's menu frame and tells
 * it to reload its data.
 */
package unnamed;

import android.support.v4.app.FragmentManager;

import com.ixnonix.MainActivity;
import com.ixnonix.R;
import com.ixnonix.SlidingMenuListFragment;

public final class MainScreenRefreshCallback implements MenuEventListener {
   private MainActivity activity;

    public MainScreenRefreshCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuEvent(){
        // The support fragment manager is used because the menu fragment is looked up by the
        // frame's view id.
        FragmentManager fm = activity.getSupportFragmentManager();
        SlidingMenuListFragment menuFrag = (SlidingMenuListFragment)fm.findFragmentById(R.id.sliding_menu_frame_id);
        // Requires a SlidingMenuListFragment in sliding_menu_frame_id. findFragmentById returns null
        // otherwise.
        menuFrag.refreshData();
    }
}
