/*
 * Exposes a CSRF token string and an iterator over stored cookies.
 */
package obvotor.thorley.androidroo.http.util;

import shared.common.data.model.cookie.Cookie;

import java.util.ListIterator;

public interface CookieStore {
    String getCsrfToken();
    ListIterator<Cookie> cookieIterator();
}
