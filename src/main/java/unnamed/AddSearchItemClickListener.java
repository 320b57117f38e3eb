/*
 * Adds the ingredient picked in the fragment's search box to the current recipe. It reads an
 * optional quantity after "~" and, for a new item, a size after "#"; each value ends at the next
 * "|" or at the end of the text. A selection with item id -1 is first stored through itemDAO, and
 * it is linked through shoppingListDAO only when that call returns a nonzero id; any other
 * selection is linked directly. After a link it shows a success message, then either readies the
 * search box for another entry or rebuilds the list when searchFinish is set. Both branches start
 * a sync and finish by clearing searchSelectedCartVO and searchFinish.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.ixnonix.RecipeDetailFragment;
import com.ixnonix.model.EditItemVO;
import com.ixnonix.model.RecipeItemVO;

public final class AddSearchItemClickListener implements View.OnClickListener {

  private RecipeDetailFragment fragment;

  public AddSearchItemClickListener(final RecipeDetailFragment fragment) {
    this.fragment = fragment;
  }


  @Override
  public final void onClick(final View view) {

    fragment.addImageView.setVisibility(View.GONE);

    String searchString = fragment.searchTextView.getText().toString();
    // -1 marks "no quantity yet", so a typed quantity of exactly -1 also ends up as the default.
    float parsedQuantityOfItem = -1;
    try {
      // Reads from the first "~" up to the next "|", so "Milk|~2|#1.5" gives "2". With no "|"
      // after the "~", the end index drops below the start, substring throws and the catch keeps
      // -1. With no "~" at all, the read starts at index 0.
      String floatcheck = searchString.substring(searchString.indexOf("~") + 1, searchString.indexOf("~") + 1 + searchString.substring(searchString.indexOf("~") + 1, searchString.length()).indexOf("|"));

      if (Utility.isFloat(floatcheck)) {
        parsedQuantityOfItem = Float.parseFloat(floatcheck);
      } else {
        parsedQuantityOfItem = -1;
      }
    } catch (Exception ex) {
    }

    if (parsedQuantityOfItem == -1)
      try {
        // Fallback for a value that runs to the end of the text, so "Milk|~2" yields "2".
        String floatcheck = searchString.substring(searchString.indexOf("~") + 1, searchString.length());

        if (Utility.isFloat(floatcheck)) {
          parsedQuantityOfItem = Float.parseFloat(floatcheck);
        }
      } catch (Exception ex) {
      }

    if (parsedQuantityOfItem == -1) {
      parsedQuantityOfItem = 1;
    }


    if (fragment.searchSelectedCartVO.getItemId() == -1) {
      // this means the item doesn't exist so need to create item then add it to the recipe

      EditItemVO newItem = new EditItemVO();
      newItem.setCategoryId(fragment.searchSelectedCartVO.getCategoryId());
      newItem.setItemName(fragment.searchSelectedCartVO.getItemName());

      float parsedSizeOfItem = -1;
      try {
        // Same two-step parse, this time for the size after "#"; the new item gets a size only if
        // one parses.
        String floatcheck = searchString.substring(searchString.indexOf("#") + 1, searchString.indexOf("#") + 1 + searchString.substring(searchString.indexOf("#") + 1, searchString.length()).indexOf("|"));

        if (Utility.isFloat(floatcheck)) {
          newItem.setItemSize(Float.parseFloat(floatcheck));
          parsedSizeOfItem = Float.parseFloat(floatcheck);
        } else {
          parsedSizeOfItem = -1;
        }
      } catch (Exception ex) {
      }

      if (parsedSizeOfItem == -1)
        try {
          String floatcheck = searchString.substring(searchString.indexOf("#") + 1, searchString.length());

          if (Utility.isFloat(floatcheck)) {
            newItem.setItemSize(Float.parseFloat(floatcheck));
          }
        } catch (Exception ex) {
        }

      newItem.setQuantity(parsedQuantityOfItem);

      // Stored on the selection because the recipe link below reads the quantity back from it.
      fragment.searchSelectedCartVO.setIngrQty(parsedQuantityOfItem);

      // The item's unit type comes from getUnitId, while the recipe link uses getIngrUnitId.
      newItem.setItemUnitTypeId(fragment.searchSelectedCartVO.getUnitId());

      long newItemId = fragment.itemDAO.addItem(newItem);

      // An id of 0 counts as a failed insert: nothing is linked, no message shows and the search
      // box is not reset.
      if (newItemId != 0) {
        RecipeItemVO vo = new RecipeItemVO();
        vo.setRecipeId(fragment.recipeVO.getRecipeId());
        vo.setItemId(newItemId);
        vo.setIngrQty(fragment.searchSelectedCartVO.getIngrQty());
        vo.setUnitId(fragment.searchSelectedCartVO.getIngrUnitId());
        vo.setListId(fragment.searchSelectedCartVO.getShoppingListId());

        fragment.shoppingListDAO.addRecipeItem(vo);

        if (fragment.appMsg != null) {
          fragment.appMsg.cancel();
        }
        fragment.appMsg = AppMessage.create(fragment.getActivity(), "Ingr: '" + fragment.searchSelectedCartVO.getItemName() + "' Added To Recipe", AppMessage.TYPE_SUCCESS);
        fragment.appMsg.setGravity(Gravity.TOP);
        fragment.appMsg.setDuration(1400);
        fragment.appMsg.show();

        // Returns the box to an empty name search so another ingredient can be entered at once.
        if (!fragment.searchFinish) {
          fragment.searchTypeList.clear();

          fragment.searchTypeList.add("name");
          fragment.searchType = "name";
          fragment.scrollEnabled = false;
          fragment.searchStringToAppend = "";
          fragment.searchTextView.setText("");
          fragment.searchDoneButton.setVisibility(View.VISIBLE);
          fragment.enableAllSearchOptionButtons();
        } else {

          fragment.searchTypeList.clear();
          fragment.searchType = "name";
          // Keeps the scroll place: the first visible row and its view's top offset in pixels, or
          // 0 when no row view exists.
          final int firstVisiblePosition = fragment.getListView().getFirstVisiblePosition();
          final View childAt = fragment.getListView().getChildAt(0);
          final int topOffset = (childAt == null) ? 0 : childAt.getTop();

          fragment.setupListAdapter(firstVisiblePosition, topOffset);
        }

      }

      Utility.startPostNewSync(RecipeDetailFragment.context);
    } else {


      RecipeItemVO vo = new RecipeItemVO();
      vo.setRecipeId(fragment.recipeVO.getRecipeId());
      vo.setItemId(fragment.searchSelectedCartVO.getItemId());
      // An existing item is linked with the parsed quantity; any "#" size is ignored in this
      // branch.
      vo.setIngrQty(parsedQuantityOfItem);
      vo.setUnitId(fragment.searchSelectedCartVO.getIngrUnitId());
      vo.setListId(fragment.searchSelectedCartVO.getShoppingListId());

      fragment.shoppingListDAO.addRecipeItem(vo);

      Utility.startPostNewSync(RecipeDetailFragment.context);


      if (fragment.appMsg != null) {
        fragment.appMsg.cancel();
      }
      fragment.appMsg = AppMessage.create(fragment.getActivity(), "Ingr: '" + fragment.searchSelectedCartVO.getItemName() + "' Added To Recipe", AppMessage.TYPE_SUCCESS);
      fragment.appMsg.setGravity(Gravity.TOP);
      fragment.appMsg.setDuration(1400);
      fragment.appMsg.show();

      if (!fragment.searchFinish) {
        fragment.searchTypeList.clear();

        fragment.searchTypeList.add("name");
        fragment.searchType = "name";
        fragment.scrollEnabled = false;
        fragment.searchStringToAppend = "";
        fragment.searchTextView.setText("");
        fragment.searchDoneButton.setVisibility(View.VISIBLE);
        fragment.enableAllSearchOptionButtons();
      } else {

        fragment.searchTypeList.clear();
        fragment.searchType = "name";
        final int firstVisiblePosition = fragment.getListView().getFirstVisiblePosition();
        final View childAt = fragment.getListView().getChildAt(0);
        final int topOffset = (childAt == null) ? 0 : childAt.getTop();

        fragment.setupListAdapter(firstVisiblePosition, topOffset);
      }

    }

    // SearchEnterKeyListener treats a null selection as nothing picked, so a new drop-down choice
    // is needed before the next add.
    fragment.searchSelectedCartVO = null;

    fragment.searchFinish = false;
  }
}
