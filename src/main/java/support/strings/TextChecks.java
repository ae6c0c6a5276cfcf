package support.strings;

/**
 * Checks on text.
 */
public final class TextChecks {
   private TextChecks() {
   }

   /** True when the text has nothing but whitespace (or nothing at all). */
   public static boolean isBlank(CharSequence text) {
      return text == null || text.toString().trim().isEmpty();
   }
}
