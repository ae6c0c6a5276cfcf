package obvotor.thorley.androidroo.http.util;

import android.content.Context;

import shared.common.data.model.cookie.Cookie;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;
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
        String token = csrfToken == null ? "" : csrfToken.getValue();
        realm.close();
        return token;
    }
    @Inject
    public RealmCookieStore(Context context) {
    }
    @Override
    public ListIterator<Cookie> cookieIterator() {
        // The iterator walks a copy of the query results, so the Realm instance can be closed
        // before it is returned.
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Cookie> query = realm.where(Cookie.class);
        query.notEqualTo("key", "CSRF-Token");
        RealmResults<Cookie> result = query.findAll();
        List<Cookie> cookies = realm.copyFromRealm(result);
        realm.close();
        return cookies.listIterator();
    }
}
