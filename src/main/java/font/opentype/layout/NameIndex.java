/*
 * Maps names to integer indices held in a hashtable, with a lookup and a presence check.
 */
package font.opentype.layout;

import app.collections.ObjectHashtable;
import app.registry.ObjectConverter;

public class NameIndex {
   public ObjectHashtable names;

   public NameIndex() {
      this.names = new ObjectHashtable();
   }

   public final int indexOf(String name) {
      Object value = this.names.getItem(name);
      Class valueType = Integer.TYPE;
      ObjectConverter.requireNotNull(value);
      // The stored value is cast and unboxed, so each name looked up must map to an Integer.
      return (Integer)value;
   }

   public final boolean contains(String name) {
      return this.names.containsKey(name);
   }
}
