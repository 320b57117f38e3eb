package com.ixnonix;

import static com.ixnonix.PantryItemsTest.ONION;
import static com.ixnonix.TestSupport.popup;
import static com.ixnonix.PantryItemsTest.searchAndPick;
import static com.ixnonix.TestSupport.actionBarItem;
import static com.ixnonix.TestSupport.column;
import static com.ixnonix.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixnonix.model.PantryVO;
import com.ixnonix.model.RecipeItemVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.DatabaseManager;

/**
 * A recipe's detail page (RecipeDetailFragment in RecipeViewPagerActivity): its ingredients and
 * their sort, add by search, edit (EditRecipeItemActivity), delete, and putting them on shopping
 * lists with their list and stock steps.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeDetailTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
		TestSupport.forgetLocalBroadcasts();
	}

	/** The detail pager opened on the recipe at that list position (name order: recipe 1 is at 0). */
	static RecipeViewPagerActivity openRecipe(Context context, int position) {
		Intent intent = new Intent(context, RecipeViewPagerActivity.class).putExtra("position", position);
		RecipeViewPagerActivity activity = Robolectric.buildActivity(RecipeViewPagerActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	static RecipeDetailFragment page(RecipeViewPagerActivity activity, int position) {
		return (RecipeDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
	}

	static RecipeItemVO first(RecipeDetailFragment page) {
		for (RecipeItemVO vo : page.recipeItemList) {
			if (!vo.isHeaderElement()) {
				return vo;
			}
		}
		throw new AssertionError("no ingredients");
	}

	static View row(RecipeDetailFragment page, long itemId) {
		for (int i = 0; i < page.recipeItemList.size(); i++) {
			RecipeItemVO vo = page.recipeItemList.get(i);
			if (!vo.isHeaderElement() && vo.getItemId() == itemId) {
				View row = page.getListView().getChildAt(i - page.getListView().getFirstVisiblePosition());
				if (row == null) {
					row = page.getListView().getAdapter().getView(i, null, page.getListView());
				}
				return row;
			}
		}
		throw new AssertionError(itemId + " not an ingredient");
	}

	static String ingredient(String column, long recipe, long item) {
		return column("select " + column + " from gk_recipe_item where _id = " + recipe + " and item_id = " + item);
	}

	@Test
	public void searchAddsAKnownItemAndANewOneAsIngredients() throws Exception {
		RecipeViewPagerActivity activity = openRecipe(context, 0);
		RecipeDetailFragment page = page(activity, 0);
		assertEquals(1L, page.recipeVO.getRecipeId());
		TestSupport.tap(activity, page.getView().findViewById(R.id.searchAdd));
		assertFalse("no \"+\" before a pick", page.addImageView.isShown());
		searchAndPick(page.searchTextView, "Onio", "Onion");
		assertEquals("N", ingredient("deleted", 1, ONION));

		searchAndPick(page.searchTextView, "Dragon Fruit", "Dragon Fruit");
		TestSupport.tap(activity, page.addImageView);
		idle();
		assertEquals("N", column("select r.deleted from gk_recipe_item r, gk_item i where r.item_id = i._id and r._id = 1 and i.name = 'Dragon Fruit'"));
		String screen = TestSupport.screenText(activity);
		assertTrue(screen, screen.contains("Ingr: 'Dragon Fruit' Added To Recipe"));

		// With the field emptied the dropdown offers every item.
		page.searchTextView.getText().clear();
		TestSupport.tapInItsWindow(TestSupport.dropDownRow(page.searchTextView, "Eggplant").findViewById(R.id.addItemRow));
		assertEquals("Eggplant by its row's \"+\"", "N", ingredient("deleted", 1, 34556));
	}

	@Test
	public void theVoiceButtonFillsTheIngredientSearchWithWhatWasSaid() throws Exception {
		RecipeViewPagerActivity activity = openRecipe(context, 0);
		RecipeDetailFragment page = page(activity, 0);
		TestSupport.tap(activity, page.getView().findViewById(R.id.searchAdd));
		TestSupport.tap(activity, page.getView().findViewById(R.id.recipeVoiceSearchImageView));
		assertEquals(1999, TestSupport.speak(activity, "cheddar") & 0xffff);
		assertEquals("Cheddar ", page.searchTextView.getText().toString());
		assertTrue(page.searchTextView.isPopupShowing());
	}

	@Test
	public void editingAnIngredientSavesQuantityUnitAndNote() throws Exception {
		RecipeViewPagerActivity activity = openRecipe(context, 0);
		RecipeDetailFragment page = page(activity, 0);
		long item = first(page).getItemId();
		row(page, item).findViewById(R.id.menuButton).performClick();
		popup(R.id.recipeitem_menu_editRecipeItem);
		ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(EditRecipeItemActivity.class.getName(), open.intent.getComponent().getClassName());
		EditRecipeItemActivity edit = Robolectric.buildActivity(EditRecipeItemActivity.class, open.intent).setup().get();
		edit.findViewById(R.id.plusIngrQtyButton).performClick();
		String stepped = ((EditText) edit.findViewById(R.id.ingrQtyEditText)).getText().toString();
		assertEquals(Float.parseFloat(ingredient("ingr_qty", 1, item)) + 1, Float.parseFloat(stepped), 0.01f);
		edit.findViewById(R.id.pickFractionQtyButton).performClick();
		popup(R.id.halfFractionItem);
		Spinner units = (Spinner) edit.findViewById(R.id.ingrUnitSpinner);
		units.setSelection(2);
		idle();
		((EditText) edit.findViewById(R.id.itemNoteEditText)).setText("diced");
		actionBarItem(edit, 3);
		assertTrue(edit.isFinishing());
		assertEquals("0.5|" + edit.unitData.get(2).getUnitId() + "|diced", ingredient("ingr_qty || '|' || unit_id || '|' || note", 1, item));

		shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, null);
		idle();
		assertEquals(0.5f, first(page(activity, 0)).getIngrQty(), 0f);
	}

	@Test
	public void theQuantityStepsLeaveAnEmptiedFieldAsItIs() throws Exception {
		RecipeViewPagerActivity activity = openRecipe(context, 0);
		RecipeDetailFragment page = page(activity, 0);
		tapInRow(activity, page, first(page).getItemId(), R.id.menuButton);
		popup(R.id.recipeitem_menu_editRecipeItem);
		EditRecipeItemActivity edit = Robolectric.buildActivity(EditRecipeItemActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
		EditText qty = (EditText) edit.findViewById(R.id.ingrQtyEditText);
		TestSupport.tap(edit, qty);
		qty.setText("");
		TestSupport.tap(edit, edit.findViewById(R.id.minusIngrQtyButton));
		TestSupport.tap(edit, edit.findViewById(R.id.plusIngrQtyButton));
		assertEquals("", qty.getText().toString());
	}

	@Test
	public void theMenuDeletesAnIngredientAndTheSortIsKept() throws Exception {
		RecipeViewPagerActivity activity = openRecipe(context, 0);
		RecipeDetailFragment page = page(activity, 0);
		long item = first(page).getItemId();
		row(page, item).findViewById(R.id.menuButton).performClick();
		popup(R.id.recipeitem_menu_delFromRecipe);
		assertEquals("Y", ingredient("deleted", 1, item));

		page.getView().findViewById(R.id.sortList).performClick();
		popup(R.id.sort_itemname);
		assertEquals("ItemName", DatabaseManager.getCategoryDao(context).getRecipeSortType(1L));
		String previous = "";
		for (RecipeItemVO vo : page(openRecipe(context, 0), 0).recipeItemList) {
			assertTrue(vo.isHeaderElement() || vo.getItemName().compareToIgnoreCase(previous) >= 0);
			previous = vo.isHeaderElement() ? previous : vo.getItemName();
		}
	}

	@Test
	public void aTapPutsTheIngredientOnChosenListsThenAddsOneMore() throws Exception {
		RecipeDetailFragment page = page(openRecipe(context, 0), 0);
		long item = first(page).getItemId();
		row(page, item).findViewById(R.id.inlistimageview).performClick();
		AlertDialog lists = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(lists).clickOnItem(0);
		lists.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("N|1", column("select deleted || '|' || cast(quantity as int) from gk_shopping_list_item where _id = 1 and item_id = " + item));

		row(page, item).findViewById(R.id.inlistimageview).performClick();
		idle();
		assertEquals("2", column("select cast(quantity as int) from gk_shopping_list_item where _id = 1 and item_id = " + item));

		row(page, item).findViewById(R.id.menuButton).performClick();
		popup(R.id.recipeitem_menu_removeFromList);
		assertEquals("Y", column("select deleted from gk_shopping_list_item where _id = 1 and item_id = " + item));
	}

	/** Taps that view of the ingredient's row, the page first scrolled up to it by a finger. */
	static void tapInRow(RecipeViewPagerActivity activity, RecipeDetailFragment page, long itemId, int id) {
		View target = row(page, itemId).findViewById(id);
		Rect shown = new Rect();
		for (int i = 0; i < 10 && (!target.getGlobalVisibleRect(shown) || shown.height() < target.getHeight()); i++) {
			TestSupport.drag(activity, page.getView().findViewById(R.id.recipe_detail_scroll), -100);
			target = row(page, itemId).findViewById(id);
		}
		TestSupport.tap(activity, target);
		idle();
	}

	@Test
	public void editModeStepsTheListQuantityAndTheStock() throws Exception {
		RecipeViewPagerActivity activity = openRecipe(context, 0);
		RecipeDetailFragment page = page(activity, 0);
		long item = first(page).getItemId();
		long unlisted = page.recipeItemList.stream().filter(vo -> !vo.isHeaderElement() && vo.getItemId() != item).findFirst().get().getItemId();
		DatabaseManager.getCategoryDao(context).addItemToCartWithQuantity(item, 2f, 4, 1L, false);
		PantryItemsTest.stock(1, unlisted, 1);
		TestSupport.tap(activity, page.getView().findViewById(R.id.editList));
		idle();
		tapInRow(activity, page, item, R.id.listPlus);
		assertEquals("3", column("select cast(quantity as int) from gk_shopping_list_item where _id = 1 and item_id = " + item));
		// An ingredient on no list still has its stock steps and its remove button.
		tapInRow(activity, page, unlisted, R.id.stockPlus);
		assertEquals("2", column("select cast(qty_in_stock as int) from gk_pantry_item where deleted = 'N' and item_id = " + unlisted));
		tapInRow(activity, page, unlisted, R.id.removeItemImageView);
		assertEquals("Y", ingredient("deleted", 1, unlisted));
		assertNull(column("select 1 from gk_recipe_item where deleted = 'N' and _id = 1 and item_id = " + unlisted));
	}

	@Test
	@Config(qualifiers = "zh")
	public void anIngredientStockedWithAnExpiryDateShowsInALanguageWithShortMonthNames() throws Exception {
		long item = first(page(openRecipe(context, 0), 0)).getItemId();
		PantryVO stocked = new PantryVO();
		stocked.setPantryId(1);
		stocked.setItemId(item);
		stocked.setQuantityInPantry(1);
		stocked.setExpirySet("Y");
		stocked.setExpiryYear(2030);
		stocked.setExpiryMonth(1);
		stocked.setExpiryDay(14);
		DatabaseManager.getShoppingDao(context).savePantryItem(stocked, true);
		RecipeViewPagerActivity activity = openRecipe(context, 0);
		String screen = TestSupport.screenText(activity);
		assertTrue(screen, screen.contains(first(page(activity, 0)).getItemName()));
	}

	@Test
	public void theHeaderOpensTheRecipesWebPage() throws Exception {
		RecipeViewPagerActivity activity = openRecipe(context, 0);
		page(activity, 0).getView().findViewById(R.id.recipe_detail_top_link).performClick();
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(column("select recipe_url from gk_recipe where _id = 1"), browser.getDataString());
	}

	@Test
	public void aTapOnTheHeaderPhotoZoomsIt() throws Exception {
		java.io.File photo = new java.io.File(unnamed.Utility.getImageDirectoryPath(context) + "gk/.images/recipe_1.jpg");
		photo.getParentFile().mkdirs();
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
			android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		DatabaseManager.database.execSQL("update gk_recipe set recipe_photo_1 = 'gk/.images/recipe_1.jpg' where _id = 1");
		RecipeViewPagerActivity activity = openRecipe(context, 0);
		page(activity, 0).getView().findViewById(R.id.recipePhoto2).performClick();
		Intent zoom = shadowOf(activity).getNextStartedActivity();
		assertEquals(ZoomPhotoActivity.class.getName(), zoom.getComponent().getClassName());
		assertEquals("gk/.images/recipe_1.jpg", zoom.getStringExtra("photoLocation"));
	}

	@Test
	public void aCameraPhotoBecomesTheIngredientsPicture() throws Exception {
		RecipeViewPagerActivity activity = openRecipe(context, 0);
		RecipeDetailFragment page = page(activity, 0);
		long item = first(page).getItemId();
		row(page, item).findViewById(R.id.itemPhotoImageView).performLongClick();
		popup(R.id.recipe_item_photo_camera);
		PantryItemsTest.takePhoto(activity);
		assertTrue(TestSupport.waitFor(() -> ("gk/.images/" + item + ".jpg").equals(column("select photo_location from gk_item where _id = " + item))));
		assertEquals("Y", column("select has_photo_locally from gk_item where _id = " + item));
		assertTrue(TestSupport.savedPicture("gk/.images/" + item + ".jpg"));
	}
}
