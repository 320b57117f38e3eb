// Stand-in for the in-app billing helper's setup listener.
package unnamed;

/**
 * Told when {@link BillingHelper#startSetup} has finished, with its result.
 */
public interface SetupFinishedListener {
	void onSetupFinished(IabResult result);
}
