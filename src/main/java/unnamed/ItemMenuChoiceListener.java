/*
 * Maps a tapped row of the item menu dialog to a menu code and passes that code to
 * processItemMenuSelections.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.PantryFragment;

import java.util.List;

public final class ItemMenuChoiceListener implements DialogInterface.OnClickListener {
    private PantryFragment fragment;
    private final List choices;

    public ItemMenuChoiceListener(PantryFragment pantryFragment, List choiceList) {
        this.fragment = pantryFragment;
        this.choices = choiceList;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // choices holds Integer codes in row order; for example, tapping row 2 sends
        // choices.get(2). An entry that is not an Integer throws ClassCastException.
        this.fragment.processItemMenuSelections(((Integer) this.choices.get(which)).intValue());
    }
}
