package com.ixnonix;

import static com.ixnonix.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DatabaseManager;

/**
 * The app's input dialog (EditTextNumberDialog) as the favourites screen uses it to create an
 * aisle tag: OK and the keyboard's Done hand the text to the screen, Cancel hands on nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {

	private static int tags(String name) {
		Cursor cursor = DatabaseManager.database.rawQuery("select count(*) from gk_list_item_tag where name = ? and deleted = 'N'",
				new String[] { name });
		try {
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			cursor.close();
		}
	}

	/** Opens "Create Aisle Tag" from the favourites screen's top menu and types the name. */
	private static Dialog createTag(FavViewActivity favourites, String name) {
		favourites.findViewById(R.id.favListAdvancedImageView).performClick();
		TestSupport.popup(R.id.createTag);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Enter Aisle Tag To Create", ((TextView) dialog.findViewById(R.id.alert_title_texview)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.alertDeleteButton).getVisibility());
		((EditText) dialog.findViewById(R.id.inputEditText)).setText(name);
		return dialog;
	}

	@Test
	public void anAisleTagTypedInTheInputDialogIsSavedByOkOrDoneAndNotByCancel() throws Exception {
		Context context = TestSupport.freshDatabase();
		Intent intent = new Intent(context, FavViewActivity.class).putExtra("listId", 1L).putExtra("listName", "Groceries");
		FavViewActivity favourites = Robolectric.buildActivity(FavViewActivity.class, intent).setup().get();

		Dialog dialog = createTag(favourites, "Top Shelf");
		dialog.findViewById(R.id.alertOkButton).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(1, tags("Top Shelf"));

		dialog = createTag(favourites, "Cellar");
		((EditText) dialog.findViewById(R.id.inputEditText)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(1, tags("Cellar"));

		dialog = createTag(favourites, "Attic");
		dialog.findViewById(R.id.alertCancelButton).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(0, tags("Attic"));
	}
}
