/*
 * Keeps a two-way mapping between string names and values. register writes both directions,
 * valueOf looks up a name and nameOf looks up a value. Each lookup falls back to a caller default
 * and throws IllegalStateException when that default is null.
 */
package app.codec2;

import app.chart2.ByteUtil;
import java.util.HashMap;

public final class BidiRegistry<TValue> {
   public StringDictionary<TValue> valuesByName;

   public HashMap<TValue, String> namesByValue;

   public final TValue valueOf(
      String key,
      TValue defaultValue) {
      TValue registeredValue;

      // A null key skips the lookup. A key that is present returns its stored value even when that
      // value is null, and the default is then never consulted.
      boolean hasKey = (key != null) &&
                       (this.valuesByName.indexOfKey(key) >= 0);
      if (hasKey) {
         registeredValue = this.valuesByName.get(key);
      } else {
         hasKey          = false;
         registeredValue = null;
      }

      if (hasKey) {
         return registeredValue;
      }

      if (defaultValue != null) {
         return defaultValue;
      }

      throw new IllegalStateException("A value for the specified key is missed and the default value is not provided.");
   }

   public final String nameOf(
      TValue value,
      String defaultKey) {
      // A null value and a null stored name both count as missing, so the default or the exception
      // follows.
      String registeredKey = (value != null)
                             ? FieldOps2.getValue(this.namesByValue, value)
                             : null;

      boolean hasValue = (registeredKey != null);
      if (hasValue) {
         return registeredKey;
      }

      if (defaultKey != null) {
         return defaultKey;
      }

      throw new IllegalStateException("A key for the specified value is missed and the default key value is not provided.");
   }

   /**
 * Registers the specified value and associates the name with it.
 */
   public final void register(
      String name,
      TValue value) {
      this.valuesByName.set(name, value, true);
      ByteUtil.putEntry(this.namesByValue, value, name);
   }

   public BidiRegistry() {
      this.valuesByName = new StringDictionary<TValue>(true);
      this.namesByValue = new HashMap<TValue, String>();
   }
}
