package com.ixnonix;

import static com.ixnonix.TestSupport.popup;
import static com.ixnonix.TestSupport.actionBarItem;
import static com.ixnonix.TestSupport.column;
import static com.ixnonix.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.mobeta.android.dslv.DragSortListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.BillingHelper;
import unnamed.DatabaseManager;

/**
 * The recipes page of the home screen (RecipeFragment): the promo recipes, sort, manual order and
 * swipe delete, the paid "add recipe", editing a recipe with its prep time (EditRecipeActivity,
 * RecipePrepTimePicker), deleting one, and opening one into its detail pager.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipesTest {

	static final String PARMESAN = "Bellaforno Chicken Parmesan";
	private Context context;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
		TestSupport.forgetLocalBroadcasts();
	}

	/** The home screen turned to its RECIPES page. */
	@After
	public void unpaid() {
		BillingHelper.answerPaidForTest(null);
	}

	static MainActivity recipesPage() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(4, false);
		idle();
		return main;
	}

	static RecipeFragment recipes(MainActivity main) {
		return (RecipeFragment) main.fragmentsMap.get(4);
	}

	static int position(RecipeFragment page, String name) {
		for (int i = 0; i < page.recipes.size(); i++) {
			if (name.equals(page.recipes.get(i).getRecipeName())) {
				return i;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	static String names(RecipeFragment page) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < page.recipes.size(); i++) {
			names.append(page.recipes.get(i).getRecipeId());
		}
		return names.toString();
	}

	@Test
	public void thePromoRecipesAreListedAndATapOpensTheDetailWithItsIngredients() throws Exception {
		String items = column("select count(*) from gk_recipe_item where deleted = 'N' and _id = 1");
		PantryItemsTest.stock(1, Long.parseLong(column("select min(item_id) from gk_recipe_item where _id = 1")), 2);
		MainActivity main = recipesPage();
		RecipeFragment page = recipes(main);
		assertEquals(6, page.recipes.size());
		String screen = TestSupport.screenText(main);
		assertTrue(screen, screen.contains(PARMESAN + "\nServes 6 people\nReady in  50 mins \n1 / " + items));

		int at = position(page, PARMESAN);
		ListView list = page.getListView();
		list.performItemClick(list.getChildAt(at), at, 0);
		ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(RecipeViewPagerActivity.class.getName(), open.intent.getComponent().getClassName());
		RecipeViewPagerActivity detail = Robolectric.buildActivity(RecipeViewPagerActivity.class, open.intent).setup().get();
		idle();
		assertEquals(at, ((ViewPager) detail.findViewById(R.id.pager)).getCurrentItem());
		screen = TestSupport.screenText(detail);
		assertTrue(screen, screen.contains(PARMESAN) && screen.contains("Serves 6 people"));
		assertTrue(screen, screen.contains("INGREDIENTS (" + items + " Items)"));
	}

	@Test
	public void theSortChosenIsKeptAndManualOrderAndSwipeDeleteAreSaved() throws Exception {
		MainActivity main = recipesPage();
		RecipeFragment page = recipes(main);
		page.getView().findViewById(R.id.sortButton).performClick();
		popup(R.id.menu_sort_by_serving);
		assertEquals("sortByServingSize", PreferenceManager.getDefaultSharedPreferences(context).getString("sortType", null));
		assertEquals(4, page.recipes.get(0).getServingSize());
		assertEquals(8, page.recipes.get(5).getServingSize());

		page.getView().findViewById(R.id.quickEditButton).performClick();
		idle();
		assertEquals("sortByManual", PreferenceManager.getDefaultSharedPreferences(context).getString("sortType", null));
		DragSortListView list = (DragSortListView) page.getListView();
		String before = names(page);
		TestSupport.drag(main, list.getChildAt(0).findViewById(R.id.editIcon), 2 * list.getChildAt(0).getHeight());
		String moved = "" + before.charAt(1) + before.charAt(2) + before.charAt(0) + before.substring(3);
		assertEquals(moved, names(page));
		assertEquals(moved, column("select group_concat(_id, '') from (select _id from gk_recipe where deleted = 'N' order by order_id)"));

		DragSortListView.RemoveListener remove = ReflectionHelpers.getField(list, "mRemoveListener");
		remove.remove(0);
		assertEquals("Y", column("select deleted from gk_recipe where _id = " + moved.charAt(0)));
		assertEquals(5, page.recipes.size());
		page = recipes(recipesPage());
		assertEquals(moved.substring(1), names(page));
	}

	@Test
	public void aFreeUserAddingARecipeIsOfferedTheUpgrade() throws Exception {
		MainActivity main = recipesPage();
		main.findViewById(R.id.addRecipeButton).performClick();
		idle();
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag("gkPowerPackDialogFragment"));
		assertNull(shadowOf(main).getNextStartedActivityForResult());
	}

	@Test
	public void editingARecipeSavesItsFieldsAndPrepTime() throws Exception {
		MainActivity main = recipesPage();
		RecipeFragment page = recipes(main);
		int at = position(page, PARMESAN);
		ListView list = page.getListView();
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(at), at, 0);
		ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("edit", open.intent.getStringExtra("mode"));
		EditRecipeActivity edit = Robolectric.buildActivity(EditRecipeActivity.class, open.intent).setup().get();
		assertEquals(PARMESAN, edit.recipeNameEditText.getText().toString());
		assertEquals("6", edit.servingSizeEditText.getText().toString());
		edit.recipeNameEditText.setText("Chicken Parmesan");
		edit.findViewById(R.id.servingSizePlusImageView).performClick();
		edit.findViewById(R.id.recipePrepTimeButton).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(4, pick.requestCode);
		RecipePrepTimePicker picker = Robolectric.buildActivity(RecipePrepTimePicker.class, pick.intent).setup().get();
		net.simonvt.widget.NumberPicker hours = (net.simonvt.widget.NumberPicker) picker.findViewById(R.id.recipePrepHourPicker);
		hours.setValue(0);
		hours.getChildAt(0).performClick();
		((net.simonvt.widget.NumberPicker) picker.findViewById(R.id.recipePrepMinutePicker)).setValue(20);
		actionBarItem(picker, 3);
		assertTrue(picker.isFinishing());
		shadowOf(edit).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		edit.findViewById(R.id.recipeSaveActionImageView).performClick();
		assertTrue(edit.isFinishing());
		assertEquals("Chicken Parmesan|7|Y|0|1|20", column("select name || '|' || cast(serving_size as int) || '|' || preparation_time || '|' || prep_time_days"
				+ " || '|' || prep_time_hours || '|' || prep_time_minutes from gk_recipe where _id = 1"));

		shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, null);
		idle();
		assertEquals(1L, page.recipes.get(position(page, "Chicken Parmesan")).getRecipeId());
	}

	@Test
	public void aNewRecipesNoteIsStoredAndShownWhenEdited() throws Exception {
		BillingHelper.answerPaidForTest("com.ixnonix.freeapp.iab.gkpowerpack");
		MainActivity main = recipesPage();
		main.findViewById(R.id.addRecipeButton).performClick();
		idle();
		main.getSupportFragmentManager().findFragmentByTag("gkPowerPackDialogFragment").getView().findViewById(R.id.powerPackUpgradeButton).performClick();
		idle();
		main.findViewById(R.id.addRecipeButton).performClick();
		EditRecipeActivity create = Robolectric.buildActivity(EditRecipeActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
		create.recipeNameEditText.setText("Lentil Soup");
		create.noteEditText.setText("weeknight");
		create.findViewById(R.id.recipeSaveActionImageView).performClick();
		String id = column("select _id from gk_recipe where name = 'Lentil Soup'");
		assertEquals("weeknight", column("select note from gk_recipe where _id = " + id));
		Intent intent = new Intent(context, EditRecipeActivity.class).putExtra("mode", "edit").putExtra("recipeId", Long.parseLong(id));
		assertEquals("weeknight", Robolectric.buildActivity(EditRecipeActivity.class, intent).setup().get().noteEditText.getText().toString());
	}

	@Test
	public void sortByStockPutsAStockedRecipeFirst() throws Exception {
		PantryItemsTest.stock(1, Long.parseLong(column("select min(item_id) from gk_recipe_item where _id = 4")), 2);
		RecipeFragment page = recipes(recipesPage());
		page.getView().findViewById(R.id.sortButton).performClick();
		popup(R.id.menu_sort_by_stock);
		assertEquals(4L, page.recipes.get(0).getRecipeId());
	}

	@Test
	public void removingThePrepTimeClearsIt() throws Exception {
		Intent intent = new Intent(context, EditRecipeActivity.class).putExtra("mode", "edit").putExtra("recipeId", 1L);
		EditRecipeActivity edit = Robolectric.buildActivity(EditRecipeActivity.class, intent).setup().get();
		edit.findViewById(R.id.recipePrepTimeButton).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
		RecipePrepTimePicker picker = Robolectric.buildActivity(RecipePrepTimePicker.class, pick.intent).setup().get();
		assertEquals(50, ((net.simonvt.widget.NumberPicker) picker.findViewById(R.id.recipePrepMinutePicker)).getValue());
		actionBarItem(picker, 1);
		shadowOf(edit).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("Set Prep Time", ((android.widget.Button) edit.findViewById(R.id.recipePrepTimeButton)).getText().toString());
		edit.findViewById(R.id.recipeSaveActionImageView).performClick();
		assertEquals("N", column("select preparation_time from gk_recipe where _id = 1"));
	}

	@Test
	public void aRecipeWithoutANameIsNotSaved() throws Exception {
		Intent intent = new Intent(context, EditRecipeActivity.class).putExtra("mode", "edit").putExtra("recipeId", 1L);
		EditRecipeActivity edit = Robolectric.buildActivity(EditRecipeActivity.class, intent).setup().get();
		edit.recipeNameEditText.setText(" ");
		edit.findViewById(R.id.recipeSaveActionImageView).performClick();
		assertEquals("Recipe Name Empty", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertFalse(edit.isFinishing());
		assertEquals(PARMESAN, column("select name from gk_recipe where _id = 1"));
	}

	@Test
	public void theRowMenuDeletesARecipeOnceConfirmed() throws Exception {
		MainActivity main = recipesPage();
		RecipeFragment page = recipes(main);
		int at = position(page, PARMESAN);
		page.getListView().getChildAt(at).findViewById(R.id.itemIcon).performClick();
		popup(R.id.deletePhoto);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete Recipe?", shadowOf(confirm).getTitle().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertNull(column("select _id from gk_recipe where deleted = 'N' and _id = 1"));
		assertEquals(5, page.recipes.size());
		assertFalse(TestSupport.screenText(main).contains(PARMESAN));
	}

	@Test
	public void syncedChangesReloadTheList() throws Exception {
		MainActivity main = recipesPage();
		RecipeFragment page = recipes(main);
		DatabaseManager.database.execSQL("update gk_recipe set name = 'Synced Soup' where _id = 1");
		android.support.v4.content.LocalBroadcastManager.getInstance(main).sendBroadcast(
				new Intent("NewSyncDataAvailableNotification").putExtra("action", "getSyncData").putExtra("message", "success"));
		idle();
		assertEquals(1L, page.recipes.get(position(page, "Synced Soup")).getRecipeId());
	}

	@Test
	public void aCameraPhotoBecomesTheRecipesPicture() throws Exception {
		MainActivity main = recipesPage();
		RecipeFragment page = recipes(main);
		int at = position(page, PARMESAN);
		page.getListView().getChildAt(at).findViewById(R.id.recipe_photo).performLongClick();
		popup(R.id.take_recipe_picture);
		PantryItemsTest.takePhoto(main);
		assertTrue(TestSupport.waitFor(() -> "Y".equals(column("select has_photo_locally from gk_recipe where _id = 1"))));
		assertEquals("gk/.images/recipe_1.jpg", column("select recipe_photo_1 from gk_recipe where _id = 1"));
		assertTrue(TestSupport.savedPicture("gk/.images/recipe_1.jpg"));
	}
}
