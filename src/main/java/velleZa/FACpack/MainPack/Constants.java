/*
 * Shared values: request codes, defaults, and the named flash and vibration patterns that settings
 * pick by key.
 */
package velleZa.FACpack.MainPack;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public interface Constants {
	
	public static final int INVALID_POSITION = -11;		
	public static final int INVALID_ID = -100;
	
	public static final int DAYS_SELECTOR_CODE = 96;
	public static final int VIBRATION_SPINNER_CODE = 97;
	public static final int FLASH_SPINNER_CODE = 98;
	public static final int SOUND_BROWSER_CODE = 99;
	
	public static final int FLASH_SPINNER = 1;
	public static final int VIBRATION_SPINNER = 2;
	
	public static final int DEFAULT_SOUND_VOLUME = 5;
	public static final String DEFAULT_SOUND_ALARM_FILENAME = "Select Sound";
	
	public static final int NUM_OF_TOKENS_ON_BUTTON = 15;
	
	public static final int DEFAULT_SNOOZE_MIN = 10;
	
	/**
	 * Index 0 is a placeholder and 1 to 7 are Sunday to Saturday; AuxRepeatDays treats this exact
	 * string as only today.
	 */
	public static final String DEFAULT_ACTIVE_DAYS = "x0000000";
	
	/**
	 * Each default key must exist in its pattern map below, and both do.
	 */
	public static final String DEFAULF_FLASH_PATTERN_KEY = "Long Long FL";
	public static final String DEFAULF_VIBRATION_PATTERN_KEY = "Long Long VB";
	
	/**
	 * Pulse splits each value on "//" into on:off pairs in seconds, so "2:0.3" lights the torch
	 * for 2 s, then waits 0.3 s.
	 */
	public static final Map<String, String> FLASH_PATTERNS = Collections.unmodifiableMap(new HashMap<String, String>() {{
		put("Long Long FL", "2:0.3//2:0.3//2:0.3");
		put("Short Short FL", "0.1:0.1//0.1:0.1");
		put("Long Short FL", "2:0.2//0.1:0.1//2:0.2//0.1:0.1");
		put("Medium Medium FL", "0.5:0.2//0.5:0.2");
		
		put("Medium Flicker", "0.5:0.2//0.05:0.05//0.05:0.05//0.05:0.05");
		put("Super Flicker FL", "0.02:0.02//0.02:0.02");
		put("Flicker FL", "0.05:0.05//0.05:0.05");
	}});
	
	/**
	 * Each array opens with a 0 entry, followed by alternating durations; 2*200 is simply 400.
	 */
	public static final Map<String, long[]> VIBRATION_PATTERNS =  Collections.unmodifiableMap(new HashMap<String, long[]>() {{
		put("Long Long VB", new long[] {0, 2*200, 500}); 
		put("Short Short VB", new long[] {0, 200, 200}); 
		put("Long Short VB", new long[] {0, 2*200, 500, 200, 300}); 
		put("Medium Medium VB", new long[] {0, 300, 300});
	}});
}
