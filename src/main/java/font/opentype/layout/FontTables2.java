package font.opentype.layout;

import app.collections2.ResizableArray;

/**
 * Holds one font's tables. Every table field starts null. Only stringPool is created up front.
 */
public class FontTables2 {
    public HmtxTable gposTable; // kern
    public MetricsTable glyphLocations; // maxp
    public FontTableWriter gsubTable; // CFF
    public CharMapTable os2Table; // cmap
    public HorizontalHeaderTable kerningTable; // hhea
    public ShapeContext2 horizontalMetrics; // head
    public LazyFontTable verticalMetrics; // fpgm
    public ShortTable postTable; // cvt
    public NameTable charMap; // name
    public SizeInfo headTable; // offset table
    public GlyphLoader glyphDataTable; // glyf
    public FontHeaderTable vorgTable; // OS/2
    public StreamTable cffTable; // prep
    public PostTable gdefTable; // post
    public GlyphMetricsTable gaspTable; // hmtx
    public FeatureTable baseTable; // GSUB
    public FontTable hdmxTable; // GPOS
    public SubtableRecord nameTable; // loca
    public GdefTable mathTable; // GDEF
    public ResizableArray<String> stringPool = new ResizableArray();
}
