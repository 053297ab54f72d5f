package font.opentype.layout;

import app.collections2.ResizableArray;

/**
 * Holds one font's tables. Every table field starts null. Only stringPool is created up front.
 */
public class FontTables2 {
    public HmtxTable gposTable;
    public MetricsTable glyphLocations;
    public GlyphStorage gsubTable;
    public TableSource2 os2Table;
    public HorizontalHeaderTable kerningTable;
    public HeadTable horizontalMetrics;
    public LazyFontTable verticalMetrics;
    public ShortTable postTable;
    public NameTable charMap;
    public SizeInfo headTable;
    public FontTableWriter glyphDataTable;
    public FontHeaderTable vorgTable;
    public StreamTable cffTable;
    public GdefTable gdefTable;
    public GlyphMetricsTable gaspTable;
    public FontTable baseTable;
    public FeatureTable hdmxTable;
    public SubtableRecord nameTable;
    public MathTable mathTable;
    public ResizableArray<String> stringPool = new ResizableArray();
}
