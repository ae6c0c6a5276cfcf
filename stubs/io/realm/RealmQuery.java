// Stand-in for Realm's RealmQuery: field conditions over the in-memory rows of one class.
// Conditions change this query and return it, as Realm's do.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {
   private final Realm realm;
   private final Class<E> clazz;
   private final List<Object[]> conditions = new ArrayList<>();

   RealmQuery(Realm realm, Class<E> clazz) {
      this.realm = realm;
      this.clazz = clazz;
   }

   public RealmQuery<E> equalTo(String field, Object value) {
      conditions.add(new Object[]{field, value, true});
      return this;
   }

   public RealmQuery<E> notEqualTo(String field, Object value) {
      conditions.add(new Object[]{field, value, false});
      return this;
   }

   /**
    * The rows are copied into a list once, at this call; Realm's findAll gives live results that
    * follow later changes to the stored rows.
    */
   public RealmResults<E> findAll() {
      List<E> found = new ArrayList<>();
      for (E row : realm.rows(clazz)) {
         if (matches(row)) {
            found.add(row);
         }
      }
      return new RealmResults<>(found);
   }

   public E findFirst() {
      RealmResults<E> all = findAll();
      return all.isEmpty() ? null : all.get(0);
   }

   private boolean matches(E row) {
      for (Object[] c : conditions) {
         Object actual = Realm.fieldValue(row, (String) c[0]);
         boolean equal = c[1] == null ? actual == null : c[1].equals(actual);
         if (equal != (Boolean) c[2]) {
            return false;
         }
      }
      return true;
   }

   static Field field(Class<?> clazz, String name) {
      for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
         try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f;
         } catch (NoSuchFieldException e) {
            // look in the superclass
         }
      }
      throw new IllegalArgumentException("No field " + name + " in " + clazz.getName());
   }
}
