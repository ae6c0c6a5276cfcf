/*
 * Adds JSON Content-Type and Accept headers to every outgoing Retrofit request; when the cookie
 * store hands back an iterator, it also adds a CSRF token header and a Cookie header built from
 * all stored cookies.
 */
package obvotor.thorley.androidroo.http.interceptors;

import shared.common.data.model.cookie.Cookie;

import obvotor.thorley.androidroo.http.util.CookieStore;

import java.util.ListIterator;

import javax.inject.Inject;

import retrofit.RequestInterceptor;

public class InsiderMessengerAccessTokenInterceptor implements RequestInterceptor {

    private CookieStore cookieStore;

    @Inject
    public InsiderMessengerAccessTokenInterceptor(CookieStore cookieStore) {

        this.cookieStore = cookieStore;
    }

    @Override
    public void intercept(RequestFacade request) {

        ListIterator<Cookie> it = cookieStore.cookieIterator();

        request.addHeader("Content-Type", "application/json");
        request.addHeader("Accept", "application/json");


        // With no iterator, only the two JSON headers are sent, and neither the CSRF nor the
        // Cookie header is added.
        if(it == null) {
            return;
        }

        StringBuilder cookieValue = new StringBuilder();

        // Each cookie's header value is followed by a semicolon, so two cookies A and B give
        // "A;B;" with a trailing separator.
        while(it.hasNext()) {
            cookieValue.append(it.next().toHeaderValue()).append(";");
        }

        request.addHeader("X-CSRF-Token", cookieStore.getCsrfToken());
        request.addHeader("Cookie", cookieValue.toString());
    }
}
