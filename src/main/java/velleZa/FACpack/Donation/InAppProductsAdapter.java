/*
 * Adapter for the donation screen's product list. Each row shows a SkuDetails title and price, and
 * its buy button hands the product's SKU to DonationActivity.onDonateButtonClicked.
 */
package velleZa.FACpack.Donation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import velleZa.FACpack.billing.util.SkuDetails;
import velleZa.FACpack.flashingalarmclock.R;

/**
 * One row per product: its title, its price and a buy button.
 */
public class InAppProductsAdapter extends ArrayAdapter<SkuDetails> {

	/**
	 * The owning screen, used both for its layout inflater and as the target of buy clicks.
	 */
	DonationActivity activity;

	public InAppProductsAdapter(DonationActivity activity, ArrayList<SkuDetails> products) {
		super(activity, R.layout.in_app_product_view, products);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = activity.getLayoutInflater().inflate(R.layout.in_app_product_view, parent, false);
		// The product is final, so each row's button listener keeps its own SKU.
		final SkuDetails product = getItem(position);
		((TextView) rowView.findViewById(R.id.product_title_textView)).setText(product.getTitle());
		((TextView) rowView.findViewById(R.id.product_price_textView)).setText(product.getPrice());
		rowView.findViewById(R.id.product_buy_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.onDonateButtonClicked(product.getSku());
			}
		});
		return rowView;
	}
}
