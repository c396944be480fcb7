package velleZa.FACpack.YGSHAds;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class GetAdTypeFromServer {

	/**
	 * Asks the ad servlet for the ad with this id. The system property "ads.server.url", when set,
	 * names the servlet in place of ADS_SERVER_SERVLET_URL. Returns null when there is no answer,
	 * the status is not 200 or the JSON can't be read.
	 */
	public static AdType getAdTypeFromServer(String adId) {
		try {
			String servletUrl = System.getProperty("ads.server.url", AdsServerConfig.ADS_SERVER_SERVLET_URL);
			HttpURLConnection connection = (HttpURLConnection) new URL(servletUrl + "?adId="
					+ URLEncoder.encode(adId, "UTF-8")).openConnection();
			connection.setConnectTimeout(AdsServerConfig.TIMEOUT_MS);
			connection.setReadTimeout(AdsServerConfig.TIMEOUT_MS);
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
					return null;
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				for (int n; (n = in.read(buffer)) != -1;)
					body.write(buffer, 0, n);
				JSONObject adJson = new JSONObject(body.toString("UTF-8"));
				return new AdType(adJson.getString("AdID"), adJson.getString("adImageUrl"),
						adJson.getString("publisherWebsiteUrl"));
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
