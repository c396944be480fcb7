/*
 * YGSHAds runs it on the UI thread after an ad loads, and ON_START tasks run it on failure too.
 */
package velleZa.FACpack.YGSHAds;

public interface IAfterAdShowedCallback {
	void afterShowedCallback();
}
