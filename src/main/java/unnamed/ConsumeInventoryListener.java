/*
 * Handles an inventory query result by consuming the purchase for the hard-coded SKU off the main
 * thread. On failure it reports stage "inventory" to the Activity. On success it checks setup,
 * marks an async operation as started, and hands a one-element list to a ConsumeRunnable on a new
 * thread together with the owner's consume listener.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

final class ConsumeInventoryListener implements QueryInventoryListener
{
  private ActivityBillingHelper owner;
  
   ConsumeInventoryListener(ActivityBillingHelper activityBillingHelper) 
   {
    this.owner = activityBillingHelper;
   }
    @Override
    public final void onQueryInventoryFinished(final IabResult result, final Inventory inv)
    {
      if (result.isFailure()) 
      {
        Log.d(owner.tag, "Failure querying inventory.");
        ((BillingListener)owner.activity).onIABFailure("inventory");
      } 
      else 
      {
        Log.d(owner.tag, "Success querying inventory, consuming item");
        BillingHelper helper = owner.helper;
        Purchase purchase = inv.getPurchase("com.ixnonix.freeapp.iab.gkpowerpack");
        ConsumeFinishedListener listener = owner.consumeListener;
        helper.checkSetupDone("consume");
        List<Purchase> purchases = new ArrayList<Purchase>();
        purchases.add(purchase);
        // Created on the calling thread so results can be posted back to it, which means that
        // thread must have a Looper.
        Handler handler = new Handler();
        helper.flagStartAsync("consume");
        // consume the purchase on a background thread, reporting back through the handler
        new Thread(new ConsumeRunnable(helper, purchases, listener, handler, null)).start();
      }
    }
}
