/*
 * Supplies request cookies to the platform cookie mechanism, reading them from the
 * RealmCookieStore passed to the injected constructor and building a fresh header map on every
 * call.
 */
package obvotor.thorley.androidroo.http.util;

import shared.common.data.model.cookie.Cookie;

import java.net.CookieHandler;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.inject.Inject;

public class RealmCookieHandler extends CookieHandler {
    private RealmCookieStore cookieStore;

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) {
        HashMap<String, List<String>> headers = new HashMap<>();
        List<String> cookies = new ArrayList<>();
        // The URI and request headers are ignored. Each stored value, which is the whole
        // Set-Cookie text, becomes one entry in the Cookie list, and the store's query leaves out
        // the CSRF token.
        ListIterator<Cookie> it = cookieStore.cookieIterator();
        while (it.hasNext()) {
            cookies.add(it.next().getValue());
        }
        headers.put("Cookie",cookies);
        return headers;
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) {

    }

    @Inject public RealmCookieHandler(RealmCookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }
}
