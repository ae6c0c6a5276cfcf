package obvotor.thorley.androidroo.http.util;

import shared.common.data.model.cookie.Cookie;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Header;

/**
 * Realm transaction that turns response headers into Cookie objects and passes them all to the
 * realm in one call.
 */
class RealmCookieStore$1 implements Realm.Transaction {
    List headers;
    @Override
    public void execute(Realm realm) {
        List cookies = new ArrayList();
        for (Object header: headers) {
            if ("Set-Cookie".equals(((Header)header).getName())) {
                // The key is the text before the first '=', and the whole header is kept as the
                // value. For "sid=abc; Path=/" the key is "sid". A value with nothing after '=' is
                // skipped.
                String [] pieces = ((Header)header).getValue()!=null?((Header)header).getValue().split("="):null;
                if (pieces != null && pieces.length>=2) {
                    cookies.add(new Cookie(pieces[0], ((Header)header).getValue()));
                }
            } else if ("CSRF-Token".equals(((Header)header).getName())){
                cookies.add(new Cookie("CSRF-Token",((Header)header).getValue()));
            }
        }
        realm.copyToRealmOrUpdate(cookies);
    }
}
