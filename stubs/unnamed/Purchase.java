// Stand-in for the in-app billing helper's purchase record.
package unnamed;

/**
 * One owned item: its SKU and order id.
 */
public class Purchase {
	public String sku;
	public String orderId;

	public Purchase(String sku, String orderId) {
		this.sku = sku;
		this.orderId = orderId;
	}
}
