/*
 * Parses TrueType, OpenType and TrueType Collection data from a ByteStream into FontInfo objects
 * or lists of face names. All methods read through the shared input reader, so input must be set
 * first; isTtc fills ttcCount and ttcOffsets, readTtcFaces and readTableDirectory build nameTable,
 * ttcNames and tableDirectory, and seekTable and findTable work only after a directory was read.
 * readFont walks the tables in a fixed sequence and then derives vertical metrics, style flags and
 * glyph metrics, preferring OS/2 values when that table exists and falling back to hhea or head
 * bounds otherwise. readFaces stops after the name table.
 */
package font.face;

import app.collections2.IDictionary;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.text.StringUtils;
import app.encoding.CodePageEncoding;
import app.text.collation.FontTableReader;
import app.text.collation.OrderedStringMap;
import app.text.collation.StringHelper;
import app.io2.ByteStream;
import app.collections2.SortedDictionary;
import com.aspose.slides.exceptions.InvalidOperationException;

public class TrueTypeReader {
    // Tables
    public FontHeadTable head;
    public MaxProfileTable2 hhea;
    public MaxProfileTable maxp;
    public HorizontalMetrics hmtx;
    public CmapTable cmap;
    public NameTable nameTable;
    public Os2Table os2;
    public OrderedStringMap<NameEntry> tableDirectory;
    // managed stream
    public FontTableReader input;

    // TrueType Collection
    public int ttcCount;
    /**
     * Start offsets of the faces in a collection, one per face, filled by isTtc.
     */
    public long[] ttcOffsets;
    /**
     * Maps each name with name id 4 found in a collection face to that face's offset; a name
     * shared by several faces keeps the last face's offset.
     */
    public final IDictionary<String, Long> ttcNames = new SortedDictionary<String, Long>();


    /**
     * A collection is resolved by looking the requested name up in ttcNames and parsing that
     * face's directory; for a plain font the name is unused and the directory at offset 0 is read.
     */
    public final FontInfo readFont(ByteStream fontData, String name) {
        input = new FontTableReader(fontData);
        if (isTtc()) {
            // if we have a TrueType Collection to examine, then let's try to
            // find the stream offset we need to parse.
            readTtcFaces();
            Long[] outLong = new Long[]{0L};
            // The one-element array carries the offset out of tryGetValue; the && parses the
            // directory only when the name was found, and either failure raises the exception.
            boolean fail = !(ttcNames.tryGetValue(name, outLong) && readTableDirectory(outLong[0].intValue()));
            long offset = outLong[0].longValue();
            if (fail)
                throw new InvalidOperationException("The TTC font is invalid.");
        } else {
            if (!readTableDirectory(0))
                throw new InvalidOperationException("The file is not recognized as a TTF or TTC font.");
        }

        // Each table is read after seeking to its directory offset; a missing head, name, hhea,
        // maxp, hmtx or cmap makes seekTable throw, while OS/2 and CFF are optional.
        seekTable("head");
        head = new FontHeadTable(input);

        seekTable("name");
        // The current position is the name table start and becomes the base for its string
        // offsets.
        readNameTable((int) input.reader.stream.position());

        seekTable("hhea");
        hhea = new MaxProfileTable2(input);

        NameEntry os2Entry = findTable("OS/2");
        if (os2Entry != null) {
            // The directory entry's languageId field holds the table offset, as in seekTable.
            input.reader.stream.seek(os2Entry.languageId);
            os2 = new Os2Table(input);
        }

        seekTable("maxp");
        maxp = new MaxProfileTable(input);

        if (hhea == null)
            throw new InvalidOperationException("Need to read horizontal header first.");

        seekTable("hmtx");
        // hmtx needs the metric count from hhea and the unsigned glyph count from maxp, so both
        // are parsed before it.
        hmtx = new HorizontalMetrics(input, hhea.numberOfHMetrics,
                maxp.glyphCount & 0xFFFF);

        seekTable("cmap");
        cmap = new CmapTable(input);

        FontInfo fontFile = new FontInfo();

        fontFile.unitsPerEm = head.unitsPerEm & 0xFFFF;
        NameEntry cffTable = findTable("CFF ");
        // A CFF table marks the font as CFF-based, which later selects the win-based line height
        // and the otf extension in FontInfo.fontFileName.
        if (cffTable != null) {
            fontFile.isCff = true;
            input.reader.stream.seek(cffTable.languageId);
            CffFontTable cff = new CffFontTable(input);
            ResizableArray arr = null;
            ResizableArray[] outValue = new ResizableArray[]{arr};
            cff.charStrings.widths.tryGetValue(1230, outValue);
            arr = outValue[0];
        }

        // Plausibility window for vertical metrics, exclusive at both ends: for 1000 units per em
        // it runs from about 555.6 to 1800.
        final float MIN_UNITS_PER_EM = fontFile.unitsPerEm / 1.8f;
        final float MAX_UNITS_PER_EM = fontFile.unitsPerEm * 1.8f;

        if (os2 == null) {
            fontFile.familyName = nameTable.getRequiredName(1);
            fontFile.styleName = nameTable.getRequiredName(2);
            fontFile.postScriptName = nameTable.getRequiredName(4);
            fontFile.names = nameTable.getAllNames(1);
            fontFile.ascent = hhea.ascent;
            fontFile.descent = -hhea.descent;
            // Line height is hhea ascent minus its descent plus its maxContours field; ascent 800,
            // descent -200 and maxContours 90 give 1090.
            fontFile.lineHeight = hhea.ascent - hhea.descent +
                    hhea.maxContours;
            // A positive hhea descent switches to the head bounding box: yMax 900 and yMin -300
            // give ascent 900, descent 300 and line height 1200.
            if (hhea.descent > 0) {
                // we can't trust the hhea values, fall back to the head table
                fontFile.ascent = head.yMax;
                fontFile.descent = -head.yMin;
                fontFile.lineHeight = fontFile.ascent + fontFile.descent;
            }

                // atan2 of hhea's maxCompositeContours over maxCompositePoints, converted to
                // degrees and negated; equal positive values give -45.
                fontFile.italicAngle = (float) -(Math.atan2(hhea.maxCompositeContours,
                        hhea.maxCompositePoints) * 180 / Math.PI);

                // Starts from the head style flags and adds bit 0 or bit 1 when the style name
                // starts with Bold or Italic.
                fontFile.flags = head.getStyleFlags();

                if (StringUtils.startsWithComparison(fontFile.styleName, "Bold", (short) 5)) {
                    fontFile.flags |= 1;
                }
                if (StringUtils.startsWithComparison(fontFile.styleName, "Italic", (short) 5)) {
                    fontFile.flags |= 1 << 1;
                }

                short lineGap = os2 != null ? os2.typoLineGap : 0;

                fontFile.glyphMetrics = cmap.lookup(hmtx);

                // Line height is raised to at least ascent plus descent, never lowered.
                int lineHeightTemp = fontFile.ascent + fontFile.descent;
                if (lineHeightTemp > fontFile.lineHeight)
                    fontFile.lineHeight = lineHeightTemp;
        } else {
            // Typo height and the unsigned win ascent plus descent are tested against the window;
            // win 900 plus 250 gives 1150, inside it for 1000 units.
            int typoHeight = os2.typoAscender - os2.typoDescender;
            float sum3 = (os2.winAscent & 0xFFFF) + (os2.winDescent & 0xFFFF);

            boolean winSumInRange = sum3 < MAX_UNITS_PER_EM &&
                    sum3 > MIN_UNITS_PER_EM;

            // get font names
            fontFile.familyName = nameTable.getRequiredName(1);
            fontFile.styleName = nameTable.getRequiredName(2);
            fontFile.postScriptName = nameTable.getRequiredName(4);
            nameTable.getName(6);
            fontFile.names = nameTable.getAllNames(1);

            // validation and fallback
            boolean fallbackVertical =
                    (os2.typoAscender == 0 && os2.typoDescender == 0) ||
                            !winSumInRange;

            // Falls back to hhea when both typo values are zero or the win sum is outside the
            // window; otherwise the unsigned win values are used, descent already being positive.
            fontFile.ascent = fallbackVertical ? (int) hhea.ascent : os2.winAscent & 0xFFFF;
            fontFile.descent = fallbackVertical ? -hhea.descent : os2.winDescent & 0xFFFF;
            // Only a CFF font with usable win values takes its line height from the win sum; every
            // other case uses the hhea formula.
            if (!fallbackVertical && fontFile.isCff) {
                fontFile.lineHeight = (os2.winAscent & 0xFFFF) + (os2.winDescent & 0xFFFF);
            } else {
                fontFile.lineHeight = hhea.ascent - hhea.descent + hhea.maxContours;
            }

            // When the typo descender is positive, typo height and win sum are both outside the
            // window, and the line height is zero or outside it too, metrics come from the head
            // box and unitsPerEm is overwritten; yMax 900 and yMin -300 set ascent 900, descent
            // 300 and both unitsPerEm and lineHeight to 1200, changing every later
            // FontInfo.toPoints result.
            boolean reject3 = false;
            if (os2.typoDescender > 0 &&
                    (typoHeight > MAX_UNITS_PER_EM || typoHeight < MIN_UNITS_PER_EM) &&
                    !winSumInRange) {
                if (fontFile.lineHeight == 0 ||
                        fontFile.lineHeight > MAX_UNITS_PER_EM ||
                        fontFile.lineHeight < MIN_UNITS_PER_EM) {
                    // no usable vertical metrics, take them from the head table
                    reject3 = true;
                    fontFile.ascent = head.yMax;
                    fontFile.descent = -(head.yMin);
                    fontFile.unitsPerEm = fontFile.lineHeight = fontFile.ascent + fontFile.descent;
                }
            }
            // A positive hhea descent also switches to the head bounding box, unless the branch
            // above already did.
            if (!reject3 && hhea.descent > 0) {
                fontFile.ascent = head.yMax;
                fontFile.descent = -(head.yMin);
                fontFile.lineHeight = fontFile.ascent + fontFile.descent;
            }

            fontFile.italicAngle = (float) -(Math.atan2(hhea.maxCompositeContours,
                    hhea.maxCompositePoints) * 180 / Math.PI);

            // Only the low four bits of fsType are compared, so 0x0102 counts as restricted just
            // like 0x0002.
            fontFile.restricted = (os2.fsType & 0x000F) == 0x0002;
            short familyClass = os2.familyClass;

            // Flags are rebuilt: a zero fsSelection takes the head style flags, otherwise
            // fsSelection bit 0 sets flag bit 1, bit 1 sets bit 2, bit 4 sets bit 3 and bit 5 sets
            // bit 0, so 0x21 yields flags 3.
            fontFile.flags = 0;
            if ((os2.fsSelection & 0xFFFF) == 0) {
                fontFile.flags = fontFile.flags | head.getStyleFlags();
            } else {
                if ((os2.fsSelection & 0xFFFF & (1 << 0)) != 0) // italic
                {
                    fontFile.flags = fontFile.flags | (1 << 1);
                }
                if ((os2.fsSelection & 0xFFFF & (1 << 1)) != 0) {
                    fontFile.flags = fontFile.flags | (1 << 2);
                }
                if ((os2.fsSelection & 0xFFFF & (1 << 4)) != 0) {
                    fontFile.flags = fontFile.flags | (1 << 3);
                }
                if ((os2.fsSelection & 0xFFFF & (1 << 5)) != 0) // bold
                {
                    fontFile.flags = fontFile.flags | (1 << 0);
                }
            }

            fontFile.panose = os2.panose;

            // The style-name prefixes can add bold and italic bits even when fsSelection lacked
            // them.
            if (StringUtils.startsWithComparison(fontFile.styleName, "Bold", (short) 5)) {
                fontFile.flags |= 1;
            }
            if (StringUtils.startsWithComparison(fontFile.styleName, "Italic", (short) 5)) {
                fontFile.flags |= 1 << 1;
            }

            short lineGap = os2.typoLineGap;

            // read the glyph metadata and character map
            fontFile.glyphMetrics = cmap.lookup(hmtx);

            // make sure our line height is reasonable
            int lineHeightTemp = fontFile.ascent + fontFile.descent;
            // Ascent 900 and descent 300 with a line height of 1100 raise the line height to 1200.
            if (lineHeightTemp > fontFile.lineHeight)
                fontFile.lineHeight = lineHeightTemp;

            int unitsPer = head.unitsPerEm;
        }
        return fontFile;
    }


    /**
     * Gets the bytes from the source, parses them and records the source on the result; the stream
     * is disposed even when parsing throws.
     */
    public final FontInfo loadFont(FontDataSource source, String name) {
        ByteStream fontData = source.toFontData();
        try {
            FontInfo font = readFont(fontData, name);
            font.source = source;
            return font;
        } finally {
            if (fontData != null)
                fontData.dispose();
        }
    }

    /**
     * A non-positive table count, including -1 for an unrecognized version, returns false and
     * leaves tableDirectory as it was; otherwise a new directory replaces it, keyed by each
     * entry's text field.
     */
    public final boolean readTableDirectory(int offset) {
        input.reader.stream.seek(offset);
        int tableCount = readTableCount();
        if (tableCount <= 0)
            return false;

        tableDirectory = new OrderedStringMap<NameEntry>();

        for (int i = 0; i < tableCount; i++) {
            NameEntry entry = new NameEntry(input);
            tableDirectory.add(entry.text, entry);
        }
        return true;
    }




    /**
     * Lists faces without reading metrics: a source without data gives an empty array, an
     * unrecognized plain font gives null, and the opened stream is disposed in the finally block.
     */
    public final FontEntry[] readFaces(FontDataSource source) {
        if (!source.hasData()) {
            return new FontEntry[0];
        }

        ByteStream fontData = source.toFontData();
        try {
            input = new FontTableReader(fontData);
            if (isTtc()) {
                // if we have a TrueType Collection to examine, then let's try to
                // find the stream offset we need to parse.
                FontEntry[] fonts = readTtcFaces();
                // want the names only
                for (FontEntry file : fonts) {
                    file.fontFile = source;
                    // Every collection face is marked CFF-based and every plain-font face is not;
                    // no CFF table is examined here.
                    file.isCff = true;
                }
                return fonts;
            } else {
                if (!readTableDirectory(0))
                    return null;

                seekTable("name");

                readNameTable((int) input.reader.stream.position());

                // we have the names from the first pass
                FontEntry[] fonts = this.nameTable.getNameRecords();

                // want the names only
                for (FontEntry file : fonts) {
                    file.fontFile = source;
                    file.isCff = false;
                }
                return fonts;
            }
        } finally {
            if (fontData != null)
                fontData.dispose();
        }
    }

    /**
     * Needs the tag ttcf and version 0x00010000 or 0x00020000, then reads the face count and one
     * offset per face; success replaces ttcCount and ttcOffsets, and a false result leaves the
     * stream partway through the header, so callers seek before reading again.
     */
    public final boolean isTtc() {
        input.reader.stream.seek(0);
        char[] header = input.readChars(4);
        String tag = StringUtils.fromCharArray(header);
        if (!"ttcf".equals(tag))
            return false;

        int version = input.readInt();
        if (version != 0x00010000 && version != 0x00020000)
            return false;

        ttcCount = input.readInt();
        // A negative count is rejected; zero passes here but makes readTtcFaces throw.
        if (ttcCount < 0)
            return false;
        ResizableArray<Long> offsets = new ResizableArray<Long>();
        for (int i = 0; i < ttcCount; i++)
            offsets.appendItem(input.readLong());
        ttcOffsets = new long[offsets.count];
        for (int i = 0; i < offsets.count; i++)
            ttcOffsets[i] = offsets.getAt(i);

        if (0x00020000 == version) {
            // Version 0x00020000 headers carry three more fields, read only to advance the stream.
            long dsigTag = input.readLong();
            long dsigLength = input.readLong();
            long dsigOffset = input.readLong();
        }

        return true;
    }

    /**
     * Requires a successful isTtc. For each face it seeks to the offset masked to 32 unsigned
     * bits, reads the table count and scans the directory records of tag, checksum, offset and
     * length for the name table, which is parsed before returning to the directory; one
     * unrecognized face header ends the whole call with an exception.
     */
    public final FontEntry[] readTtcFaces() {
        // now let's get the names from the collection
        if (ttcCount <= 0)
            throw new InvalidOperationException("Can't read TTC entry.");

        ResizableArray<FontEntry> collected = new ResizableArray<FontEntry>();
        for (int i = 0; i < ttcCount; i++) {
            input.reader.stream.seek(ttcOffsets[i] & 0xFFFFFFFFL);
            int totalReadContainedTables = readTableCount();
            if (totalReadContainedTables <= 0)
                throw new InvalidOperationException("Can't read TTC entry.");

            for (int j = 0; j < totalReadContainedTables; j++) {
                char[] tempTagBytes = input.readChars(4);
                String tempTag = StringUtils.fromCharArray(tempTagBytes);
                int tempCheckSum = input.readInt();
                int tempOffset = input.readInt();
                int tempLength = input.readInt();

                if ("name".equals(tempTag)) {
                    long dirPos = input.reader.stream.position();
                    input.reader.stream.seek(tempOffset);
                    readNameTable(tempOffset);
                    input.reader.stream.seek(dirPos);

                    // Each name with id 4 is mapped to this face's offset so readFont can find the
                    // face by name.
                    for (String name : nameTable.getAllNames(4)) {
                        ttcNames.set(name, ttcOffsets[i]);
                    }

                    FontEntry[] len = nameTable.getNameRecords();
                    if (len != null)
                        for (FontEntry face : len)
                            collected.appendItem(face);
                }
            }
        }

        FontEntry[] fonts = collected.toArray(new FontEntry[0]);
        return fonts;
    }

    // read the font names table
    public final void readNameTable(int offset) {
        // Expects the stream at the name table start with offset equal to that position; only
        // format 0 is accepted.
        if ((input.readUnsignedShortSwapped() & 0xFFFF) != 0)
            throw new InvalidOperationException("Unsupported Name table format.");

        int count = input.readUnsignedShortSwapped();
        int stringOffset = input.readUnsignedShortSwapped();

        nameTable = new NameTable();

        // Each record holds six unsigned 16-bit fields: platform, encoding, language, name id,
        // string length and string offset.
        for (int i = 0; i < (count & 0xFFFF); ++i) {
            // set up the reader
            int pID = (input.readUnsignedShortSwapped()) & 0xFFFF;
            int ePID = (input.readUnsignedShortSwapped()) & 0xFFFF;
            int lPID = (input.readUnsignedShortSwapped()) & 0xFFFF;
            int nID = (input.readUnsignedShortSwapped()) & 0xFFFF;
            int length = (input.readUnsignedShortSwapped()) & 0xFFFF;
            int valueOffset = (input.readUnsignedShortSwapped()) & 0xFFFF;

            CodePageEncoding encoding = null;

            // switch to the right code page
            switch (pID) {
                // Platform 0 uses big-endian Unicode; platform 1 picks big5, UTF-8 or code page
                // 1252 by encoding and skips the rest; platform 3 uses big-endian Unicode for
                // encodings 0, 1 and 10, big5 for 4 and UTF-16BE otherwise; other platforms leave
                // encoding null and are skipped.
                case 0x0000:
                    encoding = CodePageEncoding.getUnicodeBigEndian();
                    break;
                case 0x0001:
                    switch (ePID) {
                        case 0x0002:
                            encoding = CodePageEncoding.getByName("big5");
                            break;
                        case 0x0014:
                            encoding = CodePageEncoding.getUtf8();
                            break;
                        case 0x0000:
                        case 0x0001:
                        case 0x0003:
                        case 0x0019:
                            encoding = CodePageEncoding.getByCodePage(1252);
                            break;
                        default:
                            break;
                    }
                    break;

                case 0x0003:
                    switch (ePID) {
                        case 0x0000:
                        case 0x0001:
                        case 0x000A:
                            encoding = CodePageEncoding.getUnicodeBigEndian();
                            break;
                        case 0x0004:
                            encoding = CodePageEncoding.getByName("big5");
                            break;
                        default:
                            encoding = CodePageEncoding.getByName("utf-16be");
                            break;
                    }
                    break;
            }

            if (encoding != null) {
                // get the pointer and build the string
                int tagPtr = (int) input.reader.stream.position();
                input.reader.stream.seek(offset + (stringOffset & 0xFFFF) +
                        valueOffset);

                byte[] temp = input.readBytes(length);
                String name = "";
                if ("big5".equals(encoding.webName)) {
                    // drop the zero bytes before decoding
                    byte[] temp2 = new byte[temp.length];
                    int count2 = 0;
                    for (byte t : temp) {
                        if ((t & 0xFF) == 0)
                            continue;
                        temp2[count2] = t;
                        count2++;
                    }
                    name = encoding.decode(temp2, 0, count2);
                } else     // turn the temp bytes into a string for the names
                    name = encoding.decode(temp, 0, temp.length);

                // keep the first name found for this name id and language
                LookupMap<Integer, String> entry = nameTable.getNameMap(nID);
                String assigned = null;
                String[] assignedOut = new String[]{assigned};
                if (entry != null && entry.count > 0)
                    entry.tryGetValue(lPID, assignedOut);
                assigned = assignedOut[0];
                // A name is stored only when none exists yet for its id and language and the
                // decoded text is non-empty; a null map from getNameMap drops it.
                if (assigned == null) {
                    if (StringHelper.isNonEmpty(name)) {
                        LookupMap<Integer, String> names = nameTable.getNameMap(nID);
                        if (names != null)
                            names.set(lPID, name);
                    }
                }

                // Restores the position after this record so the loop reads the next one.
                input.reader.stream.seek(tagPtr);
            }

        }
    }

    /**
     * Positions the stream at a table's start; a tag missing from the directory throws with the
     * tag in the message.
     */
    public final void seekTable(String tableName) {
        NameEntry table = findTable(tableName);
        if (table == null)
            throw new InvalidOperationException(
                    StringUtils.format("Cannot find table '{0}' in the font file.", tableName));
        input.reader.stream.seek(table.languageId);
    }

    /**
     * Accepts version 0x00010000 or the OTTO value, else returns -1, then reads the 16-bit table
     * count and three more 16-bit fields, leaving the stream at the first directory record.
     */
    public final int readTableCount() {
        int version = input.readInt();
        if (version != 0x00010000 && version != 0x4F54544F) // 1330926671 OTTO
            return -1;

        int tc = input.readUnsignedShortSwapped() & 0xFFFF;
        input.readUnsignedShortSwapped();
        input.readUnsignedShortSwapped();
        input.readUnsignedShortSwapped();
        return tc;
    }

    /**
     * Returns the entry for a tag, or null when absent; tableDirectory must have been built first.
     */
    public final NameEntry findTable(String tableName) {
        NameEntry[] out = new NameEntry[]{null};
        tableDirectory.tryGetValue(tableName, out);
        return out[0];
    }
}
