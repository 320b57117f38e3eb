package unnamed;

import android.util.Log;

/**
 * Logs the outcome of consuming a purchase (the debug consume path).
 */
final class ConsumeFinishedListener
{
  private ActivityBillingHelper owner;

  ConsumeFinishedListener(ActivityBillingHelper activityBillingHelper)
  {
    this.owner = activityBillingHelper;
  }

  public final void onConsumeFinished(Purchase purchase, IabResult result)
  {
    Log.d(owner.tag, "Consumption finished. Purchase: " + purchase + ", result: " + result);
  }
}
