/*
 * Mirrors each checkbox toggle of a multi-choice dialog into the fragment's selections array at
 * the clicked index, so the array needs at least as many slots as the dialog has rows.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.RecipeDetailFragment;

public final class RecipeSelectionChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

  private RecipeDetailFragment fragment;

  public RecipeSelectionChoiceListener(final RecipeDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int selectedListIndex, boolean isChecked) {
    fragment.selections[selectedListIndex] = isChecked;
  }
}
