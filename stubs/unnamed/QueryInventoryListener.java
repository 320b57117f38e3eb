// Stand-in for the in-app billing helper's inventory listener.
package unnamed;

/**
 * Told when {@link BillingHelper#queryInventoryAsync} has finished, with its result and inventory.
 */
public interface QueryInventoryListener {
	void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
