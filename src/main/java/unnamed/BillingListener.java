/*
 * Callbacks the hosting Activity receives for success, for the stage that failed, and for the
 * validation outcome.
 */
package unnamed;

public abstract interface BillingListener
{
  public void onIABSuccess(String message) ;
  
  public void onIABFailure(String stage);

  public void onIABValidation(boolean valid,String orderId);
}
