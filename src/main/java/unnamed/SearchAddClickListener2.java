/*
 * Handles a tap on a suggestion row's add image: clears the search field, reads the row from the
 * cursor in the view's tag, and adds the item to the current list's favourites, first creating the
 * item when its id marks it as new. A sync is started, the row slides out, and the shared search
 * cursor is requeried once the animation's duration has passed.
 */
package unnamed;

import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.R;
import com.ixnonix.model.EditItemVO;

import java.util.Map;
import java.util.StringTokenizer;

final class SearchAddClickListener2 implements View.OnClickListener
{

 private SearchSuggestionAdapter adapter;
 
 SearchAddClickListener2(SearchSuggestionAdapter adapter)
 {
  this.adapter = adapter;
 }

 @Override
 public final void onClick(View v)
 {

	 // The done button is shown in both cases; an empty field only needs the keyboard hidden, a
	 // filled one is cleared.
	 if (adapter.activity.searchTextView.getText().length() == 0)
  {
					
   adapter.activity.hideSoftKeyboard();
					
   adapter.activity.searchDoneButton.setVisibility(View.VISIBLE);

  }
  else
  {
   adapter.activity.searchTextView.setText("");
						
   adapter.activity.searchDoneButton.setVisibility(View.VISIBLE);
  }
						
  adapter.activity.inSearchAddMode = true;

   Map tMap = (Map) v.getTag();

   Cursor cursor = (Cursor) tMap.get("cursor");

   int cursorPos = (Integer) tMap.get("pos");

   tMap.get("searchAddQuickEdit");

   final View viewRow = (View) tMap.get("viewRow");

   cursor.moveToPosition(cursorPos);

   String itemId = cursor.getString(cursor
     .getColumnIndex("_id"));

   String searchType = cursor.getString(cursor.getColumnIndex("search_type"));
   String searchValue = cursor.getString(cursor.getColumnIndex("search_value"));
   
   final String itemName = cursor.getString(cursor
     .getColumnIndex("name"));

   long selectedItemId = 0;
   long selectedCategoryId = 0;

   // Parses "item-category" ids, and a leading minus makes the item id negative, so "-1-5" gives
   // item -1 and category 5, the mark of a new item.
   StringTokenizer stItemCat = new StringTokenizer(itemId, "-");

   if (stItemCat.countTokens() > 1)
   {
    selectedItemId = new Long(stItemCat.nextToken().trim())
      .longValue();
    if (itemId.trim().startsWith("-"))
     selectedItemId = -selectedItemId;

    selectedCategoryId = new Long(
      stItemCat.nextToken().trim()).longValue();

   }
   
   // A new item gets quantity 1 in the row's category and is added to favourites only when addItem
   // returns a non-zero id.
   if(selectedItemId == -1)
   {
    // adds a new item
    
    EditItemVO vo = new EditItemVO();
    vo.setCategoryId(selectedCategoryId);
    vo.setItemName(itemName);
    vo.setQuantity(1f);
    
    long newItemId = adapter.activity.itemDAO.addItem(vo);
    
    if(newItemId != 0)
    {
     vo.setItemId(newItemId);
     adapter.activity.shoppingListDAO.addToFav(newItemId,
       vo.getQuantity(),
       4,
       adapter.activity.listId);
    }
    
    Utility.startPostNewSync(adapter.activity);
    
   } else
   {
    // just adds it to list (it already exists)
    
    adapter.activity.shoppingListDAO.addToFav(
      selectedItemId, 1,
      4,
      adapter.activity.listId);
    
    Utility.startPostNewSync(adapter.activity);
   }
   
   // the cursor is requeried once the animation finishes (see RequeryRunnable)
   final Cursor searchCursor = cursor;
   
   Animation anim = AnimationUtils.loadAnimation(adapter.activity, R.anim.shopping_carttranslatesmallreversehideview);
   anim.setDuration(400);
   viewRow.startAnimation(anim);
   
   final Handler handler = new Handler();
				// Waiting the animation's 400 ms lets the row finish sliding out before the
				// requery rebuilds the suggestions.
				handler.postDelayed(new RequeryRunnable(this, searchCursor),
						anim.getDuration());
   
 }
 
	
}
