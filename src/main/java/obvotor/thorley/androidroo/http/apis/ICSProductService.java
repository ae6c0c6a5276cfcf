/*
 * Declares a single Retrofit endpoint. The seat's uuid fills the path, the status is sent as the
 * JSON body, and the answer arrives asynchronously through the Callback.
 */
package obvotor.thorley.androidroo.http.apis;

import obvotor.thorley.androidroo.products.ics.dashboard.ICSRealmDashboardStatus;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.PUT;
import retrofit.http.Path;

/**
 * The car-seat web API: uploads a seat's dashboard status; the server answers with the status it
 * keeps.
 */
public interface ICSProductService {

   @PUT("/api/v1/car_seats/{uuid}/status")
   void saveStatus(@Path("uuid") String uuid, @Body ICSRealmDashboardStatus status, Callback<ICSRealmDashboardStatus> callback);
}
