package unnamed;

import android.util.Log;

/**
 * End of the purchase flow: a failed purchase is reported as a "purchase" failure, a successful
 * purchase of the upgrade SKU hands its order id to the host's onIABSuccess.
 */
public final class PurchaseFinishedListener
{
  private ActivityBillingHelper owner;

  public PurchaseFinishedListener(ActivityBillingHelper activityBillingHelper)
  {
    this.owner = activityBillingHelper;
  }

  public final void onIabPurchaseFinished(IabResult result, Purchase purchase)
  {
    Log.d(owner.tag, "Purchase finished: " + result + ", purchase: " + purchase);
    if (result.isFailure() || purchase == null)
    {
      Log.d(owner.tag, "Error purchasing: " + result);
      ((BillingListener)owner.activity).onIABFailure("purchase");
    }
    else if ("com.ixnonix.freeapp.iab.gkpowerpack".equals(purchase.sku))
    {
      Log.d(owner.tag, "Purchase successful, order id is :" + purchase.orderId);
      ((BillingListener)owner.activity).onIABSuccess(purchase.orderId);
    }
  }
}
