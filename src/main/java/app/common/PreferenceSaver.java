/*
 * Binds one preference key to an activity, so each save call writes a string under that key
 * through the activity's preferences editor and commits it.
 */
package app.common;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;

public class PreferenceSaver {
	private String key;
	private MamaRooPuppetMasterActivity activity;
	public PreferenceSaver(MamaRooPuppetMasterActivity activity,String name) {
		this.activity = activity;
		key = name;
	}
	
	public void save(String value) {
		activity.getAppPreferences().edit().putString(key, value).commit();
	}
}
