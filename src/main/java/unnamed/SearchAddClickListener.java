/*
 * Adds the selected search suggestion to the list when the add button is clicked. A quantity is
 * parsed from the search text after '~', defaulting to 1. A new item, marked by item id -1, is
 * first stored with its category, name, unit and a size parsed after '#', then added to the list.
 * An existing item is added with the quantity straight away. Afterwards the search is reset for
 * another entry, or finished when searchFinish is set, and the selection and searchFinish are
 * cleared.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixnonix.FavViewActivity;
import com.ixnonix.model.EditItemVO;

public final class SearchAddClickListener implements View.OnClickListener {

	private FavViewActivity activity;

	public SearchAddClickListener(FavViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.inSearchAddMode = true;
		activity.addImageView.setVisibility(View.GONE);

		activity.searchAddButtonPressed = true;
		String completeText = activity.searchTextView.getText().toString();
		// -1 means "not parsed"; an entered quantity of exactly -1 is therefore treated the same
		// as no quantity.
		float actualQuantity = -1;

		try {
			// Takes the text after the first '~' up to the next '|'. E.g. "milk|~2|#5": '~' is at
			// 5 and the rest "2|#5" has '|' at 1, so the result is substring(6, 7) = "2".
			String quantityText = completeText.substring(completeText.indexOf("~") + 1, completeText.indexOf("~")
					+ 1
					+ completeText.substring(completeText.indexOf("~") + 1, completeText.length()).indexOf("|"));
			if (Utility.isFloat(quantityText)) {
				actualQuantity = Float.parseFloat(quantityText);
			} else {
				actualQuantity = -1;
			}
		} catch (Exception e) {
			actualQuantity = -1;
		}

		// check if quantity is separated by ~ then is part of it entered
		if (actualQuantity == -1) {
			// Reached when the first attempt fails. E.g. for "milk|~2" no '|' follows, so the end
			// index 5+1-1=5 falls before the start 6 and throws; this attempt takes everything
			// after '~', "2". With no '~' at all, indexOf gives -1 and the whole text is tried.
			try {
				String quantityText = completeText.substring(completeText.indexOf("~") + 1, completeText.length());
				if (Utility.isFloat(quantityText)) {
					actualQuantity = Float.parseFloat(quantityText);
				}
			} catch (Exception e) {
				actualQuantity = -1;
			}
		}
		// Neither attempt found a number, so one unit is used.
		if (actualQuantity == -1) {
			actualQuantity = 1;
		}

		// An item id of -1 is set by SearchItemClickListener when the picked name has no stored
		// item.
		if (activity.searchSelectedCartVO.getItemId() == -1) {
			// new item so need to add first
			EditItemVO itemVO = new EditItemVO();

			itemVO.setCategoryId(activity.searchSelectedCartVO.getCategoryId());
			itemVO.setItemName(activity.searchSelectedCartVO.getItemName());

			float actualSize = -1;

			try {
				// Size is read the same way as quantity, from after the first '#' up to the next
				// '|', with a second attempt taking everything after '#'; setItemSize is only
				// called when the text parses.
				String sizeText = completeText.substring(completeText.indexOf("#") + 1, completeText.indexOf("#")
						+ 1
						+ completeText.substring(completeText.indexOf("#") + 1, completeText.length()).indexOf("|"));
				if (Utility.isFloat(sizeText)) {
					itemVO.setItemSize(Float.parseFloat(sizeText));
					actualSize = Float.parseFloat(sizeText);
				} else {
					actualSize = -1;
				}
			} catch (Exception e) {
				actualSize = -1;
			}

			// check if size is the last part entered after #
			if (actualSize == -1) {
				try {
					String sizeText = completeText.substring(completeText.indexOf("#") + 1, completeText.length());
					if (Utility.isFloat(sizeText)) {
						itemVO.setItemSize(Float.parseFloat(sizeText));
					}
				} catch (Exception e) {
					actualSize = -1;
				}
			}

			itemVO.setQuantity(actualQuantity);
			itemVO.setItemUnitTypeId(activity.searchSelectedCartVO.getUnitId());
			long itemId = activity.itemDAO.addItem(itemVO);
			// An id of 0 skips adding to the list and resetting the search, but a sync is still
			// started below.
			if (itemId != 0) {
				// insert into shopping list
				itemVO.setItemId(itemId);
				activity.shoppingListDAO.addToFav(itemId, itemVO.getQuantity(),
						activity.searchSelectedCartVO.getPriority(), activity.listId);

				// Without searchFinish, the search box is reset to a fresh name search with the
				// done button shown, so another item can be entered; otherwise the activity's
				// empty view is clicked instead.
				if (!activity.searchFinish) {
					activity.searchTypeList.clear();
					activity.searchTypeList.add("name");
					activity.searchType = "name";
					activity.scrollEnabled = false;
					activity.searchStringToAppend = "";
					activity.searchTextView.setText("");
					activity.searchDoneButton.setVisibility(View.VISIBLE);
					activity.enableAllSearchOptionButtons();
				} else {
					activity.searchTypeList.clear();
					activity.searchType = "name";
					activity.empty.performClick();
				}
			}

			Utility.startPostNewSync(activity.context);
		} else {
			// already exists so just add quantity right away
			activity.shoppingListDAO.addToFav(activity.searchSelectedCartVO.getItemId(), actualQuantity,
					activity.searchSelectedCartVO.getPriority(), activity.listId);
			Utility.startPostNewSync(activity.context);
			if (!activity.searchFinish) {
				activity.searchTypeList.clear();
				activity.searchTypeList.add("name");
				activity.searchType = "name";
				activity.scrollEnabled = false;
				activity.searchStringToAppend = "";
				activity.searchTextView.setText("");
				activity.searchDoneButton.setVisibility(View.VISIBLE);
				activity.enableAllSearchOptionButtons();
			} else {
				activity.searchTypeList.clear();
				activity.searchType = "name";
				activity.searchAddButtonPressed = false;

				// The list view gets a synthetic ACTION_UP event at the list's on-screen top-left
				// position, with an event time 100 ms after its down time; searchAddButtonPressed
				// is cleared beforehand.
				int location[] = new int[2];
				activity.getListView().getLocationOnScreen(location);

				int x = location[0];
				int y = location[1];

				long downTime = SystemClock.uptimeMillis();
				long eventTime = SystemClock.uptimeMillis() + 100;

				MotionEvent motionEvent = MotionEvent.obtain(
						downTime,
						eventTime,
						MotionEvent.ACTION_UP,
						x,
						y,
						0);
				activity.getListView().dispatchTouchEvent(motionEvent);
			}
			Utility.startPostNewSync(activity.context);
		}
		// Cleared after every add, so the next suggestion pick starts a new CartVO, and
		// searchFinish must be set again before a later click.
		activity.searchSelectedCartVO = null;
		activity.searchFinish = false;
	}
}
