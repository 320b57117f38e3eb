/*
 * Reports whether the hard-coded SKU is owned after an inventory query. Failure sends stage
 * "inventory" to the Activity. Success logs every owned SKU and order id, then calls
 * onIABValidation with false and null when the SKU is absent, or with true and the purchase's
 * order id when it is present.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

final class ValidationInventoryListener implements QueryInventoryListener
{
  private ActivityBillingHelper owner;
  
  ValidationInventoryListener(ActivityBillingHelper activityBillingHelper) 
  {
    this.owner = activityBillingHelper;
  }
  
  @Override
  public final void onQueryInventoryFinished(IabResult result, Inventory inv)
  {

    if (result.isFailure())
    {
      Log.d(owner.tag, "QueryInventoryFinishedListener : Failure querying inventory.");
      ((BillingListener)owner.activity).onIABFailure("inventory");
   
    }
    else
    {     
      Log.d(owner.tag, "QueryInventoryFinishedListener : Success querying inventory");

      // The map's keys and values are copied only for logging; the ownership decision comes from
      // getPurchase below.
      List<String> skus = new ArrayList<String>(inv.purchaseMap.keySet());
      List<Purchase> ownedPurchases = new ArrayList<Purchase>(inv.purchaseMap.values());

      for (String str : skus)
        Log.d(owner.tag, "Owned SKU is :" + str);
     
      for (Purchase purchase : ownedPurchases)
        Log.d(owner.tag, "Owned Purchase is :" + purchase.orderId);
    
      Purchase purchase = inv.getPurchase("com.ixnonix.freeapp.iab.gkpowerpack");
      if (purchase == null) 
      {
        Log.d(owner.tag, "checkInventoryToValidateListener : purchase = null.");
        ((BillingListener)owner.activity).onIABValidation(false, null);
        // Returning here keeps the null purchase from being read below.
        return;
      }
      String orderId = purchase.orderId;
      Log.d(owner.tag, "QueryInventoryFinishedListener : purchase is present, order id is :" + orderId);
      ((BillingListener)owner.activity).onIABValidation(true, orderId);
    }
  }
}
