/*
 * Reacts to the options button of a search row during recipe ingredient entry. It switches the
 * fragment into search-add mode, hides the empty view and done buttons, and shows a hint banner.
 * It then reads the row's cursor and position from the tag set by ItemSearchAdapter. The row's
 * search_type decides which field of the fragment's shared CartVO is filled and which option
 * button is then disabled. Picks made one after another build up the same CartVO and
 * searchTypeList.
 */
package unnamed;

import android.database.Cursor;
import android.view.Gravity;
import android.view.View;

import com.ixnonix.model.CartVO;

import java.util.Map;
import java.util.StringTokenizer;

/**
 * Handles a row's options button. It fills searchSelectedCartVO from the picked row and
 * shows the buttons for the fields still to choose.
 */
final class SearchRowSelectListener implements View.OnClickListener {

    private ItemSearchAdapter adapter;

    SearchRowSelectListener(ItemSearchAdapter itemSearchAdapter) {
        this.adapter = itemSearchAdapter;
    }

    @Override
    public final void onClick(View v) {

        adapter.detailFragment.inSearchAddMode = true;
        adapter.detailFragment.emptyLayout.setVisibility(View.GONE);
        adapter.detailFragment.doneButton.setVisibility(View.GONE);
        adapter.detailFragment.searchDoneButton.setVisibility(View.GONE);

        // Cancelling any earlier banner keeps only this hint on screen, shown at the top for 4000
        // ms.
        if (adapter.detailFragment.appMsg != null) {
            adapter.detailFragment.appMsg.cancel();
        }
        adapter.detailFragment.appMsg = AppMessage.make(adapter.detailFragment.getActivity(),
                "Pick from options or press + button to add", AppMessage.TYPE_INFO);
        adapter.detailFragment.appMsg.setGravity(Gravity.TOP);
        adapter.detailFragment.appMsg.setDuration(4000);
        adapter.detailFragment.appMsg.show();

        Map rowTags = (Map) v.getTag();
        Cursor selectedCursor = (Cursor) rowTags.get("cursor");
        int selectedPos = (Integer) rowTags.get("pos");

        // The shared cursor may have moved since binding, so it is moved back to the row's stored
        // position before reading.
        selectedCursor.moveToPosition(selectedPos);
        String id = selectedCursor.getString(selectedCursor.getColumnIndex("_id"));
        String type = selectedCursor.getString(selectedCursor.getColumnIndex("search_type"));
        String value = selectedCursor.getString(selectedCursor.getColumnIndex("search_value"));
        String name = selectedCursor.getString(selectedCursor.getColumnIndex("name"));

        // The picked name is shown followed by "|", with the caret placed at the end of the text.
        adapter.detailFragment.searchTextView.setText(name + "|");
        adapter.detailFragment.searchTextView.setSelection(adapter.detailFragment.searchTextView.getText().length());

        long selectedItemId = 0, selectedCategoryId = 0;

        // The fragment's add button is shown whatever the row type.
        adapter.detailFragment.addImageView.setVisibility(View.VISIBLE);

        // A CartVO is created only when none exists, so values from earlier picks are kept.
        // searchTypeList is only appended to in this class.
        if (adapter.detailFragment.searchSelectedCartVO == null) {
            adapter.detailFragment.searchSelectedCartVO = new CartVO();
        }
        adapter.detailFragment.addImageView.setVisibility(View.VISIBLE);
        // The _id holds item and category split by '-': "12-3" gives item 12 and category 3. A
        // leading '-' is dropped by the tokenizer, so "-1-5" gives item 1. With fewer than two
        // tokens both ids stay 0.
        StringTokenizer st = new StringTokenizer(id, "-");
        int tokenCnt = st.countTokens();

        if (tokenCnt > 1) {
            selectedItemId = new Long(st.nextToken().trim());
            selectedCategoryId = new Long(st.nextToken().trim());
        }

        adapter.detailFragment.addImageView.setVisibility(View.VISIBLE);
        // A name row stores the name. An item id of 0 means the item is not stored yet, so it is
        // marked with -1 and all option buttons appear. A stored item hides the category, unit and
        // size buttons.
        if (type.equals("name")) {
            adapter.detailFragment.searchSelectedCartVO.setItemName(name);
            adapter.detailFragment.searchTypeList.add("name");
            // for search by category, size, unit
            adapter.detailFragment.optionsToolBar.setVisibility(View.VISIBLE);
            // for setting the category, size, unit buttons text
            if (selectedItemId != 0) {
                adapter.detailFragment.searchSelectedCartVO.setItemId(selectedItemId);
                adapter.detailFragment.searchSelectedCartVO.setCategoryId(selectedCategoryId);
                adapter.detailFragment.categoryButtonLayout.setVisibility(View.GONE);
                adapter.detailFragment.unitButtonLayout.setVisibility(View.GONE);
                adapter.detailFragment.sizeButtonLayout.setVisibility(View.GONE);
                adapter.detailFragment.ingrQtyButtonLayout.setVisibility(View.VISIBLE);
                adapter.detailFragment.ingrUnitButtonLayout.setVisibility(View.VISIBLE);
                adapter.detailFragment.selectListButtonLayout.setVisibility(View.VISIBLE);
            } else {
                adapter.detailFragment.searchSelectedCartVO.setItemId(-1);
                adapter.detailFragment.categoryButtonLayout.setVisibility(View.VISIBLE);
                adapter.detailFragment.unitButtonLayout.setVisibility(View.VISIBLE);
                adapter.detailFragment.sizeButtonLayout.setVisibility(View.VISIBLE);
                adapter.detailFragment.ingrQtyButtonLayout.setVisibility(View.VISIBLE);
                adapter.detailFragment.ingrUnitButtonLayout.setVisibility(View.VISIBLE);
                adapter.detailFragment.selectListButtonLayout.setVisibility(View.VISIBLE);
            }
        }
        // For the other types, search_value holds the value, parsed as a long or a float; a
        // non-numeric value throws NumberFormatException. After each pick, that field's button is
        // disabled.
        if(type.equals("category")) {
            adapter.detailFragment.searchSelectedCartVO.setCategoryId(Long.parseLong(value));
            adapter.detailFragment.searchTypeList.add("category");
            adapter.detailFragment.categoryButton.setEnabled(false);
        }
        else if(type.equals("ingrQty")) {
            adapter.detailFragment.searchSelectedCartVO.setIngrQty(Float.parseFloat(value));
            adapter.detailFragment.searchTypeList.add("ingrQty");
            adapter.detailFragment.ingrQtyButton.setEnabled(false);
        }
        else if(type.equals("ingrUnit")) {
            adapter.detailFragment.searchSelectedCartVO.setIngrUnitId(Long.parseLong(value));
            adapter.detailFragment.searchTypeList.add("ingrUnit");
            adapter.detailFragment.ingrUnitButton.setEnabled(false);
        }
        else if(type.equals("list")) {
            adapter.detailFragment.searchSelectedCartVO.setShoppingListId(Long.parseLong(value));
            adapter.detailFragment.searchTypeList.add("list");
            adapter.detailFragment.selectListButton.setEnabled(false);
        }
        else if(type.equals("size")) {
            adapter.detailFragment.searchSelectedCartVO.setSize(Float.parseFloat(value));
            adapter.detailFragment.searchTypeList.add("size");
            adapter.detailFragment.sizeButton.setEnabled(false);
        }
        else if(type.equals("unit")) {
            adapter.detailFragment.searchSelectedCartVO.setUnitId(Long.parseLong(value));
            adapter.detailFragment.searchTypeList.add("unit");
            adapter.detailFragment.unitButton.setEnabled(false);
        }
        // Closing the dropdown leaves the filled CartVO and searchTypeList on the fragment.
        adapter.detailFragment.searchTextView.dismissDropDown();
    }

}
