package com.ixnonix;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.MultiAutoCompleteTextView;
import android.widget.PopupWindow;

import java.lang.reflect.Field;

/**
 * SHOWALLITEMS is static and shared by every instance. While it is set, focus and forced filtering
 * query "*" instead of the typed text.
 */
public class MyAutoCompleteTextView extends MultiAutoCompleteTextView {

	/**
	 * Value for the show all flag
	 */
	public static boolean SHOWALLITEMS = false;

	/**
	 * Constructor #1
	 * 
	 * @param context
	 */
	public MyAutoCompleteTextView(Context context) {
		super(context);
	}

	/**
	 * Constructor #2
	 * 
	 * @param context
	 * @param attrs
	 */
	public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Constructor #3
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public MyAutoCompleteTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * No qualification of the autocomplete
	 */
	@Override
	public boolean enoughToFilter() {
		// Always true, so filtering runs even with no text typed.
		return true;
	}

	/**
	 * Perform the filtering on-focus-changed
	 */
	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {

		try {
			if (focused && SHOWALLITEMS) {
				// Filtering happens before the superclass handles the focus change. An exception
				// from either is swallowed.
				performFiltering("*", 0);

			}

			super.onFocusChanged(focused, direction, previouslyFocusedRect);

		} catch (Exception ex) {

		}

	}

	/**
	 * Force a perform filtering
	 */
	public void forcePerformFiltering() {

		try {

			// Check to see if SHOWALLITEMS is true
			if (SHOWALLITEMS) {
				performFiltering("*", 0);
			}

			/**
			 * Use Java Reflection to get the internal suggestion popup of the
			 * AutoCompleteTextView (API level 11 and above)
			 */
			if (Build.VERSION.SDK_INT >= 11) {
				// Reads the private mPopup field. If it is missing or of another type, the catch
				// logs the error and skips the rest.
				Field myField = AutoCompleteTextView.class
						.getDeclaredField("mPopup");
				myField.setAccessible(true);
				ListPopupWindow popup = (ListPopupWindow) myField.get(this);

				if (popup != null) {
					popup.getListView();
				}
			}

		} catch (Exception ex) {
			// There was an error, log it and skip this
			Log.d("MyAutoCompleteTextView",
					" Exception caught trying to use java reflection :" + ex);
		}

	}

	/**
	 * Force a perform filtering
	 * 
	 * @param prefix
	 */
	public void forcePerformFiltering(String prefix) {

		try {

			// Check to see if SHOWALLITEMS is true
			if (SHOWALLITEMS) {
				performFiltering("*", 0);
			} else {
				// Without show-all, the typed text plus "*" is the filter, e.g. "mil" becomes
				// "mil*".
				performFiltering(prefix + "*", 0);
			}

			/**
			 * Use Java Reflection to get the internal suggestion popup of the
			 * AutoCompleteTextView; on API level 11 and above it is a
			 * ListPopupWindow whose list view gets fast scrolling, below that
			 * it is a PopupWindow
			 */
			if (Build.VERSION.SDK_INT >= 11) {
				Field myField = AutoCompleteTextView.class
						.getDeclaredField("mPopup");
				myField.setAccessible(true);
				ListPopupWindow popup = (ListPopupWindow) myField.get(this);

				if (popup != null) {
					popup.getListView();
					// Fast scrolling on the suggestion list, with the thumb always visible.
					popup.getListView().setFastScrollEnabled(true);
					popup.getListView().setFastScrollAlwaysVisible(true);
				}
			} else {

				Field myField = AutoCompleteTextView.class
						.getDeclaredField("mPopup");
				myField.setAccessible(true);
				// Below API 11 the field is a PopupWindow. It is not null-checked, so a null popup
				// ends up in the catch.
				PopupWindow popup = (PopupWindow) myField.get(this);

				popup.setOutsideTouchable(true);

			}

		} catch (Exception ex) {
			// There was an error, log it and skip this
			Log.d("MyAutoCompleteTextView",
					" Exception caught trying to use java reflection :" + ex);
		}

	}
}
