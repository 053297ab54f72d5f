package app.codec2;

import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class TrueTypeFont {
    public SfntFontReader tables;
    public FontHeaderTable headTable;
    public HeadTable hheaTable;
    public VheaTable vheaTable;
    public MaxpTable maxpTable;
    public FontNameTable nameTable;
    public OS2Table os2Table;
    public EntryTable hmtxTable;
    public ReadVector vmtxTable;
    public FilterGroup cmapTable;
    public PostTable postTable;
    public KerningTable kernTable;
    public boolean isCollection;
    public int collectionIndex;

    public static GlyphTable createGlyphSource(SfntFontReader tables) throws Exception {
        tables.seekTable("head");
        FontHeaderTable headTable = FontHeaderTable.read(tables.reader);
        SfntTableRecord locaTable = tables.tables.get("loca");
        SfntTableRecord glyfTable = tables.tables.get("glyf");
        return new GlyphTable(tables.reader, locaTable, glyfTable, headTable.hasShortLocations());
    }

    public final ContextBase keepGlyphs(GlyphList<Integer> glyphIds) throws Exception {
        ContextBase font = this.readCffTable();
        GlyphList<Integer> oldToNewMap = font.transform(glyphIds);

        ArrayList retainedGlyphs = new ArrayList<>();
        for (int i = 0; i < font.fourth.count; ++i) {
            retainedGlyphs.add(oldToNewMap.containsKey(i) ? font.fourth.entry(i) : ContextBase.EMPTY_HEADER);
        }

        font.fourth = new OffsetTable(retainedGlyphs);
        return font;
    }

    public final EntryTable readHorizontalMetrics(short numberOfHMetrics, short numGlyphs) throws Exception {
        this.tables.seekTable("hmtx");
        return new EntryTable(this.tables.reader, numberOfHMetrics & 0xFFFF, numGlyphs & 0xFFFF);
    }

    public final SfntTableRecord getTable(String tag) throws Exception {
        SfntTableRecord entry = this.tables.tables.get(tag);
        if (entry == null) {
            throw new IllegalStateException(StringUtils2.format("Cannot find table '{0}' in the font file.", tag));
        } else {
            return entry;
        }
    }

    public final void selectFontByName(String name) throws Exception {
        this.isCollection = false;
        this.collectionIndex = 0;
        StreamReader reader = this.tables.reader;
        reader.source.source.setPosition(0L);
        if ("ttcf".equals(new String(reader.readBytes(4)))) {
            int version = reader.readInt();
            int[] offsets = null;
            boolean hasFonts;
            int fontCount;
            if (version == 65536 || version == 131072) {
                fontCount = reader.readInt();
                if (fontCount <= 0) {
                    hasFonts = false;
                } else {
                    offsets = new int[fontCount];
                    for (int i = 0; i < fontCount; ++i) {
                        offsets[i] = reader.readUInt32();
                    }

                    // version 2 headers carry three more fields
                    if (131072 == version) {
                        reader.readUInt32();
                        reader.readUInt32();
                        reader.readUInt32();
                    }

                    hasFonts = true;
                }
            } else {
                hasFonts = false;
                fontCount = 0;
            }

            if (hasFonts) {
                this.isCollection = true;
                boolean found = false;
                int index = 0;

                while (true) {
                    if (index < fontCount) {
                        reader.source.source.setPosition((long) offsets[index] & 0xFFFFFFFFL);
                        this.tables.readDirectory();
                        this.tables.seekTable("name");
                        this.nameTable = FontNameTable.read(this.tables.reader);
                        Iterator<String> iterator = this.nameTable.familyNames.iterator();

                        while (iterator.hasNext()) {
                            String familyName = iterator.next();
                            if (StringUtil.matches(name, familyName)) {
                                found = true;
                                break;
                            }
                        }

                        if (found) {
                            this.collectionIndex = index;
                            if (this.isValidFontAt((long) offsets[index] & 0xFFFFFFFFL)) {
                                break;
                            }

                            throw new IllegalStateException("The TTC font is invalid.");
                        }

                        ++index;
                        continue;
                    }

                    throw new IllegalStateException("The TTC font is invalid.");
                }
            } else if (!this.isValidFontAt(0L)) {
                throw new IllegalStateException("The file is not recognized as a TTF or TTC font.");
            }
        } else if (!this.isValidFontAt(0L)) {
            throw new IllegalStateException("The file is not recognized as a TTF or TTC font.");
        }
    }

    public final int writeEmbeddedFontFile(DataWriter dst, FontFace font, byte[] data) throws Exception {
        String psName = StringUtils2.format("{0}{1}", new Object[]{font.family, '\u0000'});
        byte[] psNameRaw = TextCodec.getUnicode().encode3(psName);
        int styleFlags = this.os2Table.getFsSelectionFlags();
        byte[] weightRaw;
        if ((styleFlags & 2) != 0 && (styleFlags & 1) != 0) {
            weightRaw = TextCodec.getUnicode().encode3("BoldItalic\u0000");
        } else if ((styleFlags & 2) != 0) {
            weightRaw = TextCodec.getUnicode().encode3("Italic\u0000");
        } else if ((styleFlags & 1) != 0) {
            weightRaw = TextCodec.getUnicode().encode3("Bold\u0000");
        } else {
            weightRaw = TextCodec.getUnicode().encode3("Regular\u0000");
        }

        byte[] collectionNameRaw = TextCodec.getUnicode().encode3(this.nameTable.version);
        byte[] styleNameRaw = TextCodec.getUnicode().encode3(font.style);
        dst.writeInt(0);
        dst.writeInt(0);
        dst.writeInt(0x00010000);
        dst.writeInt(0);
        dst.writeBytes(this.os2Table.panose.bytes);

        ValuePair codePageRange = this.os2Table.charRange;
        byte charset;
        if (ValuePair.intTable.indexOf(codePageRange.first) >= 0) {
            IntHashTable charsets = ValuePair.intTable;
            int charsetIndex = charsets.indexOf(codePageRange.first);
            charset = charsetIndex >= 0 ? charsets.values[charsetIndex] : (byte) 0;
        } else {
            charset = 1;
        }
        dst.writeByte(charset);

        dst.writeByte((byte) ((this.os2Table.fsSelection & 0xFFFF & 1) == 0 ? 0 : 1));
        dst.writeInt(this.os2Table.usWeightClass & 0xFFFF);
        dst.writeShort(this.os2Table.fsType);

        // magic number 0x504C
        dst.writeShort((short) 20556);

        dst.writeInt(this.os2Table.ulUnicodeRange.word0);
        dst.writeInt(this.os2Table.ulUnicodeRange.word1);
        dst.writeInt(this.os2Table.ulUnicodeRange.word2);
        dst.writeInt(this.os2Table.ulUnicodeRange.word3);
        dst.writeInt(this.os2Table.charRange.first);
        dst.writeInt(this.os2Table.charRange.second);

        dst.writeInt(this.headTable.fontRevision);
        dst.writeInt(0);
        dst.writeInt(0);
        dst.writeInt(0);
        dst.writeInt(0);

        dst.writeShort((short) 0);
        dst.writeShort((short) psNameRaw.length);
        dst.sink.write(psNameRaw, 0, psNameRaw.length);

        dst.writeShort((short) 0);
        dst.writeShort((short) weightRaw.length);
        dst.sink.write(weightRaw, 0, weightRaw.length);

        dst.writeShort((short) 0);
        dst.writeShort((short) collectionNameRaw.length);
        dst.sink.write(collectionNameRaw, 0, collectionNameRaw.length);

        dst.writeShort((short) 0);
        dst.writeShort((short) styleNameRaw.length);
        dst.sink.write(styleNameRaw, 0, styleNameRaw.length);

        dst.writeShort((short) 0);
        dst.writeShort((short) data.length);
        dst.sink.write(data, 0, data.length);

        int checkSum = 0;
        for (int i = 0; i < data.length; ++i) {
            checkSum += (data[i] & 0xFF);
        }

        checkSum ^= 0x50475342;
        dst.writeInt(checkSum);

        dst.writeInt(1252);

        dst.writeShort((short) 0);
        dst.writeShort((short) 0);

        dst.writeInt(0);

        dst.writeInt(0);

        return (int) dst.sink.getPosition();
    }

    public final FontFace parseFont(ByteStream2 stream, String name) throws Exception {
        tables = new SfntFontReader(stream);
        selectFontByName(name);

        headTable = this.readHeadTable();

        tables.seekTable("name");
        nameTable = FontNameTable.read(tables.reader);

        os2Table = this.readOs2Table();

        tables.seekTable("hhea");
        this.hheaTable = new HeadTable(tables.reader);

        VheaTable vhea;
        if (this.tables.tables.containsKey("vhea")) {
            this.tables.seekTable("vhea");
            vhea = new VheaTable(this.tables.reader);
        } else {
            vhea = null;
        }
        this.vheaTable = vhea;

        this.tables.seekTable("maxp");
        this.maxpTable = new MaxpTable(this.tables.reader);

        this.hmtxTable = this.readHorizontalMetrics(this.hheaTable.numberOfHMetrics, this.maxpTable.numGlyphs);

        vhea = this.vheaTable;
        if (vhea != null) {
            short numberOfVMetrics = vhea.numberOfVMetrics;
            short numGlyphs = this.maxpTable.numGlyphs;
            ReadVector vmtx;
            if (this.tables.tables.containsKey("vmtx")) {
                this.tables.seekTable("vmtx");
                vmtx = new ReadVector(this.tables.reader, numberOfVMetrics & 0xFFFF, numGlyphs & 0xFFFF);
            } else {
                vmtx = null;
            }
            this.vmtxTable = vmtx;
        }

        this.cmapTable = this.readCmapTable();
        this.postTable = this.readPostTable();

        if (this.tables.tables.containsKey("kern")) {
            this.tables.seekTable("kern");
            StreamReader reader1 = this.tables.reader;
            reader1.readUInt16();
            int charCount = reader1.readUInt16() & 0xFFFF;
            HashMap<Integer, Short> table = new HashMap<>();

            for (int i = 0; i < charCount; ++i) {
                long pos = reader1.source.source.getPosition();
                reader1.readUInt16();
                int length = reader1.readUInt16() & 0xFFFF;
                int coverage = reader1.readUInt16() & 0xFFFF;
                boolean flag1 = (coverage & 1) != 0;
                boolean flag2 = (coverage & 2) != 0;
                boolean flag3 = (coverage & 4) != 0;
                int format = (coverage & 0xFF00) >> 8;
                if (format == 0 && flag1 && !flag2 && !flag3) {
                    int pairsCount = reader1.readUInt16() & 0xFFFF;
                    reader1.readUInt16();
                    reader1.readUInt16();
                    reader1.readUInt16();

                    for (int j = 0; j < pairsCount; j++) {
                        int pair1 = reader1.readUInt16() & 0xFFFF;
                        int pair2 = reader1.readUInt16() & 0xFFFF;
                        short kern = reader1.readShort();
                        table.put((pair1 << 16) | pair2, kern);
                    }
                }

                reader1.source.source.setPosition(pos + length);
            }

            this.kernTable = new KerningTable(table);
        } else {
            this.kernTable = new KerningTable();
        }

        FontFace fontFace = new FontFace();
        fontFace.openType = this.isCollection;
        fontFace.collectionIndex = this.collectionIndex;

        if (this.tables.tables.containsKey("CFF ")) {
            fontFace.embedded = true;
            ContextBase cffFont = this.readCffTable();
            fontFace.vertical = cffFont.isReady();

            if (cffFont.isReady()) {
                fontFace.cidRegistry = cffFont.getRegistry();
            }
        }

        fontFace.unitsPerEm = this.headTable.unitsPerEm & 0xFFFF;
        fontFace.xMin = this.headTable.xMin;
        fontFace.yMin = this.headTable.yMin;
        fontFace.xMax = this.headTable.xMax;
        fontFace.yMax = this.headTable.yMax;
        fontFace.family = this.nameTable.family;
        fontFace.style = this.nameTable.fullName;
        fontFace.fullName = StringUtil.isNotEmpty(this.nameTable.postScriptName) ? this.nameTable.postScriptName : this.nameTable.fullName;
        fontFace.bounds = new FontBounds(this.os2Table.usWinAscent, -this.os2Table.usWinDescent, this.os2Table.usWinAscent + this.os2Table.usWinDescent + this.os2Table.sTypoLineGap);
        int extraLineGap;
        if (fontFace.embedded) {
            extraLineGap = 0;
        } else {
            extraLineGap = Math.max(0, this.hheaTable.lineGap - (this.os2Table.sTypoAscender + this.os2Table.sTypoDescender - (this.hheaTable.ascender - this.hheaTable.descender)));
        }

        fontFace.ascentBounds = new FontBounds(this.os2Table.sTypoAscender, this.os2Table.sTypoDescender, this.os2Table.sTypoAscender + this.os2Table.sTypoDescender + extraLineGap);
        fontFace.useTypoMetrics = (this.os2Table.fsSelection & 128) != 0;
        fontFace.metricsBounds = (this.os2Table.fsSelection & 128) != 0 && !fontFace.embedded ? fontFace.bounds : fontFace.ascentBounds;
        fontFace.italicSlope = (float) (-Math.atan2(this.hheaTable.caretSlopeRun, this.hheaTable.caretSlopeRise) * 180.0 / 3.141592653589793);
        short strikeoutSize = this.os2Table.yStrikeoutSize;
        fontFace.styleFlags = (short) this.getFontFlags();
        fontFace.uniqueId = fontFace.styleFlags;
        fontFace.capHeight = this.os2Table.sCapHeight;
        fontFace.ascent = this.os2Table.xAvgCharWidth;
        fontFace.fixedPitch = this.cmapTable.isSymbolEncoding() | this.os2Table.charRange.isMinValue();
        fontFace.eastAsian = (this.os2Table.ulUnicodeRange.word1 & 150994944) != 0;
        fontFace.unicodeRanges = this.os2Table.ulUnicodeRange;
        FilterGroup cmapTable = this.cmapTable;
        EntryTable ht = this.hmtxTable;
        ReadVector readVector = this.vmtxTable;
        int numGlyphs = this.maxpTable.numGlyphs & 0xFFFF;
        LevelTable unicodeTable = new LevelTable();

        for (int i = 0; i < numGlyphs; ++i) {
            ShortPair hMetric = ht.getEntry(i);
            LevelEntry entry;
            if (readVector != null) {
                AxisOptions[] vMetrics = readVector.entries;
                AxisOptions vMetric;
                if (i < vMetrics.length) {
                    vMetric = vMetrics[i];
                } else {
                    AxisOptions lastMetric = vMetrics[vMetrics.length - 1];
                    short topSideBearing = readVector.shortValues[i - vMetrics.length];
                    vMetric = new AxisOptions(lastMetric.advanceHeight, topSideBearing);
                }

                entry = new LevelEntry(i, hMetric.low, hMetric.high, vMetric.advanceHeight, vMetric.topSideBearing);
            } else {
                short advanceWidth = hMetric.low;
                short leftSideBearing = hMetric.high;
                entry = new LevelEntry(i, advanceWidth, leftSideBearing, advanceWidth, leftSideBearing);
            }

            unicodeTable.glyphs.put(entry.id, entry);
        }

        unicodeTable.defaultEntry = unicodeTable.glyphs.get(0);
        unicodeTable.mapCharacter(65535, 0);

        for (int i = 0; i < cmapTable.mappings.size; ++i) {
            unicodeTable.mapCharacter(cmapTable.mappings.keyAt(i), cmapTable.mappings.valueAt(i).intValue());
        }

        fontFace.glyphMap = unicodeTable;
        ArrayList<ParamsHolder> encodings = new ArrayList<>();
        if (fontFace.fixedPitch) {
            encodings.add(new SymbolEncoding2());
            encodings.add("Monotype Hadassah".equals(fontFace.family) ? new HadassahCmap() : new Windows1252Charset());
        }

        encodings.add(new TagTable());
        String family = fontFace.family;
        boolean knownFamily = family.startsWith("Adobe") || family.startsWith("Arial") || family.startsWith("Times") || family.startsWith("Microsoft") || family.startsWith("Tahoma") || family.startsWith("Courier") || family.startsWith("Comic") || family.startsWith("Verdana") || family.startsWith("Webdings") || family.startsWith("Calibri") || family.startsWith("Cambria") || family.startsWith("Comic") || family.startsWith("Georgia") || family.startsWith("Segoe") || family.startsWith("FangSong") || family.startsWith("SimSun") || family.startsWith("Symbol") || family.startsWith("Trebuchet") || family.startsWith("Yu") || family.contains("MS");
        if (!knownFamily && PlatformUtil.isNotWindows() && !PlatformUtil.isAndroid()) {
            encodings.add(new SymbolEncoding3());
        }

        unicodeTable.encodings = encodings;
        int fsType = this.os2Table.fsType & 0xFFFF;
        fontFace.previewAndPrintOnly = (fsType & 4) != 0 && (fsType & 8) == 0;
        HashMap<Integer, Short> kerningPairs = this.kernTable.pairs;
        fontFace.lightWeight = (this.os2Table.usWeightClass & 0xFFFF) <= 600;
        fontFace.italicAngle = this.postTable.underlinePosition;
        fontFace.underline = this.postTable.underlineThickness;
        return fontFace;
    }

    public final FontFace loadFontFile(FontSource info, String fontName) throws Exception {
        ByteStream2 stream = info.open();

        FontFace face;
        try {
            face = this.parseFont(stream, fontName);
            face.fontFile = info;
        } finally {
            if (stream != null) {
                stream.close();
            }
        }

        return face;
    }

    public final FontFace parseFontFile(FontSource info, String fontName) throws Exception {
        return this.loadFontFile(info, fontName);
    }

    public final FontInfo readFontProgram(FontSource buffer, boolean isTrueTypeCollection, int fileIndex) throws Exception {
        this.headTable = this.readHeadTable();
        this.tables.seekTable("name");
        this.nameTable = FontNameTable.read(this.tables.reader);
        this.os2Table = this.readOs2Table();
        boolean isCff = this.tables.tables.containsKey("CFF ");
        int fontFlags = this.getFontFlags();
        String fullName = this.nameTable.fullName;
        String family = this.nameTable.family;

        StringKeyMap<String> familyNames = new StringKeyMap<>(false);
        for (String entry : this.nameTable.familyNames) {
            familyNames.put(entry, entry);
        }

        StringKeyMap<String> fullNames = new StringKeyMap<>(false);
        for (String entry : this.nameTable.fullNames) {
            fullNames.put(entry, entry);
        }

        return new FontInfo(buffer,
                fullName,
                family,
                familyNames,
                fullNames,
                fontFlags,
                isTrueTypeCollection,
                isCff,
                fileIndex,
                this.nameTable.version,
                this.os2Table.panose,
                this.os2Table.ulUnicodeRange,
                this.os2Table.charRange);
    }

    public final void writeSubsetFont(FontFace fontInfo, GlyphList<Integer> glyphIndices, GlyphList<Integer> glyphIndexMapping, ByteStream2 dst, ObjectSink tableSink, boolean isCollection) throws Exception {
        if (fontInfo == null) {
            throw new NullPointerException("font");
        }
        else if (glyphIndexMapping == null) {
            throw new NullPointerException("oldToNewGlyphIndexes");
        }
        else if (dst == null) {
            throw new NullPointerException("dstStream");
        }
        else {
            ByteStream2 fontFileStream = fontInfo.fontFile.open();

            try {
                this.tables = new SfntFontReader(fontFileStream);
                this.selectFontByName(fontInfo.style);
                tableSink.writeHeader(this.tables.header.offset);
                this.writeGlyfLocaTables(glyphIndices, glyphIndexMapping, tableSink);
                this.writeOs2Table(tableSink, isCollection);
                this.copyTable(tableSink, "fpgm");
                this.copyTable(tableSink, "prep");
                this.copyTable(tableSink, "cvt ");
                tableSink.writeObject(dst);
            } finally {
                if (fontFileStream != null) {
                    fontFileStream.close();
                }

            }

        }
    }

    public final void writeFontTables(FontFace fontInfo, ByteStream2 dst) throws Exception {
        if (fontInfo == null) {
            throw new NullPointerException("font");
        } else {
            ByteStream2 fontFileStream = fontInfo.fontFile.open();

            try {
                this.tables = new SfntFontReader(fontFileStream);
                this.selectFontByName(fontInfo.style);
                int version = this.tables.header.offset;
                EntryTableWriter collection = new EntryTableWriter();
                collection.bufferSize = version;
                List<String> tags = this.tables.tables.keyList();

                for (String tag : tags) {
                    byte[] tableData = this.tables.readTable(tag);
                    collection.entries.put(tag, tableData);
                }

                collection.writeObject(dst);
            } finally {
                if (fontFileStream != null) {
                    fontFileStream.close();
                }
            }

        }
    }

    public final void writeGlyfLocaTables(GlyphList<Integer> glyphIndices, GlyphList<Integer> glyphIndexMapping, ObjectSink tableSink) throws Exception {
        FontHeaderTable headTable_s1 = this.readHeadTable();
        this.tables.seekTable("hhea");
        HeadTable hheaTable_s1 = new HeadTable(this.tables.reader);
        this.tables.seekTable("maxp");
        MaxpTable maxpTable_s1 = new MaxpTable(this.tables.reader);
        EntryTable hmtxTable_s1 = this.readHorizontalMetrics(hheaTable_s1.numberOfHMetrics, maxpTable_s1.numGlyphs);
        FilterGroup cmapTable_s1 = this.readCmapTable();
        PostTable postTable_s1 = this.readPostTable();
        StreamReader reader = this.tables.reader;
        SfntTableRecord locaEntry = this.getTable("loca");
        SfntTableRecord glyfEntry = this.getTable("glyf");
        boolean shortLocations = headTable_s1.hasShortLocations();
        GlyphTable glyphTable = new GlyphTable(reader, locaEntry, glyfEntry, shortLocations);
        LocaTable locaTable = new LocaTable();
        ByteBuffer2 locaStream = new ByteBuffer2(0);
        ByteBuffer2 glyfStream = new ByteBuffer2(0);
        CharStringWriter glyfWriter = new CharStringWriter(glyfStream);
        GlyphList newToOld = EntryTableWriter.invert(glyphIndexMapping);
        ByteBuffer2 hmtxStream = new ByteBuffer2(0);
        TextCodec.getUnicode();
        byte[] buffer = new byte[16];

        for (int i = 0; i < newToOld.size; ++i) {
            locaTable.offsets.add((int) glyfStream.getLength());
            int oldIndex = (Integer) newToOld.valueAt(i);
            glyphTable.seekToGlyph(oldIndex);
            int glyphSize = glyphTable.getGlyphLength(oldIndex);
            if (glyphSize > 0) {
                short numberOfContours = reader.readShort();
                if (numberOfContours < 0) {
                    // composite glyph: copy it with its component indexes remapped
                    glyfWriter.writeShort(numberOfContours);
                    byte[] header = reader.readBytes(8);
                    glyfWriter.out.sink.write(header, 0, header.length);

                    int flags;
                    do {
                        flags = reader.readUInt16() & 0xFFFF;
                        glyfWriter.writeShort(flags);
                        int componentIndex = reader.readUInt16() & 0xFFFF;
                        int newComponentIndex;
                        if (glyphIndexMapping.containsKey(componentIndex)) {
                            newComponentIndex = glyphIndexMapping.get(componentIndex).intValue();
                        } else {
                            newComponentIndex = newToOld.keyAt(newToOld.size - 1) + 1;
                            glyphIndexMapping.put(componentIndex, newComponentIndex);
                            newToOld.put(newComponentIndex, componentIndex);
                        }

                        byte[] arguments = reader.readBytes(EntryTableWriter.componentArgsSize(flags));
                        glyfWriter.writeShort(newComponentIndex);
                        glyfWriter.out.sink.write(arguments, 0, arguments.length);
                    } while ((flags & 0x20) != 0);

                    if ((flags & 0x100) != 0) {
                        int instructionLength = reader.readUInt16() & 0xFFFF;
                        byte[] instructions = reader.readBytes(instructionLength);
                        glyfWriter.writeShort(instructionLength);
                        glyfWriter.out.sink.write(instructions, 0, instructions.length);
                    }
                } else {
                    ByteStream2 stream = reader.source.source;
                    stream.setPosition(stream.getPosition() - 2L);
                    byte[] glyphData = reader.readBytes(glyphSize);
                    glyfWriter.out.sink.write(glyphData, 0, glyphData.length);
                }

                if ((glyfWriter.out.sink.getLength() & 1) != 0) {
                    glyfWriter.writeByte((byte) 0);
                }
            }

            ShortPair ee = hmtxTable_s1.getEntry(oldIndex);

            short val1 = FieldOps2.swapBytes(ee.low);
            buffer[0] = (byte) val1;
            buffer[1] = (byte) (val1 >>> 8);
            hmtxStream.write(buffer, 0, 2);

            short val2 = FieldOps2.swapBytes(ee.high);
            buffer[0] = (byte) val2;
            buffer[1] = (byte) (val2 >>> 8);
            hmtxStream.write(buffer, 0, 2);
        }

        locaTable.offsets.add((int) glyfStream.getLength());
        locaTable.locaFormat = glyphTable.locaTable.locaFormat;
        locaTable.write(new CharStringWriter(locaStream));
        byte[] glyfData = glyfStream.toByteArray();
        byte[] locaData = locaStream.toByteArray();
        glyfStream.close();
        locaStream.close();

        short glyphCount = (short) (locaTable.offsets.count - 1);
        int usedCount = glyphIndexMapping.size;
        if ((glyphCount & 0xFFFF) != usedCount) {
            throw new IllegalStateException("Unexpected used glyphs count!");
        } else {
            maxpTable_s1.numGlyphs = glyphCount;
            hheaTable_s1.numberOfHMetrics = glyphCount;
            cmapTable_s1.mappings = glyphIndices;
            postTable_s1.minMemType42 = 0;
            postTable_s1.maxMemType42 = 0;
            postTable_s1.minMemType1 = 0;
            postTable_s1.maxMemType1 = 0;
            int postVersion = postTable_s1.version;
            if (postVersion != 65536) {
                if (postVersion == 131072) {
                    int[] nameIndexes = new int[usedCount];
                    ArrayList<String> names = new ArrayList<>();
                    int i = 0;
                    int count;

                    while (true) {
                        count = glyphIndexMapping.size;
                        if (i >= count) {
                            break;
                        }

                        int oldIndex = glyphIndexMapping.keyAt(i);
                        int newIndex = glyphIndexMapping.valueAt(i).intValue();
                        int nameIndex = postTable_s1.glyphNameIndex[oldIndex];
                        // indexes from 258 on refer to the table's own names
                        if (nameIndex >= 258 && nameIndex <= 32767) {
                            nameIndex -= 258;
                            if (nameIndex >= postTable_s1.glyphNames.size()) {
                                nameIndexes[newIndex] = 0;
                            } else {
                                names.add(postTable_s1.glyphNames.get(nameIndex));
                                nameIndexes[newIndex] = (short) (names.size() - 1 + 258) & 0xFFFF;
                            }
                        } else {
                            nameIndexes[newIndex] = (short) nameIndex & 0xFFFF;
                        }

                        i++;
                    }

                    postTable_s1.numGlyphs = (short) count & 0xFFFF;
                    postTable_s1.glyphNameIndex = nameIndexes;
                    postTable_s1.glyphNames = names;
                } else if (postVersion != 196608) {
                    throw new IllegalStateException("Unexpected PostScript table version.");
                }
            }

            tableSink.writeStream("loca", locaData);
            tableSink.writeStream("glyf", glyfData);
            tableSink.writeStream("hmtx", hmtxStream.toByteArray());
            tableSink.writeStream("maxp", maxpTable_s1.toByteArray());
            tableSink.writeStream("hhea", hheaTable_s1.toByteArray());
            tableSink.writeStream("cmap", cmapTable_s1.toBytes());
            tableSink.writeStream("post", postTable_s1.toBytes());
        }
    }

    public final void writeFullGlyphTables(GlyphList<Integer> usedGlyphs, ObjectSink tableSink) throws Exception {
        FontHeaderTable headTable = this.readHeadTable();
        GlyfLocaBuilder tableWriter = new GlyfLocaBuilder(this.tables.reader, this.getTable("loca"), this.getTable("glyf"), headTable.hasShortLocations());

        GlyphList<Integer> oldToNewMap = new GlyphList<>();
        for (int i = 0; i < usedGlyphs.size; ++i) {
            tableWriter.collectGlyph(usedGlyphs.keyAt(i), oldToNewMap);
        }

        for (int i = 0; i < tableWriter.source.getGlyphCount(); ++i) {
            if (!oldToNewMap.containsKey(i)) {
                tableWriter.addGlyph(new byte[0]); // empty bytes onto glyf table
            } else {
                tableWriter.addGlyph(tableWriter.source.getGlyphData(i)); // collect each glyph data of the original glyf table
            }
        }

        tableWriter.build();

        tableSink.writeStream("loca", tableWriter.locaData);
        tableSink.writeStream("glyf", tableWriter.glyfData);

        this.copyTable(tableSink, "hmtx");
        this.copyTable(tableSink, "hhea");
        this.copyTable(tableSink, "maxp");
        this.copyTable(tableSink, "cmap");
        this.copyTable(tableSink, "post");
    }

    public final void copyTable(ObjectSink tableSink, String tag) throws Exception {
        if (this.tables.tables.containsKey(tag)) {
            byte[] tableData = this.tables.readTable(tag);
            tableSink.writeStream(tag, tableData);
        }
    }

    public final void writeOs2Table(ObjectSink tableSink, boolean isTrueTypeCollection) throws Exception {
        this.copyTable(tableSink, "head");
        this.copyTable(tableSink, "name");
        OS2Table os2;
        if (isTrueTypeCollection) {
            os2 = this.readOs2Table();

            int fsSelection = os2.fsSelection & 0xFFFF;
            if ((fsSelection & ~0x3F) != 0) {
                if ((0xFFFF & os2.tableVersion) <= 1) {
                    os2.fsSelection = (short) (fsSelection & 0x3F);
                } else {
                    os2.tableVersion = 4;
                }
            }

            tableSink.writeStream("OS/2", os2.toByteArray());
        } else {
            this.copyTable(tableSink, "OS/2");
        }

    }

    public final void writeCffFont(ContextBase cffFont, ObjectSink tableSink) throws Exception {
        byte[] cffData = null;
        ByteBuffer2 stream = new ByteBuffer2(0);

        try {
            cffFont.process(new CharStringWriter(stream));
            cffData = stream.toByteArray();
        } finally {
            stream.close();
        }

        tableSink.writeStream("CFF ", cffData);
        this.copyTable(tableSink, "hmtx");
        this.copyTable(tableSink, "hhea");
        this.copyTable(tableSink, "maxp");
        this.copyTable(tableSink, "cmap");
        this.copyTable(tableSink, "post");
    }

    public final void collectFonts(ArrayList<FontInfo> fontList, FontSource info, AtomicInteger counter) {
        try {
            ByteStream2 fontFileStream = info.open();

            try {
                this.tables = new SfntFontReader(fontFileStream);
                int[] offsetTable = null;
                int fontCount = 0;
                int fileType = 0;
                StreamReader fontReader = this.tables.reader;
                fontReader.source.source.setPosition(0L);
                String signature = new String(fontReader.readBytes(4));
                if ("ttcf".equals(signature)) {
                    int version = fontReader.readInt();
                    if (version == 65536 || version == 131072) {
                        fontCount = fontReader.readInt();
                        if (fontCount <= 0) {
                            fileType = 0;
                        } else {
                            offsetTable = new int[fontCount];

                            for (int i = 0; i < fontCount; ++i) {
                                offsetTable[i] = fontReader.readUInt32();
                            }

                            if (131072 == version) {
                                fontReader.readUInt32();
                                fontReader.readUInt32();
                                fontReader.readUInt32();
                            }

                            fileType = 1;
                        }
                    } else {
                        fileType = 0;
                        fontCount = 0;
                    }
                }

                if (fileType != 0) {
                    int fileIndex = counter.getAndIncrement();

                    for (int i = 0; i < fontCount; ++i) {
                        fontReader.source.source.setPosition((long) offsetTable[i] & 0xFFFFFFFFL);
                        this.tables.readDirectory();
                        fontList.add(this.readFontProgram(info, true, fileIndex));
                    }
                } else if (this.isValidFontAt(0L)) {
                    fontList.add(this.readFontProgram(info, false, counter.getAndIncrement()));
                }
            } finally {
                if (fontFileStream != null) {
                    fontFileStream.close();
                }
            }
        } catch (Exception e) {
            // fonts that cannot be read are skipped
        }

    }

    public final boolean isValidFontAt(long streamOffset) throws Exception {
        boolean isSFNT = false;
        this.tables.reader.source.source.setPosition(streamOffset);
        if (!this.tables.readDirectory()) {
            isSFNT = false;
        } else if (this.tables.tables.containsKey("glyf") && this.tables.tables.containsKey("loca")) {
            isSFNT = true;
        } else {
            isSFNT = this.tables.tables.containsKey("CFF ");
        }

        return isSFNT;
    }

    public final int getFontFlags() {
        int value = 0;

        int flag;
        if (this.os2Table.fsSelection != 0) {
            value = this.os2Table.getFsSelectionFlags();
        } else {
            if ((this.headTable.macStyle & 0xFFFF & 1) != 0) {
                flag = 1;
            } else {
                flag = 0;
            }

            value |= flag;
            if ((this.headTable.macStyle & 0xFFFF & 2) != 0) {
                flag = 2;
            } else {
                flag = 0;
            }

            value |= flag;
            if ((this.headTable.macStyle & 0xFFFF & 4) != 0) {
                flag = 4;
            } else {
                flag = 0;
            }

            value |= flag;
        }

        String subfamily = this.nameTable.subfamily;
        if (StringUtil.startsWithIgnoreCase(subfamily, "Bold", true)) {
            value |= 1;
        }

        if (StringUtil.startsWithIgnoreCase(subfamily, "Italic", true)) {
            value |= 2;
        }

        return value;
    }

    public final ContextBase readCffTable() throws Exception {
        this.tables.seekTable("CFF ");
        StreamReader reader = this.tables.reader;
        BinaryReader cffReader = new BinaryReader(reader);
        ByteArrayHolder header = new ByteArrayHolder();
        cffReader.readUnsignedByte(); // major version
        cffReader.readUnsignedByte(); // minor version
        short headerSize = cffReader.readUnsignedByte();
        cffReader.connection.readByte();
        cffReader.getStream().setPosition(cffReader.getStream().getPosition() - 4L);
        header.data = cffReader.readBytes(headerSize);
        OffsetTable nameIndex = OffsetTable.read(cffReader);
        if (nameIndex.count != 1) {
            throw new IllegalStateException("CFF data with multiple fonts is not supported.");
        } else {
            OffsetTable topDictIndex = OffsetTable.read(cffReader);
            if (topDictIndex.count != 1) {
                throw new IllegalStateException("CFF data with multiple fonts is not supported.");
            } else {
                ObjectTable topDict = CharStringCodec.decode(topDictIndex.entry(0));
                OffsetTable stringIndex = OffsetTable.read(cffReader);
                OffsetTable globalSubrIndex = OffsetTable.read(cffReader);
                if (topDict.getDepth() == 0) {
                    throw new IllegalStateException("Invalid CFF data.");
                } else {
                    cffReader.skip(topDict.getDepth());
                    OffsetTable charStringsIndex = OffsetTable.read(cffReader);
                    int encodingOffset = topDict.getIntOr(16, 0, 0);

                    ConstNode encoding;
                    if (encodingOffset == 0 || encodingOffset == 1) {
                        encoding = new ConstantInt(encodingOffset);
                    } else {
                        cffReader.skip(encodingOffset);
                        CustomEncoding encodingRecord = new CustomEncoding();
                        long start = cffReader.getStream().getPosition();
                        long base = cffReader.getStream().getPosition();
                        short formatByte = cffReader.readUnsignedByte();
                        int format = formatByte & 0x7F;
                        boolean hasSupplements = (formatByte & 0x80) != 0;

                        int size;
                        if (format != 0) {
                            if (format != 1) {
                                throw new IllegalStateException("Unknown CFF encoding format.");
                            }

                            size = cffReader.readUnsignedByte() * 2;
                        } else {
                            size = cffReader.readUnsignedByte();
                        }

                        size += 2;
                        if (hasSupplements) {
                            cffReader.getStream().setPosition(size + base);
                            size += cffReader.readUnsignedByte() * 3 + 1;
                        }

                        cffReader.getStream().setPosition(start);
                        encodingRecord.data = cffReader.readBytes(size);
                        encoding = encodingRecord;
                    }

                    CodeTableParser charset;
                    if (topDict.getIntOr(15, 0, 0) != 0) {
                        cffReader.skip(topDict.getIntOr(15, 0, 0));
                        int glyphCount = charStringsIndex.count;
                        charset = new CodeTableParser();
                        charset.entries = new GlyphList<>(glyphCount);
                        charset.entries.put(0, 0);
                        long start = cffReader.getStream().getPosition();
                        short format = cffReader.readUnsignedByte();
                        int size;
                        if (format != 0) {
                            if (format != 1) {
                                if (format != 2) {
                                    throw new IllegalStateException("Unknown CFF charset format.");
                                }

                                size = CodeTableParser.readTable(cffReader, glyphCount, false, charset);
                            } else {
                                size = CodeTableParser.readTable(cffReader, glyphCount, true, charset);
                            }
                        } else {
                            for (int i = 1; i < glyphCount; ++i) {
                                charset.entries.put(i, cffReader.connection.readUInt16() & 0xFFFF);
                            }

                            size = Calculations.diffProductOffset(glyphCount, 1, 2, 1);
                        }

                        cffReader.getStream().setPosition(start);
                        charset.data = cffReader.readBytes(size);
                    } else {
                        charset = null;
                    }

                    return topDict.entries.containsKey(Integer.valueOf(1230)) ? new CffCidFont(cffReader, header, nameIndex, topDict, stringIndex, globalSubrIndex, charStringsIndex, charset) : new CffSimpleFont(cffReader, header, nameIndex, topDict, stringIndex, globalSubrIndex, charStringsIndex, charset, encoding);
                }
            }
        }
    }

    public final PostTable readPostTable() throws Exception {
        SfntTableRecord tableEntry = this.tables.tables.get("post");
        this.tables.seekTable("post");
        return new PostTable(this.tables.reader, tableEntry.length & 0xFFFFFFFFL);
    }

    public final FilterGroup readCmapTable() throws Exception {
        this.tables.seekTable("cmap");
        StreamReader reader = this.tables.reader;
        if ((reader.readUInt16() & 0xFFFF) != 0) {
            throw new IllegalStateException("Unexpected cmap table version.");
        } else {
            int subtableCount = reader.readUInt16() & 0xFFFF;
            long startOffset = reader.source.source.getPosition() - 4L;
            CmapEncodingRecord[] subtables = new CmapEncodingRecord[subtableCount];

            for (int i = 0; i < subtableCount; ++i) {
                int platformId = reader.readUInt16() & 0xFFFF;
                int encodingId = reader.readUInt16() & 0xFFFF;
                int offset = reader.readInt();
                long returnPosition = reader.source.source.getPosition();
                long subtableOffset = offset + startOffset;
                reader.source.source.setPosition(subtableOffset);
                int format = reader.readUInt16() & 0xFFFF;
                reader.source.source.setPosition(returnPosition);
                subtables[i] = new CmapEncodingRecord(platformId, encodingId, format, subtableOffset);
            }

            CmapEncodingRecord format12 = FilterGroup.findSubtable(subtables, 10, 12);
            FilterGroup result;
            if (format12 != null) {
                reader.source.source.setPosition(format12.offset);
                reader.readUInt16();
                reader.readUInt16();
                reader.readInt();
                int language = reader.readInt();
                int numGroups = reader.readInt();
                GlyphList<Integer> mappings = new GlyphList<>();
                int lastEndCode = -1;

                for (int i = 0; i < numGroups; ++i) {
                    int startCode = reader.readInt();
                    int endCode = reader.readInt();
                    int startGlyph = reader.readInt();
                    // groups are sorted, do not overlap and stay within the Unicode code space
                    if (startCode > endCode || startCode < 0 || startGlyph < 0
                            || startCode <= lastEndCode || endCode > Character.MAX_CODE_POINT) {
                        throw new IllegalStateException("Invalid Format12 'cmap' table entry.");
                    }
                    lastEndCode = endCode;

                    while (startCode <= endCode) {
                        mappings.append(startCode, startGlyph);
                        startCode++;
                        startGlyph++;
                    }
                }

                mappings.append(65535, 0);
                result = new DualFilterGroup(mappings, language);
            } else {
                CmapEncodingRecord unicodeRecord = FilterGroup.findSubtable(subtables, 0, 4);
                if (unicodeRecord != null) {
                    TagSupport segments = CmapSegmentTable.read(reader, unicodeRecord);
                    result = new PairSegment(segments.entries, segments.language, unicodeRecord.platformId, unicodeRecord.encodingId);
                } else {
                    CmapEncodingRecord macRecord = FilterGroup.findSubtable(subtables, 1, 4);
                    if (macRecord != null) {
                        TagSupport segments = CmapSegmentTable.read(reader, macRecord);
                        result = new PairSegment(segments.entries, segments.language, macRecord.platformId, macRecord.encodingId);
                    } else {
                        CmapEncodingRecord anyRecord = FilterGroup.findEncodingRecord(subtables, 0, 4);
                        if (anyRecord != null) {
                            TagSupport segments = CmapSegmentTable.read(reader, anyRecord);
                            result = new PairSegment(segments.entries, segments.language, anyRecord.platformId, anyRecord.encodingId);
                        } else {
                            CmapEncodingRecord highByteRecord = FilterGroup.findEncodingRecord(subtables, 3, 2);
                            if (highByteRecord == null) {
                                throw new IllegalStateException("Cannot find a required cmap encoding record.");
                            }

                            GlyphList<Integer> mappings = new GlyphList<>();
                            ByteHasher hasher = ByteHasher.create(highByteRecord.platformId, highByteRecord.encodingId);
                            reader.source.source.setPosition(highByteRecord.offset);
                            reader.readUInt16();
                            reader.readUInt16();
                            int language = reader.readUInt16() & 0xFFFF;
                            int[] subHeaderKeys = new int[256];

                            for (int i = 0; i < 256; ++i) {
                                subHeaderKeys[i] = reader.readUInt16() & 0xFFFF;
                            }

                            long subHeadersStart = reader.source.source.getPosition();
                            reader.readUInt16();
                            int entryCount = reader.readUInt16() & 0xFFFF;
                            short idDelta = reader.readShort();
                            int idRangeOffset = reader.readUInt16() & 0xFFFF;
                            ByteStream2 stream = reader.source.source;
                            stream.setPosition(idRangeOffset - 2 + stream.getPosition());
                            int[] glyphIds = new int[entryCount];

                            for (int i = 0; i < entryCount; ++i) {
                                glyphIds[i] = reader.readUInt16() & 0xFFFF;
                            }

                            for (int i = 0; i < 256; ++i) {
                                int value = subHeaderKeys[i];
                                if (value == 0) {
                                    // single-byte code
                                    int glyphId = glyphIds[i] + idDelta;
                                    HashedIdRecorder.record(new byte[] { (byte) i }, glyphId, mappings, hasher);
                                } else {
                                    reader.source.source.setPosition(value + subHeadersStart);
                                    int firstCode = reader.readUInt16() & 0xFFFF;
                                    int codeCount = reader.readUInt16() & 0xFFFF;
                                    short delta = reader.readShort();
                                    int rangeOffset = reader.readUInt16() & 0xFFFF;
                                    if (codeCount != 0) {
                                        ByteStream2 rangeStream = reader.source.source;
                                        rangeStream.setPosition(rangeStream.getPosition() + (rangeOffset - 2));

                                        for (int j = firstCode; j < firstCode + codeCount; ++j) {
                                            int glyphId = reader.readUInt16() & 0xFFFF;
                                            if (glyphId != 0) {
                                                HashedIdRecorder.record(new byte[] { (byte) i, (byte) j }, glyphId + delta, mappings, hasher);
                                            }
                                        }
                                    }
                                }
                            }

                            result = new PairSegment(mappings, language, 3, 1);
                        }
                    }
                }
            }

            return result;
        }
    }

    public final OS2Table readOs2Table() throws Exception {
        this.tables.seekTable("OS/2");
        return new OS2Table(this.tables.reader);
    }

    public final FontHeaderTable readHeadTable() throws Exception {
        this.tables.seekTable("head");
        return FontHeaderTable.read(this.tables.reader);
    }
}
