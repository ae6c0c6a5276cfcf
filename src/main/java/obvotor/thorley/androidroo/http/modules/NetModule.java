/*
 * Supplies the networking and storage objects that the component caches. These are an OkHttp
 * client limited to TLS 1.2, an OkClient wrapping it, and a cookie store and realm adapter built
 * from the context. The product service is made from an injected RestAdapter.Builder with the
 * interceptor attached. Its endpoint comes from the obvotor.api.endpoint system property, with a
 * fixed default when that property is unset.
 */
package obvotor.thorley.androidroo.http.modules;

import com.google.common.collect.Lists;

import android.content.Context;


import com.squareup.okhttp.ConnectionSpec;
import com.squareup.okhttp.OkHttpClient;

import obvotor.thorley.androidroo.core.storage.FmRealmAdapter;
import obvotor.thorley.androidroo.http.apis.ICSProductService;
import obvotor.thorley.androidroo.http.interceptors.InsiderMessengerAccessTokenInterceptor;
import obvotor.thorley.androidroo.http.util.CookieStore;
import obvotor.thorley.androidroo.http.util.RealmCookieStore;

import javax.inject.Singleton;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class NetModule {

    @Singleton
    OkHttpClient provideOkHttpClient() {

        OkHttpClient client = new OkHttpClient();

        // Keeps the compatible spec's cipher suites but allows only the TLSv1.2 protocol version,
        // so a server that cannot negotiate it fails the handshake.
        client.setConnectionSpecs(Lists.newArrayList(new ConnectionSpec[]{new ConnectionSpec
                .Builder(ConnectionSpec.COMPATIBLE_TLS).tlsVersions("TLSv1.2").build()}));

        return client;
    }

    @Singleton
    protected FmRealmAdapter provideRealmAdapter(Context context) {

        return new FmRealmAdapter(context).open();
    }

    @Singleton
    ICSProductService provideProductService(RestAdapter.Builder builder, InsiderMessengerAccessTokenInterceptor interceptor) {

        // Changes the builder it is given; the component supplies a fresh unscoped builder, so
        // this endpoint and interceptor do not spill over to other users.
        return builder.setEndpoint(System.getProperty("obvotor.api.endpoint", "https://app-service.example")).setRequestInterceptor(interceptor)
                .build().create(ICSProductService.class);
    }

    @Singleton
    OkClient provideOkClient(OkHttpClient client) {

        return new OkClient(client);
    }

    @Singleton
    CookieStore provideCookieStore(Context context) {

        return new RealmCookieStore(context);
    }

    RestAdapter.Builder provideRestAdapterBuilder() {
        return new RestAdapter.Builder();
    }




}
