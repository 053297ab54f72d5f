/*
 * Keeps one shared Hashtable from NamedColor to Color2. A fixed set of common colors is built
 * eagerly in the static initializer, and any other name is built from its argb value on first
 * request and then stored. toColor just delegates to getColor, so both read and fill the same
 * cache.
 */
package app.layout.model;

import app.chart.Color2;

import java.util.Hashtable;

public class NamedColors {
    public static Hashtable colorCache;

    static {
        // The fifteen preloaded entries are built with Color2.ofEnum, while names missing here are
        // built later through Color2.fromArgbInt from their argb field.
        Hashtable hashtable = new Hashtable();
        colorCache = hashtable;
        hashtable.put(NamedColor.Aqua, Color2.ofEnum(NamedColor.Aqua));
        colorCache.put(NamedColor.Black, Color2.ofEnum(NamedColor.Black));
        colorCache.put(NamedColor.Blue, Color2.ofEnum(NamedColor.Blue));
        colorCache.put(NamedColor.Fuchsia, Color2.ofEnum(NamedColor.Fuchsia));
        colorCache.put(NamedColor.Lime, Color2.ofEnum(NamedColor.Lime));
        colorCache.put(NamedColor.Maroon, Color2.ofEnum(NamedColor.Maroon));
        colorCache.put(NamedColor.Navy, Color2.ofEnum(NamedColor.Navy));
        colorCache.put(NamedColor.Olive, Color2.ofEnum(NamedColor.Olive));
        colorCache.put(NamedColor.Purple, Color2.ofEnum(NamedColor.Purple));
        colorCache.put(NamedColor.Red, Color2.ofEnum(NamedColor.Red));
        colorCache.put(NamedColor.Silver, Color2.ofEnum(NamedColor.Silver));
        colorCache.put(NamedColor.Teal, Color2.ofEnum(NamedColor.Teal));
        colorCache.put(NamedColor.White, Color2.ofEnum(NamedColor.White));
        colorCache.put(NamedColor.Transparent, Color2.ofEnum(NamedColor.Transparent));
        colorCache.put(NamedColor.WindowText, Color2.ofEnum(NamedColor.WindowText));
    }

    public static Color2 getColor(NamedColor namedColor) {
        // Hashtable rejects null keys, so a null namedColor throws NullPointerException here. Each
        // Hashtable call is synchronized on its own, but this lookup and the later put are not one
        // step.
        if (colorCache.containsKey(namedColor)) {
            return (Color2) colorCache.get(namedColor);
        }
        // A miss builds the color once and caches it, so later calls for the same name return that
        // stored instance.
        Color2 color = Color2.fromArgbInt(namedColor.argb);
        colorCache.put(namedColor, color);
        return color;
    }

    public static Color2 toColor(NamedColor namedColor) {
        return getColor(namedColor);
    }
}
