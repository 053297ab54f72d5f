/*
 * Holds one global map from CheckContext keys to factories; register rejects a null key or factory
 * and replaces any factory already stored under an equal key.
 */
package app.codec2;

import java.util.HashMap;
import java.util.Map;

/**
 * Static registry of factories keyed by CheckContext.
 */
public final class CodecRegistry {
   public static final Map<CheckContext, TypedFactory> registry = new HashMap<>();

   public static void register(CheckContext key, TypedFactory factory) {
      if (key == null || factory == null) {
         throw new IllegalArgumentException("Arguments cannot be null");
      }

      registry.put(key, factory);
   }
}
