package app.codec2;

/**
 * A symbol font's characters mapped to Unicode as a table from base: table[c - base] is the
 * Unicode value of c, or 0 when c has none. The tables hold the maps the raster text renderer uses
 * (GlyphCanvas), which key the font's private-use characters 0xF020 to 0xF0FF.
 */
public final class SymbolMap {
    public static final SymbolMap SYMBOL = new SymbolMap(GlyphCanvas.symbolMap);
    public static final SymbolMap WINGDINGS = new SymbolMap(GlyphCanvas.wingdingsMap);

    public final int base = 0xF020;
    public final int[] table = new int[0xE0];

    public SymbolMap(IntHashMap map) {
        for (int i = 0; i < table.length; i++) {
            int mapped = map.get(base + i);
            table[i] = IntHashMap.isSentinel(mapped) ? 0 : mapped;
        }
    }
}
