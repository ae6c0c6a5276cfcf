/*
 * A Retrofit Callback whose success and failure ignore the answer. Subclasses override them.
 * cancel sets a flag that only the subclass code consults, because Retrofit still delivers the
 * answer.
 */
package obvotor.thorley.androidroo.http.util;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A Retrofit callback that does nothing by default and can be cancelled; subclasses check
 * isCancelled() before acting on a late answer.
 */
public class CancellableCallback<T> implements Callback<T> {

   /**
    * Starts false and is only ever set to true; no method clears it.
    */
   private boolean cancelled;

   public void cancel() {
      cancelled = true;
   }

   public boolean isCancelled() {
      return cancelled;
   }

   /**
    * Empty, so an answer that is not overridden is dropped whether or not it was cancelled.
    */
   @Override
   public void success(T t, Response response) {
   }

   @Override
   public void failure(RetrofitError error) {
   }
}
