/*
 * Pairs a palette index with a color and offers two static helpers: a weighted brightness built
 * from the squared red, green and blue components, and a lazily built shared table mapping 14
 * integer keys to the values 0 to 13.
 */
package app.chart;

import app.helpers.Calculations;
import java.util.HashMap;

public class PaletteColor {
    public static Object lock = new Object();
    public static volatile HashMap paletteCache;
    public int index;
    public Color2 color;

    public PaletteColor(int index, Color2 color) {
        this.index = index;
        this.color = color;
    }

    public static double luminance(Color2 color) {
        // Masking with 255 keeps each component in 0..255 even when it arrives as a negative byte
        // value; the red and green squares are weighted 0.299 and 0.587 and summed.
        double r = (color.redComponent() & 255) * (color.redComponent() & 255) * 0.299;
        r += (color.greenComponent() & 255) * (color.greenComponent() & 255) * 0.587;
        // The blue square, its weight 0.114 and the red-green sum go to
        // Calculations.sqrtScaleOffset, whose value is returned.
        return Calculations.sqrtScaleOffset((color.blueComponent() & 255) * (color.blueComponent() & 255), 0.114, r);
    }

    public static HashMap getPalette() {
        // Double-checked locking: the volatile field lets readers skip the lock once the map is
        // published, and the second check under the lock stops a racing thread from building it
        // again.
        if (paletteCache == null) {
            synchronized(lock) {
                if (paletteCache == null) {
                    HashMap map = new HashMap();
                    map.put(new Integer(0), new Integer(0));
                    map.put(new Integer(7), new Integer(1));
                    map.put(new Integer(11), new Integer(2));
                    map.put(new Integer(9), new Integer(3));
                    map.put(new Integer(4), new Integer(4));
                    map.put(new Integer(3), new Integer(5));
                    map.put(new Integer(1), new Integer(6));
                    map.put(new Integer(12), new Integer(7));
                    map.put(new Integer(13), new Integer(8));
                    map.put(new Integer(10), new Integer(9));
                    map.put(new Integer(8), new Integer(10));
                    map.put(new Integer(2), new Integer(11));
                    map.put(new Integer(5), new Integer(12));
                    map.put(new Integer(6), new Integer(13));
                    // Assigned only after every entry is in, so no reader sees a partly filled
                    // map; Integer keys compare by value, so autoboxed int lookups find them.
                    paletteCache = map;
                }

                return paletteCache;
            }
        } else {
            return paletteCache;
        }
    }
}
