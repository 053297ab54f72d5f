/*
 * Collects glyph keys in insertion order and lets listeners watch each addition. append stores the
 * glyph first and then notifies every stateRecords entry, passing the buffer and the glyph wrapped
 * in a ReaderHolder. contains is a linear scan with equals, and duplicates are not refused on
 * append.
 */
package font.opentype.layout;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;

public class GlyphBuffer {
   public ResizableArray<IdentityKey> glyphs = new ResizableArray<IdentityKey>();
   public FontTableMap stateRecords = new FontTableMap();
   public Registry outputSink = new Registry();
   public ItemListHolder contextState = new ItemListHolder();

   public final void append(IdentityKey glyph) {
      this.glyphs.appendItem(glyph);
      if (this.stateRecords != null) {
         for(int i = 0; i < this.stateRecords.entries.size; ++i) {
            this.stateRecords.entries.getAt(i).handle(this, new ReaderHolder(glyph));
         }
      }

   }

   public final ObjectIterator<IdentityKey> glyphIterator() {
      return this.glyphs.objectIterator();
   }

   public final boolean contains(IdentityKey glyph) {
      ResizableArray.ListEnumerator<IdentityKey> enumerator = this.glyphs.iterator();

      try {
         do {
            if (!enumerator.hasNext()) {
               return false;
            }
         } while(!enumerator.next().equals(glyph));
      } finally {
         // The enumerator is disposed only when it is a Callback, and this also happens on the
         // early false return.
         if (ObjectConverter.isIteratorOf(enumerator, Callback.class)) {
            enumerator.dispose();
         }

      }

      return true;
   }
}
