package unnamed;

import android.os.Build;
import android.view.View;

import com.ixnonix.PantryFragment;

public final class TopMenuButtonClickListener implements View.OnClickListener {
    private PantryFragment fragment;

    public TopMenuButtonClickListener(PantryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    // Set up the overall top menu for this screen. Menu will change from using popup menu and AlertDialog menu depending on API level.
    public final void onClick(View v) {
        // The popup needs the tapped view as its anchor. The alert menu does not, so only the
        // first call passes v.
        if (Build.VERSION.SDK_INT > 10) {
            fragment.topPopupMenu(v);
        } else {
            fragment.showTopAlertMenu();
        }
    }
}
