/*
 * Stand-in for the analytics library's MapBuilder: it only gathers an event's fields into a map
 * for the EasyTracker stand-in, which sends nothing.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> params = new HashMap<String, String>();

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder();
		builder.params.put("category", category);
		builder.params.put("action", action);
		builder.params.put("label", label);
		builder.params.put("value", value == null ? null : value.toString());
		return builder;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(params);
	}
}
