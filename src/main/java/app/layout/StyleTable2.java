/*
 * A keyed table of StyleFlags2 entries whose copy rebuilds the list, copying each entry under its
 * key so the copy can change without touching the original.
 */
package app.layout;

import app.codec2.GlyphList;

public final class StyleTable2 implements Cloneable {
   public GlyphList<StyleFlags2> entries = new GlyphList<>();

   /**
    * index is a position in the list, not a key.
    */
   public final StyleFlags2 getEntry(int index) {
      return this.entries.valueAt(index);
   }

   public final StyleTable2 copy() {
      Object clone;
      try {
         clone = this.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }

      StyleTable2 copy = (StyleTable2)clone;
      copy.entries = new GlyphList<>();

      for(int index = 0; index < this.entries.count; ++index) {
         StyleFlags2 entry = this.entries.valueAt(index);
         copy.entries.put(this.entries.keyAt(index), entry.copy());
      }

      return copy;
   }
}
