package velleZa.FACpack.MainPack;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public class Preferences {
	// ============PRIVATE STATIC METHODS/ FUNCTIONS===============
	private static Locale getPhoneLocale(){
		// System resources keep the device locale even after updateLocale changes this app's
		// configuration.
		return Resources.getSystem().getConfiguration().locale;
	}	
	// ============PUBLIC STATIC METHODS/ FUNCTIONS===============
	/**
	 * 
	 * @param appContext
	 * @return the actual runtime locale
	 */
	public static Locale getCurrentLocale(Context appContext){
		return appContext.getResources().getConfiguration().locale;
	}
	/**
	 * set runtime locale
	 * @param appContext
	 * @param lang
	 */
	@SuppressWarnings("deprecation")
	public static void updateLocale(Context appContext,String lang ){
		 Locale locale = null;

		 // An empty code means following the phone's language. lang must not be null.
		 if (lang.equals("")){
			 locale = Preferences.getPhoneLocale();
		 }  else{ 
			 locale = new Locale(lang);
		 }


		    // Also sets the JVM default, so locale-dependent formatting follows the app language.
		    Locale.setDefault(locale);
		    Configuration config = new Configuration();
		    config.locale = locale;
		    // Affects only views inflated afterwards. Callers must run this before setContentView.
		    appContext.getResources().updateConfiguration(
		            config,
		            appContext.getResources().getDisplayMetrics());

	}
	/**
	 * set runtime locale and uses preference "pref_language"
	 * @param appContext
	 */
	public static void updateLocale(Context appContext){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
		// With no stored preference, "" selects the device locale.
		String  lang = pref.getString("pref_language",""); 
		updateLocale(appContext,lang);
	}
	/**
	 * Stores language in preference "pref_language"
	 */
	public static void storeLanguage(Context appContext,String languageCode){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("pref_language", languageCode);
		// commit writes synchronously, so the next updateLocale call already sees the new code.
		edit.commit();			
	}
}
