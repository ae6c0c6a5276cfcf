package obvotor.thorley.androidroo.http.util;

import dagger.MembersInjector;
import app.inject.internal.Factory;

import javax.inject.Provider;

public final class RealmCookieHandler_Factory implements Factory<RealmCookieHandler> {
  private MembersInjector<RealmCookieHandler> membersInjector;
  private Provider<RealmCookieStore> cookieStoreProvider;

  @Override
  public RealmCookieHandler get() {
    // Builds the handler with a store from the provider, then runs member injection before
    // returning it.
    RealmCookieHandler instance =
        new RealmCookieHandler(cookieStoreProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
}
