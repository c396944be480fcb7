/*
 * Stand-in for the store's product details: it knows only the SKU id it was asked for, so the
 * title is that id and the price is unknown (empty).
 */
package velleZa.FACpack.billing.util;

public class SkuDetails {

	String sku;

	SkuDetails(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	public String getTitle() {
		return sku;
	}

	public String getPrice() {
		return "";
	}
}
