/*
 * Before subsetting, widens the font's glyph set with the glyphs reached from it. For each glyph
 * already in eventHandlers, the cmap's TrueTypeFont collects its primitive glyphs into a scratch
 * buffer, and those not seen yet are gathered in a second buffer. The gathered glyphs are appended
 * to eventHandlers only after the walk ends, and then the base writeFont runs on the larger set.
 * The walk makes one pass, so glyphs added this way are not expanded in turn.
 */
package font.opentype.layout;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;

public class GlyphClosureBuilder extends TrueTypeSubsetter {
   @Override
   public void writeFont() {
      FontCopy metrics;
      // LookupSubtable.ZERO is always part of the set and is added first if absent.
      if (!(metrics = (FontCopy)this.font).eventHandlers.contains(LookupSubtable.ZERO)) {
         metrics.eventHandlers.append(LookupSubtable.ZERO);
      }

      GlyphBuffer buffer = new GlyphBuffer();
      GlyphBuffer closure = new GlyphBuffer();
      ObjectIterator<IdentityKey> handlers = metrics.eventHandlers.glyphIterator();

      try {
         ResizableArray.ListEnumerator<IdentityKey> handlerEnum = (ResizableArray.ListEnumerator<IdentityKey>)handlers;
         while(handlerEnum.hasNext()) {
            IdentityKey glyph = handlerEnum.next();
            // The scratch buffer is reused for every glyph, so it is cleared and its contextState
            // actions run before each collection.
            buffer.glyphs.clear();
            if (buffer.contextState != null) {
               for(int i = 0; i < buffer.contextState.items.size; ++i) {
                  buffer.contextState.items.getAt(i).onAction(buffer);
               }
            }

            ((TrueTypeFont)metrics.getCmap()).collectGlyphPrimitives(glyph, buffer);
            if (buffer.glyphs.size <= 0) {
               continue;
            }

            ObjectIterator<IdentityKey> produced = buffer.glyphIterator();
            try {
               ResizableArray.ListEnumerator<IdentityKey> producedEnum = (ResizableArray.ListEnumerator<IdentityKey>)produced;
               while(producedEnum.hasNext()) {
                  IdentityKey producedGlyph = producedEnum.next();
                  // Checking both the font's set and the closure stops a glyph from being queued
                  // twice or added when it is already present.
                  if (!metrics.eventHandlers.contains(producedGlyph) && !closure.contains(producedGlyph)) {
                     closure.append(producedGlyph);
                  }
               }
            } finally {
               if (Callback.class.isInstance(produced)) {
                  produced.dispose();
               }
            }
         }
      } finally {
         if (ObjectConverter.isIteratorOf(handlers, Callback.class)) {
            handlers.dispose();
         }
      }

      ObjectIterator<IdentityKey> added = closure.glyphIterator();
      try {
         ResizableArray.ListEnumerator<IdentityKey> addedEnum = (ResizableArray.ListEnumerator<IdentityKey>)added;
         while(addedEnum.hasNext()) {
            IdentityKey glyph = addedEnum.next();
            if (!metrics.eventHandlers.contains(glyph)) {
               metrics.eventHandlers.append(glyph);
            }
         }
      } finally {
         if (Callback.class.isInstance(added)) {
            added.dispose();
         }
      }

      // This runs last so the subset includes the added glyphs.
      super.writeFont();
   }
}
