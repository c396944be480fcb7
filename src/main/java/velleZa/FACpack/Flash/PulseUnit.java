package velleZa.FACpack.Flash;

/**
 * Each blink event in a flash pattern consists of a duration followed by a gap. This class represents that pair
*/

public class PulseUnit {
	
	float unitDuration;
	float unitDelay;
	
	public PulseUnit(){}
	
	public PulseUnit(int duration, int delay) {
		unitDuration = duration;
		unitDelay = delay;
	}
	
	/**
	 * Parses "duration:delay" in seconds; "0.5:0.2" lights for 0.5 s and then waits 0.2 s.
	 */
	public PulseUnit(String unitStr) {
		String[] durationAndDelay = unitStr.split(":");
		unitDuration = Float.parseFloat(durationAndDelay[0]);
		unitDelay = Float.parseFloat(durationAndDelay[1]);
	}
	public float getDuration() {
		return unitDuration;
	}
	
	public float getDelay() {
		return unitDelay;
	}
	
	
	public String toString() {
		return unitDuration+":"+unitDelay;
	}

}
