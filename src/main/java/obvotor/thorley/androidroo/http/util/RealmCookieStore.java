package obvotor.thorley.androidroo.http.util;

import android.content.Context;

import shared.common.data.model.cookie.Cookie;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ListIterator;

import javax.inject.Inject;

public class RealmCookieStore implements CookieStore {
    @Override
    public String getCsrfToken() {
        // Uses the default Realm instance. Returns an empty string, never null, when no CSRF-Token
        // cookie is stored.
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Cookie> query = realm.where(Cookie.class);
        query.equalTo("key", "CSRF-Token");
        Cookie csrfToken = query.findFirst(); // Returns a single object instead of a result set
        if (csrfToken == null) {
            return "";
        }
        return csrfToken.getValue();
    }
    @Inject
    public RealmCookieStore(Context context) {
    }
    @Override
    public ListIterator<Cookie> cookieIterator() {
        // The iterator walks query results from the default Realm instance rather than a copied
        // list.
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Cookie> query = realm.where(Cookie.class);
        query.notEqualTo("key", "CSRF-Token");
        RealmResults<Cookie> result = query.findAll();
        return result.listIterator();
    }
}
