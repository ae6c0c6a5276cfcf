/*
 * Static helpers around StringBuilder; the private constructor keeps the class from being
 * instantiated.
 */
package util.text;

/**
 * Small string-building helpers.
 */
public final class TextUtil {
   private TextUtil() {
   }

   /** A builder that starts with the text. */
   public static StringBuilder newBuilder(String start) {
      return new StringBuilder(start);
   }

   /** The two texts joined. */
   public static String append(String first, String second) {
      // Goes through newBuilder, so a null first throws NullPointerException while a null second
      // is appended as the text "null".
      return newBuilder(first).append(second).toString();
   }
}
