package obvotor.thorley.androidroo.http.util;

import android.content.Context;

import app.inject.internal.Factory;

import javax.inject.Provider;

public final class RealmCookieStore_Factory implements Factory<RealmCookieStore> {
  private Provider<Context> contextProvider;

  @Override
  public RealmCookieStore get() {
    RealmCookieStore instance =
        new RealmCookieStore(contextProvider.get());
    return instance;
  }
}
