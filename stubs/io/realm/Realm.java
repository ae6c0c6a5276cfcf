// Stand-in for Realm's Realm (the Realm Java library needs native code and a build plug-in that cannot run here).
// An in-memory store shared by every getDefaultInstance() in the process: rows kept per class,
// upserted by the field marked @PrimaryKey, read through where(...).
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.PrimaryKey;

public class Realm {
   private static final Map<Class<?>, List<Object>> TABLES = new LinkedHashMap<>();
   private static final Realm INSTANCE = new Realm();

   /** Runs the work between beginTransaction and commitTransaction. */
   public interface Transaction {
      void execute(Realm realm);
   }

   public static void init(Context context) {
   }

   public static Realm getDefaultInstance() {
      return INSTANCE;
   }

   /** Empties the store (a fresh install). */
   public synchronized void deleteAll() {
      TABLES.clear();
   }

   public <E> RealmQuery<E> where(Class<E> clazz) {
      return new RealmQuery<>(this, clazz);
   }

   /**
    * Real Realm throws on writes made outside a transaction; here begin and commit do nothing and
    * writes never check for one.
    */
   public void beginTransaction() {
   }

   public void commitTransaction() {
   }

   public void executeTransaction(Transaction transaction) {
      beginTransaction();
      transaction.execute(this);
      commitTransaction();
   }

   public synchronized <E extends RealmObject> E copyToRealmOrUpdate(E object) {
      List<Object> table = table(object.getClass());
      Field key = primaryKey(object.getClass());
      if (key != null) {
         Object id = fieldValue(object, key.getName());
         for (int i = 0; i < table.size(); i++) {
            if (id != null && id.equals(fieldValue(table.get(i), key.getName()))) {
               table.set(i, object);
               return object;
            }
         }
      }
      table.add(object);
      return object;
   }

   public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
      List<E> saved = new ArrayList<>();
      for (E object : objects) {
         saved.add(copyToRealmOrUpdate(object));
      }
      return saved;
   }

   /** A detached list of the objects, still readable once this instance is closed. */
   public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
      // Unlike Realm, the objects are added uncopied.
      List<E> copies = new ArrayList<>();
      for (E object : objects) {
         copies.add(object);
      }
      return copies;
   }

   public void close() {
   }

   @SuppressWarnings("unchecked")
   synchronized <E> List<E> rows(Class<E> clazz) {
      List<E> rows = new ArrayList<>();
      for (Map.Entry<Class<?>, List<Object>> e : TABLES.entrySet()) {
         if (clazz.isAssignableFrom(e.getKey())) {
            rows.addAll((List<E>) e.getValue());
         }
      }
      return rows;
   }

   private static List<Object> table(Class<?> clazz) {
      List<Object> table = TABLES.get(clazz);
      if (table == null) {
         table = new ArrayList<>();
         TABLES.put(clazz, table);
      }
      return table;
   }

   private static Field primaryKey(Class<?> clazz) {
      for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
         for (Field f : c.getDeclaredFields()) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
               f.setAccessible(true);
               return f;
            }
         }
      }
      return null;
   }

   static Object fieldValue(Object row, String name) {
      try {
         return RealmQuery.field(row.getClass(), name).get(row);
      } catch (IllegalAccessException e) {
         throw new IllegalStateException(e);
      }
   }
}
