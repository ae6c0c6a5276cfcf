/*
 * Supplies the splash screen's insider service, connection manager and recall service. The recall
 * service is given the contract passed to the constructor, so recall results reach that object.
 */
package obvotor.thorley.androidroo.core.activities.splash;

import android.app.Activity;

import app.common.ConnectionManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import obvotor.thorley.androidroo.core.storage.FmRealmAdapter;
import obvotor.thorley.androidroo.http.apis.ObvoTorInsiderService;
import obvotor.thorley.androidroo.http.interceptors.InsiderMessengerAccessTokenInterceptor;
import obvotor.thorley.androidroo.products.ics.recalls.BooleanSerializer;
import obvotor.thorley.androidroo.products.ics.recalls.ICSRecallService;
import obvotor.thorley.androidroo.products.ics.recalls.ICSRecallServiceContract;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class FmSplashModule {

    private ICSRecallServiceContract serviceContract;

    public FmSplashModule(ICSRecallServiceContract serviceContract, Activity activity) {
        this.serviceContract = serviceContract;
    }

    /**
     * Calls ConnectionManager.getInstance() each time; the component's DoubleCheck keeps the first
     * result.
     */
    ConnectionManager provideDeviceManager() {
        return ConnectionManager.getInstance();
    }

    ObvoTorInsiderService provideInsiderService(InsiderMessengerAccessTokenInterceptor insiderInterceptor,
                                                RestAdapter.Builder restAdapterBuilder,
                                                OkClient okClient) {
        BooleanSerializer serializer = new BooleanSerializer();
        // Boolean.TYPE is primitive boolean, so BooleanSerializer applies to primitive boolean
        // fields, and dates are read and written with a year-month-day pattern.
        Gson gson = new GsonBuilder().registerTypeAdapter(Boolean.TYPE, serializer).setDateFormat("yyyy-MM-dd").create();
        GsonConverter gsonConverter = new GsonConverter(gson);
        // The builder passed in is modified in place before build() is called on it.
        restAdapterBuilder.setConverter(gsonConverter);
        // The endpoint comes from the system property obvotor.api.endpoint, with the built-in
        // default used when that property is unset.
        return restAdapterBuilder.setClient(okClient).setRequestInterceptor(insiderInterceptor).setEndpoint(System.getProperty("obvotor.api.endpoint", "https://android.insider.example")).build().create(ObvoTorInsiderService.class);
    }

    ICSRecallService provideRecallService(ObvoTorInsiderService insiderService, ConnectionManager deviceManager, FmRealmAdapter adapter) {
        // Passes the stored contract, so results are delivered to whatever object constructed the
        // module.
        return new ICSRecallService(insiderService, deviceManager, serviceContract, false, adapter);
    }
}
