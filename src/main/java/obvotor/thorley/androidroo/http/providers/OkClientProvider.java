/*
 * Supplies a Retrofit OkClient that wraps the field-injected OkHttpClient, building a new wrapper
 * on every get call.
 */
package obvotor.thorley.androidroo.http.providers;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.squareup.okhttp.OkHttpClient;

import retrofit.client.OkClient;

public class OkClientProvider implements Provider<OkClient> {
    @Inject
    private OkHttpClient okHttpClient;

    @Override
    public OkClient get() {
        return new OkClient(okHttpClient);
    }
}
