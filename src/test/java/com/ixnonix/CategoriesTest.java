package com.ixnonix;

import static com.ixnonix.TestSupport.actionBarItem;
import static com.ixnonix.TestSupport.column;
import static com.ixnonix.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import unnamed.DatabaseManager;
import unnamed.ShoppingListDao;

/**
 * The categories page of the home screen (AisleFragment) for the default list: opening a
 * category, switching the list, adding and editing a category, hiding and showing categories,
 * dragging them into a new order, and the aisle order screen a list opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

	private Context context;
	private ShoppingListDao dao;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
		dao = DatabaseManager.getCategoryDao(context);
	}

	private static MainActivity categoriesPage() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2, false);
		idle();
		return main;
	}

	private static AisleFragment categories(MainActivity main) {
		return (AisleFragment) main.fragmentsMap.get(2);
	}

	private static int positionOf(AisleFragment page, String name) {
		for (int i = 0; i < page.categoryList.size(); i++) {
			if (name.equals(page.categoryList.get(i).getCategoryName())) {
				return i;
			}
		}
		return -1;
	}

	private static void rowMenu(AisleFragment page, String name, int itemId) {
		ListView list = page.getListView();
		list.getChildAt(positionOf(page, name) - list.getFirstVisiblePosition()).findViewById(R.id.popup_menu_button).performClick();
		TestSupport.popup(itemId);
	}

	private static String shown(String category, long list) {
		return column("select a.show_aisle from gk_aisle_order a, gk_category c where a.category_id = c._id and c.name = '" + category + "' and a._id = " + list);
	}

	@Test
	public void categoriesOfTheDefaultListOpenIntoTheItemBrowserAndFollowTheListSwitch() throws Exception {
		long hardwareId = TestSupport.newList("Hardware");
		MainActivity main = categoriesPage();
		AisleFragment page = categories(main);
		String screen = TestSupport.screenText(main);
		assertTrue(screen, screen.contains("Produce") && screen.contains("Bakery") && screen.contains("Groceries"));

		ListView list = page.getListView();
		TestSupport.tap(main, list.getChildAt(1));
		ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ItemViewMainActivity.class.getName(), open.intent.getComponent().getClassName());
		assertEquals(1, open.intent.getIntExtra("position", -1));

		RadioGroup lists = (RadioGroup) page.getView().findViewById(R.id.list_radio_group);
		for (int i = 0; i < lists.getChildCount(); i++) {
			android.widget.RadioButton button = (android.widget.RadioButton) lists.getChildAt(i);
			if ("Hardware".equals(button.getText().toString())) {
				button.setChecked(true);
			}
		}
		idle();
		assertEquals(hardwareId, page.defaultListId);
		assertEquals(Long.toString(hardwareId), column("select default_list_id from gk_app"));
	}

	@Test
	public void addAndEditACategory() throws Exception {
		MainActivity main = categoriesPage();
		AisleFragment page = categories(main);
		page.getView().findViewById(R.id.addListBtn).performClick();
		ShadowActivity.IntentForResult create = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(EditAisleActivity.class.getName(), create.intent.getComponent().getClassName());
		EditAisleActivity add = Robolectric.buildActivity(EditAisleActivity.class, create.intent).setup().get();
		add.nameEditText.setText("Garden");
		add.noteEditText.setText("back of the store");
		add.iconImageView.performClick();
		android.widget.GridView icons = (android.widget.GridView) add.dialog.findViewById(R.id.gridview);
		shadowOf(icons).populateItems();
		icons.performItemClick(icons.getChildAt(1), 1, 1);
		assertTrue(!add.dialog.isShowing());
		actionBarItem(add, Menu.FIRST + 1);
		assertTrue(add.isFinishing());
		assertEquals("back of the store", column("select note from gk_category where name = 'Garden'"));
		assertEquals("fruits", column("select image_name from gk_category where name = 'Garden'"));
		shadowOf(main).receiveResult(create.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
		idle();
		assertTrue(positionOf(page, "Garden") >= 0);

		rowMenu(page, "Bakery", R.id.menu_edit);
		ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("edit", edit.intent.getStringExtra("mode"));
		EditAisleActivity change = Robolectric.buildActivity(EditAisleActivity.class, edit.intent).setup().get();
		assertEquals("Bakery", change.nameEditText.getText().toString());
		change.nameEditText.setText("Bread");
		actionBarItem(change, Menu.FIRST + 1);
		assertEquals("Bread", column("select name from gk_category where _id = 2"));

		EditAisleActivity blank = Robolectric.buildActivity(EditAisleActivity.class, edit.intent).setup().get();
		blank.nameEditText.setText(" ");
		actionBarItem(blank, Menu.FIRST + 1);
		assertTrue(!blank.isFinishing());
		assertEquals("Bread", column("select name from gk_category where _id = 2"));
	}

	@Test
	public void anIconPickedBeforeARotationIsTheOneSaved() throws Exception {
		MainActivity main = categoriesPage();
		ListView list = categories(main).getListView();
		TestSupport.tap(main, list.getChildAt(positionOf(categories(main), "Bakery") - list.getFirstVisiblePosition()).findViewById(R.id.popup_menu_button));
		TestSupport.popup(R.id.menu_edit);
		org.robolectric.android.controller.ActivityController<EditAisleActivity> controller =
				Robolectric.buildActivity(EditAisleActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup();
		EditAisleActivity edit = controller.get();
		TestSupport.tap(edit, edit.iconImageView);
		android.widget.GridView icons = (android.widget.GridView) edit.dialog.findViewById(R.id.gridview);
		TestSupport.tapInItsWindow(icons.getChildAt(1));
		edit = controller.recreate().get();
		actionBarItem(edit, Menu.FIRST + 1);
		assertEquals("fruits", column("select image_name from gk_category where _id = 2"));
	}

	@Test
	public void hideForThisListOrAllListsAndShowAgain() throws Exception {
		long hardwareId = TestSupport.newList("Hardware");
		MainActivity main = categoriesPage();
		AisleFragment page = categories(main);
		rowMenu(page, "Bakery", R.id.menu_remove);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("N", shown("Bakery", 1));
		assertEquals("Y", shown("Bakery", hardwareId));
		assertEquals(-1, positionOf(page, "Bakery"));

		rowMenu(page, "Deli", R.id.menu_remove);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("N", shown("Deli", 1));
		assertEquals("N", shown("Deli", hardwareId));

		page.getView().findViewById(R.id.listMgmtBtn).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		ListView rows = dialog.getListView();
		for (int i = 0; i < rows.getCount(); i++) {
			if ("Bakery".equals(rows.getItemAtPosition(i).toString())) {
				assertTrue(!rows.isItemChecked(i));
				shadowOf(rows).performItemClick(i);
			}
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Y", shown("Bakery", 1));
		assertTrue(positionOf(page, "Bakery") >= 0);
	}

	@Test
	public void draggingACategoryKeepsTheNewOrderForTheList() throws Exception {
		MainActivity main = categoriesPage();
		AisleFragment page = categories(main);
		page.getView().findViewById(R.id.listMgmtBtnEdit).performClick();
		idle();
		android.view.View first = page.getListView().getChildAt(0);
		TestSupport.drag(main, first.findViewById(R.id.dragHandle), 2 * first.getHeight());
		assertTrue(TestSupport.waitFor(() -> "1".equals(column("select category_id from gk_aisle_order where _id = 1 order by position limit 1 offset 2"))));
		assertEquals("2", column("select category_id from gk_aisle_order where _id = 1 order by position limit 1"));

		TestSupport.tap(main, page.getListView().getChildAt(positionOf(page, "Bakery")).findViewById(R.id.removeButton));
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("N", shown("Bakery", 1));
		assertEquals(-1, positionOf(page, "Bakery"));
	}

	@Test
	public void aisleOrderScreenSavesTheListsOrder() throws Exception {
		Intent intent = new Intent(context, AisleReorderActivity.class).putExtra("shoppingListId", 1L).putExtra("reorderType", "shoppinglist");
		AisleReorderActivity reorder = Robolectric.buildActivity(AisleReorderActivity.class, intent).setup().get();
		idle();
		assertTrue(TestSupport.screenText(reorder).contains("Produce"));
		android.view.View second = reorder.getListView().getChildAt(1);
		TestSupport.drag(reorder, second.findViewById(R.id.dragHandle), -second.getHeight());
		actionBarItem(reorder, Menu.FIRST);
		assertTrue(reorder.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(reorder).getResultCode());
		assertEquals("2", column("select category_id from gk_aisle_order where _id = 1 order by position limit 1"));
	}
}
