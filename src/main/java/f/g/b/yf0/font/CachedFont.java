/*
 * Extends DerivedFont with lazy loading. A font built from a source starts without font data. The
 * first call to getFont or getGlyphBounds loads that source's faces through the shared FontLoader
 * and picks the face matching this font's name and flags.
 */
package f.g.b.yf0.font;

import font.face.FontDataSource;
import font.face.FontInfo;

import java.util.Map;

/** Font whose data is loaded on first use through a {@link FontLoader}. */
public class CachedFont extends DerivedFont {
    // shared font cache
    public final FontLoader loader;
    // source the font is loaded from
    public FontDataSource source;


    /**
     * Leaves font and bounds unset until ensureLoaded runs.
     */
    public CachedFont(FontLoader loader, FontDataSource source, String name, String style, float size, int flags) {
        super(name, style, size, flags);
        this.loader = loader;
        this.source = source;
    }

    @Override
    public Bounds getGlyphBounds() {
        ensureLoaded();
        return super.getGlyphBounds();
    }

    /**
     * Font data is set at once and source stays null; ensureLoaded then does nothing, because font
     * is already set.
     */
    public CachedFont(FontLoader loader, FontInfo loaded, float size, int flags) {
        super(loaded, size, flags);
        this.loader = loader;
    }

    public final void ensureLoaded() {
        if (font == null) {
            final Map<Integer, FontInfo> fontsFamily = loader.loadFonts(source)
                    .get(name);

            FontInfo target = null;
            if (fontsFamily != null) {
                // Takes the face whose flags equal this font's flags. If there is none, it takes
                // the first value of the family's map, which is a HashMap and so has no defined
                // order.
                target = fontsFamily.get(flags);
                if (target == null) {
                    // font family don't have specified style, use any it
                    target = fontsFamily.values().iterator().next();
                }
            }
            // Reached when the source has no family under this font's name.
            if (target == null) {
                throw new IllegalArgumentException("Not corresponding Font found");
            }
            font = target;
            // Filled in the same way as in the DerivedFont constructor.
            bounds = new Bounds(font.unitsPerEm, font.ascent, font.descent, font.lineHeight);
        }
    }

    @Override
    public FontInfo getFont() {
        ensureLoaded();
        return super.getFont();
    }

    /**
     * Size defaults to 1, and the flags come from the loaded face.
     */
    public CachedFont(FontLoader loader, FontInfo loaded) {
        this(loader, loaded, 1f, loaded.flags);
    }
}
