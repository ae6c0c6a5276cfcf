/*
 * Gson adapter that writes booleans as JSON true or false and accepts looser forms when reading.
 */
package obvotor.thorley.androidroo.products.ics.recalls;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson adapter for boolean fields that the web API may send as true/false, 1/0 or "true"/"1".
 */
public class BooleanSerializer implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

   @Override
   public JsonElement serialize(Boolean value, Type type, JsonSerializationContext context) {
      return new JsonPrimitive(value);
   }

   @Override
   public Boolean deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
      JsonPrimitive primitive = json.getAsJsonPrimitive();
      if (primitive.isBoolean()) {
         return primitive.getAsBoolean();
      }
      // For numbers, any non-zero integer part counts as true; getAsInt truncates, so 0.5 reads
      // false and 2 reads true.
      if (primitive.isNumber()) {
         return primitive.getAsInt() != 0;
      }
      // Strings are trimmed first, so " TRUE " and "1" read true, while "yes", "01" or anything
      // else reads false.
      String text = primitive.getAsString().trim();
      return "true".equalsIgnoreCase(text) || "1".equals(text);
   }
}
