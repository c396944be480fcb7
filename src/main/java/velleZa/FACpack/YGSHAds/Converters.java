package velleZa.FACpack.YGSHAds;

import android.content.Context;

public class Converters {

	/**
	 * Pixels for dp at the display's density.
	 */
	public static float convertDpTpPx(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
