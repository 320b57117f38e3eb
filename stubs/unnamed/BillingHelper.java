// Stand-in for the in-app billing helper and the store's billing service: it answers unpaid.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import java.util.UUID;

/**
 * No billing service can be reached here, so setup reports billing unavailable (response 3) and a
 * purchase fails. Only a test may make it answer paid, through {@link #answerPaidForTest}: then
 * setup succeeds and a purchase of that SKU succeeds; from then on the inventory holds it.
 */
public class BillingHelper {
	static final int BILLING_UNAVAILABLE = 3;

	/** SKU that tests let be bought; null (unpaid) unless a test says otherwise. */
	private static String paidSkuForTest;
	/** The purchase made while paid; it stays owned until a test answers unpaid again. */
	private static Purchase ownedPurchase;

	public boolean debugLogging;
	public boolean setupDone;
	public Context context;
	public ServiceConnection serviceConnection;
	public Object service;
	public PurchaseFinishedListener purchaseListener;
	private int purchaseRequestCode = -1;
	private final String tag = "BillingHelper";

	public BillingHelper(Context context, String base64PublicKey) {
		this.context = context;
	}

	/** For tests only: makes every helper sell the SKU, owned once bought (null: unpaid again). */
	public static void answerPaidForTest(String sku) {
		paidSkuForTest = sku;
		ownedPurchase = null;
	}

	public void startSetup(SetupFinishedListener listener) {
		if (paidSkuForTest == null) {
			logDebug("Billing service unavailable.");
			listener.onSetupFinished(new IabResult(BILLING_UNAVAILABLE, "Billing service unavailable on device."));
			return;
		}
		setupDone = true;
		listener.onSetupFinished(new IabResult(0, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryListener listener) {
		checkSetupDone("queryInventory");
		flagStartAsync("refresh inventory");
		Inventory inventory = new Inventory();
		if (ownedPurchase != null) {
			inventory.purchaseMap.put(ownedPurchase.sku, ownedPurchase);
		}
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
	}

	public void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode,
			PurchaseFinishedListener listener, String payload) {
		purchaseRequestCode = requestCode;
		purchaseListener = listener;
		if (!setupDone || !sku.equals(paidSkuForTest)) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_UNAVAILABLE, "Billing service unavailable on device."), null);
			return;
		}
		ownedPurchase = new Purchase(sku, "test-order-" + UUID.randomUUID());
		listener.onIabPurchaseFinished(new IabResult(0, "Success"), ownedPurchase);
	}

	/** Returns true only for the request code of this helper's own purchase flow. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != purchaseRequestCode) {
			return false;
		}
		logDebug("Purchase result " + resultCode + " already answered.");
		return true;
	}

	public void checkSetupDone(String operation) {
		if (!setupDone) {
			throw new IllegalStateException("Billing helper is not set up. Can't perform operation: " + operation);
		}
	}

	public void flagStartAsync(String operation) {
		logDebug("Starting async operation: " + operation);
	}

	public void logDebug(String message) {
		if (debugLogging) {
			Log.d(tag, message);
		}
	}
}
