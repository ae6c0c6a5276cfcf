/*
 * Single callback that receives a recall check's message and, only on success, the server
 * response.
 */
package obvotor.thorley.androidroo.products.ics.recalls;

/**
 * Told the outcome of ICSRecallService.checkForRecalls.
 */
public interface ICSRecallServiceContract {
   void onRecallChecked(String message, ICSSerialNumberCheckerResponse response);
}
