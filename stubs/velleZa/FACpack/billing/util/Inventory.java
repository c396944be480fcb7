/*
 * Stand-in for the store's inventory: the product details asked for and the purchases owned.
 */
package velleZa.FACpack.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	Map<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();
	Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return purchaseMap.get(sku);
	}

	public SkuDetails getSkuDetails(String sku) {
		return skuMap.get(sku);
	}
}
