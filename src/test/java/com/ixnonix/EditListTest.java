package com.ixnonix;

import static com.ixnonix.ShoppingListTest.upgradeShown;
import static com.ixnonix.TestSupport.column;
import static com.ixnonix.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupMenu;

import com.ixnonix.model.Place;
import com.ixnonix.model.PlaceDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The edit-list screen beyond name and hours: the required name, calling and navigating to the
 * store, the list photo from the camera and its removal, and the premium gates of the proximity
 * alert and the web photo search.
 */
@RunWith(RobolectricTestRunner.class)
public class EditListTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
	}

	private EditShoppingListActivity2 editGroceries() {
		Intent edit = new Intent(context, EditShoppingListActivity2.class).putExtra("mode", "edit").putExtra("listId", 1L);
		return Robolectric.buildActivity(EditShoppingListActivity2.class, edit).setup().get();
	}

	/** Taps "add location" and answers it with the place "Corner Store" at the given address. */
	static void pickPlace(EditShoppingListActivity2 edit, String address, String phone) {
		PlaceDetails details = new PlaceDetails();
		details.result = new Place();
		details.result.name = "Corner Store";
		details.result.formatted_address = address;
		details.result.formatted_phone_number = phone;
		details.result.geometry = new Place.Geometry();
		details.result.geometry.location = new Place.Location();
		TestSupport.tap(edit, edit.addLocationButton);
		shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("command", "showPlaceDetails").putExtra("placeDetails", details));
	}

	private static void photoMenu(EditShoppingListActivity2 edit, int itemId) {
		edit.findViewById(R.id.addIcon).performClick();
		TestSupport.popup(itemId);
	}

	@Test
	public void aBlankNameIsNotSaved() throws Exception {
		EditShoppingListActivity2 edit = editGroceries();
		edit.listNameEditText.setText("  ");
		edit.findViewById(R.id.overflowMenuButton).performClick();
		assertTrue(!edit.isFinishing());
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Groceries", column("select name from gk_shopping_list where _id = 1"));
	}

	@Test
	public void storeDetailsCallAndNavigate() throws Exception {
		EditShoppingListActivity2 edit = editGroceries();
		pickPlace(edit, "1 Main St", "555-0100");
		String screen = TestSupport.screenText(edit);
		assertTrue(screen, screen.contains("1 Main St") && screen.contains("555-0100"));

		edit.findViewById(R.id.detailsPhoneImageView).performClick();
		assertEquals("tel:555-0100", shadowOf(edit).getNextStartedActivity().getDataString());
		edit.findViewById(R.id.detailsDirectionImageView).performClick();
		assertEquals("google.navigation:q=1 Main St", shadowOf(edit).getNextStartedActivity().getDataString());

		edit.proximityAlertCheckBox.performClick();
		assertTrue(upgradeShown(edit));
		assertTrue(!edit.proximityAlertCheckBox.isChecked());
	}

	@Test
	public void aNewListKeepsTheCameraPhotoItWasGiven() throws Exception {
		Intent create = new Intent(context, EditShoppingListActivity2.class).putExtra("mode", "create").putExtra("listName", "").putExtra("listId", 0L);
		EditShoppingListActivity2 edit = Robolectric.buildActivity(EditShoppingListActivity2.class, create).setup().get();
		TestSupport.tap(edit, edit.listNameEditText);
		edit.listNameEditText.setText("Hardware");
		TestSupport.tap(edit, edit.findViewById(R.id.addIcon));
		TestSupport.popup(R.id.use_camera);
		Intent camera = shadowOf(edit).getNextStartedActivity();
		try (FileOutputStream out = new FileOutputStream(edit.imageFile)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
		assertTrue(TestSupport.waitFor(() -> "Y".equals(edit.shoppingListEditVO.getHasPhoto())));
		TestSupport.tap(edit, edit.findViewById(R.id.overflowMenuButton));
		assertTrue(edit.isFinishing());
		assertTrue(TestSupport.savedPicture(column("select photo_location from gk_shopping_list where name = 'Hardware'")));
	}

	@Test
	public void navigationGetsTheWholeAddressWithItsSuiteNumber() throws Exception {
		EditShoppingListActivity2 edit = editGroceries();
		pickPlace(edit, "12 Main St #5", null);
		TestSupport.idle();
		TestSupport.tap(edit, edit.findViewById(R.id.detailsDirectionImageView));
		assertEquals("q=12 Main St #5", shadowOf(edit).getNextStartedActivity().getData().getSchemeSpecificPart());
	}

	@Test
	public void cameraPhotoIsSavedWithTheListAndCanBeRemoved() throws Exception {
		EditShoppingListActivity2 edit = editGroceries();
		photoMenu(edit, R.id.use_camera);
		Intent camera = shadowOf(edit).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		try (FileOutputStream out = new FileOutputStream(edit.imageFile)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
		assertTrue(TestSupport.waitFor(() -> edit.photoLayout.getVisibility() == View.VISIBLE && "Y".equals(edit.shoppingListEditVO.getHasPhoto())));
		edit.findViewById(R.id.overflowMenuButton).performClick();
		assertEquals("Y", column("select has_photo from gk_shopping_list where _id = 1"));
		assertEquals("gk/.images/shop_1.jpg", column("select photo_location from gk_shopping_list where _id = 1"));
		assertTrue(TestSupport.savedPicture("gk/.images/shop_1.jpg"));
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		android.widget.ImageView icon = (android.widget.ImageView) ((ShopFragment) home.fragmentsMap.get(0)).getListView().getChildAt(0).findViewById(R.id.shopIconImageView);
		assertTrue(TestSupport.waitFor(() -> icon.isShown() && icon.getDrawable() instanceof android.graphics.drawable.BitmapDrawable));

		EditShoppingListActivity2 again = editGroceries();
		again.findViewById(R.id.photoDeleteButton).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		again.findViewById(R.id.overflowMenuButton).performClick();
		assertEquals("N", column("select has_photo from gk_shopping_list where _id = 1"));

		EditShoppingListActivity2 web = editGroceries();
		photoMenu(web, R.id.search_web_ctx_menu);
		assertTrue(upgradeShown(web));
	}
}
