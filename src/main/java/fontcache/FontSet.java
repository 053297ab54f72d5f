/*
 * Pairs a font cache with a name-to-family map and exposes one drawing FontFamily per name, each
 * bound to that cache.
 */
package fontcache;

import f.g.b.yf0.font.FontFamily;
import app.font2.FontCacheBase;

import java.util.Iterator;
import java.util.Map;

public final class FontSet {

    public FontCacheBase source;
    public app.drawing3.FontFamily[] faces;

    public FontSet(FontCacheBase source, Map<String, FontFamily> map) {
        this.source = source;
        this.fontsByName = map;
    }

    public final Map<String, FontFamily> fontsByName;

    public app.drawing3.FontFamily[] getFaces() {
        // Built once, on the first call, in the map's key order; later changes to the map are not
        // reflected.
        if (faces == null) {
            faces = new app.drawing3.FontFamily[fontsByName.size()];
            int i = 0;
            Iterator<String> fonts = fontsByName.keySet().iterator();
            while (fonts.hasNext()) {
                String name = fonts.next();
                faces[i] = new app.drawing3.FontFamily(name, source);
                i++;
            }
        }
        return faces;
    }
}
