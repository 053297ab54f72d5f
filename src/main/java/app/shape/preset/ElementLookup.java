/*
 * Indexes the font faces from a GlyphProvider by name once, at construction. On lookup it turns
 * the stored face into a FontProgram through FontBase.createFont.
 */
package app.shape.preset;

import app.collections2.LookupMap;
import font.opentype.layout.FontBase;
import font.opentype.layout.FontFace;
import font.opentype.layout.FontProgram;
import font.opentype.layout.GlyphProvider;

public class ElementLookup {
    public final LookupMap<String, FontFace> byName = new LookupMap<>();

    public ElementLookup(GlyphProvider provider) {
        // the first entry registered under a name wins
        for (FontFace fontFace : provider.getGlyphs()) {
            if (!this.byName.containsKey(fontFace.getName())) {
                this.byName.add(fontFace.getName(), fontFace);
            }
        }
    }

    /**
     * Returns null for a name that was never registered. Otherwise it calls FontBase.createFont on
     * every call, since nothing here caches the result.
     */
    public FontProgram find(String name) {
        if (this.byName.containsKey(name)) {
            return FontBase.createFont(this.byName.get(name));
        }
        return null;
    }
}
