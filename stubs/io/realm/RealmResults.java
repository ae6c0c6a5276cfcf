// Stand-in for Realm's RealmResults: the rows a query found, as a plain list.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Being a plain ArrayList, it accepts add and remove, while Realm's RealmResults rejects add.
 */
public class RealmResults<E> extends ArrayList<E> {
   RealmResults(Collection<E> rows) {
      super(rows);
   }
}
