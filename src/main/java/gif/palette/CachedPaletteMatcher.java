/*
 * Maps an ARGB color to the index of the nearest palette entry by squared distance over all four
 * channels. Each answer is remembered in a map keyed by color, so repeated lookups skip the scan;
 * the palette array must therefore stay unchanged after construction.
 */
package gif.palette;

import f.g.b.yf0.cache2.PaletteMapper;

import java.util.HashMap;
import java.util.Map;

public class CachedPaletteMatcher extends PaletteMapper{
    public final Map<Integer,Integer> indexCache = new HashMap<Integer,Integer>();
    public final int[] palette;

    @Override
    public int nearestIndex (int color) {
        Integer integer = indexCache.get(color);
        if (integer == null) {
            int a = color >> 24 & 0xFF, r = color >> 16 & 0xFF, g = color >> 8 & 0xFF, b = color & 0xFF;
            int[] palette = this.palette;
            int minIndex = 0;
            // Strict < keeps the first of equally distant entries, and an empty palette yields 0.
            // For example, 0xFF102030 against 0xFF000000 and 0xFF203040 gives distances 3584 and
            // 768, so the result is index 1.
            for (int i = 0, n = palette.length, min = Integer.MAX_VALUE; i < n; i++) {
                int c = palette[i];
                if (c == color) { // Exact match.
                    minIndex = i;
                    break;
                }
                int dr = r - (c >> 16 & 0xFF);
                int dg, db, da;
                int d = dr * dr + (dg = g - (c >> 8 & 0xFF)) * dg + (db = b - (c & 0xFF)) * db + (da = a - (c >>> 24)) * da;
                if (d < min) {
                    min = d;
                    minIndex = i;
                }
            }
            integer = minIndex;
            indexCache.put(color, integer);
        }
        return integer;
    }

    public CachedPaletteMatcher(int[] palette) {
        super(palette);
        this.palette = palette;
    }
}
