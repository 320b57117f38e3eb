/*
 * Opens the actions menu for the recipe row that was tapped. The row's data map is read from the
 * tapped view's tag, so that tag must hold a Map.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Map;

final class RecipeMenuClickListener implements View.OnClickListener {
  private RecipeListAdapter adapter;

  RecipeMenuClickListener(RecipeListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View v) {
    // Devices newer than API 10 get a popup menu, and older devices fall back to an alert dialog.
    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
      adapter.fragment.showRecipePopupMenu(v, (Map)v.getTag());
    }else{
      adapter.fragment.showRecipeAlertMenu((Map)v.getTag());
    }

  }
}
