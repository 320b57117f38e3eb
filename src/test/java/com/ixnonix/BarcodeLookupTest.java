package com.ixnonix;

import static com.ixnonix.HomeScreenTest.clickRow;
import static com.ixnonix.HomeScreenTest.latestAlert;
import static com.ixnonix.HomeScreenTest.title;
import static com.ixnonix.TestSupport.column;
import static com.ixnonix.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.ixnonix.services.ProductLookupService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseManager;

/**
 * The side menu's barcode lookup: the scanner, the product server and what each answer opens.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeLookupTest {

	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshDatabase();
		TestSupport.forgetLocalBroadcasts();
		TestSupport.server();
		controller = HomeScreenTest.homeController();
		main = controller.get();
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
	}

	/** Taps Lookup Barcode and answers the scanner with the code, as the scanner app does. */
	private void scan(String barcode) {
		clickRow(HomeScreenTest.openMenu(main), "Lookup Barcode");
		Intent scanner = shadowOf(main).getNextStartedActivity();
		assertEquals("com.google.zxing.client.android.SCAN", scanner.getAction());
		controller.pause();
		shadowOf(main).receiveResult(scanner, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", barcode).putExtra("SCAN_RESULT_FORMAT", "UPC_A"));
		controller.resume();
		idle();
	}

	/** Runs the product lookup the scan started, as the service would, and hands on its answer. */
	private void lookUp(String barcode) throws Exception {
		Intent lookup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ProductLookupService.class.getName(), lookup.getComponent().getClassName());
		assertEquals(barcode, lookup.getStringExtra("barcodeValue"));
		assertEquals("addNew", lookup.getStringExtra("mode"));
		assertNotNull("a progress dialog shows while looking up", main.getSupportFragmentManager().findFragmentByTag("progress dialog"));
		Robolectric.buildIntentService(ProductLookupService.class, lookup).create().handleIntent();
		idle();
	}

	/** Saves the editor the lookup opened under that name, hands its result back and checks the stored barcode. */
	static void save(Activity caller, Intent editor, String name) {
		EditItemActivity screen = Robolectric.buildActivity(EditItemActivity.class, editor).setup().get();
		idle();
		((EditText) screen.findViewById(R.id.itemNameEditText)).setText(name);
		((EditText) screen.findViewById(R.id.priceEditText)).setText("4.20");
		screen.findViewById(R.id.actionBarActionFourImageView).performClick();
		idle();
		assertTrue(screen.isFinishing());
		shadowOf(caller).receiveResult(editor, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		idle();
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the sync it started
		assertEquals(editor.getStringExtra("barcodeValue"), column("select barcode_value from gk_item where name = '" + name + "'"));
	}

	@Test
	public void aScannedProductTheServerKnowsOpensTheEditorFilledIn() throws Exception {
		scan("071234000012");
		lookUp("071234000012");
		Intent[] editor = new Intent[1];
		assertTrue(TestSupport.waitFor(() -> (editor[0] = shadowOf(main).getNextStartedActivity()) != null));
		assertEquals(EditItemActivity.class.getName(), editor[0].getComponent().getClassName());
		assertEquals("Whole Milk, 1 gal", editor[0].getStringExtra("itemName"));
		assertEquals("071234000012", editor[0].getStringExtra("barcodeValue"));
		assertEquals("create", editor[0].getStringExtra("mode"));
		assertNull(main.getSupportFragmentManager().findFragmentByTag("progress dialog"));
		assertTrue(TestSupport.savedPicture(editor[0].getStringExtra("imageLocation")));
		save(main, editor[0], "Whole Milk, 1 gal");
		assertEquals("Item added to selected category successfully", ShadowToast.getTextOfLatestToast());
		assertTrue(ProductSearchTest.showsPicture(ItemViewTest.row(ItemViewTest.page(ItemViewTest.open(main, 23).get(), 23), "Whole Milk, 1 gal")));
	}

	@Test
	public void lookupAnswersAStoredCodeAnUnknownCodeAFailedLookupAndNoNetwork() throws Exception {
		DatabaseManager.database.execSQL("update gk_item set barcode_value = '0001' where _id = (select min(_id) from gk_item where deleted <> 'Y')");
		scan("0001");
		assertEquals("Item Already Exists", title(latestAlert()));
		assertNull("no lookup", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

		scan("999999999999");
		lookUp("999999999999");
		AlertDialog none = latestAlert();
		assertEquals("No matches found", title(none));
		none.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent editor = shadowOf(main).getNextStartedActivity();
		assertEquals(EditItemActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals("999999999999", editor.getStringExtra("barcodeValue"));
		assertEquals("UPC_A", editor.getStringExtra("barcodeType"));
		save(main, editor, "Rye Loaf");
		assertEquals("Item Added To Database Successfully", ShadowToast.getTextOfLatestToast());

		System.setProperty("server.products", "http://127.0.0.1:1");
		try {
			scan("071234000029");
			lookUp("071234000029");
		} finally {
			TestSupport.server();
		}
		assertEquals("No Data Found", title(latestAlert()));

		ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
			shadowOf(connectivity).setNetworkInfo(network.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					network.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
		}
		clickRow(HomeScreenTest.openMenu(main), "Lookup Barcode");
		assertEquals("No Network", title(latestAlert()));
		assertNull("no scanner", shadowOf(main).getNextStartedActivity());
	}
}
