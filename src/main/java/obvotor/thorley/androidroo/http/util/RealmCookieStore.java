/*
 * Keeps HTTP cookies as Cookie rows in the default Realm, with the CSRF token stored under the
 * reserved key "CSRF-Token" alongside ordinary cookies. Each read opens and closes its own Realm
 * instance, so callers never hold one. HeaderCookiesTransaction turns response headers into rows
 * when run as a Realm write transaction.
 */
package obvotor.thorley.androidroo.http.util;

import android.content.Context;

import shared.common.data.model.cookie.Cookie;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;

import retrofit.client.Header;

public class RealmCookieStore implements CookieStore {
    @Override
    public String getCsrfToken() {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Cookie> query = realm.where(Cookie.class);
        query.equalTo("key", "CSRF-Token");
        Cookie csrfToken = query.findFirst(); // Returns a single object instead of a result set
        // The value is copied into a String before close, because a Realm object can't be read
        // once its instance is closed. When no token row exists, the method returns an empty
        // string.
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

    /**
     * Gathers matching headers into Cookie rows and writes them all in one copyToRealmOrUpdate
     * call at the end of the transaction.
     */
    static class HeaderCookiesTransaction implements Realm.Transaction {
        List<Header> headers;
        @Override
        public void execute(Realm realm) {
            List<Cookie> cookies = new ArrayList<>();
            for (Header header: headers) {
                if ("Set-Cookie".equals(header.getName())) {
                    // The text before the first "=" becomes the key, and the whole header,
                    // attributes included, becomes the value: "sid=abc; Path=/" gives key "sid".
                    // "flag=" splits to one piece because split drops trailing empty strings, so
                    // it is skipped.
                    String [] pieces = header.getValue()!=null?header.getValue().split("="):null;
                    if (pieces != null && pieces.length>=2) {
                        cookies.add(new Cookie(pieces[0], header.getValue()));
                    }
                } else if ("CSRF-Token".equals(header.getName())){
                    cookies.add(new Cookie("CSRF-Token",header.getValue()));
                }
            }
            realm.copyToRealmOrUpdate(cookies);
        }
    }
}
