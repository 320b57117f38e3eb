/*
 * Setup callback for the validation path, mirroring the purchase one: failure reports stage
 * "startup", and success queries inventory with the owner's ValidationInventoryListener, which
 * reports ownership instead of buying.
 */
package unnamed;

import android.util.Log;

public final class SetupValidationListener
  implements SetupFinishedListener
{
  private ActivityBillingHelper owner;
  
  /**
   * ActivityBillingHelper.startSetup never uses this class, so callers must pass it to
   * owner.helper.startSetup to run validation.
   */
  public SetupValidationListener(ActivityBillingHelper activityBillingHelper) 
  {
    this.owner = activityBillingHelper;
    
  }
  
  @Override
  public final void onSetupFinished(IabResult result)
  {
    Log.d(owner.tag, "Setup finished.");
    if (!result.isSuccess()) 
    {
      Log.d(owner.tag, "Problem setting up in-app billing: " + result);
      ((BillingListener)owner.activity).onIABFailure("startup");
     
    } 
    else
    {
      Log.d(owner.tag, "Setup successful.Launching purchase validation flow.");
      owner.helper.queryInventoryAsync(owner.validationInventoryListener);
    }

  }
}
