/*
 * Runs InsiderMessengerAccessTokenInterceptor over a RealmCookieStore and records the headers it
 * adds. The RequestFacade here keeps only addHeader calls and ignores every path and query
 * parameter. Realm is emptied before each test, so the cookies a test stores are the only ones
 * present.
 */
package obvotor.thorley.androidroo.http.interceptors;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import obvotor.thorley.androidroo.http.util.RealmCookieStore;
import retrofit.RequestInterceptor;
import shared.common.data.model.cookie.Cookie;

import static org.junit.Assert.assertEquals;

/** Every API request carries the stored session cookies and the CSRF token apart from them. */
@RunWith(RobolectricTestRunner.class)
public class InsiderMessengerAccessTokenInterceptorTest {

   /**
    * Maps header name to value; adding the same name again overwrites the earlier value.
    */
   private final Map<String, String> headers = new HashMap<>();

   @Before
   public void emptyStore() {
      Realm.getDefaultInstance().deleteAll();
   }

   private void intercept() {
      new InsiderMessengerAccessTokenInterceptor(new RealmCookieStore(RuntimeEnvironment.getApplication()))
            .intercept(new RequestInterceptor.RequestFacade() {
               public void addHeader(String name, String value) { headers.put(name, value); }
               public void addPathParam(String name, String value) { }
               public void addEncodedPathParam(String name, String value) { }
               public void addQueryParam(String name, String value) { }
               public void addEncodedQueryParam(String name, String value) { }
            });
   }

   @Test
   public void storedCookiesAndTokenGoOnTheRequest() {
      // Both sid cookies share a key, and the assertion below shows the later one replaces the
      // earlier. The header then carries "sid=abc;", with Path and HttpOnly dropped and a trailing
      // semicolon.
      Realm.getDefaultInstance().copyToRealmOrUpdate(Arrays.asList(new Cookie("sid", "sid=old; Path=/"),
            new Cookie("sid", "sid=abc; Path=/; HttpOnly"), new Cookie("CSRF-Token", "tok")));
      intercept();
      assertEquals("sid=abc;", headers.get("Cookie"));
      // The token goes into its own X-CSRF-Token header, not into the Cookie header.
      assertEquals("tok", headers.get("X-CSRF-Token"));
      assertEquals("application/json", headers.get("Accept"));
   }

   @Test
   public void withoutASessionTheTokenIsEmpty() {
      intercept();
      // With nothing stored, both headers are still added, as empty strings rather than left out.
      assertEquals("", headers.get("X-CSRF-Token"));
      assertEquals("", headers.get("Cookie"));
   }
}
