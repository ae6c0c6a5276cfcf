/*
 * Creates a new RealmCookieStore on every get call, passing the constructor whatever Context the
 * context provider currently returns.
 */
package obvotor.thorley.androidroo.http.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealmCookieStore_Factory implements Factory<RealmCookieStore> {
  private final Provider<Context> contextProvider;

  public RealmCookieStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RealmCookieStore get() {
    RealmCookieStore instance =
        new RealmCookieStore(contextProvider.get());
    return instance;
  }
}
