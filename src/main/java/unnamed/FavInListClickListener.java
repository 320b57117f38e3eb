/*
 * Toggles a favourite on or off the shopping list when its row control is tapped, updates the
 * row's flag, reloads and redraws the activity's list, then starts a sync.
 */
package unnamed;

import android.view.View;

import com.ixnonix.model.FavVO;

final class FavInListClickListener implements View.OnClickListener
{

 private final int position;
 private FavListAdapter holder;

 FavInListClickListener(FavListAdapter holder, int position)
 {
  this.holder = holder;
  this.position = position;
 }

 @Override
 public final void onClick(View v)
 {
  if (v != null)
  {
			
   final FavVO vo = holder.favActivity.shoppingLists.get(position);

   // An in-list flag of "N" means the item is not on the list yet, so it is added from favourites;
   // any other value removes it from the cart.
   if (vo.getInList().equals("N"))
   {
    holder.favActivity.shoppingListDAO.addToListFromFavs(vo,
      holder.favActivity.autoSubtractInventoryStock);
    vo.setInList("Y");
   } else
   {
    holder.favActivity.shoppingListDAO
      .removeFromCart(vo.getItemId(), vo.getShoppingListId());
    vo.setInList("N");
   }

   // The list is reloaded before redrawing so the row shows the flag just written.
   holder.favActivity.shoppingLists = holder.favActivity.refreshLocalData();

   holder.favActivity.refreshListVisibleOnly();

   Utility.startPostNewSync(holder.activity);
  }
 }

}
