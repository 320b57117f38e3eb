/*
 * Handles the add button on a search row. It reads the row's cursor and position from the view
 * tag, links the chosen item to the open recipe with quantity 1, and queues a sync. When the row
 * stands for an item not yet stored, it first creates that item in the chosen category. It then
 * animates the row and posts AddItemFeedbackRunnable to run once the animation ends.
 */
package unnamed;

import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.R;
import com.ixnonix.model.EditItemVO;
import com.ixnonix.model.RecipeItemVO;

import java.util.Map;
import java.util.StringTokenizer;

final class AddRecipeItemClickListener implements View.OnClickListener {

    ItemSearchAdapter adapter;

    AddRecipeItemClickListener(ItemSearchAdapter itemSearchAdapter) {
        adapter = itemSearchAdapter;
    }

    @Override
    public final void onClick(View v) {
        // An empty search field means only the keyboard needs closing; otherwise the typed text is
        // cleared. The search done button is shown in both cases.
        if (adapter.detailFragment.searchTextView.getText().length() == 0) {
            adapter.detailFragment.hideSoftKeyboard();
            adapter.detailFragment.searchDoneButton.setVisibility(View.VISIBLE);
        } else {
            adapter.detailFragment.searchTextView.setText("");
            adapter.detailFragment.searchDoneButton.setVisibility(View.VISIBLE);
        }
        adapter.detailFragment.inSearchAddMode = true;

        Map rowTags = (Map) v.getTag();
        final Cursor selectedCursor = (Cursor) rowTags.get("cursor");
        final int selectedPos = (Integer) rowTags.get("pos");
        View viewRow = (View) rowTags.get("viewRow");

        selectedCursor.moveToPosition(selectedPos);
        String id = selectedCursor.getString(selectedCursor.getColumnIndex("_id"));
        selectedCursor.getString(selectedCursor.getColumnIndex("search_type"));
        selectedCursor.getString(selectedCursor.getColumnIndex("search_value"));
        final String name = selectedCursor.getString(selectedCursor.getColumnIndex("name"));


        long selectedItemId = 0, selectedCategoryId = 0;

        // The _id column holds item and category joined by '-', and a leading '-' negates the item
        // id. For "-1-5" the tokens are "1" and "5", giving item -1 and category 5. With fewer
        // than two tokens both ids stay 0 and the else branch runs.
        StringTokenizer st = new StringTokenizer(id, "-");
        int tokenCnt = st.countTokens();
        if (tokenCnt > 1) {
            selectedItemId = (id.trim().startsWith("-") ? -1 : 1) * new Long(st.nextToken().trim());
            selectedCategoryId = new Long(st.nextToken().trim());
        }
        // Item id -1 marks a new item: it is stored with quantity 1, then linked to the recipe
        // only if addItem returned a nonzero id.
        if (selectedItemId == -1) {

            EditItemVO itemVo = new EditItemVO();
            itemVo.setCategoryId(selectedCategoryId);
            itemVo.setItemName(name);
            itemVo.setQuantity(1f);
            long newItemId = adapter.detailFragment.itemDAO.addItem(itemVo);

            if (newItemId != 0) {
                RecipeItemVO recipeItemVO = new RecipeItemVO();
                recipeItemVO.setRecipeId(adapter.detailFragment.recipeVO.getRecipeId());
                recipeItemVO.setItemId(newItemId);
                recipeItemVO.setIngrQty(1f);

                adapter.detailFragment.shoppingListDAO.addRecipeItem(recipeItemVO);
            }
            Utility.startPostNewSync(adapter.detailFragment.getActivity());
        } else {
            RecipeItemVO recipeItemVO = new RecipeItemVO();
            recipeItemVO.setRecipeId(adapter.detailFragment.recipeVO.getRecipeId());
            recipeItemVO.setItemId(selectedItemId);
            recipeItemVO.setIngrQty(1f);

            adapter.detailFragment.shoppingListDAO.addRecipeItem(recipeItemVO);
            Utility.startPostNewSync(adapter.detailFragment.getActivity());
        }
        // Load anim
        Animation anim = AnimationUtils.loadAnimation(adapter.detailFragment.getActivity(), R.anim.to_middle);
        anim.setDuration(400);
        viewRow.startAnimation(anim);

        // Delaying by the animation's 400 ms duration makes the banner and requery follow the row
        // animation.
        Handler h = new Handler();
        h.postDelayed(new AddItemFeedbackRunnable(this, name, selectedCursor),anim.getDuration());
    }

}
