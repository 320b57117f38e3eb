package com.ixnonix;
import android.widget.*; import android.support.v4.widget.CursorAdapter;
import android.database.Cursor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class ScratchListsTest {
	@Test
	public void t() throws Exception {
		android.content.Context context = TestSupport.freshDatabase();
		org.robolectric.shadows.ShadowLog.stream = System.out;
		ShoppingListMainActivity a = ShoppingListTest.openList(context, 0);
		ShoppingListFragment page = ShoppingListTest.page(a);
		AutoCompleteTextView search = (AutoCompleteTextView) page.getView().findViewById(R.id.multiInputTextView);
		CursorAdapter ad = (CursorAdapter) search.getAdapter();
		Cursor c = ad.runQueryOnBackgroundThread("Egg");
		System.out.println("CURSOR " + (c == null ? "null" : c.getCount()));
		search.requestFocus();
		search.setText("Egg");
		TestSupport.waitFor(() -> ad.getCount() > 0);
		System.out.println("COUNT " + ad.getCount() + " focus " + search.hasFocus());
	}
}
