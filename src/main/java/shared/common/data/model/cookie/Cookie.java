/*
 * Realm object with the cookie name as primary key, so the store holds at most one row per name.
 */
package shared.common.data.model.cookie;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A stored cookie: its name and the whole Set-Cookie value the server sent (or the CSRF token).
 */
public class Cookie extends RealmObject {
   @PrimaryKey
   private String key;
   private String value;

   public Cookie() {
   }

   public Cookie(String key, String value) {
      this.key = key;
      this.value = value;
   }

   public String getKey() {
      return key;
   }

   public String getValue() {
      return value;
   }

   /** The name=value part of the Set-Cookie value, without its attributes (Path, HttpOnly, ...). */
   public String toHeaderValue() {
      if (value == null) {
         return "";
      }
      // For "sid=abc; Path=/; HttpOnly" this gives "sid=abc"; a value with no ';' is returned
      // whole, trimmed.
      int end = value.indexOf(';');
      return end < 0 ? value.trim() : value.substring(0, end).trim();
   }
}
