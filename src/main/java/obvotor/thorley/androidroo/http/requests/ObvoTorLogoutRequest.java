package obvotor.thorley.androidroo.http.requests;

/**
 * Body of the sign-out request; the session itself travels in the cookies, so it is empty ({}).
 */
public class ObvoTorLogoutRequest {
}
