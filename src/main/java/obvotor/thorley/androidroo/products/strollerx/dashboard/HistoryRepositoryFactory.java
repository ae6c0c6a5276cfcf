/*
 * Gets a realm adapter from its provider and asks the module to build a history repository with
 * it. Because it implements the raw Factory type, get returns Object.
 */
package obvotor.thorley.androidroo.products.strollerx.dashboard;

import dagger.internal.Preconditions;

import obvotor.thorley.androidroo.core.storage.FmRealmAdapter;
import obvotor.thorley.androidroo.products.strollerx.history.HistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the history repository through the module. The realm adapter provider is called on every
 * get, and nothing is cached here.
 */
public final class HistoryRepositoryFactory implements Factory {
  private final DashboardModule module;

  private final Provider<FmRealmAdapter> realmAdapterProvider;

  public HistoryRepositoryFactory(DashboardModule module,
      Provider<FmRealmAdapter> realmAdapterProvider) {
    this.module = module;
    this.realmAdapterProvider = realmAdapterProvider;
  }

  @Override
  public Object get() {
    HistoryRepository result = module.provideHistoryRepository(realmAdapterProvider.get());
    // If the module returns null, this throws a NullPointerException with the given message
    // instead of handing null on.
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
