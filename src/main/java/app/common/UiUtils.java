/*
 * Stateless static helpers: two unit conversions that read the context's display metrics, and two
 * InfoCard formatters that share a private join. join skips blank parts, so missing fields leave
 * no stray separators or empty lines.
 */
package app.common;

import android.content.Context;
import android.util.TypedValue;

import shared.common.data.model.InfoCard;

/**
 * Small view helpers shared by the screens: unit conversions and an info card's name and address.
 */
public class UiUtils {

   /** Density-independent pixels to whole screen pixels. */
   public static int dpToPx(Context context, float dp) {
      // applyDimension multiplies by the display density and Math.round rounds to whole pixels;
      // for example, 16 dp at density 2.625 gives 42.0, then 42.
      return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
   }

   /** Screen pixels to scaled pixels, the unit TextView.setTextSize(float) takes. */
   public static float pxToSp(Context context, float px) {
      // Divides by scaledDensity, which includes the user's font scale; for example, 42 px at
      // 2.625 gives 16 sp.
      return px / context.getResources().getDisplayMetrics().scaledDensity;
   }

   /** The card's first name, middle initial and last name, or null when it has none. */
   public static String fullName(InfoCard card) {
      if (card == null) {
         return null;
      }
      return join(" ", card.getFirstName(), card.getMiddleInitial(), card.getLastName());
   }

   /** The card's postal address on up to four lines, or null when it has none. */
   public static String formatAddress(InfoCard card) {
      if (card == null) {
         return null;
      }
      // State and postal code are joined first so they follow the city after a comma; when both
      // are blank the region is null and the city line is just the city.
      String region = join(" ", card.getState(), card.getPostalCode());
      return join("\n", card.getAddress1(), card.getAddress2(), join(", ", card.getCity(), region), card.getCountry());
   }

   private static String join(String separator, String... parts) {
      StringBuilder text = new StringBuilder();
      for (String part : parts) {
         if (part != null && !part.trim().isEmpty()) {
            // Parts are trimmed and blank ones skipped, and the separator goes only between kept
            // parts; for example, join(" ", "A", null, "B ") gives "A B".
            text.append(text.length() > 0 ? separator : "").append(part.trim());
         }
      }
      // Returns null rather than "" when no part was kept, which also makes an empty inner join
      // drop out of the outer one.
      return text.length() > 0 ? text.toString() : null;
   }
}
