/*
 * Persists two values per alert type in a private shared-preferences file, under keys made from
 * the type plus a suffix. alertFor reads both values into an AlertRecord. record and dismiss each
 * write only their own key through apply, so neither overwrites the other.
 */
package common.lib.data.alerts;

import android.content.Context;
import android.content.SharedPreferences;

import common.lib.data.model.AlertRecord;

import java.util.Date;

/**
 * The alerts kept on the phone, by type, in shared preferences. An unknown type gives a record
 * that never shows. Recording a type again keeps a dismissal the user made.
 */
public class AlertStore {
   private final SharedPreferences prefs;

   public AlertStore(Context context) {
      prefs = context.getSharedPreferences("ICS_ALERTS", Context.MODE_PRIVATE);
   }

   public AlertRecord alertFor(String type) {
      // Missing keys default to 0 and false, so a type that was never recorded comes back as never
      // shown and not dismissed.
      return new AlertRecord(type, prefs.getLong(type + "_shownAt", 0), prefs.getBoolean(type + "_dismissed", false));
   }

   public void record(String type, Date shownAt) {
      prefs.edit().putLong(type + "_shownAt", shownAt.getTime()).apply();
   }

   public void dismiss(String type) {
      prefs.edit().putBoolean(type + "_dismissed", true).apply();
   }
}
