/*
 * Decides after an inventory query whether to buy: a failed query reports stage "inventory" to the
 * Activity, and a successful one launches the purchase flow only when the hard-coded SKU is not
 * already owned.
 */
package unnamed;

import android.util.Log;

final class PurchaseInventoryListener implements QueryInventoryListener
{
  private ActivityBillingHelper owner;
  
  PurchaseInventoryListener(ActivityBillingHelper activityBillingHelper) 
  {
    this.owner = activityBillingHelper;
  }
  
  @Override
  public final void onQueryInventoryFinished(final IabResult result, final Inventory inventory)
  {

      if (result.isFailure()) 
      {
        Log.d(owner.tag, "Failure querying inventory.");
        ((BillingListener)owner.activity).onIABFailure("inventory");
      } 
      else 
      {
        Log.d(owner.tag, "Success querying inventory, inventory item is :" + inventory.getPurchase("com.ixnonix.freeapp.iab.gkpowerpack"));
        if (inventory.getPurchase("com.ixnonix.freeapp.iab.gkpowerpack") == null)
        {
          // Completion goes to the owner's shared purchaseListener; when the SKU is already owned,
          // nothing further happens.
          owner.helper.launchPurchaseFlow(owner.activity,  "com.ixnonix.freeapp.iab.gkpowerpack", "inapp", 10001, owner.purchaseListener, "");
        }  
      }
  }
}
