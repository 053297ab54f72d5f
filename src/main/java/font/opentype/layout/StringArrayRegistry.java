/*
 * Builds, once per key, a GlyphNameTable that maps each array position to its name.
 */
package font.opentype.layout;

import app.collections.ObjectHashtable;

public class StringArrayRegistry {
   public ObjectHashtable registered = new ObjectHashtable();
   public Object lock = new Object();

   public final void registerNames(String key, String[] names) {
      if (!this.registered.containsKey(key)) {
         synchronized (this.lock) {
            // Re-checked under the lock so two racing threads cannot both register; a later call
            // with the same key keeps the first table.
            if (!this.registered.containsKey(key)) {
               GlyphNameTable table = new GlyphNameTable();

               for (int i = 0; i < names.length; ++i) {
                  table.putEntry(i, names[i]);
               }

               this.registered.setItem(key, table);
            }
         }
      }
   }
}
