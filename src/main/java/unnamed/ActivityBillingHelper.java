/*
 * Holds the Activity, a BillingHelper built from a decoded key, and one instance of each billing
 * callback, so the callbacks can reach shared state through it. startSetup begins the chain: when
 * setup finishes, an inventory query runs, and its listener may launch the purchase flow. The
 * Activity must implement BillingListener, because the callbacks cast it to report results.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

public final class ActivityBillingHelper
{
  Activity activity;
  public String tag = "GKIABActivityHelper";

  public BillingHelper helper;
  QueryInventoryListener purchaseInventoryListener;
  QueryInventoryListener validationInventoryListener;
  ConsumeFinishedListener consumeListener;
  PurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(this);
  private String base64PublicKey = "";
  
  public ActivityBillingHelper(final Activity activity) 
  {
    new ConsumeInventoryListener(this);
    purchaseInventoryListener = new PurchaseInventoryListener(this);
    validationInventoryListener = new ValidationInventoryListener(this);
    consumeListener = new ConsumeFinishedListener(this);
    Log.d(tag, "Creating IAB helper.");
    this.activity = activity;
    String str = ApiKeys.decode(base64PublicKey);
    helper = new BillingHelper(this.activity, str);
    helper.debugLogging = true;
  }

  public final void startSetup()
  {
    Log.d(this.tag, "Starting setup.");
    helper.startSetup(new SetupPurchaseListener(this));
  } 
}
