/*
 * Builds OkHttpClient instances for Guice. Each new client allows only one connection spec, which
 * is based on the compatible TLS profile but narrowed to TLS 1.2.
 */
package obvotor.thorley.androidroo.http.providers;

import com.google.common.collect.Lists;


import com.google.inject.Provider;
import com.squareup.okhttp.ConnectionSpec;
import com.squareup.okhttp.OkHttpClient;

public class OkHttpClientProvider implements Provider<OkHttpClient> {

    @Override
    public OkHttpClient get() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectionSpecs(Lists.newArrayList(new ConnectionSpec[]{new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS).tlsVersions("TLSv1.2").build()}));
        return okHttpClient;
    }
}
