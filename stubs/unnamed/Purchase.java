// Stand-in for the in-app billing helper's purchase record.
package unnamed;

/**
 * One owned item: its SKU, order id and purchase token.
 */
public class Purchase {
	public String sku;
	public String orderId;
	public String token;

	public Purchase(String sku, String orderId, String token) {
		this.sku = sku;
		this.orderId = orderId;
		this.token = token;
	}
}
