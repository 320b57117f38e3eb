/*
 * Handles the add-list button on the shopping-list screen. Free users who already have three or
 * more lists get an upgrade dialog instead. Otherwise the click is reported, the device buzzes
 * briefly, and the list editor opens in "create" mode.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.ixnonix.EditShoppingListActivity2;
import com.ixnonix.GKPowerPackDialogFragment;
import com.ixnonix.R;
import com.ixnonix.ShopFragment;

public final class AddListClickListener implements View.OnClickListener {

    private ShopFragment fragment;

    public AddListClickListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        // Free users are blocked from the fourth list on: with 3 lists, 3 >= 3 shows the dialog.
        // With 2 lists, creation goes ahead.
        if (!fragment.premiumApp && fragment.shoppingLists.size() >= 3) {
            FragmentManager fm = fragment.context.getSupportFragmentManager();
            GKPowerPackDialogFragment editNameDialog = new GKPowerPackDialogFragment("Only 3 lists are allowed with the free app. Upgrade today to get unlimited lists and also these additional benefits :");
            editNameDialog.show(fm, "gkPowerPackDialogFragment");
        } else {
            ErrorReporter.report("ShopFragment Add Shopping List Clicked");

            Vibrator vb =(Vibrator) fragment.context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vb != null) {
                // Buzzes for 50 ms.
                vb.vibrate(50);
            }

            Intent intent = new Intent(fragment.context, EditShoppingListActivity2.class);
            Bundle b = new Bundle();
            b.putString("mode", "create");
            intent.putExtras(b);

            // The new list comes back to the fragment's onActivityResult under request code 4.
            fragment.startActivityForResult(intent, 4);
            // Called right after the launch so the slide animations apply to the activity just
            // started.
            fragment.context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        }
    }
}
