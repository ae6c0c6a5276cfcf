/*
 * Wraps one asynchronous call of the insider service's recall check and forwards the result to the
 * contract from the Retrofit callback.
 */
package obvotor.thorley.androidroo.products.ics.recalls;

import app.common.ConnectionManager;

import obvotor.thorley.androidroo.core.storage.FmRealmAdapter;
import obvotor.thorley.androidroo.http.apis.ObvoTorInsiderService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Asks the web API whether any car seat registered on the account is recalled and tells the
 * contract. When the check cannot be made, the message is "RECALL_NOTICE_VERIFIED" only if
 * verifiedOnFailure is set; otherwise it is null, so the caller shows the recall notice.
 */
public class ICSRecallService {

   /**
    * The message meaning that no registered seat is affected; callers compare results against this
    * value.
    */
   public static final String RECALL_NOTICE_VERIFIED = "RECALL_NOTICE_VERIFIED";

   protected ObvoTorInsiderService insiderService;
   protected ConnectionManager deviceManager;
   protected ICSRecallServiceContract contract;
   /**
    * Fixed at construction; it decides which message a failed check reports.
    */
   protected boolean verifiedOnFailure;
   protected FmRealmAdapter realmAdapter;

   public ICSRecallService(ObvoTorInsiderService insiderService, ConnectionManager deviceManager,
                           ICSRecallServiceContract contract, boolean verifiedOnFailure, FmRealmAdapter realmAdapter) {
      this.insiderService = insiderService;
      this.deviceManager = deviceManager;
      this.contract = contract;
      this.verifiedOnFailure = verifiedOnFailure;
      this.realmAdapter = realmAdapter;
   }

   public void checkForRecalls() {
      // Returns at once; the contract is called later, from whichever callback Retrofit invokes.
      insiderService.checkForRecalls(new Callback<ICSSerialNumberCheckerResponse>() {
         @Override
         public void success(ICSSerialNumberCheckerResponse response, Response rsp) {
            // The server's message is passed on unchanged, together with the whole response.
            contract.onRecallChecked(response.getMessage(), response);
         }

         @Override
         public void failure(RetrofitError error) {
            // The response is null here, so contracts must not read it on failure.
            contract.onRecallChecked(verifiedOnFailure ? RECALL_NOTICE_VERIFIED : null, null);
         }
      });
   }
}
