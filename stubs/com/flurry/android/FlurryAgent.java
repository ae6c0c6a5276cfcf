// Stand-in for the analytics SDK's FlurryAgent (a vendor service that is not rebuilt): it logs each call.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
   private static final String TAG = "FlurryAgent";

   private FlurryAgent() {
   }

   public static void logEvent(String eventName) {
      Log.i(TAG, "event " + eventName);
   }

   public static void logEvent(String eventName, Map<String, String> params) {
      Log.i(TAG, "event " + eventName + " " + params);
   }

   public static void logEvent(String eventName, boolean timed) {
      Log.i(TAG, "event " + eventName + (timed ? " (timed)" : ""));
   }

   /**
    * No start time is kept for a timed event, so its end carries no duration, whereas the real
    * agent measures the time between start and end.
    */
   public static void endTimedEvent(String eventName) {
      Log.i(TAG, "end " + eventName);
   }

   public static void endTimedEvent(String eventName, Map<String, String> params) {
      Log.i(TAG, "end " + eventName + " " + params);
   }

   public static void onEndSession(Context context) {
      Log.i(TAG, "session end");
   }
}
