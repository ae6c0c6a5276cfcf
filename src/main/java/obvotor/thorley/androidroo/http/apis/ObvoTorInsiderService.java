/*
 * Declares the Retrofit endpoints for accounts, sessions, the current user, product registrations,
 * children and the recall check. A RestAdapter builds the implementation. Each void method returns
 * at once and later reports to its Callback through success or failure. Account-changing calls
 * answer with a user-bearing response; sign-out, forgot-password and registration answer with a
 * plain string map. The endpoints under users/current, product_registrations and children read the
 * account behind the session cookies, so a login or account creation must come first.
 */
package obvotor.thorley.androidroo.http.apis;

import shared.common.data.model.ProductRegistration;

import obvotor.thorley.androidroo.http.requests.ObvoTorCreateAccountRequest;
import obvotor.thorley.androidroo.http.requests.ObvoTorForgotPasswordRequest;
import obvotor.thorley.androidroo.http.requests.ObvoTorLoginRequest;
import obvotor.thorley.androidroo.http.requests.ObvoTorLogoutRequest;
import obvotor.thorley.androidroo.http.requests.ObvoTorRegisterProductRequest;
import obvotor.thorley.androidroo.http.requests.ObvoTorResetPasswordRequest;
import obvotor.thorley.androidroo.http.requests.ObvoTorUpdateInfoCardRequest;
import obvotor.thorley.androidroo.http.responses.ObvoTorInsiderResponseWithUser;
import obvotor.thorley.androidroo.products.ics.child_sizing.Child;
import obvotor.thorley.androidroo.products.ics.recalls.ICSSerialNumberCheckerResponse;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

/**
 * The account web API: accounts, sessions, the current user, product registrations, children and
 * the recall check. Every call is asynchronous; the session travels as cookies plus X-CSRF-Token.
 */
public interface ObvoTorInsiderService {

   /**
    * Creates the account and answers with the new user, as login does.
    */
   @POST("/api/v1/users")
   void createAccount(@Body ObvoTorCreateAccountRequest request, Callback<ObvoTorInsiderResponseWithUser> callback);

   /**
    * Signs in and answers with the user; the session cookies this sets are what the later calls
    * rely on.
    */
   @POST("/api/v1/users/sign_in")
   void login(@Body ObvoTorLoginRequest request, Callback<ObvoTorInsiderResponseWithUser> callback);

   /**
    * Ends the session that the cookies carry; the body is an empty object.
    */
   @POST("/api/v1/users/sign_out")
   void logout(@Body ObvoTorLogoutRequest request, Callback<HashMap<String, String>> callback);

   /**
    * Asks the server to start a password reset for the account named in the request; the answer is
    * a string map.
    */
   @POST("/api/v1/users/password")
   void forgotPassword(@Body ObvoTorForgotPasswordRequest request, Callback<HashMap<String, String>> callback);

   /** Changes the signed-in user's password or e-mail, whichever the request carries. */
   @PUT("/api/v1/users")
   void resetPassword(@Body ObvoTorResetPasswordRequest request, Callback<ObvoTorInsiderResponseWithUser> callback);

   /**
    * Answers with the user behind the current session.
    */
   @GET("/api/v1/users/current")
   void getCurrentUser(Callback<ObvoTorInsiderResponseWithUser> callback);

   /**
    * Replaces the current user's info card and answers with the updated user.
    */
   @PUT("/api/v1/users/current/info_card")
   void updateUser(@Body ObvoTorUpdateInfoCardRequest request, Callback<ObvoTorInsiderResponseWithUser> callback);

   /**
    * Registers a product with the account; the answer is a string map, not a registration.
    */
   @POST("/api/v1/product_registrations")
   void registerProduct(@Body ObvoTorRegisterProductRequest request, Callback<HashMap<String, String>> callback);

   /**
    * Lists the account's registrations as an array, which is empty rather than absent when there
    * are none.
    */
   @GET("/api/v1/product_registrations")
   void retrieveProductRegistrations(Callback<ProductRegistration[]> callback);

   /** Checks the account's registered car seats against the recall list. */
   @GET("/api/v1/product_registrations/recall_check")
   void checkForRecalls(Callback<ICSSerialNumberCheckerResponse> callback);

   /**
    * Lists the account's children, each parsed into Child by Gson.
    */
   @GET("/api/v1/children")
   void getChildren(Callback<List<Child>> callback);

   /**
    * The id is put into the path, so one child comes back.
    */
   @GET("/api/v1/children/{id}")
   void getChild(@Path("id") String id, Callback<Child> callback);
}
