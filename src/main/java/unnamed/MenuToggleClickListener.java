/*
 * Click handler that records a menu click with ErrorReporter and then calls toggle() on the
 * activity's context field.
 */
package unnamed;

import android.view.View;

import com.ixnonix.MainActivity;

public final class MenuToggleClickListener implements View.OnClickListener {
   private MainActivity activity;

    public MenuToggleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {

        ErrorReporter.logEvent("Main Menu Clicked");
        activity.context.toggle();
    }
}
