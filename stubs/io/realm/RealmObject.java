// Stand-in for Realm's RealmObject: the base of stored models. It has no instance fields, so Gson sees only the model's own fields.
package io.realm;

/**
 * Has no members in this stub, unlike Realm's RealmObject, which has methods such as isValid and
 * deleteFromRealm.
 */
public abstract class RealmObject {
}
