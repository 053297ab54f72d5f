/*
 * Holds a public map from integer keys to FontInfo; the constructor stores nothing.
 */
package font.face;

import app.collections2.LookupMap;

public class FontCache {
    public final LookupMap<Integer, FontInfo> fonts = new LookupMap<Integer, FontInfo>();

    public FontCache(String path) {
    }
}
