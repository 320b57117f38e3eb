/*
 * Handles the confirm button of a dialog about the selected pantry item. It calls deletePantryItem
 * with true as the third argument, slides the row view out to the right over 500 ms, and rebuilds
 * the list through AddRefreshRunnable once that time has passed. The sync starts immediately, not
 * after the animation.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.PantryFragment;

public final class AddPantryItemListener implements DialogInterface.OnClickListener {
    /**
     * Package-visible so AddRefreshRunnable can reach the fragment and rebuild its list.
     */
    PantryFragment fragment;
    private final View view;

    public AddPantryItemListener(PantryFragment pantryFragment, View view) {
        this.fragment = pantryFragment;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();
        this.fragment.itemDAO.deletePantryItem(this.fragment.selectedPantryVO.getItemId(),  this.fragment.pantryId, true);

        Animation animation = AnimationUtils.loadAnimation(PantryFragment.context, android.R.anim.slide_out_right);
        animation.setDuration(500L);
        this.view.startAnimation(animation);

        Handler handler = new Handler();

        AddRefreshRunnable addRefreshRunnable = new AddRefreshRunnable(this);
        // The delay equals the animation length, so the list is rebuilt only after the row has
        // slid out.
        handler.postDelayed(addRefreshRunnable, animation.getDuration());
        Utility.startPostNewSync(PantryFragment.context);
    }
}
