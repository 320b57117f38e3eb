/*
 * Cursor-backed adapter behind the fragment's search autocomplete. runQueryOnBackgroundThread asks
 * the fragment's DAO for items not in the pantry, using the fragment's search type and sort order.
 * newView inflates a row, and bindView fills it with a label, a category line and two action
 * icons, which share a tag map holding the row position, the cursor and the view. While the
 * fragment's scrollEnabled flag is false, bindView also uses reflection on the search field's
 * popup to enable fast scroll and set a dismiss listener.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnonix.PantryFragment;
import com.ixnonix.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public final class PantrySearchAdapter extends CursorAdapter {

	PantryFragment fragment;

	/**
	 * Replaced with a fresh map on every bind, so each row's icons hold their own map rather than
	 * one shared instance.
	 */
	private Map<String, Object> rowTags   = new HashMap<String, Object>();

	/**
	 * Pantry id parsed from the most recently bound row's _id. It changes only when that id has at
	 * least two dash-separated parts, so a row without one keeps the earlier row's value.
	 */
	private long pantryId = 0;

	/**
	 * Column read by convertToString; it stays 0, the cursor's first column.
	 */
	private int textColumn = 0;

	/**
	 * These point to the icons of whichever row was bound last.
	 */
	private ImageView infoIcon;
	private ImageView stockIcon;

	@Override
	public final CharSequence convertToString(Cursor cursor) {
		// Text the autocomplete field shows for a chosen suggestion; a null cursor gives an empty
		// string.
		return cursor == null ? "" : cursor.getString(textColumn);
	}

	public PantrySearchAdapter(PantryFragment fragment, Context context, Cursor c, int flags) {
		super(context, c);
		this.fragment = fragment;
	}

	final public void bindView(View view, Context context, Cursor cursor) {
		if (cursor != null) {
			final String itemName = cursor.getString(cursor.getColumnIndex("name"));
			final String searchUniqueId = cursor.getString(cursor.getColumnIndex("_id"));
			final String categoryName = cursor.getString(cursor.getColumnIndex("categoryname"));
			final float itemSize  = cursor.getFloat(cursor.getColumnIndex("item_size"));
			String itemUnit = cursor.getString(cursor.getColumnIndex("item_unit"));
			final String searchType = cursor.getString(cursor.getColumnIndex("search_type"));
			final String recordSearchType = cursor.getString(cursor.getColumnIndex("search_type"));

			// The _id is split on dashes, so "12-40" sets pantryId to 12. Parts that are not
			// numeric throw NumberFormatException here.
			StringTokenizer st2 = new StringTokenizer(searchUniqueId,"-");
			if (st2.countTokens() > 1) {
				final Long pantryId = new Long(st2.nextToken().trim());
				final long itemId = new Long(st2.nextToken().trim());
				this.pantryId = pantryId;
			}

			final TextView textView1 = (TextView)view.findViewById(R.id.itemName_textView);
			final TextView categoryTextView = (TextView)view.findViewById(R.id.categoryName_textView);
			infoIcon = (ImageView)view.findViewById(R.id.search_options_imageView);
			stockIcon = (ImageView)view.findViewById(R.id.search_add_imageView);
			final TextView stockIncrTextView = (TextView)view.findViewById(R.id.search_quantity_textView);

			// A null unit becomes empty so the equals checks below can run on it.
			if (itemUnit == null) {
				itemUnit = "";
			}
			String itemLabel = itemName;
			// A size suffix is added unless the unit is empty or "ea" and the size is also 0 or 1.
			// For example, size 2 with no unit gets a suffix, size 1 with unit "g" gets one, and
			// size 1 "ea" shows the name alone.
			if (itemUnit != null && (!(itemUnit.equals("") || itemUnit.equalsIgnoreCase("ea")) || itemSize != 1 && itemSize != 0)) {
				String itemSizeAsStr = this.fragment.df.format(itemSize);

				// The formatted size is compared with fixed two-decimal strings, so "0.25" is
				// shown as "¼". A match needs df to produce exactly that string; any other value
				// is shown as formatted.
				if (itemSizeAsStr != null && itemSizeAsStr.equalsIgnoreCase("0.13")) {
					itemLabel = itemLabel + " (⅛ " + itemUnit + ")";
				}
				else if (itemSizeAsStr != null && itemSizeAsStr.equalsIgnoreCase("0.25")) {
					itemLabel = itemLabel + " (¼ " + itemUnit + ")";
				}
				else if (itemSizeAsStr != null && itemSizeAsStr.equalsIgnoreCase("0.33")) {
					itemLabel = itemLabel + " (⅓ " + itemUnit + ")";
				}
				else if (itemSizeAsStr != null && itemSizeAsStr.equalsIgnoreCase("0.38")) {
					itemLabel = itemLabel + " (⅜ " + itemUnit + ")";
				}
				else if (itemSizeAsStr != null && itemSizeAsStr.equalsIgnoreCase("0.5")) {
					itemLabel = itemLabel + " (½ " + itemUnit + ")";
				}
				else if (itemSizeAsStr != null && itemSizeAsStr.equalsIgnoreCase("0.62")) {
					itemLabel = itemLabel + " (⅝ " + itemUnit + ")";
				}
				else if (itemSizeAsStr != null && itemSizeAsStr.equalsIgnoreCase("0.66")) {
					itemLabel = itemLabel + " (⅔ " + itemUnit + ")";
				}
				else if (itemSizeAsStr != null && itemSizeAsStr.equalsIgnoreCase("0.75")) {
					itemLabel = itemLabel + " (¾ " + itemUnit + ")";
				}
				else if (itemSizeAsStr != null && itemSizeAsStr.equalsIgnoreCase("0.88")) {
					itemLabel = itemLabel + " (⅞ " + itemUnit + ")";
				}
				else {
					itemLabel = itemLabel + " (" + itemSizeAsStr + " " + itemUnit + ")";
				}
			} 
			textView1.setText(itemLabel);

			// The row whose _id is "0-0" in a name search gets an add prompt in place of a
			// category.
			if (searchUniqueId != null && searchUniqueId.equals("0-0") && searchType != null && searchType.equals("name")) {
				categoryTextView.setText("(Tap to add new item)");
			}
			else {
				categoryTextView.setText(categoryName);
			}

			final int position = cursor.getPosition();

			// Both icons show only for name searches on a row with a positive pantryId. Because
			// that field can carry over from an earlier row, an id without a dash uses the
			// previous row's id.
			if (recordSearchType != null && recordSearchType.equals("name")) {
				if (this.pantryId > 0) {
					infoIcon.setVisibility(View.VISIBLE);
					stockIcon.setVisibility(View.VISIBLE);
				}
				else {
					infoIcon.setVisibility(View.GONE);
					stockIcon.setVisibility(View.GONE);
				}
			} else {
				infoIcon.setVisibility(View.GONE);
				stockIcon.setVisibility(View.GONE);
			}

			rowTags = new HashMap<String, Object>();
			rowTags.put("pos", position);
			// This is the adapter's shared cursor, so by the time a click arrives it may sit on
			// another row; "pos" records which row this was.
			rowTags.put("cursor", cursor);
			rowTags.put("viewRow", view);

			LinearLayout layout = (LinearLayout)view.findViewById(R.id.search_options_actions_linearLayout);
			layout.setOnClickListener(new NoOpRowClickListener(this));		

			stockIcon.setTag(rowTags);
			stockIcon.setOnClickListener(new SearchResultAddClickListener(this));

			infoIcon.setTag(rowTags);
			infoIcon.setOnClickListener(new SearchOptionClickListener(this));

			// The flag is set only after the reflection block completes, so an exception leaves it
			// false and the next bind tries again.
			if (!this.fragment.scrollEnabled) {
				try {
					if (Build.VERSION.SDK_INT >= 11) {
						// The cast differs by API level: the private mPopup is read as a
						// ListPopupWindow from API 11 and as a PopupWindow below that.
						final Field popupField = AutoCompleteTextView.class.getDeclaredField("mPopup");
						popupField.setAccessible(true);
						ListPopupWindow mPopup = (ListPopupWindow)popupField.get(this.fragment.searchTextView);
						// A null popup changes nothing, yet the flag below is still set.
						if (mPopup != null ){
							mPopup.getListView();
							mPopup.getListView().setFastScrollEnabled(true);
							mPopup.getListView().setFastScrollAlwaysVisible(true);   
							mPopup.setOnDismissListener(new SearchPopupDismissListener(this));
						}
					}
					else {
						final Field popupField = AutoCompleteTextView.class.getDeclaredField("mPopup");
						popupField.setAccessible(true);
						PopupWindow mPopup = (PopupWindow)popupField.get(this.fragment.searchTextView);
						mPopup.setOnDismissListener(new OptionsPopupDismissListener(this));
					}
					this.fragment.scrollEnabled = true;
				} catch (Exception e) {
					// Any reflection failure, such as a missing field, is only logged.
					Log.d("MyAutoCompleteTextView", " Exception caught trying to use java reflection :" + e);
				}
			}
		}
	}

	final public View newView(Context context, Cursor cursor, ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent view, so the row root's layout attributes are not resolved
		// against a container here.
		final View v = inflater.inflate(R.layout.item_autocomplete_row, null);
		return v;
	}

	final public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		Cursor searchResults = null;
				// A null constraint returns a null cursor without querying. This method runs off
				// the UI thread, so the DAO call here must not touch views.
				if (constraint != null) {
					searchResults = this.fragment.itemDAO.searchItemsNotInPantry(constraint.toString(),this.fragment.searchType,this.fragment.searchSortType);
				}
		return searchResults;
	}
}
