/*
 * Forwards analytics calls to the static FlurryAgent API through one lazily created shared
 * instance, which holds no state of its own. Timed events pair up by name: logTimedEvent starts
 * one, and endTimedEvent or endTimedEventWithParams closes it.
 */
package app.common;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class Analytics {

	private static Analytics instance;

	/**
	 * Reads the varargs as alternating key and value. The loop stops before the last index, so an
	 * odd trailing key is dropped: ("a","1","b") sends {a=1}. A repeated key keeps its last value.
	 */
	public void logEventWithPairs(String eventName, String... keyValuePairs) {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < keyValuePairs.length - 1; i += 2) {
			params.put(keyValuePairs[i], keyValuePairs[i + 1]);
		}
		FlurryAgent.logEvent(eventName, params);
	}

	public static Analytics getInstance() {
		if (instance == null) {
			instance = new Analytics();
		}
		return instance;
	}

	public void endSession(Context c) {
		FlurryAgent.onEndSession(c);
	}

	public void endTimedEvent(String eventName) {
		FlurryAgent.endTimedEvent(eventName);
	}

	public void endTimedEventWithParams(String eventName,
			Map<String, String> params) {
		FlurryAgent.endTimedEvent(eventName, params);
	}

	public void logEvent(String eventName) {
		FlurryAgent.logEvent(eventName);
	}

	public void logEventWithParams(String eventName, Map<String, String> params) {
		FlurryAgent.logEvent(eventName, params);
	}

	public void logTimedEvent(String eventName) {
		FlurryAgent.logEvent(eventName, true);
	}
}
