/*
 * Holds one ad's ID, image URL and publisher site URL, which YGSHAds reads after the server
 * lookup. The no-argument constructor leaves all three fields null, and the setters overwrite them
 * without checks.
 */
package velleZa.FACpack.YGSHAds;

public class AdType {
	String AdID;
	String adImageUrl;
	String publisherWebsiteUrl;

	// Default constructor
	public AdType() {
	}

	public AdType(String adID, String adImageUrl, String publisherWebsiteUrl) {
		AdID = adID;
		this.adImageUrl = adImageUrl;
		this.publisherWebsiteUrl = publisherWebsiteUrl;
	}

	public String getAdID() {
		return AdID;
	}

	public void setAdID(String adID) {
		AdID = adID;
	}

	public String getAdImageUrl() {
		return adImageUrl;
	}

	public void setAdImageUrl(String adImageUrl) {
		this.adImageUrl = adImageUrl;
	}

	public String getPublisherWebsiteUrl() {
		return publisherWebsiteUrl;
	}

	public void setPublisherWebsiteUrl(String publisherWebsiteUrl) {
		this.publisherWebsiteUrl = publisherWebsiteUrl;
	}

}
