/*
 * Supplies settings dependencies: the SettingsStore given at construction, and a presenter built
 * from the activity's app preferences.
 */
package obvotor.thorley.androidroo.products.strollerx.settings;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;

public class SettingsModule {


    private final MamaRooPuppetMasterActivity activity;
    private final SettingsStore settings;

    public SettingsModule(SettingsStore settings, MamaRooPuppetMasterActivity activity) {
        this.settings = settings;
        this.activity = activity;
    }

    /**
     * A new presenter is built on every call, and the preferences are read from the activity at
     * that moment.
     */
    SettingsPresenter providePresenter() {
        return new SettingsPresenter(activity.getAppPreferences());
    }

    SettingsStore provideSettings() {
        return settings;
    }

}
