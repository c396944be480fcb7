/*
 * Stand-in for a store purchase: the SKU and the developer payload it was bought with.
 */
package velleZa.FACpack.billing.util;

public class Purchase {

	String sku;
	String developerPayload;

	Purchase(String sku, String developerPayload) {
		this.sku = sku;
		this.developerPayload = developerPayload;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String toString() {
		return "Purchase: " + sku;
	}
}
