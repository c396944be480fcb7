/*
 * Lists the in-app donation product ids, each in the form amount_donation. DonationActivity splits
 * an id at the underscore to get the amount, so "25_donation" gives "25" and then 25.
 */
package velleZa.FACpack.Donation;

import java.util.Arrays;
import java.util.List;

public interface DonationsSKUs 
{
	 
	final static String SKU_1$_DONATION 	= "1_donation"; 		//  1 $	
	final static String SKU_2$_DONATION 	= "2_donation"; 		//  2 $	
	final static String SKU_5$_DONATION 	= "5_donation"; 		//  5 $	
	final static String SKU_10$_DONATION 	= "10_donation"; 		//  10 $	
	final static String SKU_25$_DONATION 	= "25_donation"; 		//  25 $	
	final static String SKU_50$_DONATION 	= "50_donation"; 		//  50 $	
	final static String SKU_100$_DONATION 	= "100_donation"; 		//  100 $	
	final static String SKU_200$_DONATION 	= "200_donation"; 		//  200 $	
	
	/**
	 * DonationActivity walks this list in this order to find owned purchases and to build the
	 * product list it shows.
	 */
	static final List<String>  COINS_SKUs_LIST  = Arrays.asList(SKU_1$_DONATION, 
																SKU_2$_DONATION, 
																SKU_5$_DONATION,
																SKU_10$_DONATION,
																SKU_25$_DONATION,
																SKU_50$_DONATION,
																SKU_100$_DONATION,
																SKU_200$_DONATION);

}
