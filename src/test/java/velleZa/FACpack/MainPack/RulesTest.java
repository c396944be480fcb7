/*
 * Checks rules that need no editing screen: how the stored language setting is applied, how
 * repeat-day strings are read and counted, and how a flash Pulse parses and prints its pattern
 * text.
 */
package velleZa.FACpack.MainPack;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import velleZa.FACpack.Flash.Pulse;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void theStoredLanguageIsAppliedAndAnEmptyOneFollowsThePhone() {
		Context app = RuntimeEnvironment.getApplication();
		Preferences.storeLanguage(app, "fr");
		Preferences.updateLocale(app);
		assertEquals("fr", Preferences.getCurrentLocale(app).getLanguage());
		Preferences.storeLanguage(app, "");
		Preferences.updateLocale(app);
		// An empty stored language falls back to the phone's own locale.
		assertEquals(Resources.getSystem().getConfiguration().locale, Preferences.getCurrentLocale(app));
	}

	@Test
	public void repeatDaysReadAsDayNamesOrOnlyOnce() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// After the x the characters stand for Sunday through Saturday, and a 1 marks an active
		// day.
		assertEquals("Mon, Fri", AuxRepeatDays.getAsHumanString(activity, "x0100010"));
		assertEquals("Sun, Sat", AuxRepeatDays.getAsHumanString(activity, "x1000001"));
		assertEquals("Only once", AuxRepeatDays.getAsHumanString(activity, Constants.DEFAULT_ACTIVE_DAYS));
	}

	@Test
	public void daysToTheNextActiveDayWrapFromSaturdayToSunday() {
		Calendar saturday = Calendar.getInstance();
		saturday.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
		// From Saturday, Sunday is 1 day on and Saturday itself is 0. Wednesday is 4 (Sun 1, Mon
		// 2, Tue 3, Wed 4), and the default days give 0.
		assertEquals(1, AuxRepeatDays.numOfdaysToNextActiveFrom(saturday, "x1000000"));
		assertEquals(0, AuxRepeatDays.numOfdaysToNextActiveFrom(saturday, "x0000001"));
		assertEquals(4, AuxRepeatDays.numOfdaysToNextActiveFrom(saturday, "x0001000"));
		assertEquals(0, AuxRepeatDays.numOfdaysToNextActiveFrom(saturday, Constants.DEFAULT_ACTIVE_DAYS));
	}

	@Test
	public void aPulseParsesItsUnitsAndPrintsThemBack() {
		// Numbers print back as decimals, so 2 becomes 2.0; a null first argument is enough for
		// parsing and printing.
		assertEquals("2.0:0.3//0.1:0.05", new Pulse(null, "2:0.3//0.1:0.05").toString());
		assertEquals("0.02:0.02", new Pulse(null, Constants.FLASH_PATTERNS.get("Super Flicker FL").split("//")[0]).toString());
	}
}
