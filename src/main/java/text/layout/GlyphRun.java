/*
 * Measures text for line fitting: the constructor walks the string once and stores running advance
 * widths in offsets, so offsets[i] is the width of the first i characters. A character's advance
 * comes from the second font's glyph, else from the first font's glyph, else from a FontEntry
 * fallback; tabs and identifier-ignorable characters add nothing. findBreak and rangeWidth then
 * answer from these prefix sums without touching the fonts again.
 */
package text.layout;

import app.drawing3.Font;
import f.g.b.yf0.font.DerivedFont;
import font.face.CharacterMap;
import font.face.FontInfo;
import font.face.Glyph;

public class GlyphRun implements TextMeasurer {
   public final String text;
   public final GlyphRun.FontEntry first;
   public final GlyphRun.FontEntry second;
   public final float[] offsets;

   public GlyphRun(String text, Font font, Font font2) {
      this.text = text;
      this.first = new FontEntry(font);
      // Null when no second font is given; every lookup checks for it.
      this.second = font2 != null?new FontEntry(font2):null;
      // One slot more than there are characters; offsets[0] stays 0.
      this.offsets = new float[text.length() + 1];
      float x = 0.0F;

      for(int i = 0; i < text.length(); ++i) {
         char c = text.charAt(i);
         float advance;
         Glyph g;
         if(c != 9 && !Character.isIdentifierIgnorable(c)) {
            CharacterMap font1;
            // the second font wins where it has the glyph, the first font is the fallback
            if(this.second != null && (font1 = this.second.font) != null && (g = font1.getGlyphByCode(c)) != null) {
               advance = this.scaledAdvance(this.second.fontSize, this.second.unitsPerEm, g);
            } else if((font1 = this.first.font) != null && (g = font1.getGlyphByCode(c)) != null) {
               advance = this.scaledAdvance(this.first.fontSize, this.first.unitsPerEm, g);
            } else if(this.second != null) {
               advance = this.second.advance;
            } else {
               advance = this.first.advance;
            }
         } else {
            advance = 0.0F;
         }

         x += advance;
         this.offsets[i + 1] = x;
      }

   }

   public final float scaledAdvance(float fontSize, float upm, Glyph glyph) {
      // Converts design units to the font size, e.g. 1024 units at size 12 with 2048 units per em
      // give 6.
      return glyph.advanceWidth * fontSize / upm;
   }

   @Override
   public int findBreak(int start, float width) {
      int length = this.text.length();

      int i;
      // Returns the end index of the longest prefix from start that fits, e.g. offsets 0, 5, 10,
      // 15 with width 12 from 0 give 2; returns start when the first character is already too
      // wide.
      for(i = start; i < length && this.offsets[i + 1] - this.offsets[start] <= width; ++i) {
         ;
      }

      return i;
   }

   @Override
   public float rangeWidth(int start, int end) {
      // end is exclusive, with 0 <= start <= end <= text length.
      return this.offsets[end] - this.offsets[start];
   }

   public class FontEntry {
      public final float fontSize;
      public final float unitsPerEm;
      public final CharacterMap font;
      public final float advance;

      public FontEntry(Font font) {
         // The cast throws ClassCastException unless the native font is a DerivedFont.
         DerivedFont derivedFont = (DerivedFont)font.getNativeFont();
         FontInfo fontInfo = derivedFont.getFont();
         this.fontSize = font.size;
         this.unitsPerEm = fontInfo.unitsPerEm;
         this.font = fontInfo.glyphMetrics;
         // advance used for characters the font has no glyph for
         Glyph g = this.font.notdefGlyph != null?this.font.notdefGlyph:this.font.getGlyphByCode(32);
         // Zero when the font has neither a notdef nor a space glyph.
         this.advance = g != null?GlyphRun.this.scaledAdvance(this.fontSize, this.unitsPerEm, g):0.0F;
      }
   }
}
