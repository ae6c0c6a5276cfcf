package obvotor.thorley.androidroo.products.strollerx.dashboard;

import dagger.internal.Preconditions;

import obvotor.thorley.androidroo.http.modules.NetComponent;

import dagger.internal.Factory;

import retrofit.RestAdapter;

/**
 * Supplies the RestAdapter.Builder to the dashboard's dependency graph by asking the builder's
 * NetComponent on each get() call. Whether callers share one builder depends on NetComponent; a
 * null result throws.
 */
class RestAdapterBuilderFactory implements Factory {
  final DashboardComponent.Builder componentBuilder;

  private final NetComponent netComponent;

  RestAdapterBuilderFactory(DashboardComponent component,
      DashboardComponent.Builder builder) {
    this.componentBuilder = builder;
    // Read once at construction, so the builder must already hold its NetComponent, or each get()
    // fails with a NullPointerException.
    this.netComponent = this.componentBuilder.netComponent;
  }


  @Override
  public Object get() {
    RestAdapter.Builder result = netComponent.restAdapterBuilder();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

}
