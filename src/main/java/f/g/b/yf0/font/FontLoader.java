/*
 * Reads TrueType faces from a font data source and groups them into a map from family name to a
 * map from flags to FontInfo. A FontNameSource is cached by its font name, so loading the same
 * name again returns the same map instance without reading the source. Other sources are read on
 * every call.
 */
package f.g.b.yf0.font;

import font.face.FontDataSource;
import font.face.FontEntry;
import font.face.FontInfo;
import font.face.FontNameSource;
import font.face.TrueTypeReader;

import java.util.HashMap;
import java.util.Map;

public class FontLoader {
    public static class CacheEntry {
        public Map<String, Map<Integer, FontInfo>> fonts;

        public CacheEntry(Map<String, Map<Integer, FontInfo>> fonts) {
            this.fonts = fonts;
        }
    }

    public Map<String, CacheEntry> cache = new HashMap<>();

    /**
     * Reads all fonts of the source, grouped by family name and style flags.
     * Results for named sources are cached by their name.
     */
    public Map<String, Map<Integer, FontInfo>> loadFonts(FontDataSource source) {
        FontNameSource nsource = source instanceof FontNameSource ? (FontNameSource) source : null;
        // A name that maps to a null entry passes containsKey but fails the null check, so it is
        // read again.
        if (nsource != null && cache.containsKey(nsource.fontName)) {
            CacheEntry entry = cache.get(nsource.fontName);
            if (entry != null) {
                return entry.fonts;
            }
        }
        Map<String, Map<Integer, FontInfo>> loadedFonts = new HashMap<>();
        TrueTypeReader reader = new TrueTypeReader();
        FontEntry[] fonts = reader.readFaces(source);
        if (fonts != null) {
            for (int i = 0; i < fonts.length; i++) {
                FontEntry font = fonts[i];

                // Null face entries are skipped.
                if (font == null) {
                    continue;
                }

                FontInfo fontInfo = reader.loadFont(font.fontFile, font.styleName);
                Map<Integer, FontInfo> familyFonts = loadedFonts.get(fontInfo.familyName);
                if (familyFonts == null) {
                    familyFonts = new HashMap<>();
                    loadedFonts.put(fontInfo.familyName, familyFonts);
                }
                // Within a family, a later face with the same flags overwrites an earlier one.
                familyFonts.put(fontInfo.flags, fontInfo);
            }
        }
        if (nsource != null) {
            // An empty result is cached as well, so a named source with no faces is not read
            // again.
            cache.put(nsource.fontName, new CacheEntry(loadedFonts));
        }
        return loadedFonts;
    }
}
