package font.opentype.layout;

import java.util.HashMap;

/**
 * The glyph indexes a font copy has been asked for; each index is stored as its own key and value.
 */
public class GlyphIndexMap {
   public HashMap<Integer, Integer> containsGlyph = new HashMap<Integer, Integer>();

   public final boolean isMarked(int glyphIndex) {
      return this.containsGlyph.containsKey(glyphIndex);
   }
}
