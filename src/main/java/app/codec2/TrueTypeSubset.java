/*
 * Produces subsets of a TrueType font from the glyphs gathered by the ResolverBase parent.
 * readFrom builds the subset itself: it opens the font file, selects the face by style, writes
 * glyf and loca for the chosen glyphs plus OS/2 and copied fpgm, prep and cvt tables, and writes
 * the result to the given stream. writeTo and dump pass the same inputs to
 * TrueTypeFont.writeSubsetFont and differ only in the writer object. collect gathers one outline
 * per mapped glyph.
 */
package app.codec2;

final public class TrueTypeSubset extends ResolverBase
{
    // CONSTRUCTOR

    public TrueTypeSubset(FontFace font, boolean retainHinting)
    {
        super(font);
        this.retainHinting = retainHinting;
        this.resolveDefaults();
    }

    // METHODS

    @Override
    public void readFrom(ByteStream2 stream) throws Exception
    {
        TrueTypeFont builder;
        FontFace font;
        GlyphList<Integer> resolvedCache;
        GlyphList<Integer> opacityLevel;
        ByteStream2 inputStream;

        builder = (new TrueTypeFont());
        font = this.context;
        resolvedCache = this.resolvedCache;
        opacityLevel = this.indexCache;
        if (font == null) throw new NullPointerException("font");
        if (opacityLevel == null) throw new NullPointerException("oldToNewGlyphIndexes");
        if (stream == null) throw new NullPointerException("dstStream");
        // The opened file stream is closed in the finally block, whether or not writing succeeds.
        inputStream = font.fontFile.open();
        try
        {
            builder.tables = (new SfntFontReader(inputStream));
            builder.selectFontByName(font.style);
            PostTable postTable;
            postTable = builder.readPostTable();
            RankedItem[] subset;
            subset = ItemConverter.toRankedItems(resolvedCache);
            TrueTypeFontWriter writer;
            writer = (new TrueTypeFontWriter(font, postTable, subset));
            // The writer's size limit is taken from the source header's offset value.
            writer.maxSize = builder.tables.header.offset;
            builder.writeGlyfLocaTables(resolvedCache, opacityLevel, writer);
            builder.writeOs2Table(writer, false);
            builder.copyTable(writer, "fpgm");
            builder.copyTable(writer, "prep");
            // The tag "cvt " carries a trailing space, since sfnt table tags are four characters.
            builder.copyTable(writer, "cvt ");
            writer.writeObject(stream);
        }
        finally
        {
            if (inputStream != null) inputStream.close();
        }
    }

    @Override
    public void writeTo(ByteStream2 stream) throws Exception
    {
        TrueTypeFont builder;

        builder = (new TrueTypeFont());
        builder.writeSubsetFont(this.context, this.resolvedCache, this.indexCache, stream, new FontWriter(), this.retainHinting);
    }

    @Override
    public int computeValue(int index)
    {
        // The index argument is ignored, and the result is the number of entries in indexCache.
        return this.indexCache.count;
    }

    @Override
    public boolean isReady()
    {
        return false;
    }

    // METHODS

    @Override
    public IndexedDictionary<SeparatorMarker> collect(ErrorLogger logger) throws Exception
    {
        IndexedDictionary<SeparatorMarker> bitmap;
        TrueTypeFont builder;
        FontFace font;
        GlyphList<Integer> opacityMask;
        ByteStream2 inputStream;

        builder = (new TrueTypeFont());
        font = this.context;
        opacityMask = this.indexCache;
        int fontSize;
        fontSize = font.unitsPerEm;
        if (font == null) throw new NullPointerException("font");
        if (opacityMask == null) throw new NullPointerException("oldToNewGlyphIndexes");
        inputStream = font.fontFile.open();
        try
        {
            builder.tables = (new SfntFontReader(inputStream));
            builder.selectFontByName(font.style);
            FontHeaderTable headAttributes;
            headAttributes = builder.readHeadTable();
            PartData attributes;
            // The head table tells whether loca uses short offsets, which PartData needs to find
            // each glyph in glyf.
            attributes = (new PartData(builder.tables.reader, builder.getTable("loca"), builder.getTable("glyf"), headAttributes.hasShortLocations()));
            bitmap = (new IndexedDictionary<SeparatorMarker>(0));
            GlyphList<Integer> old2New;
            old2New = PartData.toConditions(opacityMask);
            // Outlines are keyed by position i in the list from PartData.toConditions, so entry i
            // holds the outline for the glyph at old2New.get(i), each created with the font's
            // unitsPerEm.
            for (int i = 0; i < old2New.count; i = (i + 1))
            {
                SeparatorMarker outline;
                outline = (new SeparatorMarker(fontSize));
                attributes.collectGlyph(old2New.get(i), outline, null);
                bitmap.put(i, outline, false);
            }
        }
        finally
        {
            if (inputStream != null) inputStream.close();
        }
        return bitmap;
    }

    @Override
    public void dump(ByteStream2 stream) throws Exception
    {
        TrueTypeFont builder;

        builder = (new TrueTypeFont());
        builder.writeSubsetFont(this.context, this.resolvedCache, this.indexCache, stream, new EntryTableWriter(), this.retainHinting);
    }

    // FIELDS

    public boolean retainHinting;

}
