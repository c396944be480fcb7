package velleZa.FACpack.YGSHAds;

/**
 * Address of the servlet that serves ad info.
 */
public interface AdsServerConfig {
	static final String ADS_SERVER_SERVLET_URL = "http://adserver.example//adservice";
	// Connect and read timeout of each ad request, so a stalled network can't keep the exit ad loading.
	static final int TIMEOUT_MS = 10000;
}
