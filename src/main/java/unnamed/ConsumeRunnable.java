package unnamed;

import android.os.Handler;

import java.util.List;

/**
 * Consumes purchases on a worker thread and reports each one to the listener on the handler's
 * thread. The billing service stand-in consumes nothing, so each report is a failure.
 */
final class ConsumeRunnable implements Runnable
{
  private BillingHelper helper;
  private List<Purchase> purchases;
  private ConsumeFinishedListener listener;
  private Handler handler;

  ConsumeRunnable(BillingHelper helper, List<Purchase> purchases, ConsumeFinishedListener listener, Handler handler, Object multiListener)
  {
    this.helper = helper;
    this.purchases = purchases;
    this.listener = listener;
    this.handler = handler;
  }

  @Override
  public final void run()
  {
    for (final Purchase purchase : purchases)
    {
      helper.logDebug("Consuming purchase: " + purchase);
      final IabResult result = new IabResult(3, "Billing service unavailable: purchase not consumed.");
      handler.post(new Runnable() {
        @Override
        public void run() {
          listener.onConsumeFinished(purchase, result);
        }
      });
    }
  }
}
