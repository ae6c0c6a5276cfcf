/*
 * Holds the SharedPreferences instance it is handed for the stroller settings and keeps it for the
 * object's lifetime.
 */
package obvotor.thorley.androidroo.products.strollerx.settings;

import android.content.SharedPreferences;

/**
 * The stroller settings' hold on the app preferences (the module builds it from the activity's).
 */
public class SettingsPresenter {
   private final SharedPreferences preferences;

   public SettingsPresenter(SharedPreferences preferences) {
      this.preferences = preferences;
   }
}
