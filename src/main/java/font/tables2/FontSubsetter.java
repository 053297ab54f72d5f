/*
 * Builds a subset of one font: characters are mapped to glyphs, each used glyph gets a dense new
 * index, and the subset is written to a stream. cmapEntries maps a character code to a glyph
 * index, and oldToNewGlyphIndexes maps an original glyph id to its new index. The constructor may
 * pre-fill cmapEntries from the font's cmap, and getGlyphIndex and resolveGlyph add to both maps
 * as characters are used. loadGlyphs and writeSubset read oldToNewGlyphIndexes, so every needed
 * character should be resolved before either is called. Each of those two methods opens the font
 * source itself and disposes the stream when done.
 */
package font.tables2;

import app.collections2.LookupMap;
import app.registry.ObjectConverter;
import app.text.ShapeRenderUtil;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;
import font.cmap.SegmentedCmap;
import font.cmap.SegmentedGroupCmap;
import app.io2.ByteStream;
import app.util2.Strings;
import app.util2.TableReader;

/**
 * OpenType font subsetter.
 */
public class FontSubsetter
{
    public final FontFace font;
    /**
     * When set and the font is OpenType, writeSubset copies only the raw CFF table.
     */
    public boolean keepCff;
    /**
     * Maps a character code to a glyph index. The constructor's cmap scan stores original ids
     * here, and resolveGlyph stores the new index for each code it handles.
     */
    public final IntMap cmapEntries = new IntMap();
    /**
     * Maps an original glyph id to a new index, assigned 0, 1, 2 in first-use order; its count is
     * the number of glyphs in the subset.
     */
    public final IntMap oldToNewGlyphIndexes = new IntMap();

    /**
     * Initializes new instance of <see cref="FontSubsetter" />.
     *
     * @param font          Font.
     * @param fullCmap      Keep full cmap-table.
     * @param keepCffFont   Keep full CFF-table.
     */
    public FontSubsetter(final FontFace font, final boolean fullCmap, final boolean keepCffFont)
    {
        this.font = font;
        this.keepCff = keepCffFont;

        // The cmap is scanned only for OpenType fonts or when fullCmap is requested; otherwise
        // only code 0xFFFF is resolved.
        if (font.isOpenType || fullCmap)
        {
            // The best subtable is tried first as a SegmentedCmap and then as a
            // SegmentedGroupCmap; if it is neither, nothing is pre-filled.
            SegmentedCmap format4 = ObjectConverter.castOrNull(font.metrics.findBestSubtable(), SegmentedCmap.class);
            if (format4 != null)
            {
                for (int s = 0, len = format4.segCount; s < len; s++)
                {
                    // Every code from the segment's start to its end, inclusive, is added with the
                    // glyph id from getGlyphOrDefault.
                    for (int c = format4.startCodes[s], endCode = format4.endCodes[s]; c <= endCode; c++)
                    {
                        CmapEntry glyph = font.glyphMap.getGlyphOrDefault((char)c);
                        cmapEntries.add((char)c, glyph.glyphId);
                    }
                }
            }
            else
            {
                SegmentedGroupCmap groupCmap;
                groupCmap = ObjectConverter.castOrNull(font.metrics.findBestSubtable(), SegmentedGroupCmap.class);
                if (groupCmap != null)
                {
                    // Scans codes 0 through 0xFFFE. The bound stops before 0xFFFF, so the char
                    // counter never wraps to 0. Every scanned code gets an entry, which is 0 when
                    // no group covers it.
                    for (char c = 0; c < '\uffff'; c = (char)((int)c + 1))
                    {
                        long pos = c;
                        int glyph = 0;
                        // Groups are read as unsigned 32-bit values and searched in order. The
                        // search stops at the first group that contains the code or the first
                        // group that starts above it.
                        for (int g = 0; g < groupCmap.groups.length; g++)
                            if (pos >= (groupCmap.groups[g].startCode & 0xFFFFFFFFL) && pos <= (groupCmap.groups[g].endCode & 0xFFFFFFFFL))
                            {
                                // Example: a group with startCode 0x41, endCode 0x5A and
                                // startGlyph 10 maps 0x42 to 10 + 0x42 - 0x41 = 11.
                                glyph = (int)(((
                                           (groupCmap.groups[g].startGlyph & 0xFFFFFFFFL) + pos)
                                    & 0xFFFFFFFFL)
                                    - (groupCmap.groups[g].startCode & 0xFFFFFFFFL));
                                break;
                            }
                            else if (!(pos >= (groupCmap.groups[g].endCode & 0xFFFFFFFFL)
                                     || pos >= (groupCmap.groups[g].startCode & 0xFFFFFFFFL)))
                            {
                                // The code lies before this group's start, so if the groups are in
                                // ascending order, no later group can hold it.
                                glyph = 0;
                                break;
                            }
                        cmapEntries.add(c, glyph);
                    }
                }
            }
        }
        else
        {
            // Resolves code 0xFFFF first, so the glyph it maps to, if resolveGlyph accepts it,
            // takes new index 0.
            getGlyphIndex(0xFFFF);
        }
    }

    /**
     * Gets glyph index for specified character code.
     *
     * @param charCode  Character code.
     */
    public final int getGlyphIndex(final int charCode)
    {
        // A cached value is returned as is, whether the constructor's scan or an earlier
        // resolveGlyph stored it.
        Object cachedIndexBox = cmapEntries.get(charCode);

        if (cachedIndexBox != null)
        {
            ObjectConverter.requireNotNull(cachedIndexBox);
            return (Integer) cachedIndexBox;
        }

        // A null from getOrCreateGlyph falls back to the font's default glyph, which resolveGlyph
        // may still reject.
        CmapEntry glyph = font.glyphMap.getOrCreateGlyph(charCode);
        if (glyph == null)
        {
            glyph = font.glyphMap.getDefaultGlyph();
        }

        return resolveGlyph(glyph, charCode);
    }

    /**
     * Resolves glyph to an entry.
     *
     * @param glyph     Glyph to resolve.
     * @param charCode  Character code.
     */
    public final int resolveGlyph(final CmapEntry glyph, final int charCode)
    {
        Object cachedIndexBox = cmapEntries.get(charCode);

        // Glyph id 0 is rejected with -1 unless getCharCategory gives 5 for the code; a rejected
        // code adds nothing to either map.
        if (glyph.glyphId == 0 && ShapeRenderUtil.getCharCategory((char)charCode) != 5)
        {
            return -1;
        }

        int newIndex = 0;
        // Reuses the new index of an original glyph shared by several codes. Example: codes that
        // resolve to glyphs 37, 12 and 37 get new indexes 0, 1 and 0.
        Object oiBox = oldToNewGlyphIndexes.get(glyph.glyphId);
        if (oiBox != null)
        {
            ObjectConverter.requireNotNull(oiBox);
            newIndex = (Integer) oiBox;
            // Uses set for an existing key and add only for a new one.
            if (cmapEntries.containsKey(charCode))
            {
                cmapEntries.set(charCode, newIndex);
            }
            else
            {
                cmapEntries.add(charCode, newIndex);
            }
        }
        else
        {
            // The next new index is the current count, so indexes stay dense from 0.
            newIndex = oldToNewGlyphIndexes.count;
            oldToNewGlyphIndexes.add(glyph.glyphId, newIndex);
            if (cmapEntries.containsKey(charCode))
            {
                cmapEntries.set(charCode, newIndex);
            }
            else
            {
                cmapEntries.add(charCode, newIndex);
            }
        }

        return newIndex;
    }

    /**
     * Loads glyph metrics from a font.
     */
    public final LookupMap<Integer, GlyphState> loadGlyphs()
    {
        FontFileParser parser = new FontFileParser();
        FontFace font = this.font;
        IntMap oldToNewGlyphIndexes = this.oldToNewGlyphIndexes;
        int unitsPerEm = font.unitsPerEm;
        if (font == null)
        {
            throw new ArgumentNullException("font");
        }
        if (oldToNewGlyphIndexes == null)
        {
            throw new ArgumentNullException("oldToNewGlyphIndexes");
        }
        // A stream is opened on every call and disposed in the finally block, so the source must
        // be openable each time.
        ByteStream stream = font.source.openStream();
        try
        {
            parser.reader = new TableReader(stream);
            parser.readDirectory(font.styleName);
            // loadHeader follows readDirectory so that header is set before indexToLocFormat is
            // read.
            parser.loadHeader();
            // indexToLocFormat 0 marks short loca offsets.
            boolean isLocaShort = parser.header.indexToLocFormat == 0x0000;
            GlyphTableParser parser2 = new GlyphTableParser(parser.reader, isLocaShort);
            TableDirectoryEntry cffTable = parser.findTable("CFF ");
            // A CFF table marks the shared FontFace as OpenType and sets isSymbol from
            // hasPrivateDict; this side effect also changes which path later writeSubset calls
            // take.
            if (cffTable != null)
            {
                font.isOpenType = true;
                // The reader must sit at the table offset before CffFont parses it.
                parser.reader.reader.stream.seek(cffTable.offset);
                font.isSymbol = new CffFont(parser.reader).hasPrivateDict();
            }
            TableDirectoryEntry cffTable2 = parser.findTable("CFF ");
            TableDirectoryEntry locaTable = parser.findTable("loca");
            // A font with a CFF table and no loca table gets an empty map instead of a read of
            // glyf.
            if (locaTable == null && cffTable2 != null)
            {
                return new LookupMap<Integer, GlyphState>();
            }
            // Reads metrics for the glyphs in oldToNewGlyphIndexes from loca and glyf, passing
            // unitsPerEm along.
            return parser2.readGlyphMetrics(
                locaTable, parser.requireTable("glyf"), oldToNewGlyphIndexes, unitsPerEm);
        }
        finally
        {
            if (stream != null)
                stream.dispose();
        }
    }

    /**
     * Writes font subset to stream.
     *
     * @param dstStream     Destination stream.
     * @param encodeUnicode Encode to unicode.
     * @param optimizeCcf   When set, the font file is copied whole.
     */
    public final void writeSubset(final ByteStream dstStream, final boolean encodeUnicode, final boolean optimizeCcf)
    {
        FontFileParser parser = new FontFileParser();
        // Three paths: a raw CFF copy when the font is OpenType and keepCff is set; a rebuilt
        // subset when neither optimizeCcf nor isOpenType holds; and a whole-file copy otherwise,
        // which includes OpenType fonts with keepCff off.
        if (font.isOpenType && keepCff)
        {
            FontFace font = this.font;
            if (font == null)
            {
                throw new ArgumentNullException("font");
            }
            if (dstStream == null)
            {
                throw new ArgumentNullException("dstStream");
            }
            if (!font.isOpenType)
            {
                throw new InvalidOperationException("OpenType font with CFF table is required.");
            }
            ByteStream stream = font.source.openStream();
            try
            {
                parser.reader = new TableReader(stream);
                parser.readDirectory(font.styleName);
                TableDirectoryEntry entry = parser.findTable("CFF ");
                if (entry == null)
                    throw new InvalidOperationException("There is no CFF table in font file.");
                // Copies exactly entry.length bytes from the table offset; no other table or
                // header is written.
                parser.reader.reader.stream.seek(entry.offset);
                byte[] data = new byte[entry.length];
                parser.reader.reader.stream.read(data, 0, data.length);
                dstStream.write(data, 0, data.length);
                // Returning here skips the subset path; the finally block still disposes the
                // source stream.
                return;
            }
            finally
            {
                if (stream != null)
                    stream.dispose();
            }
        }
        FontFace font = this.font;
        IntMap cmapEntries = this.cmapEntries;
        IntMap oldToNewGlyphIndexes = this.oldToNewGlyphIndexes;
        if (font == null)
        {
            throw new ArgumentNullException("font");
        }
        if (oldToNewGlyphIndexes == null)
        {
            throw new ArgumentNullException("oldToNewGlyphIndexes");
        }
        if (dstStream == null)
        {
            throw new ArgumentNullException("dstStream");
        }
        ByteStream stream = font.source.openStream();
        try
        {
            parser.reader = new TableReader(stream);
            parser.readDirectory(font.styleName);
            if (!optimizeCcf && !font.isOpenType)
            {
                // Tables are loaded in this order on the same reader: head, hhea, maxp, then the
                // rest through loadTables. cmap and post are read only when encodeUnicode is set,
                // since only then are they rewritten.
                parser.loadHeader();
                parser.beginTable("hhea");
                parser.hheaTable = new HeadTable(parser.reader);
                parser.beginTable("maxp");
                parser.maxp = new MaxpTable(parser.reader);
                parser.loadTables();
                if (encodeUnicode)
                {
                    parser.beginTable("cmap");
                    parser.cmap = new CmapTable(parser.reader);
                    parser.beginTable("post");
                    parser.post = new PostTable(parser.reader);
                }
                boolean isLocaShort = parser.header.indexToLocFormat == 0x0000;
                GlyphTableParser parser2 = new GlyphTableParser(parser.reader, isLocaShort);
                TableDirectoryEntry rdrLoca = parser.requireTable("loca");
                TableDirectoryEntry rdrGlyph = parser.requireTable("glyf");
                HmtxTable hmtx = parser.hmtx;
                // Writes loca, glyf and hmtx for the glyphs in oldToNewGlyphIndexes into buffers
                // and returns how many glyphs it wrote.
                int writenGlyphsCount = parser2.writeSubset(rdrLoca, rdrGlyph, hmtx, oldToNewGlyphIndexes);
                // The count is kept to 16 bits, and a mismatch with the number of mapped glyphs
                // throws. Example: 3 mapped glyphs must give 3, while 65536 mapped glyphs would
                // mask to 0 and fail.
                writenGlyphsCount &= 0xFFFF;
                if ((writenGlyphsCount & 0xFFFF) != oldToNewGlyphIndexes.count)
                    throw new InvalidOperationException("Unexpected used glyphs count!");
                // The new buffers replace the parsed ones so that writeTables emits the subset;
                // maxp.numGlyphs and hhea flagsExtra both receive the new count.
                parser.locaBuffer = parser2.locaBuffer;
                parser.glyfBuffer = parser2.glyfBuffer;
                parser.hmtxBuffer = parser2.hmtxBuffer;
                parser.maxp.numGlyphs = writenGlyphsCount & 0xFFFF;
                parser.hheaTable.flagsExtra = writenGlyphsCount & 0xFFFF;
                if (encodeUnicode)
                {
                    // cmap is rebuilt from cmapEntries, and post is written for the mapped glyphs.
                    parser.cmap.encodeUnicode(cmapEntries);
                    parser.post.writeSubset(oldToNewGlyphIndexes);
                }
                parser.writeTables(encodeUnicode, dstStream);
            }
            else
            {
                // A second stream on the same source copies the whole file; the first stream stays
                // open until the outer finally block.
                ByteStream stream2 = font.source.openStream();
                try
                {
                    Strings.copyStream(stream2, dstStream);
                }
                finally
                {
                    if (stream2 != null)
                        stream2.dispose();
                }
            }
        }
        finally
        {
            if (stream != null)
                stream.dispose();
        }
    }

}
