/*
 * Round-trips alarms through AlarmsDataSource in one run. It adds two, reads every field of the
 * first back, updates and disables it, lists both, then deletes it. Order matters because each
 * check relies on the state the earlier calls leave, starting with the ids addAlarm returned.
 */
package velleZa.FACpack.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import velleZa.FACpack.AlarmsList.AlarmType;

@RunWith(RobolectricTestRunner.class)
public class AlarmsDataSourceTest {

	@Test
	public void storesUpdatesEnablesListsAndDeletesAlarms() {
		AlarmsDataSource dataSource = new AlarmsDataSource(RuntimeEnvironment.getApplication());
		// The -100 passed in is not kept: the id addAlarm returns is what getAlarm and
		// getAllAlarms report.
		AlarmType first = new AlarmType(-100, "wake", true, 6, 45, true, "/music/a.mp3", 4, false,
				"Short Short FL", true, "Long Short VB", 5, "x0100010", true);
		int firstId = dataSource.addAlarm(first);
		int secondId = dataSource.addAlarm(new AlarmType());
		// Ids must be positive and rise in insertion order.
		assertTrue(firstId > 0 && secondId > firstId);

		AlarmType stored = dataSource.getAlarm(firstId);
		assertEquals(firstId, stored.alarmID);
		assertEquals("wake", stored.label);
		assertTrue(stored.alarmEnabled && stored.soundEnabled && stored.vibrationEnabled && stored.repeatWeekly);
		assertFalse(stored.flashEnabled);
		assertEquals(6, stored.alarmHour);
		assertEquals(45, stored.alarmMin);
		assertEquals("/music/a.mp3", stored.soundFilename);
		assertEquals(4, stored.soundVolume);
		assertEquals("Short Short FL", stored.flashPatternKey);
		assertEquals("Long Short VB", stored.vibrationPatternKey);
		assertEquals(5, stored.snoozeMin);
		assertEquals("x0100010", stored.activeDays);

		stored.alarmHour = 7;
		stored.activeDays = "x1000001";
		dataSource.updateAlarm(stored);
		// The separate enabled write is checked below together with the update; the unchanged
		// label shows neither call disturbed the other fields.
		dataSource.setAlarmEnabled(firstId, false);
		AlarmType updated = dataSource.getAlarm(firstId);
		assertEquals(7, updated.alarmHour);
		assertEquals("x1000001", updated.activeDays);
		assertFalse(updated.alarmEnabled);
		assertEquals("wake", updated.label);

		ArrayList<AlarmType> all = dataSource.getAllAlarms();
		assertEquals(2, all.size());
		// getAllAlarms is expected to return rows in insertion order, the first alarm first.
		assertEquals(firstId, all.get(0).alarmID);
		assertEquals(secondId, all.get(1).alarmID);

		dataSource.deleteAlarm(firstId);
		// A deleted id reads back as null rather than throwing.
		assertNull(dataSource.getAlarm(firstId));
		assertEquals(1, dataSource.getAllAlarms().size());
		// With one row left, getOneAlarm returns it.
		assertEquals(secondId, dataSource.getOneAlarm().alarmID);
	}
}
