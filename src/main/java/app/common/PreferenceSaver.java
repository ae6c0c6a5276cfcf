package app.common;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;

public class PreferenceSaver {
	private String key;
	private MamaRooPuppetMasterActivity activity;
	public PreferenceSaver(MamaRooPuppetMasterActivity actvty,String name) {
		activity = actvty;
		key = name;
	}
	
	public void save(String value) {
		activity.getAppPreferences().edit().putString(key, value).commit();
	}
}
