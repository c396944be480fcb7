/*
 * Slot names sent as adId to the ad lookup; the fields are implicitly public static final.
 */
package velleZa.FACpack.YGSHAds;

public interface AdsIDs {
	static final String FULL_PAGE_AD_ON_EXIT = "full_page_ad_on_exit";
	static final String MAIN_PAGE_AD = "normal";
	static final String XL_BANNER_Alarms_List = "xl_banner_alarms_list";
	static final String XL_BANNER_Define_Alarm ="xl_banner_define_alarm";
	static final String EMPTY_AD = "empty_ad";
	
}
