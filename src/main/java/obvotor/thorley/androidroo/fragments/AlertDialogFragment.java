/*
 * A dialog fragment that shows an alert from texts kept in its arguments bundle. The nested
 * Builder stores the title, the message and the button text in a Bundle and keeps the button
 * listener aside. create puts both on a new fragment. onCreateDialog reads them back when the
 * dialog is made, and it calls the listener when the button is tapped.
 */
package obvotor.thorley.androidroo.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

/**
 * A modal alert with a title, a message and one button. The button is its only way out.
 */
public class AlertDialogFragment extends DialogFragment {
   private static final String TITLE = "title";
   private static final String MESSAGE = "message";
   private static final String BUTTON = "button";

   /**
    * Set by Builder.create and not part of the arguments; when it is null, the button only closes
    * the dialog.
    */
   private View.OnClickListener buttonListener;

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Bundle args = getArguments();
      // Set on the fragment, so Back and touches outside the dialog do not close it.
      setCancelable(false);
      return new AlertDialog.Builder(getActivity())
            .setTitle(args.getString(TITLE))
            .setMessage(args.getString(MESSAGE))
            .setPositiveButton(args.getString(BUTTON), new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                  if (buttonListener != null) {
                     // The listener receives the tapped button's view, looked up from the dialog
                     // by which; the dialog closes after the tap either way.
                     buttonListener.onClick(((AlertDialog) dialog).getButton(which));
                  }
               }
            })
            .create();
   }

   /** Collects an alert's texts and button action. */
   public static class Builder {
      private final Activity activity;
      /**
       * Every create hands this same bundle to its fragment, so fragments made by one Builder
       * share it.
       */
      private final Bundle args = new Bundle();
      private View.OnClickListener listener;

      public Builder(Activity activity) {
         this.activity = activity;
      }

      public Builder setTitle(String title) {
         args.putString(TITLE, title);
         return this;
      }

      public Builder setMessage(String message) {
         args.putString(MESSAGE, message);
         return this;
      }

      /**
       * Sets the button's text and its action together; without this call the bundle holds no
       * button text and the listener stays null.
       */
      public Builder setButton(String text, View.OnClickListener listener) {
         args.putString(BUTTON, text);
         this.listener = listener;
         return this;
      }

      public AlertDialogFragment create() {
         AlertDialogFragment fragment = new AlertDialogFragment();
         fragment.setArguments(args);
         fragment.buttonListener = listener;
         return fragment;
      }

      public AlertDialogFragment build() {
         // Same as create.
         return create();
      }
   }
}
