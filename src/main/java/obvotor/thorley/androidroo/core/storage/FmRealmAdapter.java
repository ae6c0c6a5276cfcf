/*
 * Wraps the default Realm. open must run first, since every other method uses the instance that
 * open stores.
 */
package obvotor.thorley.androidroo.core.storage;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * The app's access to its Realm store: open it once, then find, save and group changes.
 */
public class FmRealmAdapter {
   private final Context context;
   private Realm realm;

   public FmRealmAdapter(Context context) {
      this.context = context;
   }

   public FmRealmAdapter open() {
      Realm.init(context);
      realm = Realm.getDefaultInstance();
      return this;
   }

   public Realm getRealm() {
      return realm;
   }

   /** The first stored object of the class whose field equals the value, or null. */
   public <T> T findFirst(String field, String value, Class<T> clazz) {
      // Matches the field exactly against the string; no match gives null.
      return realm.where(clazz).equalTo(field, value).findFirst();
   }

   /** Stores the object, replacing the one with the same primary key. */
   public void save(RealmObject object) {
      // executeTransaction commits when the copy returns and cancels if it throws. It must not run
      // between beginTransaction and commitTransaction, because Realm does not nest write
      // transactions.
      realm.executeTransaction(r -> r.copyToRealmOrUpdate(object));
   }

   public void beginTransaction() {
      // Pair every begin with commitTransaction; the changes made between them are written
      // together.
      realm.beginTransaction();
   }

   public void commitTransaction() {
      realm.commitTransaction();
   }
}
