/*
 * Creates RealmCookieHandler objects in two steps. First the constructor receives a store from the
 * store provider; then the members injector fills any injectable members before the instance is
 * returned. Every get call yields a new handler.
 */
package obvotor.thorley.androidroo.http.util;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealmCookieHandler_Factory implements Factory<RealmCookieHandler> {
  private final MembersInjector<RealmCookieHandler> membersInjector;
  private final Provider<RealmCookieStore> cookieStoreProvider;

  public RealmCookieHandler_Factory(MembersInjector<RealmCookieHandler> membersInjector, Provider<RealmCookieStore> cookieStoreProvider) {
    this.membersInjector = membersInjector;
    this.cookieStoreProvider = cookieStoreProvider;
  }

  @Override
  public RealmCookieHandler get() {
    RealmCookieHandler instance =
        new RealmCookieHandler(cookieStoreProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
}
