/*
 * Follows the same flow as AddPantryItemListener but calls deletePantryItem with false as the
 * third argument. It closes the dialog, slides the row out over 500 ms, and rebuilds the list
 * through RefreshAfterAnimation after that delay. The sync starts immediately.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.PantryFragment;

public final class RemoveItemListener implements DialogInterface.OnClickListener {
    /**
     * Package-visible so RefreshAfterAnimation can reach the fragment.
     */
    PantryFragment fragment;
    private final View view;

    public RemoveItemListener(PantryFragment pantryFragment, View view) {
        this.fragment = pantryFragment;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();
        this.fragment.itemDAO.deletePantryItem(this.fragment.selectedPantryVO.getItemId(), this.fragment.pantryId, false);
        Animation animation = AnimationUtils.loadAnimation(PantryFragment.context, android.R.anim.slide_out_right);
        animation.setDuration(500L);
        this.view.startAnimation(animation);
        // The delay is read back from the animation, so changing setDuration keeps the rebuild in
        // step with the slide.
        new Handler().postDelayed(new RefreshAfterAnimation(this), animation.getDuration());
        Utility.startPostNewSync(PantryFragment.context);
    }
}
