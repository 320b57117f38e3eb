package com.ixnonix;

import static com.ixnonix.TestSupport.column;
import static com.ixnonix.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.google.api.client.searchforshopping.v1.model.SearchForShoppingFeed;
import com.ixnonix.services.ProductLookupService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseManager;
import unnamed.ShoppingListDao;

/**
 * The item side's calls to the product and image servers (the local server here): a product
 * found by name or by its scanned barcode becomes an item (a name or code none has is handled),
 * and a picture found on the web becomes an item's photo, which then opens zoomed.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductSearchTest {

	static final long ONION = 34497L;

	private Context context;
	private ShoppingListDao dao;
	private Intent searchIntent;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
		TestSupport.forgetLocalBroadcasts();
		TestSupport.server();
		dao = DatabaseManager.getCategoryDao(context);
		SearchForShoppingFeed.productTextEntered = null;
	}

	/** The product search the item view's search button opens, with the text searched. */
	private SearchProductActivity search(ItemViewMainActivity items, String text) throws Exception {
		ItemViewTest.page(items, 0).getView().findViewById(R.id.searchButton).performClick();
		searchIntent = shadowOf(items).getNextStartedActivity();
		SearchProductActivity search = Robolectric.buildActivity(SearchProductActivity.class, searchIntent).setup().visible().get();
		((EditText) search.findViewById(R.id.editTextSearch)).setText(text);
		search.findViewById(R.id.searchButton).performClick();
		assertTrue(TestSupport.waitFor(() -> search.progress.getVisibility() == View.GONE));
		return search;
	}

	@Test
	public void aProductFoundByNameBecomesAnItemOfThePage() throws Exception {
		ItemViewMainActivity items = ItemViewTest.open(context, 0).get();
		SearchProductActivity search = search(items, "milk");
		ListView results = (ListView) search.findViewById(R.id.searchListView);
		assertEquals(1, results.getAdapter().getCount());
		results.measure(0, 0);
		results.layout(0, 0, 480, 800);
		assertEquals("Whole Milk, 1 gal", ((TextView) results.getChildAt(0).findViewById(R.id.nameText)).getText().toString());

		results.performItemClick(results.getChildAt(0), 0, 0);
		assertTrue(TestSupport.waitFor(search::isFinishing));
		assertEquals("Y", column("select has_photo from gk_item where deleted = 'N' and category_id = 1 and name = 'Whole Milk, 1 gal'"));
		assertTrue(TestSupport.savedPicture(column("select photo_location from gk_item where deleted = 'N' and category_id = 1 and name = 'Whole Milk, 1 gal'")));

		shadowOf(items).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		idle();
		assertEquals("Item 'Whole Milk, 1 gal' Added", ItemViewTest.texts(ShadowToast.getLatestToast().getView()).trim());
		assertTrue(showsPicture(ItemViewTest.row(ItemViewTest.page(items, 0), "Whole Milk, 1 gal")));
	}

	/** Whether the row's thumbnail shows a picture. */
	static boolean showsPicture(View row) throws Exception {
		ImageView thumbnail = (ImageView) row.findViewById(R.id.itemPhoto);
		return TestSupport.waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) thumbnail.getDrawable()).getBitmap() != null);
	}

	@Test
	public void searchingAgainReopensTheSearchWithTheNewText() throws Exception {
		ItemViewMainActivity items = ItemViewTest.open(context, 0).get();
		SearchProductActivity search = search(items, "milk");
		((EditText) search.findViewById(R.id.editTextSearch)).setText("cheddar");
		search.findViewById(R.id.searchButton).performClick();
		assertTrue(search.isFinishing());
		Intent again = shadowOf(search).getNextStartedActivity();
		SearchProductActivity second = Robolectric.buildActivity(SearchProductActivity.class, again).setup().visible().get();
		assertEquals("cheddar", ((EditText) second.findViewById(R.id.editTextSearch)).getText().toString());
		assertTrue(TestSupport.waitFor(() -> second.progress.getVisibility() == View.GONE));
		ListView results = (ListView) second.findViewById(R.id.searchListView);
		assertEquals(1, results.getAdapter().getCount());
		assertEquals("Cheddar Cheese Block, 8 oz", second.nameImageDetails.get(0).get("name"));
	}

	@Test
	public void productSearchIsOfferedOnlyInTheUS() throws Exception {
		android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putString("countryCode", "CA").commit();
		ItemViewMainActivity items = ItemViewTest.open(context, 0).get();
		assertEquals(View.GONE, ItemViewTest.page(items, 0).getView().findViewById(R.id.searchButton).getVisibility());
	}

	@Test
	public void aNameNoProductHasIsAddedAsTyped() throws Exception {
		ItemViewMainActivity items = ItemViewTest.open(context, 0).get();
		SearchProductActivity search = search(items, "kohlrabi");
		EditText name = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.inputEditText);
		assertEquals("kohlrabi", name.getText().toString());
		ShoppingListTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Add Item");
		assertTrue(search.isFinishing());
		assertEquals("1", column("select count(*) from gk_item where deleted = 'N' and category_id = 1 and name = 'kohlrabi'"));
	}

	/** Taps the page's scan button and hands back the scanner's answer, as the scanner app does; the lookup it starts. */
	private static Intent scanned(ItemViewMainActivity items, int position, String barcode) {
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		ItemViewTest.page(items, position).getView().findViewById(R.id.scanButton).performClick();
		assertEquals(5, shadowOf(items).getNextStartedActivityForResult().requestCode);
		Intent scanner = shadowOf(items).getNextStartedActivity();
		assertEquals("com.google.zxing.client.android.SCAN", scanner.getAction());
		shadowOf(items).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", barcode).putExtra("SCAN_RESULT_FORMAT", "UPC_A"));
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	@Test
	public void aBarcodeTheListKnowsIsNotLookedUpAndOneNoProductHasIsReported() throws Exception {
		DatabaseManager.database.execSQL("update gk_item set barcode_value = '0001' where _id = " + ONION);
		ItemViewMainActivity items = ItemViewTest.open(context, 0).get();
		assertEquals(null, scanned(items, 0, "0001"));

		Intent lookup = scanned(items, 0, "999999999999");
		Robolectric.buildIntentService(ProductLookupService.class, lookup).create().handleIntent();
		idle();
		assertEquals("No matches found", HomeScreenTest.title(HomeScreenTest.latestAlert()));
		assertEquals(null, shadowOf(items).getNextStartedActivity());
	}

	@Test
	public void aScannedProductShowsItsOffersAndSaveOpensTheEditor() throws Exception {
		ItemViewMainActivity items = ItemViewTest.open(context, 1).get();
		Intent lookup = scanned(items, 1, "071234000050");
		assertEquals(ProductLookupService.class.getName(), lookup.getComponent().getClassName());
		Robolectric.buildIntentService(ProductLookupService.class, lookup).create().handleIntent();
		idle();
		Intent result = shadowOf(items).getNextStartedActivity();
		assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("for the scanning page's category", ItemViewTest.page(items, 1).categoryId, result.getLongExtra("categoryId", -1));

		ScanResultActivity scan = Robolectric.buildActivity(ScanResultActivity.class, result).setup().visible().get();
		String screen = TestSupport.screenText(scan);
		assertTrue(screen, screen.contains("Bananas, 3 lb bag"));
		for (int i = 1; i < scan.itemPrices.size(); i++) {
			assertTrue("offers cheapest first", Float.parseFloat(String.valueOf(scan.itemPrices.get(i - 1).getPrice()))
					<= Float.parseFloat(String.valueOf(scan.itemPrices.get(i).getPrice())));
		}
		ListView offers = (ListView) scan.findViewById(R.id.searchResultListView);
		offers.getChildAt(0).findViewById(R.id.priceLink).performClick();
		Intent store = shadowOf(scan).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(scan.itemPrices.get(0).getUrl(), store.getDataString());

		shadowOf(scan).clickMenuItem(2);
		Intent[] editor = new Intent[1];
		assertTrue(TestSupport.waitFor(() -> (editor[0] = shadowOf(scan).getNextStartedActivity()) != null));
		assertEquals(EditItemActivity.class.getName(), editor[0].getComponent().getClassName());
		assertEquals("scan", editor[0].getStringExtra("from"));

		EditItemActivity edit = Robolectric.buildActivity(EditItemActivity.class, editor[0]).setup().get();
		assertEquals("Bananas, 3 lb bag", ((EditText) edit.findViewById(R.id.itemNameEditText)).getText().toString());
		((EditText) edit.findViewById(R.id.priceEditText)).setText("1.99");
		edit.findViewById(R.id.actionBarActionFourImageView).performClick();
		assertTrue(edit.isFinishing());
		String item = column("select _id from gk_item where deleted = 'N' and barcode_value = '071234000050'");
		assertEquals("on the list", "N", ShoppingListTest.listItem("deleted", Long.parseLong(item)));
		assertTrue(TestSupport.savedPicture(column("select photo_location from gk_item where _id = " + item)));
		assertTrue(showsPicture(ItemViewTest.row(ItemViewTest.page(ItemViewTest.open(context, 23).get(), 23), "Bananas, 3 lb bag")));
	}

	/** The favourites of the Groceries list, with the onion on it. */
	private FavViewActivity favouritesWithTheOnion() {
		dao.addToFavsFromItemView(1L, ONION);
		Intent favs = new Intent(context, FavViewActivity.class).putExtra("listId", 1L).putExtra("listName", "Groceries");
		FavViewActivity activity = Robolectric.buildActivity(FavViewActivity.class, favs).setup().visible().get();
		idle();
		return activity;
	}

	/** The web picture search that the onion's photo menu opens, once it has shown that none of an onion is found. */
	private ImageSearchActivity pictureSearch(FavViewActivity activity) throws Exception {
		ImageView photo = (ImageView) activity.getListView().getChildAt(1).findViewById(R.id.itemPhoto);
		photo.performLongClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.fav_image_search));
		Intent intent = shadowOf(activity).getNextStartedActivity();

		ImageSearchActivity images = Robolectric.buildActivity(ImageSearchActivity.class, intent).setup().visible().get();
		assertTrue("no picture of an onion", TestSupport.waitFor(() -> images.findViewById(R.id.noImagesFound).isShown()));
		return images;
	}

	@Test
	public void aWebPictureBecomesTheFavouritesPhotoAndOpensZoomed() throws Exception {
		FavViewActivity activity = favouritesWithTheOnion();
		ImageSearchActivity images = pictureSearch(activity);
		Intent intent = images.getIntent();
		((EditText) images.findViewById(R.id.imageSearchText)).setText("milk");
		images.findViewById(R.id.searchImageButton).performClick();
		GridView grid = (GridView) images.findViewById(R.id.imageGridView);
		assertTrue(TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0));
		grid.performItemClick(null, 0, 0);
		assertTrue(images.isFinishing());
		assertTrue(shadowOf(images).getResultIntent().getStringExtra("imageURL").contains("/images/"));

		shadowOf(activity).receiveResult(intent, shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());
		String location = "gk/.images/" + ONION + ".jpg";
		assertTrue(TestSupport.waitFor(() -> location.equals(column("select photo_location from gk_item where _id = " + ONION))));
		assertTrue(TestSupport.savedPicture(location));

		TestSupport.waitFor(() -> true);
		activity.getListView().getChildAt(1).findViewById(R.id.itemPhoto).performClick();
		Intent zoom = shadowOf(activity).getNextStartedActivity();
		assertEquals(ZoomPhotoActivity.class.getName(), zoom.getComponent().getClassName());
		ZoomPhotoActivity zoomed = Robolectric.buildActivity(ZoomPhotoActivity.class, zoom).setup().get();
		ImageView shown = (ImageView) ((android.view.ViewGroup) zoomed.findViewById(R.id.zoomBackground)).getChildAt(0);
		assertTrue(shown.getDrawable() instanceof BitmapDrawable);
	}

	/**
	 * Pictures the old search doesn't find, but the second, Custom Search, finds on the first of its
	 * two pages (the second comes back empty), are shown in the grid. The network carries one
	 * request at a time, so the first page answers first.
	 */
	@Test
	public void picturesOnlyTheSecondSearchFindsAreShown() throws Exception {
		ImageSearchActivity images = pictureSearch(favouritesWithTheOnion());
		AjaxCallback.setNetworkLimit(1);
		try {
			((EditText) images.findViewById(R.id.imageSearchText)).setText("tomato");
			TestSupport.tap(images, images.findViewById(R.id.searchImageButton));
			GridView grid = (GridView) images.findViewById(R.id.imageGridView);
			assertTrue(TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3));
		} finally {
			AjaxCallback.setNetworkLimit(4);
		}
	}
}
