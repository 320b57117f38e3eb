package com.ixnonix;

import static com.ixnonix.TestSupport.actionBarItem;
import static com.ixnonix.TestSupport.column;
import static com.ixnonix.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.widget.GridView;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.DatabaseManager;

/**
 * Storage locations (the STOCK page of the home screen and the storage editor): browse, create,
 * edit with an icon, set the default, delete (never the last one) and open one into its pager.
 */
@RunWith(RobolectricTestRunner.class)
public class PantryLocationsTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
		TestSupport.forgetLocalBroadcasts();
	}

	/** The home screen turned to its STOCK page. */
	static MainActivity stockPage() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		((android.support.v4.view.ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3);
		idle();
		return main;
	}

	static PantryLocationFragment locations(MainActivity main) {
		return (PantryLocationFragment) main.fragmentsMap.get(3);
	}

	/** Long-presses the grid cell and picks the popup's item. */
	private static void cellMenu(PantryLocationFragment page, int position, int itemId) {
		GridView grid = page.gridview;
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, 0);
		TestSupport.popup(itemId);
	}

	/** Runs the storage editor the page opened, lets the test fill it, saves and hands back the result. */
	private static EditPantryLocationActivity editor(MainActivity main) {
		ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(EditPantryLocationActivity.class.getName(), open.intent.getComponent().getClassName());
		EditPantryLocationActivity edit = Robolectric.buildActivity(EditPantryLocationActivity.class, open.intent).setup().get();
		return edit;
	}

	private static void save(MainActivity main, EditPantryLocationActivity edit) {
		actionBarItem(edit, Menu.FIRST + 1);
		assertTrue(edit.isFinishing());
		shadowOf(main).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		idle();
	}

	@Test
	public void createEditAndMakeDefaultAStorageLocation() throws Exception {
		PantryItemsTest.stock(1, PantryItemsTest.EGGS, 0);
		PantryItemsTest.stock(1, PantryItemsTest.ONION, 2);
		DatabaseManager.database.execSQL("update gk_pantry_item set expiry_set = 'Y', expiry_year = 2020, expiry_month = 0, expiry_day = 1 where item_id = " + PantryItemsTest.ONION);
		MainActivity main = stockPage();
		PantryLocationFragment page = locations(main);
		String cell = TestSupport.screenText(main);
		assertTrue(cell, cell.contains("Pantry (default)\nExpired: 1\nNoStock: 1"));

		main.findViewById(R.id.add_button).performClick();
		EditPantryLocationActivity edit = editor(main);
		assertEquals("create", edit.getIntent().getStringExtra("mode"));
		((android.widget.EditText) edit.findViewById(R.id.pantryNameEditText)).setText("Garage Shelf");
		edit.findViewById(R.id.iconImageView).performClick();
		GridView icons = (GridView) edit.dialog.findViewById(R.id.icon_picker_layout_gridview);
		icons.performItemClick(icons.getChildAt(1), 1, 0);
		assertEquals("storage_garage", edit.iconName);
		save(main, edit);
		assertEquals("Garage Shelf|storage_garage|N", column("select name || '|' || image_name || '|' || is_default from gk_pantry where _id <> 1 and deleted = 'N'"));
		assertEquals(2, page.gridview.getAdapter().getCount());
		String screen = TestSupport.screenText(main);
		assertTrue(screen, screen.contains("Pantry (default)") && screen.contains("Garage Shelf"));

		int garage = "Garage Shelf".equals(page.pantryLocations.get(0).getPantryName()) ? 0 : 1;
		cellMenu(page, garage, R.id.action_edit_grid);
		edit = editor(main);
		assertEquals("Garage Shelf", ((android.widget.EditText) edit.findViewById(R.id.pantryNameEditText)).getText().toString());
		((android.widget.EditText) edit.findViewById(R.id.pantryNameEditText)).setText("Garage");
		((android.widget.EditText) edit.findViewById(R.id.noteEditText)).setText("left wall");
		save(main, edit);
		assertEquals("Garage|left wall|storage_garage", column("select name || '|' || note || '|' || image_name from gk_pantry where _id <> 1"));

		garage = "Garage".equals(page.pantryLocations.get(0).getPantryName()) ? 0 : 1;
		cellMenu(page, garage, R.id.action_set_default_grid);
		assertEquals("Garage", column("select group_concat(name) from gk_pantry where is_default = 'Y'"));
		assertTrue(TestSupport.screenText(main).contains("Garage (default)"));
	}

	@Test
	public void theEditorKeepsTypedNameAndIconWhenRecreatedAndSavesThem() throws Exception {
		Intent intent = new Intent(context, EditPantryLocationActivity.class).putExtra("mode", "create");
		org.robolectric.android.controller.ActivityController<EditPantryLocationActivity> controller =
				Robolectric.buildActivity(EditPantryLocationActivity.class, intent).setup();
		EditPantryLocationActivity edit = controller.get();
		((android.widget.EditText) edit.findViewById(R.id.pantryNameEditText)).setText("Cellar");
		edit.findViewById(R.id.iconImageView).performClick();
		GridView icons = (GridView) edit.dialog.findViewById(R.id.icon_picker_layout_gridview);
		icons.performItemClick(icons.getChildAt(10), 10, 0);
		edit.dialog.dismiss();
		edit = controller.recreate().get();
		assertEquals("Cellar", ((android.widget.EditText) edit.findViewById(R.id.pantryNameEditText)).getText().toString());
		assertEquals(R.drawable.storage_freezer, shadowOf(((android.widget.ImageView) edit.findViewById(R.id.iconImageView)).getDrawable()).getCreatedFromResId());
		actionBarItem(edit, Menu.FIRST + 1);
		assertEquals("storage_freezer", column("select image_name from gk_pantry where name = 'Cellar'"));
	}

	@Test
	public void anEmptyNameIsRefusedAndCancelSavesNothing() throws Exception {
		MainActivity main = stockPage();
		main.findViewById(R.id.add_button).performClick();
		EditPantryLocationActivity edit = editor(main);
		actionBarItem(edit, Menu.FIRST + 1);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Pantry Name Empty", shadowOf(alert).getTitle().toString());
		assertFalse(edit.isFinishing());
		actionBarItem(edit, Menu.FIRST);
		assertTrue(edit.isFinishing());
		assertEquals("1", column("select count(*) from gk_pantry"));
	}

	@Test
	public void deletingALocationTakesItsItemsButTheLastOneStays() throws Exception {
		MainActivity main = stockPage();
		PantryLocationFragment page = locations(main);
		cellMenu(page, 0, R.id.action_delete_grid);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Cannot Delete", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("N", column("select deleted from gk_pantry where _id = 1"));

		main.findViewById(R.id.add_button).performClick();
		EditPantryLocationActivity edit = editor(main);
		((android.widget.EditText) edit.findViewById(R.id.pantryNameEditText)).setText("Freezer");
		save(main, edit);
		long freezer = Long.parseLong(column("select _id from gk_pantry where name = 'Freezer'"));
		DatabaseManager.getShoppingDao(context).markItemAsPantry(34497L);
		DatabaseManager.database.execSQL("insert into gk_pantry_item(_id, item_id, qty_in_stock, deleted) values(?, 34497, 2, 'N')", new Object[] { freezer });

		int position = "Freezer".equals(page.pantryLocations.get(0).getPantryName()) ? 0 : 1;
		cellMenu(page, position, R.id.action_delete_grid);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Y", column("select deleted from gk_pantry where name = 'Freezer'"));
		assertEquals("Y", column("select deleted from gk_pantry_item where _id = " + freezer));
		assertEquals(1, page.gridview.getAdapter().getCount());
		assertEquals("Pantry", column("select name from gk_pantry where is_default = 'Y' and deleted = 'N'"));
	}

	@Test
	public void aTapOpensTheLocationInThePantryPager() throws Exception {
		MainActivity main = stockPage();
		GridView grid = locations(main).gridview;
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(PantryViewPagerActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1L, open.getLongExtra("pantryId", 0));
		PantryViewPagerActivity pager = Robolectric.buildActivity(PantryViewPagerActivity.class, open).setup().get();
		idle();
		String screen = TestSupport.screenText(pager);
		assertTrue(screen, screen.contains("PANTRY"));
	}
}
