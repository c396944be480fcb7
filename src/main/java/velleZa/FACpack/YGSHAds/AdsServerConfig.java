package velleZa.FACpack.YGSHAds;

/**
 * Address of the servlet that serves ad info.
 */
public interface AdsServerConfig {
	static final String ADS_SERVER_SERVLET_URL = "http://adserver.example//adservice";
}
