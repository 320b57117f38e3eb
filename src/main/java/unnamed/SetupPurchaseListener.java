/*
 * Continues the purchase path after billing setup: failure reports stage "startup" to the
 * Activity, and success starts an asynchronous inventory query handled by the owner's
 * PurchaseInventoryListener.
 */
package unnamed;

import android.util.Log;

final class SetupPurchaseListener implements SetupFinishedListener
{
  private ActivityBillingHelper owner;
  
  SetupPurchaseListener(ActivityBillingHelper activityBillingHelper) 
  {
    this.owner = activityBillingHelper;
   
  }
  
  @Override
  public final void onSetupFinished(final IabResult result)
  {
    Log.d(owner.tag, "Setup finished.");
    if (!result.isSuccess()) 
    {
      Log.d(owner.tag, "Problem setting up in-app billing: " + result);
      ((BillingListener)owner.activity).onIABFailure("startup");
     
    } 
    else 
    {
      Log.d(owner.tag, "Setup successful.Launching purchase flow.");
      // Using the purchase listener rather than the validation one is what lets this path buy.
      owner.helper.queryInventoryAsync(owner.purchaseInventoryListener);
    }

  }
}
