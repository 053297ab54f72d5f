package app.codec2;

import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TrueTypeFont {
    public SfntFontReader tables;
    public FontHeaderTable headTable;
    public HeadTable hheaTable;
    public GradientStop vheaTable;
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

    public final CffFont keepGlyphs(GlyphList<Integer> glyphIds) throws Exception {
        CffFont font = this.readCffTable();
        GlyphList<Integer> oldToNewMap = font.transform(glyphIds);

        ArrayList retainedGlyphs = new ArrayList<>();
        for (int i = 0; i < font.fontFace.count; ++i) {
            retainedGlyphs.add(oldToNewMap.containsKey(i) ? font.fontFace.entry(i) : CffFont.EMPTY_HEADER);
        }

        font.fontFace = new OffsetTable(retainedGlyphs);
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
                        offsets[i] = reader.readUnsignedInt();
                    }

                    // version 2 headers carry three more fields
                    if (131072 == version) {
                        reader.readUnsignedInt();
                        reader.readUnsignedInt();
                        reader.readUnsignedInt();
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

        CodePageRange codePageRange = this.os2Table.charRange;
        byte charset;
        if (CodePageRange.CHARSETS.indexOf(codePageRange.range1) >= 0) {
            IntByteMap charsets = CodePageRange.CHARSETS;
            int charsetIndex = charsets.indexOf(codePageRange.range1);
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

        dst.writeInt(this.os2Table.ulUnicodeRange.range1);
        dst.writeInt(this.os2Table.ulUnicodeRange.range2);
        dst.writeInt(this.os2Table.ulUnicodeRange.range3);
        dst.writeInt(this.os2Table.ulUnicodeRange.range4);
        dst.writeInt(this.os2Table.charRange.range1);
        dst.writeInt(this.os2Table.charRange.range2);

        dst.writeInt(this.headTable.fontRevision);
        dst.writeInt(0);
        dst.writeInt(0);
        dst.writeInt(0);
        dst.writeInt(0);

        dst.writeShort((short) 0);
        dst.writeShort((short) psNameRaw.length);
        dst.stream.write(psNameRaw, 0, psNameRaw.length);

        dst.writeShort((short) 0);
        dst.writeShort((short) weightRaw.length);
        dst.stream.write(weightRaw, 0, weightRaw.length);

        dst.writeShort((short) 0);
        dst.writeShort((short) collectionNameRaw.length);
        dst.stream.write(collectionNameRaw, 0, collectionNameRaw.length);

        dst.writeShort((short) 0);
        dst.writeShort((short) styleNameRaw.length);
        dst.stream.write(styleNameRaw, 0, styleNameRaw.length);

        dst.writeShort((short) 0);
        dst.writeShort((short) data.length);
        dst.stream.write(data, 0, data.length);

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

        return (int) dst.stream.getPosition();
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

        GradientStop vhea;
        if (this.tables.tables.seekTable("vhea") >= 0) {
            this.tables.seekTable("vhea");
            vhea = new GradientStop(this.tables.reader);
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
            if (this.tables.tables.seekTable("vmtx") >= 0) {
                this.tables.seekTable("vmtx");
                vmtx = new ReadVector(this.tables.reader, numberOfVMetrics & 0xFFFF, numGlyphs & 0xFFFF);
            } else {
                vmtx = null;
            }
            this.vmtxTable = vmtx;
        }

        this.cmapTable = this.readCmapTable();
        this.postTable = this.readPostTable();

        if (this.tables.tables.seekTable("kern") >= 0) {
            this.tables.seekTable("kern");
            StreamReader reader1 = this.tables.reader;
            reader1.readUnsignedShort();
            int charCount = reader1.readUnsignedShort() & 0xFFFF;
            PairMap<PairKey> table = new PairMap<>();

            for (int i = 0; i < charCount; ++i) {
                long pos = reader1.source.source.getPosition();
                reader1.readUnsignedShort();
                int length = reader1.readUnsignedShort() & 0xFFFF;
                int coverage = reader1.readUnsignedShort() & 0xFFFF;
                boolean flag1 = Bits.bitSet(coverage, 1);
                boolean flag2 = Bits.bitSet(coverage, 2);
                boolean flag3 = Bits.bitSet(coverage, 4);
                int format = (coverage & 0xFF00) >> 8;
                if (format == 0 && flag1 && !flag2 && !flag3) {
                    int pairsCount = reader1.readUnsignedShort() & 0xFFFF;
                    reader1.readUnsignedShort();
                    reader1.readUnsignedShort();
                    reader1.readUnsignedShort();

                    for (int j = 0; j < pairsCount; j++) {
                        int pair1 = reader1.readUnsignedShort() & 0xFFFF;
                        int pair2 = reader1.readUnsignedShort() & 0xFFFF;
                        short kern = reader1.readShort();
                        table.put(new PairKey(pair1, pair2), kern, false);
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

        if (this.tables.tables.seekTable("CFF ") >= 0) {
            fontFace.embedded = true;
            CffFont cffFont = this.readCffTable();
            fontFace.vertical = cffFont.hasTop();

            if (cffFont.hasTop()) {
                fontFace.fontFile = cffFont.cidSystemInfo.registry;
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
        fontFace.bounds = new FontBounds(this.os2Table.usWinAscent, -this.os2Table.usWinDescent, this.os2Table.usWinAscent - this.os2Table.usWinDescent + this.os2Table.sTypoLineGap);
        int extraLineGap;
        if (fontFace.embedded) {
            extraLineGap = 0;
        } else {
            extraLineGap = Math.max(0, this.hheaTable.ascent - (this.os2Table.sTypoAscender + this.os2Table.sTypoDescender - (this.hheaTable.ascender - this.hheaTable.descender)));
        }

        fontFace.ascentBounds = new FontBounds(this.os2Table.sTypoAscender, this.os2Table.sTypoDescender, this.os2Table.sTypoAscender + this.os2Table.sTypoDescender + extraLineGap);
        fontFace.scale = Bits.shortBitSet(this.os2Table.fsSelection, (short) 128);
        fontFace.metricsBounds = Bits.shortBitSet(this.os2Table.fsSelection, (short) 128) && !fontFace.embedded ? fontFace.bounds : fontFace.ascentBounds;
        fontFace.pitch = (float) (-Math.atan2(this.hheaTable.caretSlopeRun, this.hheaTable.caretSlopeRise) * 180.0 / 3.141592653589793);
        short strikeoutSize = this.os2Table.strikeoutSize;
        fontFace.styleFlags = this.getFontFlags();
        fontFace.capHeight = this.os2Table.capHeight;
        fontFace.ascent = this.os2Table.avgCharWidth;
        fontFace.fixedPitch = this.cmapTable.isSymbolEncoding() | this.os2Table.charRange.hasSymbolCharset();
        fontFace.uniqueId = Bits.hasFlags(this.os2Table.ulUnicodeRange.range2, 150994944);
        fontFace.glyphIds = this.os2Table.ulUnicodeRange;
        FilterGroup cmapTable = this.cmapTable;
        EntryTable ht = this.hmtxTable;
        ReadVector readVector = this.vmtxTable;
        int numGlyphs = this.maxpTable.numGlyphs & 0xFFFF;
        LevelTable unicodeTable = new LevelTable();

        for (int i = 0; i < numGlyphs; ++i) {
            ConditionEntry hMetric = ht.getMetric(i);
            LevelEntry entry;
            if (readVector != null) {
                AxisOptions[] vMetrics = readVector.metrics;
                AxisOptions vMetric;
                if (i < vMetrics.length) {
                    vMetric = vMetrics[i];
                } else {
                    AxisOptions lastMetric = vMetrics[vMetrics.length - 1];
                    short topSideBearing = readVector.topSideBearings[i - vMetrics.length];
                    vMetric = new AxisOptions(lastMetric.advanceHeight, topSideBearing);
                }

                entry = new LevelEntry(i, hMetric.advanceWidth, hMetric.leftSideBearing, vMetric.advanceHeight, vMetric.topSideBearing);
            } else {
                short advanceWidth = hMetric.advanceWidth;
                short leftSideBearing = hMetric.leftSideBearing;
                entry = new LevelEntry(i, advanceWidth, leftSideBearing, advanceWidth, leftSideBearing);
            }

            unicodeTable.glyphs.set(entry.glyphIndex, entry, false);
        }

        unicodeTable.defaultGlyph = unicodeTable.glyphs.get(0);
        unicodeTable.mapCharacter(65535, 0);

        for (int i = 0; i < cmapTable.mappings.size; ++i) {
            unicodeTable.mapCharacter(cmapTable.mappings.keyAt(i), cmapTable.mappings.valueAt(i).intValue());
        }

        fontFace.glyphMap = unicodeTable;
        ArrayList<CharEncoding> encodings = new ArrayList<>();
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
        PairMap<PairKey> kerningPairs = this.kernTable.pairs;
        fontFace.lightWeight = (this.os2Table.usWeightClass & 0xFFFF) <= 600;
        fontFace.italicAngle = this.postTable.underlinePosition;
        fontFace.underline = this.postTable.underlineThickness;
        return fontFace;
    }

    public final FontFace loadFontFile(FontSource info, String fontName) throws Exception {
        ByteStream2 stream = info.openStream();

        FontFace face;
        try {
            face = this.parseFont(stream, fontName);
            face.source = info;
        } finally {
            if (stream != null) {
                stream.close();
            }
        }

        return face;
    }

    public final FontInfo readFontProgram(FontSource buffer, boolean isTrueTypeCollection, int fileIndex) throws Exception {
        this.headTable = this.readHeadTable();
        this.tables.seekTable("name");
        this.nameTable = FontNameTable.read(this.tables.reader);
        this.os2Table = this.readOs2Table();
        boolean isCff = this.tables.tables.seekTable("CFF ") >= 0;
        int fontFlags = this.getFontFlags();
        String fullName = this.nameTable.fullName;
        String family = this.nameTable.family;

        MapBuilder familyNames = new ObjectTable<>(false);
        for (String entry : this.nameTable.familyNames) {
            familyNames.put(entry, entry);
        }

        MapBuilder fullNames = new ObjectTable<>(false);
        for (String entry : this.nameTable.fullNames) {
            fullNames.put(entry, entry);
        }

        return new FontInfo(buffer,
                fullName,
                family,
                familyNames.build(),
                fullNames.build(),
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
            ByteStream2 fontFileStream = fontInfo.source.openStream();

            try {
                this.tables = new SfntFontReader(fontFileStream);
                this.selectFontByName(fontInfo.style);
                tableSink.setVersion(this.tables.headerTable.version);
                this.writeGlyfLocaTables(glyphIndices, glyphIndexMapping, tableSink);
                this.writeOs2Table(tableSink, isCollection);
                this.copyTable(tableSink, "fpgm");
                this.copyTable(tableSink, "prep");
                this.copyTable(tableSink, "cvt ");
                tableSink.writeTo(dst);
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
            ByteStream2 fontFileStream = fontInfo.source.openStream();

            try {
                this.tables = new SfntFontReader(fontFileStream);
                this.selectFontByName(fontInfo.style);
                int version = this.tables.headerTable.version;
                FontTableCollection collection = new FontTableCollection();
                collection.version = version;
                List<String> tags = this.tables.tables.getTags();

                for (String tag : tags) {
                    byte[] tableData = this.tables.readTable(tag);
                    collection.entries.put(tag, tableData);
                }

                collection.writeTo(dst);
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
        ByteArrayStream locaStream = new ByteArrayStream(0);
        ByteArrayStream glyfStream = new ByteArrayStream(0);
        CharStringWriter glyfWriter = new CharStringWriter(glyfStream);
        GlyphList newToOld = EntryTableWriter.invert(glyphIndexMapping);
        ByteArrayStream hmtxStream = new ByteArrayStream(0);
        TextCodec.getUnicode();
        byte[] buffer = new byte[16];

        for (int i = 0; i < newToOld.size; ++i) {
            locaTable.offsets.add((int) glyfStream.getLength());
            int oldIndex = (Integer) newToOld.valueAt(i);
            glyphTable.seekGlyph(oldIndex);
            int glyphSize = glyphTable.getGlyphSize(oldIndex);
            if (glyphSize > 0) {
                short numberOfContours = reader.readShort();
                if (numberOfContours < 0) {
                    // composite glyph: copy it with its component indexes remapped
                    glyfWriter.writeShort(numberOfContours);
                    byte[] header = reader.readByteArray(8);
                    glyfWriter.out.stream.write(header, 0, header.length);

                    int flags;
                    do {
                        flags = reader.readUnsignedShort() & 0xFFFF;
                        glyfWriter.writeShort(flags);
                        int componentIndex = reader.readUnsignedShort() & 0xFFFF;
                        int newComponentIndex;
                        if (glyphIndexMapping.containsKey(componentIndex)) {
                            newComponentIndex = glyphIndexMapping.get(componentIndex).intValue();
                        } else {
                            newComponentIndex = newToOld.keyAt(newToOld.size - 1) + 1;
                            glyphIndexMapping.put(componentIndex, newComponentIndex);
                            newToOld.put(newComponentIndex, componentIndex);
                        }

                        byte[] arguments = reader.readByteArray(EntryTableWriter.componentArgsSize(flags));
                        glyfWriter.writeShort(newComponentIndex);
                        glyfWriter.out.stream.write(arguments, 0, arguments.length);
                    } while ((flags & 0x20) != 0);

                    if ((flags & 0x100) != 0) {
                        int instructionLength = reader.readUnsignedShort() & 0xFFFF;
                        byte[] instructions = reader.readByteArray(instructionLength);
                        glyfWriter.writeShort(instructionLength);
                        glyfWriter.out.stream.write(instructions, 0, instructions.length);
                    }
                } else {
                    ByteStream2 stream = reader.source.source;
                    stream.setPosition(stream.getPosition() - 2L);
                    byte[] glyphData = reader.readByteArray(glyphSize);
                    glyfWriter.out.stream.write(glyphData, 0, glyphData.length);
                }

                if (Alignment.needsPadding(glyfWriter.out.stream.getLength())) {
                    glyfWriter.writeByte((byte) 0);
                }
            }

            ConditionEntry ee = hmtxTable_s1.getMetric(oldIndex);

            short val1 = Bits.swapBytes((short) ee.advanceWidth);
            buffer[0] = (byte) val1;
            buffer[1] = (byte) (val1 >>> 8);
            hmtxStream.write(buffer, 0, 2);

            short val2 = Bits.swapBytes((short) ee.leftSideBearing);
            buffer[0] = (byte) val2;
            buffer[1] = (byte) (val2 >>> 8);
            hmtxStream.write(buffer, 0, 2);
        }

        locaTable.offsets.add((int) glyfStream.getLength());
        locaTable.locaFormat = glyphTable.locaFormat;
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

            tableSink.addTable("loca", locaData);
            tableSink.addTable("glyf", glyfData);
            tableSink.addTable("hmtx", hmtxStream.toByteArray());
            tableSink.addTable("maxp", maxpTable_s1.toBytes());
            tableSink.addTable("hhea", hheaTable_s1.toBytes());
            tableSink.addTable("cmap", cmapTable_s1.toBytes());
            tableSink.addTable("post", postTable_s1.toBytes());
        }
    }

    public final void writeFullGlyphTables(GlyphList<Integer> usedGlyphs, ObjectSink tableSink) throws Exception {
        FontHeaderTable headTable = this.readHeadTable();
        EntryTableWriter tableWriter = new EntryTableWriter(this.tables.reader, this.getTable("loca"), this.getTable("glyf"), headTable.hasShortLocations());

        GlyphList<Integer> oldToNewMap = new GlyphList<>();
        for (int i = 0; i < usedGlyphs.size; ++i) {
            tableWriter.collectGlyph(usedGlyphs.keyAt(i), oldToNewMap);
        }

        for (int i = 0; i < tableWriter.source.getGlyphCount(); ++i) {
            if (!oldToNewMap.containsKey(i)) {
                tableWriter.writer.addGlyph(new byte[0]); // empty bytes onto glyf table
            } else {
                tableWriter.writer.addGlyph(tableWriter.source.getGlyphData(i)); // collect each glyph data of the original glyf table
            }
        }

        tableWriter.writer.finishGlyphs();
        tableWriter.writer.serializer.locaFormat = tableWriter.source.locaFormat;
        tableWriter.writer.write();

        tableWriter.build();

        tableSink.addTable("loca", tableWriter.locaData);
        tableSink.addTable("glyf", tableWriter.glyfData);

        this.copyTable(tableSink, "hmtx");
        this.copyTable(tableSink, "hhea");
        this.copyTable(tableSink, "maxp");
        this.copyTable(tableSink, "cmap");
        this.copyTable(tableSink, "post");
    }

    public final void copyTable(ObjectSink tableSink, String tag) throws Exception {
        if (this.tables.tables.seekTable(tag) >= 0) {
            byte[] tableData = this.tables.readTable(tag);
            tableSink.addTable(tag, tableData);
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
                if ((0xFFFF & os2.version) <= 1) {
                    os2.fsSelection = (short) (fsSelection & 0x3F);
                } else {
                    os2.version = 4;
                }
            }

            tableSink.addTable("OS/2", os2.toBytes());
        } else {
            this.copyTable(tableSink, "OS/2");
        }

    }

    public final void writeCffFont(CffFont cffFont, ObjectSink tableSink) throws Exception {
        byte[] cffData = null;
        ByteArrayStream stream = new ByteArrayStream(0);

        try {
            cffFont.write(new CharStringWriter(stream));
            cffData = stream.toByteArray();
        } finally {
            stream.close();
        }

        tableSink.addTable("CFF ", cffData);
        this.copyTable(tableSink, "hmtx");
        this.copyTable(tableSink, "hhea");
        this.copyTable(tableSink, "maxp");
        this.copyTable(tableSink, "cmap");
        this.copyTable(tableSink, "post");
    }

    public final void collectFonts(ArrayList<FontInfo> fontList, FontSource info, NamedEntries counter) {
        try {
            ByteStream2 fontFileStream = info.openStream();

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
                                offsetTable[i] = fontReader.readUnsignedInt();
                            }

                            if (131072 == version) {
                                fontReader.readUnsignedInt();
                                fontReader.readUnsignedInt();
                                fontReader.readUnsignedInt();
                            }

                            fileType = 1;
                        }
                    } else {
                        fileType = 0;
                        fontCount = 0;
                    }
                }

                if (fileType != 0) {
                    int fileIndex = counter.nextIndex();

                    for (int i = 0; i < fontCount; ++i) {
                        fontReader.source.source.setPosition((long) offsetTable[i] & 0xFFFFFFFFL);
                        this.tables.readDirectory();
                        fontList.add(this.readFontProgram(info, true, fileIndex));
                    }
                } else if (this.isValidFontAt(0L)) {
                    fontList.add(this.readFontProgram(info, false, counter.nextIndex()));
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
        if (!this.tables.validate()) {
            isSFNT = false;
        } else if (this.tables.tables.seekTable("glyf") >= 0 && this.tables.tables.seekTable("loca") >= 0) {
            isSFNT = true;
        } else {
            isSFNT = this.tables.tables.seekTable("CFF ") >= 0;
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

    public final CffFont readCffTable() throws Exception {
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
                TopDict topDict = CharStringCodec.decode(topDictIndex.entry(0));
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
                        SlideRecord encodingRecord = new SlideRecord();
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
                                charset.entries.put(i, cffReader.connection.readUnsignedShort() & 0xFFFF);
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
        if ((reader.readUnsignedShort() & 0xFFFF) != 0) {
            throw new IllegalStateException("Unexpected cmap table version.");
        } else {
            int subtableCount = reader.readUnsignedShort() & 0xFFFF;
            long startOffset = reader.source.source.getPosition() - 4L;
            Metrics[] subtables = new Metrics[subtableCount];

            for (int i = 0; i < subtableCount; ++i) {
                int platformId = reader.readUnsignedShort() & 0xFFFF;
                int encodingId = reader.readUnsignedShort() & 0xFFFF;
                int offset = reader.readInt();
                long returnPosition = reader.source.source.getPosition();
                long subtableOffset = offset + startOffset;
                reader.source.source.setPosition(subtableOffset);
                int format = reader.readUnsignedShort() & 0xFFFF;
                reader.source.source.setPosition(returnPosition);
                subtables[i] = new Metrics(platformId, encodingId, format, subtableOffset);
            }

            Metrics format12 = FilterGroup.findSubtable(subtables, 10, 12);
            FilterGroup result;
            if (format12 != null) {
                reader.source.source.setPosition(format12.offset);
                reader.readUnsignedShort();
                reader.readUnsignedShort();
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
                Metrics unicodeRecord = FilterGroup.findSubtable(subtables, 0, 4);
                if (unicodeRecord != null) {
                    TagSupport segments = CmapSegmentTable.read(reader, unicodeRecord);
                    result = new PairSegment(segments.mappings, segments.language, unicodeRecord.platformId, unicodeRecord.encodingId);
                } else {
                    Metrics macRecord = FilterGroup.findSubtable(subtables, 1, 4);
                    if (macRecord != null) {
                        TagSupport segments = CmapSegmentTable.read(reader, macRecord);
                        result = new PairSegment(segments.mappings, segments.language, macRecord.platformId, macRecord.encodingId);
                    } else {
                        Metrics anyRecord = FilterGroup.findEncodingRecord(subtables, 0, 4);
                        if (anyRecord != null) {
                            TagSupport segments = CmapSegmentTable.read(reader, anyRecord);
                            result = new PairSegment(segments.mappings, segments.language, anyRecord.platformId, anyRecord.encodingId);
                        } else {
                            Metrics highByteRecord = FilterGroup.findEncodingRecord(subtables, 3, 2);
                            if (highByteRecord == null) {
                                throw new IllegalStateException("Cannot find a required cmap encoding record.");
                            }

                            GlyphList<Integer> mappings = new GlyphList<>();
                            ByteHasher hasher = ByteHasher.create(highByteRecord.platformId, highByteRecord.encodingId);
                            reader.source.source.setPosition(highByteRecord.offset);
                            reader.readUnsignedShort();
                            reader.readUnsignedShort();
                            int language = reader.readUnsignedShort() & 0xFFFF;
                            int[] subHeaderKeys = new int[256];

                            for (int i = 0; i < 256; ++i) {
                                subHeaderKeys[i] = reader.readUnsignedShort() & 0xFFFF;
                            }

                            long subHeadersStart = reader.source.source.getPosition();
                            reader.readUnsignedShort();
                            int entryCount = reader.readUnsignedShort() & 0xFFFF;
                            short idDelta = reader.readShort();
                            int idRangeOffset = reader.readUnsignedShort() & 0xFFFF;
                            ByteStream2 stream = reader.source.source;
                            stream.setPosition(idRangeOffset - 2 + stream.getPosition());
                            int[] glyphIds = new int[entryCount];

                            for (int i = 0; i < entryCount; ++i) {
                                glyphIds[i] = reader.readUnsignedShort() & 0xFFFF;
                            }

                            for (int i = 0; i < 256; ++i) {
                                int value = subHeaderKeys[i];
                                if (value == 0) {
                                    // single-byte code
                                    int glyphId = glyphIds[i] + idDelta;
                                    HashedIdRecorder.recordHash(new byte[] { (byte) i }, glyphId, mappings, hasher);
                                } else {
                                    reader.source.source.setPosition(value + subHeadersStart);
                                    int firstCode = reader.readUnsignedShort() & 0xFFFF;
                                    int codeCount = reader.readUnsignedShort() & 0xFFFF;
                                    short delta = reader.readShort();
                                    int rangeOffset = reader.readUnsignedShort() & 0xFFFF;
                                    if (codeCount != 0) {
                                        ByteStream2 rangeStream = reader.source.source;
                                        rangeStream.setPosition(rangeStream.getPosition() + (rangeOffset - 2));

                                        for (int j = firstCode; j < firstCode + codeCount; ++j) {
                                            int glyphId = reader.readUnsignedShort() & 0xFFFF;
                                            if (glyphId != 0) {
                                                HashedIdRecorder.recordHash(new byte[] { (byte) i, (byte) j }, glyphId + delta, mappings, hasher);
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
