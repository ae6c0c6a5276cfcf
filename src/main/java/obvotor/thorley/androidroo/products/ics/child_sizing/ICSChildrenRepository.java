/*
 * Keeps one child as JSON in private shared preferences under selectedChild, using Gson to convert
 * in both directions. Saving a child replaces the one kept before.
 */
package obvotor.thorley.androidroo.products.ics.child_sizing;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps the selected child (the one last fetched from the account) on the phone.
 */
public class ICSChildrenRepository {
   private final SharedPreferences prefs;
   private final Gson gson = new Gson();

   public ICSChildrenRepository(Context context) {
      prefs = context.getSharedPreferences("ICS_CHILDREN", Context.MODE_PRIVATE);
   }

   public Child getSelectedChild() {
      // Before any save the key is absent, so the caller gets null rather than a Child.
      String json = prefs.getString("selectedChild", null);
      return json == null ? null : gson.fromJson(json, Child.class);
   }

   public void saveChild(Child child) {
      // apply writes to disk in the background; a read right after still sees the new value in
      // memory.
      prefs.edit().putString("selectedChild", gson.toJson(child)).apply();
   }
}
