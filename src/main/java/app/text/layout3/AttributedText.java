/*
 * Splits text into runs drawn by a base font or a fallback font, and attaches font attributes to
 * each run. buildAttributedString walks the text in alternating phases. It asks the fallback font
 * which characters it has glyphs for, and gives each non-empty run the attribute map that
 * attributesFor builds. With no fallback font, the whole text gets the base-font map.
 */
package app.text.layout3;

import app.drawing3.Font;
import f.g.b.yf0.font.DerivedFont;

import java.awt.font.TextAttribute;
import java.text.AttributedString;
import java.util.HashMap;
import java.util.Map;

public class AttributedText {
   public final String text;

   public final Font baseFont;

   /**
    * May be null, in which case no per-character splitting happens and the base font covers the
    * whole text.
    */
   public final Font fallbackFont;

   public AttributedString buildAttributedString() {
      AttributedString as = new AttributedString(this.text);
      // Empty text comes back with no attributes at all.
      if (this.text.length() == 0) {
         return as;
      } else if (this.fallbackFont != null) {
         // runs alternate between characters the fallback font can draw and characters it cannot
         int cursor = 0;
         // Counts consecutive phases that produced an empty range; any non-empty range resets it
         // to 0.
         int loopBoundary = 0;
         // False means the current phase collects characters the fallback can draw; true means
         // characters it cannot draw. It flips after every phase.
         boolean useFallback = false;

         // Each pass finds istart, the end of one phase's run, and the next pass begins there. The
         // loop ends once a run reaches the text length.
         for(int istart = 0; cursor < this.text.length(); cursor = istart) {
            if (!useFallback) {
               int limit = this.text.length();
               int i = cursor;

               while(true) {
                  if (i >= limit) {
                     istart = limit;
                     break;
                  }

                  char c = this.text.charAt(i);
                  // A high surrogate with no glyph of its own still joins the fallback run when
                  // the fallback has the full code point from codePointAt. The extra increment
                  // then skips its low surrogate.
                  if (!this.fallbackFont.getNativeFont().hasGlyph(c)) {
                     if (!Character.isHighSurrogate(c) || !this.fallbackFont.getNativeFont().hasCodePoint(this.text.codePointAt(i))) {
                        // The first character the fallback cannot draw ends this run and starts
                        // the next phase.
                        istart = i;
                        break;
                     }

                     ++i;
                  }

                  ++i;
               }
            } else {
               int limit = this.text.length();

               int i;
               // This phase checks single chars only and stops at the first one the fallback has a
               // glyph for.
               for(i = cursor; i < limit; ++i) {
                  char c = this.text.charAt(i);
                  if (this.fallbackFont.getNativeFont().hasGlyph(c)) {
                     break;
                  }
               }

               istart = i;
            }

            // Stops a loop that no longer advances: after three empty phases in a row, the next
            // check throws.
            if (loopBoundary > 2) {
               throw new IllegalStateException();
            }

            // The flag flips before the font is chosen. A run found by the can-draw scan therefore
            // gets the fallback font, and a run found by the cannot-draw scan gets the base font.
            // Example: for "aβc" with β missing from the fallback, [0,1) and [2,3) get the
            // fallback and [1,2) gets the base font.
            useFallback = !useFallback;
            if (istart != cursor) {
               as.addAttributes(this.attributesFor(useFallback ? this.fallbackFont : this.baseFont), cursor, istart);
               loopBoundary = 0;
            } else {
               ++loopBoundary;
            }
         }
      } else {
         as.addAttributes(this.attributesFor(this.baseFont), 0, this.text.length());
      }

      return as;
   }

   /**
    * Returns a new map on each call. Style bit 4 adds underline, bit 8 adds strikethrough and bit
    * 1 adds bold weight. Family name, size, full justification, left-to-right direction, ligatures
    * and kerning are set for every font, and a posture entry is always present.
    */
   public final Map<TextAttribute, Object> attributesFor(Font font) {
      Map<TextAttribute, Object> map = new HashMap();
      map.put(TextAttribute.FONT, font);
      if ((font.getStyle() & 4) != 0) {
         map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
      }

      if ((font.getStyle() & 8) != 0) {
         map.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
      }

      if (font.getNativeFont().isBold()) {
         Float weight = ((DerivedFont)font.getNativeFont()).isBold() ? TextAttribute.POSTURE_OBLIQUE : TextAttribute.POSTURE_REGULAR;
         map.put(TextAttribute.POSTURE, weight.floatValue());
      } else {
         map.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
      }

      if ((font.getStyle() & 1) != 0) {
         map.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
      }

      map.put(TextAttribute.CHAR_REPLACEMENT, null);
      map.put(TextAttribute.FAMILY, font.getNativeFont().name);
      map.put(TextAttribute.JUSTIFICATION, TextAttribute.JUSTIFICATION_FULL);
      map.put(TextAttribute.SIZE, font.getNativeFont().size);
      map.put(TextAttribute.WIDTH, TextAttribute.WIDTH_REGULAR);
      map.put(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_LTR);
      map.put(TextAttribute.LIGATURES, TextAttribute.LIGATURES_ON);
      map.put(TextAttribute.KERNING, TextAttribute.KERNING_ON);
      return map;
   }

   public AttributedText(String text, Font baseFont, Font fallback) {
      this.text = text;
      this.baseFont = baseFont;
      this.fallbackFont = fallback;
   }
}
