/*
 * Robolectric tests of the donation screen as reached from the list screen's donate button,
 * driving the billing helper through mHelper and its setPaysForTest switch. They check the product
 * list, that an unpaid purchase changes nothing, and that paid purchases show a thank-you dialog
 * and add to a running sum kept in shared preferences. They also check that verifyDeveloperPayload
 * accepts only the payload createLegalPayload produces.
 */
package velleZa.FACpack.Donation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import velleZa.FACpack.AlarmsList.AlarmsListActivity;
import velleZa.FACpack.billing.util.IabHelper;
import velleZa.FACpack.billing.util.IabResult;
import velleZa.FACpack.billing.util.Purchase;
import velleZa.FACpack.flashingalarmclock.R;

@RunWith(RobolectricTestRunner.class)
public class DonationActivityTest {

	/** Opens the donation screen from the list screen's donate button. */
	private static DonationActivity open() {
		// Going through the real button means the donation screen gets exactly the intent the app
		// builds.
		AlarmsListActivity list = Robolectric.buildActivity(AlarmsListActivity.class).setup().get();
		list.findViewById(R.id.donate_button).performClick();
		Intent started = shadowOf(list).getNextStartedActivity();
		return Robolectric.buildActivity(DonationActivity.class, started).setup().get();
	}

	private static void buy(DonationActivity donation, int row) {
		ListView products = (ListView) donation.findViewById(R.id.products_listView);
		products.getAdapter().getView(row, null, products).findViewById(R.id.product_buy_button).performClick();
	}

	private static int donationsSum(DonationActivity donation) {
		// Reads the stored running total, which is 0 when nothing was ever added.
		return donation.getSharedPreferences(DonationActivity.DONATIONS_LOG_NAME, 0).getInt(DonationActivity.DONATIONS_SUM_KEY, 0);
	}

	private static boolean waiting(DonationActivity donation) {
		// The screen counts as busy while the wait view shows or the main view is hidden; the
		// tests expect it settled after each buy.
		return donation.findViewById(R.id.screen_wait).getVisibility() == View.VISIBLE
				|| donation.findViewById(R.id.screen_main).getVisibility() != View.VISIBLE;
	}

	@Test
	public void opensWithTheProductsInOrder() {
		DonationActivity donation = open();
		assertFalse(waiting(donation));
		ListView products = (ListView) donation.findViewById(R.id.products_listView);
		// Eight rows whose titles follow COINS_SKUs_LIST in order, so a row index maps to the same
		// index in that list.
		assertEquals(8, products.getCount());
		for (int i = 0; i < 8; i++)
			assertEquals(DonationsSKUs.COINS_SKUs_LIST.get(i), ((TextView) products.getAdapter().getView(i, null, products)
					.findViewById(R.id.product_title_textView)).getText().toString());
	}

	@Test
	public void anUnpaidPurchaseAddsNothing() {
		DonationActivity donation = open();
		// The helper has not been told to pay, so there is no dialog and no sum.
		buy(donation, 2);
		assertFalse(waiting(donation));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, donationsSum(donation));
	}

	@Test
	public void aPaidPurchaseIsConsumedThankedAndAdded() {
		DonationActivity donation = open();
		donation.mHelper.setPaysForTest(true);
		buy(donation, 2);
		assertFalse(waiting(donation));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Row 2 adds 5 to the empty total.
		assertEquals(5, donationsSum(donation));
		buy(donation, 3);
		// Row 3 adds 10 more, 5 + 10 = 15, so donations accumulate rather than replace each other.
		assertEquals(15, donationsSum(donation));
	}

	@Test
	public void onlyAPurchaseWithTheStoredPayloadPasses() {
		DonationActivity donation = open();
		final Purchase[] bought = new Purchase[2];
		donation.mHelper.setPaysForTest(true);
		IabHelper.OnIabPurchaseFinishedListener keep = new IabHelper.OnIabPurchaseFinishedListener() {
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
				// The first callback fills slot 0 and any later one fills slot 1, so each purchase
				// can be checked on its own.
				bought[bought[0] == null ? 0 : 1] = purchase;
			}
		};
		// Launched directly with a payload the activity never produced.
		donation.mHelper.launchPurchaseFlow(donation, "1_donation", DonationActivity.RC_REQUEST, keep, "forged");
		assertFalse(donation.verifyDeveloperPayload(bought[0]));
		String payload = donation.createLegalPayload();
		// Two calls give the same string, so a payload made at purchase time still matches when it
		// is verified later.
		assertEquals(payload, donation.createLegalPayload());
		donation.mHelper.launchPurchaseFlow(donation, "2_donation", DonationActivity.RC_REQUEST, keep, payload);
		assertFalse(donation.verifyDeveloperPayload(bought[0]));
		assertTrue(donation.verifyDeveloperPayload(bought[1]));
		// The amount is read from the SKU text: "200_donation" counts as 200.
		assertEquals(200, DonationActivity.donationCalculator("200_donation"));
	}
}
