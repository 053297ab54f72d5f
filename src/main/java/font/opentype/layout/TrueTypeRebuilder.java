/*
 * Turns an embedded font container read from a stream back into a plain font file. The constructor
 * parses the header and keeps the font bytes in fontData, and writeTo works on a copy of them.
 * writeTo unmasks the copy when the XOR flag is set. If the compression flag is set, it
 * decompresses the three MicroType Express blocks, expands the compact glyph data into glyf and
 * loca tables, and recomputes summary fields in head, maxp, hhea and OS/2. It then lays all tables
 * out as an sfnt file with padding, checksums and a tag-sorted directory. Otherwise the unmasked
 * bytes are written as they are.
 */
package font.opentype.layout;

import app.collections2.ObjectIterator;
import app.collections2.SortedDictionary;
import app.office.util.CodecUtils;
import app.registry.ObjectConverter;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.math.ValueConverter;
import app.text.Callback;
import app.text.StringUtils;
import app.text.SystemArray;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.IndexOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

/**
 * Holds the parsed header and the stored font bytes; the constructor sets both once, and writeTo
 * only reads them.
 */
public class TrueTypeRebuilder {
    /**
     * Parsed container header; its version decides whether extra bytes are skipped, and its flags
     * select unmasking and decompression in writeTo.
     */
    public EotHeader header;
    /**
     * Font bytes exactly as stored after the header, still masked or compressed when the header
     * flags say so.
     */
    public byte[] fontData;

    /**
     * Reads the header first and then the font data from the same BinaryReader, so the stream must
     * be positioned at the start of the container; a null stream throws ArgumentNullException
     * before anything is read.
     */
    public TrueTypeRebuilder(ByteStream stream) {
        if (stream == null) {
            throw new ArgumentNullException("Input stream can not be null", "input");
        }
        this.header = new EotHeader();
        BinaryReader binaryReader = new BinaryReader(stream);
        this.header.readHeader(binaryReader);
        if ((this.header.version.first & 0xffff) == 2 && (this.header.version.second & 0xffff) == 2) {
            // version 2.2 headers carry extra data before the font data; skip it
            binaryReader.readBytes((int) this.header.rootStringOffset);
        }
        // Reads exactly fontDataSize bytes; the size is cast to int, so the data must fit in one
        // Java array.
        this.fontData = binaryReader.readBytes((int) this.header.fontDataSize);
    }

    public final void writeTo(ByteStream stream) {
        // Works on a copy so unmasking and rebuilding never change fontData, and a later call to
        // writeTo starts from the same input.
        byte[] source = this.fontData;
        int length = source.length;
        byte[] fontFile = new byte[length];
        System.arraycopy(source, 0, fontFile, 0, source.length);
        // XOR-encrypted font data
        if ((this.header.flags & 0x10000000) == 268435456) {
            // XOR with 0x50 on every byte; since XOR is its own inverse, the same step masks and
            // unmasks.
            for (int i = 0; i < length; i++) {
                fontFile[i] = (byte) (fontFile[i] & 0xff ^ 0x50);
            }
        }
        // MicroType Express compressed font data: rebuild a plain sfnt file
        if ((this.header.flags & 4) == 4) {
            // MtxFont splits the unmasked data into three blocks, each decompressed on its own:
            // the first holds the table directory and table bodies, the second and third feed
            // CharStringEncoder as push data and instructions.
            MtxFont mtxFont = new MtxFont(fontFile);
            byte[] fontBlock = CodecUtils.decompressBytes(mtxFont.directoryBlock);
            byte[] pushDataBlock = CodecUtils.decompressBytes(mtxFont.dataBlock);
            byte[] instructionBlock = CodecUtils.decompressBytes(mtxFont.codeBlock);
            TableDirectory tableDirectory = new TableDirectory(fontBlock);
            int tableCount = tableDirectory.recordCount;
            FontTableBase[] tables = new FontTableBase[tableCount];
            TableHeader[] records = tableDirectory.records;
            // Trackers filled during the directory pass: tables whose rebuild needs another table
            // (hmtx needs hhea, hdmx needs hmtx, glyf needs maxp and hmtx) are only indexed here
            // and rebuilt after the loop, because the other table may come later in the directory.
            HeadTable2 headTable = null;
            MaxpTable maxpTable = null;
            boolean hasHmtx = false;
            HheaTable hheaTable = null;
            int hmtxIndex = 0;
            boolean hasHdmx = false;
            int tableIndex = 0;
            int hdmxIndex = 0;
            boolean hasGlyf = false;
            Os2Table os2Table = null;
            int glyfIndex = 0;
            int locaIndex = 0;
            for (TableHeader record : records) {
                // Each record must lie inside the decompressed block; offset 100 with length 50
                // needs a block of at least 150 bytes, otherwise the directory is rejected.
                if (record.offset < 0L || record.length < 0L || record.offset + record.length > fontBlock.length) {
                    throw new InvalidOperationException("Invalid table record in font directory");
                }
                int tableLength = (int) record.length;
                byte[] tableData = new byte[tableLength];
                ValueConverter.copyArrayElements(SystemArray.wrap(fontBlock), (int) record.offset, SystemArray.wrap(tableData), 0, tableLength);
                // Tags are matched as exact strings, so four-character tags keep their trailing
                // spaces, as in "cvt ".
                if (StringUtils.equalsNullSafe(record.tag, "head")) {
                    headTable = new HeadTable2(tableData);
                    tables[tableIndex] = headTable;
                } else if (StringUtils.equalsNullSafe(record.tag, "loca")) {
                    // loca is only located here; the fallback below keeps its raw bytes until a
                    // freshly built table replaces it when glyf is present.
                    locaIndex = tableIndex;
                } else if (StringUtils.equalsNullSafe(record.tag, "cvt ")) {
                    tables[tableIndex] = new FontTableBase(record.tag, CoordinateDecoder.decode(tableData));
                } else if (StringUtils.equalsNullSafe(record.tag, "maxp")) {
                    maxpTable = new MaxpTable(tableData);
                    tables[tableIndex] = maxpTable;
                } else if (StringUtils.equalsNullSafe(record.tag, "hdmx")) {
                    hdmxIndex = tableIndex;
                    hasHdmx = true;
                } else if (StringUtils.equalsNullSafe(record.tag, "hhea")) {
                    hheaTable = new HheaTable(tableData);
                    tables[tableIndex] = hheaTable;
                } else if (StringUtils.equalsNullSafe(record.tag, "hmtx")) {
                    hmtxIndex = tableIndex;
                    hasHmtx = true;
                } else if (StringUtils.equalsNullSafe(record.tag, "glyf")) {
                    glyfIndex = tableIndex;
                    hasGlyf = true;
                } else if (StringUtils.equalsNullSafe(record.tag, "VDMX")) {
                    tables[tableIndex] = new FontTableBase(record.tag, VdmxTable.parse(tableData));
                } else if (StringUtils.equalsNullSafe(record.tag, "OS/2")) {
                    os2Table = new Os2Table(tableData);
                    tables[tableIndex] = os2Table;
                }
                // Any slot not set above, including the indexed-only tags, keeps the table's raw
                // bytes, so every visited slot is filled after the loop.
                if (tables[tableIndex] == null) {
                    tables[tableIndex] = new FontTableBase(record.tag, tableData);
                }
                tableIndex++;
            }
            // Built after the loop because it needs numberOfHMetrics from hhea, and before hdmx,
            // which casts this slot to HmtxTable2.
            if (hasHmtx) {
                tables[hmtxIndex] = new HmtxTable2(hheaTable.numberOfHMetrics & 0xffff, tables[hmtxIndex].bytes);
            }
            if (hasHdmx) {
                // The new hdmx is computed from the rebuilt hmtx, the raw hdmx bytes, the maxp
                // glyph count and the head unitsPerEm, so head and maxp must have been found.
                tables[hdmxIndex] = new FontTableBase("hdmx", HdmxTableLoader.buildHdmxTable((HmtxTable2) tables[hmtxIndex], tables[hdmxIndex].bytes, maxpTable.glyphCount, headTable.unitsPerEm));
            }
            // Bit 4 of the head flags is set when hdmx exists and cleared otherwise; flags 11
            // become 27 with hdmx and stay 11 without. The value goes into the table bytes at
            // offset 16 and into the parsed field, so both agree.
            int headFlags = (hasHdmx ? headTable.flags & 0xffff | 0x10 : headTable.flags & 0xffff & ~0x10) & 0xffff;
            headTable.writeTwoInts(16, headFlags);
            headTable.flags = headFlags;
            if (hasGlyf) {
                // The encoder reads compact glyph records from the glyf bytes through firstReader,
                // with push data behind secondReader and instructions behind thirdReader; glyphs
                // are consumed from these streams strictly in glyph order.
                CharStringEncoder charStringEncoder = new CharStringEncoder(tables[glyfIndex].bytes, pushDataBlock, instructionBlock);
                int glyphCount = maxpTable.glyphCount & 0xffff;
                HmtxTable2 hmtxTable = (HmtxTable2) tables[hmtxIndex];
                CharStringEncoder.SubtableBase[] glyphs = new CharStringEncoder.SubtableBase[glyphCount];
                for (int glyphIndex = 0; glyphIndex < glyphCount; glyphIndex++) {
                    // The leading value decides the glyph form: negative means composite,
                    // otherwise it is a contour count, with the special marker handled below.
                    short contourCount = charStringEncoder.firstReader.readShort();
                    CharStringEncoder.SubtableBase glyph;
                    if (contourCount < 0) {
                        // composite glyph: copy the component records as they are
                        CharStringEncoder.SimpleSubtable compositeGlyph = new CharStringEncoder.SimpleSubtable();
                        glyph = compositeGlyph;
                        // Composite glyphs always carry their box: second to fifth hold xMin,
                        // yMin, xMax and yMax, the order the summary code later relies on.
                        glyph.second = charStringEncoder.firstReader.readShort();
                        glyph.third = charStringEncoder.firstReader.readShort();
                        glyph.fourth = charStringEncoder.firstReader.readShort();
                        glyph.fifth = charStringEncoder.firstReader.readShort();
                        // Component records are walked only to find their total length; the bytes
                        // from start to the end of the last record are then copied unchanged into
                        // prefix.
                        int start = charStringEncoder.firstReader.pos;
                        int componentFlags;
                        do {
                            compositeGlyph.componentCount++;
                            // Component layout per the TrueType glyf format: a 16-bit flags word,
                            // a 16-bit glyph index skipped by the next seek, then arguments and an
                            // optional transform.
                            int flagsValue = charStringEncoder.firstReader.readUShort();
                            ByteReader indexReader = charStringEncoder.firstReader;
                            indexReader.seek(indexReader.pos + 2);
                            componentFlags = flagsValue & 0xffff;
                            // Bit 0 set means both arguments are 16-bit (4 bytes); clear means two
                            // 8-bit arguments (2 bytes).
                            if ((componentFlags & 1) == 1) {
                                ByteReader argumentReader = charStringEncoder.firstReader;
                                argumentReader.seek(argumentReader.pos + 4);
                            } else {
                                ByteReader argumentReader = charStringEncoder.firstReader;
                                argumentReader.seek(argumentReader.pos + 2);
                            }
                            // Transform size: bit 3 gives one 2-byte scale, bit 6 separate x and y
                            // scales (4 bytes), bit 7 a 2x2 matrix (8 bytes); they are checked in
                            // that order, so only the first set bit counts.
                            if ((componentFlags & 8) == 8) {
                                ByteReader scaleReader = charStringEncoder.firstReader;
                                scaleReader.seek(scaleReader.pos + 2);
                            } else if ((componentFlags & 0x40) == 64) {
                                ByteReader scaleReader = charStringEncoder.firstReader;
                                scaleReader.seek(scaleReader.pos + 4);
                            } else if ((componentFlags & 0x80) == 128) {
                                ByteReader scaleReader = charStringEncoder.firstReader;
                                scaleReader.seek(scaleReader.pos + 8);
                            }
                        } while ((componentFlags & 0x20) == 32);
                        glyph.prefix = new byte[charStringEncoder.firstReader.pos - start];
                        ValueConverter.copyArrayElements(SystemArray.wrap(charStringEncoder.first), start, SystemArray.wrap(glyph.prefix), 0, glyph.prefix.length);
                        // componentFlags now holds the last component's flags; its bit 8 says the
                        // glyph has instructions, and only then does encode run for this
                        // composite.
                        if ((componentFlags & 0x100) == 256) {
                            charStringEncoder.encode(glyph);
                        }
                    } else {
                        // Inverted extremes let the first point replace all four bounds; a glyph
                        // with no points keeps them, ending with xMin 32767 and xMax -32768.
                        short xMax = -32768;
                        short xMin = 32767;
                        boolean hasBounds;
                        short yMin;
                        short yMax;
                        // 32767 marks a glyph that stores its bounding box explicitly
                        if (contourCount == 32767) {
                            contourCount = charStringEncoder.firstReader.readShort();
                            xMin = charStringEncoder.firstReader.readShort();
                            yMin = charStringEncoder.firstReader.readShort();
                            xMax = charStringEncoder.firstReader.readShort();
                            yMax = charStringEncoder.firstReader.readShort();
                            hasBounds = true;
                        } else {
                            yMin = 32767;
                            yMax = -32768;
                            hasBounds = false;
                        }
                        CharStringEncoder.ExtendedSubtable simpleGlyph = new CharStringEncoder.ExtendedSubtable();
                        simpleGlyph.first = contourCount;
                        // offsets holds each contour's last point index, as the glyf format stores
                        // endPtsOfContours.
                        simpleGlyph.offsets = new int[contourCount];
                        int pointIndex = -1;
                        for (int contour = 0; contour < contourCount; contour++) {
                            // readCount gives each contour's point count, and the running sum
                            // starting at -1 turns counts into end indices: counts 4 and 3 give 3
                            // and 6. Values are kept to 16 bits.
                            pointIndex = (pointIndex & 0xffff) + (CharStringEncoder.readCount(charStringEncoder.firstReader) & 0xffff) & 0xffff;
                            simpleGlyph.offsets[contour] = pointIndex;
                        }
                        // Turns the last end index into a point count, so 6 becomes 7; with no
                        // contours pointIndex is -1, which reads as 65535 after masking, so it is
                        // also incremented, giving 0 points.
                        if ((pointIndex & 0xffff) > 0 || contourCount > 0) {
                            pointIndex++;
                        }
                        int pointCount = pointIndex & 0xffff;
                        simpleGlyph.prefix = new byte[pointCount];
                        simpleGlyph.extraShorts = new short[pointCount];
                        simpleGlyph.trailingShorts = new short[pointCount];
                        byte[] flagBytes = new byte[pointCount];
                        // All flag bytes precede the coordinate data in the stream, so they are
                        // read in a pass of their own before any triplet is decoded.
                        for (int point = 0; point < pointCount; point++) {
                            flagBytes[point] = charStringEncoder.firstReader.readByte();
                        }
                        short pointY = 0;
                        short pointX = 0;
                        for (int point = 0; point < pointCount; point++) {
                            byte[] pointFlags = {0};
                            byte flagByte = flagBytes[point];
                            pointFlags[0] = 0;
                            int flagValue = flagByte & 0xff;
                            // high bit clear means the point is on the curve
                            if ((flagValue & 0x80) == 0) {
                                pointFlags[0] = (byte) (pointFlags[0] & 0xff | 1);
                            }
                            // The low seven bits pick one of 128 triplet encodings; each range
                            // below sets how many bytes follow, how many bits x and y take, the
                            // base added to each and which sign applies.
                            int tripletIndex = flagValue & 0x7f;
                            if (tripletIndex > 127 || tripletIndex < 0) {
                                throw new IndexOutOfRangeException("Index must be in range beetween zero and 127");
                            }
                            TripletEncoding encoding;
                            boolean negateY;
                            if (tripletIndex >= 10) {
                                // Indices 10 to 19: one data byte of x only, base from ((index -
                                // 10) / 2) * 256, with x negated for even indices.
                                if (tripletIndex < 20) {
                                    encoding = new TripletEncoding();
                                    encoding.byteCount = 2;
                                    encoding.xBits = 8;
                                    encoding.deltaX = ObjectConverter.toUInt16((tripletIndex - 10) / 2 * 256, 9);
                                    encoding.negateX = tripletIndex % 2 == 0;
                                } else {
                                    // Indices 20 to 83: one data byte split into a 4-bit x and a
                                    // 4-bit y, with small bases derived from the offset past 20.
                                    if (tripletIndex < 84) {
                                        int tripletOffset = tripletIndex - 20;
                                        int deltaX = ObjectConverter.toUInt16(tripletOffset / 16 * 16 + 1, 9);
                                        encoding = new TripletEncoding();
                                        encoding.byteCount = 2;
                                        encoding.xBits = 4;
                                        encoding.yBits = 4;
                                        encoding.deltaX = deltaX;
                                        encoding.deltaY = ObjectConverter.toUInt16((tripletOffset - ObjectConverter.toInt32(deltaX, 8) + 1) / 4 * 16 + 1, 9);
                                        encoding.negateX = tripletIndex % 2 == 0;
                                        negateY = tripletOffset / 2 % 2 == 0;
                                    } else if (tripletIndex >= 120) {
                                        encoding = new TripletEncoding();
                                        if (tripletIndex < 124) {
                                            encoding.byteCount = 4;
                                            encoding.xBits = 12;
                                            encoding.yBits = 12;
                                            encoding.negateX = tripletIndex % 2 == 0;
                                            tripletIndex -= 120;
                                            negateY = tripletIndex / 2 % 2 == 0;
                                        } else {
                                            encoding.byteCount = 5;
                                            encoding.xBits = 16;
                                            encoding.yBits = 16;
                                            encoding.negateX = tripletIndex % 2 == 0;
                                            tripletIndex -= 124;
                                            negateY = tripletIndex / 2 % 2 == 0;
                                        }
                                    } else {
                                        // Indices 84 to 119: two data bytes holding an 8-bit x and
                                        // an 8-bit y, each with a base derived from the offset
                                        // past 84.
                                        int tripletOffset = tripletIndex - 84;
                                        int deltaX = ObjectConverter.toUInt16(tripletOffset / 12 * 256 + 1, 9);
                                        encoding = new TripletEncoding();
                                        encoding.byteCount = 3;
                                        encoding.xBits = 8;
                                        encoding.yBits = 8;
                                        encoding.deltaX = deltaX;
                                        encoding.deltaY = ObjectConverter.toUInt16((tripletOffset - (ObjectConverter.toInt32(deltaX, 8) - 1) / 256 * 12) / 4
                                                * 256 + 1, 9);
                                        encoding.negateX = tripletIndex % 2 == 0;
                                        negateY = tripletOffset / 2 % 2 == 0;
                                    }
                                    encoding.negateY = negateY;
                                }
                            } else {
                                // Indices 0 to 9: one data byte of y only, base from (index / 2) *
                                // 256, and only the y sign is set, negated for even indices.
                                encoding = new TripletEncoding();
                                encoding.byteCount = 2;
                                encoding.yBits = 8;
                                encoding.deltaY = ObjectConverter.toUInt16(tripletIndex / 2 * 256, 9);
                                negateY = tripletIndex % 2 == 0;
                                encoding.negateY = negateY;
                            }
                            TripletEncoding triplet = encoding.copy();
                            // byteCount counts the flag byte too, so one fewer data byte is read
                            // from the glyph stream.
                            byte dataByteValue = (byte) ((triplet.byteCount & 0xff) - 1);
                            int packed = 0;
                            int dataByteCount = dataByteValue & 0xff;
                            // Data bytes are packed big-endian: bytes 1 and 2 give 258.
                            for (int read = 0; read < dataByteCount; read++) {
                                packed = charStringEncoder.firstReader.readByte() & 0xff | packed << 8;
                            }
                            int xBits = triplet.xBits & 0xff;
                            // x occupies the top xBits of the packed value and y the bits just
                            // below; with one byte and 4-bit fields shift is 4, so byte 90 gives
                            // an x field of 5 and a y field of 10 before bases are added.
                            int shift = dataByteCount * 8 - xBits;
                            int yBits = triplet.yBits & 0xff;
                            int dx = ((1 << xBits) - 1 & packed >> shift) + (triplet.deltaX & 0xffff);
                            int dy = (packed >> shift - yBits & (1 << yBits) - 1) + (triplet.deltaY & 0xffff);
                            // Signs are applied after the bases, so negation covers the base too:
                            // field 5 with base 17 and negation gives -22.
                            if (triplet.negateX) {
                                dx = -dx;
                            }
                            if (triplet.negateY) {
                                dy = -dy;
                            }
                            // Deltas are relative to the previous point and are stored as they
                            // are, while pointX and pointY keep the absolute position used for the
                            // bounds.
                            short deltaX = (short) dx;
                            short deltaY = (short) dy;
                            byte pointFlag = pointFlags[0];
                            simpleGlyph.prefix[point] = pointFlag;
                            simpleGlyph.extraShorts[point] = deltaX;
                            simpleGlyph.trailingShorts[point] = deltaY;
                            pointX += deltaX;
                            pointY += deltaY;
                            // An explicit box from the stream is kept unchanged; otherwise the box
                            // grows to cover every absolute point.
                            if (!hasBounds) {
                                if (xMin > pointX) {
                                    xMin = pointX;
                                }
                                if (yMin > pointY) {
                                    yMin = pointY;
                                }
                                if (xMax < pointX) {
                                    xMax = pointX;
                                }
                                if (yMax < pointY) {
                                    yMax = pointY;
                                }
                            }
                        }
                        simpleGlyph.second = xMin;
                        simpleGlyph.third = yMin;
                        simpleGlyph.fourth = xMax;
                        simpleGlyph.fifth = yMax;
                        if (contourCount > 0) {
                            charStringEncoder.encode(simpleGlyph);
                        }
                        glyph = simpleGlyph;
                    }
                    glyphs[glyphIndex] = glyph;
                }
                FontTableBase maxpBase = maxpTable;
                ByteReader glyphReader = charStringEncoder.firstReader;
                // The glyph pass must use up all three streams exactly; leftover bytes mean the
                // data disagrees with the glyph count or records, and the rebuild stops with
                // InvalidOperationException.
                if (glyphReader.pos != glyphReader.data.length) {
                    throw new InvalidOperationException("Invalid length of glyph data array");
                }
                ByteReader pushReader = charStringEncoder.secondReader;
                if (pushReader.pos != pushReader.data.length) {
                    throw new InvalidOperationException("Invalid length of glyph push data array");
                }
                ByteReader instructionReader = charStringEncoder.thirdReader;
                if (instructionReader.pos != instructionReader.data.length) {
                    throw new InvalidOperationException("Invalid length of glyph instructions array");
                }
                glyphReader.seek(0);
                charStringEncoder.secondReader.seek(0);
                charStringEncoder.thirdReader.seek(0);
                // long loca offsets are needed once half the glyf size no longer fits in 16 bits
                boolean longOffsets = false;
                long glyfSize = 0L;
                for (int index = 0; index < glyphCount; index++) {
                    long size = glyfSize & 0xffffffffL;
                    // Each glyph is padded to a multiple of 4 bytes: size 13 counts as 16, size 16
                    // stays 16.
                    glyfSize = size + (glyphs[index].size() + 4 - 1 & ~3 & 0xffffffffL) & 0xffffffffL;
                    // The cutoff is a padded total above 131071 bytes; the scan stops at the first
                    // glyph that crosses it.
                    if ((glyfSize / 2L & 0xffffffffL) > 65535L) {
                        longOffsets = true;
                        break;
                    }
                }
                // Glyph 0 seeds the font-wide summary values computed after the tables are
                // written.
                CharStringEncoder.SubtableBase firstGlyph = glyphs[0];
                int glyfLength = 0;
                for (int index = 0; index < glyphCount; index++) {
                    glyfLength += glyphs[index].size() + 4 - 1 & ~3;
                }
                // The new array is zero-filled, so the gaps left by seeking over padding hold zero
                // bytes.
                byte[] glyfData = new byte[glyfLength];
                ByteWriter glyfWriter = new ByteWriter(glyfData);
                for (int index = 0; index < glyphCount; index++) {
                    CharStringEncoder.SubtableBase glyph = glyphs[index];
                    glyph.write(glyfWriter);
                    // Skipping the padding keeps every glyph starting on a 4-byte boundary,
                    // matching the offsets loca records.
                    int padding = (glyph.size() + 4 - 1 & ~3) - glyph.size();
                    glyfWriter.seek(glyfWriter.position + padding);
                }
                // loca has one more entry than there are glyphs; the last marks the end of the
                // final glyph.
                byte[] locaData = new byte[(glyphCount + 1) * (longOffsets ? 4 : 2)];
                ByteWriter locaWriter = new ByteWriter(locaData);
                long glyphOffset = 0L;
                // Offsets are running padded sizes: glyphs of 10 and 20 bytes give 0, 12 and 32,
                // written as 0, 6 and 16 in the short form; halving is exact because every offset
                // is a multiple of 4.
                for (int index = 0; index <= glyphCount; index++) {
                    if (longOffsets) {
                        locaWriter.writeUInt32(glyphOffset);
                    } else {
                        locaWriter.writeUInt16((int) ((glyphOffset & 0xffffffffL) / 2L & 0xffffffffL & 0xffffL));
                    }
                    glyphOffset = (glyphOffset & 0xffffffffL) + ((index < glyphCount ? glyphs[index].size() + 4 - 1 & ~3 & 0xffffffffL : 0L) & 0xffffffffL)
                            & 0xffffffffL;
                }
                // Seed values from glyph 0: its box, instruction length, component count if
                // composite, side bearings and extent.
                short xMax = firstGlyph.fourth;
                short yMax = firstGlyph.fifth;
                short yMin = firstGlyph.third;
                int maxInstructions = firstGlyph.body.length & 0xffff;
                CharStringEncoder.SimpleSubtable firstComposite = ObjectConverter.castOrNull(firstGlyph, CharStringEncoder.SimpleSubtable.class);
                int maxComponents;
                if (firstComposite != null) {
                    maxComponents = firstComposite.componentCount;
                } else {
                    maxComponents = 0;
                }
                short minLeftSideBearing;
                if (hmtxTable.metricCount > 0) {
                    minLeftSideBearing = hmtxTable.leftSideBearings[0];
                } else {
                    minLeftSideBearing = hmtxTable.leftSideBearings[hmtxTable.metricCount - 1];
                }
                // Side bearings use the glyph width xMax - xMin: advance 600, left bearing 50 and
                // width 450 give a right bearing of 100 and an extent of 500.
                int advanceWidthMax = hmtxTable.getAdvanceWidth(0);
                int firstExtent = firstGlyph.fourth - firstGlyph.second;
                short xMin = firstGlyph.second;
                short minRightSideBearing = (short) ((advanceWidthMax & 0xffff) - minLeftSideBearing - firstExtent);
                short maxExtent = (short) (firstExtent + minLeftSideBearing);
                // From glyph 1 on, each glyph widens the bounding box and may raise the
                // instruction, component, advance and extent maxima or lower the minimum bearings.
                for (int index = 1; index < glyphCount; index++) {
                    CharStringEncoder.SubtableBase glyph = glyphs[index];
                    short glyphXMax = glyph.fourth;
                    if (glyphXMax > xMax) {
                        xMax = glyphXMax;
                    }
                    short glyphYMax = glyph.fifth;
                    if (glyphYMax > yMax) {
                        yMax = glyphYMax;
                    }
                    short glyphXMin = glyph.second;
                    if (glyphXMin < xMin) {
                        xMin = glyphXMin;
                    }
                    short glyphYMin = glyph.third;
                    if (glyphYMin < yMin) {
                        yMin = glyphYMin;
                    }
                    int currentMaxInstructions = maxInstructions & 0xffff;
                    byte[] instructions = glyph.body;
                    if (currentMaxInstructions < instructions.length) {
                        maxInstructions = instructions.length & 0xffff;
                    }
                    if (ObjectConverter.isInstanceOfType(glyph, CharStringEncoder.SimpleSubtable.class)) {
                        maxComponents = Math.max(maxComponents, ((CharStringEncoder.SimpleSubtable) glyph).componentCount);
                    }
                    short leftSideBearing;
                    // Glyphs past the last hmtx metric take the last leftSideBearings entry.
                    if (index < hmtxTable.metricCount) {
                        leftSideBearing = hmtxTable.leftSideBearings[index];
                    } else {
                        leftSideBearing = hmtxTable.leftSideBearings[hmtxTable.metricCount - 1];
                    }
                    int advanceWidth = hmtxTable.getAdvanceWidth(index);
                    int advanceValue = advanceWidth & 0xffff;
                    int extent = glyph.fourth - glyph.second;
                    short rightSideBearing = (short) (advanceValue - leftSideBearing - extent);
                    short glyphExtent = (short) (extent + leftSideBearing);
                    if (leftSideBearing < minLeftSideBearing) {
                        minLeftSideBearing = leftSideBearing;
                    }
                    if (rightSideBearing < minRightSideBearing) {
                        minRightSideBearing = rightSideBearing;
                    }
                    // Advance widths are compared as unsigned 16-bit values.
                    if (advanceValue > (advanceWidthMax & 0xffff)) {
                        advanceWidthMax = advanceWidth;
                    }
                    if (glyphExtent > maxExtent) {
                        maxExtent = glyphExtent;
                    }
                }
                // The rebuilt loca and glyf replace the raw loca bytes and the compact glyph data
                // in their slots.
                tables[locaIndex] = new FontTableBase("loca", locaData);
                tables[glyfIndex] = new FontTableBase("glyf", glyfData);
                // Offsets follow the head layout: 50 is indexToLocFormat, 1 for long offsets, and
                // 36 to 42 are xMin, yMin, xMax and yMax.
                headTable.writeIntShort(50, (short) (longOffsets ? 1 : 0));
                headTable.writeIntShort(40, xMax);
                headTable.writeIntShort(42, yMax);
                headTable.writeIntShort(36, xMin);
                headTable.writeIntShort(38, yMin);
                // yMin is also kept in the parsed field because the OS/2 step below reads it.
                headTable.yMin = yMin;
                // maxp receives the largest composite component count and the largest instruction
                // length found over all glyphs.
                maxpBase.writeTwoInts(ObjectConverter.toInt32(28, 8), maxComponents);
                maxpBase.writeTwoInts(ObjectConverter.toInt32(26, 8), maxInstructions);
                // hhea receives advanceWidthMax, the minimum left and right side bearings and the
                // maximum extent.
                hheaTable.writeTwoInts(ObjectConverter.toInt32((byte) 10, 6), advanceWidthMax);
                hheaTable.writeIntShort(ObjectConverter.toInt32((byte) 12, 6), minLeftSideBearing);
                hheaTable.writeIntShort(ObjectConverter.toInt32((byte) 14, 6), minRightSideBearing);
                hheaTable.writeIntShort(ObjectConverter.toInt32((byte) 16, 6), maxExtent);
                // ascender is lowered to the font's yMax when it exceeds it, and descender raised
                // to yMin when below it, both in the bytes and in the parsed fields.
                if (hheaTable.ascender > yMax) {
                    hheaTable.writeIntShort(ObjectConverter.toInt32((byte) 4, 6), yMax);
                    hheaTable.ascender = yMax;
                }
                if (hheaTable.descender < yMin) {
                    hheaTable.writeIntShort(ObjectConverter.toInt32((byte) 6, 6), yMin);
                    hheaTable.descender = yMin;
                }
            }
            // A positive typoDescender is replaced by head's yMin, written at OS/2 offset 70 and
            // stored in the parsed field.
            if (os2Table.typoDescender > 0) {
                short headYMin = headTable.yMin;
                os2Table.writeIntShort(70, headYMin);
                os2Table.typoDescender = headYMin;
            }
            // recommended table order, remaining tables follow
            String[] strArr = {"head", "hhea", "maxp", "OS/2", "hmtx", "LTSH", "VDMX", "hdmx", "cmap", "fpgm", "prep",
                    "cvt ", "loca", "glyf", "kern", "name", "post", "gasp"};
            // orderedTables receives tables in two passes: first those whose tags appear in the
            // preferred list, in list order, then the others in directory order.
            FontTableBase[] orderedTables = new FontTableBase[tableCount];
            int orderedCount = 0;
            for (String str : strArr) {
                for (int index = 0; index < tableCount; index++) {
                    // Only the first table with a matching tag is taken for each preferred tag.
                    if (StringUtils.equalsNullSafe(tables[index].header.tag, str)) {
                        orderedTables[orderedCount] = tables[index];
                        orderedCount++;
                        break;
                    }
                }
            }
            for (int index = 0; index < tableCount; index++) {
                String tag = tables[index].header.tag;
                boolean placed = false;
                // A table counts as placed when any table already in orderedTables has its tag.
                for (int orderedIndex = 0; orderedIndex < orderedCount; orderedIndex++) {
                    if (StringUtils.equalsNullSafe(tag, orderedTables[orderedIndex].header.tag)) {
                        placed = true;
                        break;
                    }
                }
                if (!placed) {
                    orderedTables[orderedCount] = tables[index];
                    orderedCount++;
                }
            }
            // The sfnt header takes 12 bytes and each directory record 16, so with 10 tables the
            // first table starts at 172.
            int tableOffset = tableCount * 16 + 12;
            int totalLength = tableOffset;
            for (int index = 0; index < tableCount; index++) {
                // Each table length is rounded up to a multiple of 4, so the total covers the
                // padding between tables; a 13-byte table takes 16.
                totalLength += (int) (((orderedTables[index].header.length & 0xffffffffL) + 4L & 0xffffffffL) - 1L & 0xffffffffL & ~3L & 0xffffffffL);
            }
            fontFile = new byte[totalLength];
            // checksumReader reads the output buffer, so each checksum is taken from the bytes
            // just copied in.
            ByteReader checksumReader = new ByteReader(fontFile);
            boolean isCff = false;
            for (int index = 0; index < tableCount; index++) {
                FontTableBase table = orderedTables[index];
                // A CFF table switches the sfnt version written below.
                if (StringUtils.equalsNullSafe(table.header.tag, "CFF ")) {
                    isCff = true;
                }
                // Each table's header gets its final offset in the output; the directory written
                // later reads these fields.
                table.header.offset = tableOffset & 0xffffffffL;
                checksumReader.seek(tableOffset);
                ValueConverter.copyArrayElements(SystemArray.wrap(table.bytes), 0, SystemArray.wrap(fontFile), tableOffset, table.bytes.length);
                TableHeader tableHeader = table.header;
                // The checksum covers header.length bytes from the table's start, read through
                // checksumReader positioned there.
                tableHeader.checksum = TableChecksum.computeChecksum(checksumReader, (int) tableHeader.length);
                // Advancing by the padded length keeps each table on a 4-byte boundary.
                tableOffset += (int) (((table.header.length & 0xffffffffL) + 4L & 0xffffffffL) - 1L & 0xffffffffL & ~3L & 0xffffffffL);
            }
            // Binary search fields of the sfnt header: with 10 tables, entrySelector is 3, the
            // power of two is 8, searchRange is 128 and rangeShift is 32.
            int entrySelector = ObjectConverter.toUInt16(Math.log10(tableCount) / Math.log10(2.0), 14);
            int searchPower = ObjectConverter.toUInt16(ValueConverter.powerOrNaN(2.0, entrySelector & 0xffff), 14);
            ByteWriter headerWriter = new ByteWriter(fontFile);
            int sfntVersion;
            // The sfnt version depends on whether the font has CFF outlines; TrueType outlines use
            // 65536.
            if (isCff) {
                sfntVersion = 1330926671;
            } else {
                sfntVersion = 65536;
            }
            byte[] buffer = headerWriter.buffer;
            int position = headerWriter.position;
            // The version is written big-endian byte by byte, then the writer's position moves
            // past the four bytes.
            buffer[position] = (byte) (sfntVersion >> 24 & 0xff);
            buffer[position + 1] = (byte) (sfntVersion >> 16 & 0xff);
            buffer[position + 2] = (byte) (sfntVersion >> 8 & 0xff);
            buffer[position + 3] = (byte) (sfntVersion & 0xff);
            headerWriter.position = position + 4;
            // numTables, searchRange, entrySelector and rangeShift follow the version as 16-bit
            // values.
            headerWriter.writeUInt16(tableCount & 0xffff);
            int searchPowerValue = searchPower & 0xffff;
            headerWriter.writeUInt16(searchPowerValue * 16 & 0xffff);
            headerWriter.writeUInt16(entrySelector);
            headerWriter.writeUInt16((tableCount - searchPowerValue) * 16 & 0xffff);
            // Keys are tags as integers, so iterating the sorted keys writes directory records in
            // ascending tag order, independent of the layout order of the table bodies.
            SortedDictionary sortedDictionary = new SortedDictionary<>();
            for (int index = 0; index < tableCount; index++) {
                FontTableBase table = orderedTables[index];
                sortedDictionary.add(TableTag.tagToInt(table.header.tag), table);
            }
            ObjectIterator iterator = ((SortedDictionary.KeyCollection) sortedDictionary.getKeys()).getEnumerator();
            FontTableBase headEntry = null;
            SortedDictionary.KeyEnumerator keyEnumerator = (SortedDictionary.KeyEnumerator) iterator;
            try {
                // Each record is four 32-bit values, tag, checksum, offset and length, 16 bytes in
                // all, matching the size reserved above.
                while (keyEnumerator.hasNext()) {
                    Object key = keyEnumerator.current;
                    Class<Long> keyType = long.class;
                    ObjectConverter.ensureNotNull(key);
                    FontTableBase entry = (FontTableBase) sortedDictionary.get(((Long) key).longValue());
                    headerWriter.writeUInt32(TableTag.tagToInt(entry.header.tag));
                    headerWriter.writeUInt32(entry.header.checksum);
                    headerWriter.writeUInt32(entry.header.offset);
                    headerWriter.writeUInt32(entry.header.length);
                    // The head record is kept so its checksum adjustment can be patched once the
                    // whole file is in place.
                    if (StringUtils.equalsNullSafe(entry.header.tag, "head")) {
                        headEntry = (HeadTable2) entry;
                    }
                }
            } catch (Throwable e) {
                // The enumerator is disposed whether the loop ends normally or by an exception,
                // which is then rethrown.
                if (Callback.class.isInstance(iterator)) {
                    keyEnumerator.dispose();
                }
                throw e;
            }
            if (Callback.class.isInstance(keyEnumerator)) {
                keyEnumerator.dispose();
            }
            // checkSumAdjustment field of the head table
            headerWriter.seek((int) ((headEntry.header.offset & 0xffffffffL) + 8L));
            checksumReader.seek(0);
            // The adjustment is the OpenType head constant minus the checksum of the whole file,
            // taken modulo 2^32.
            headerWriter.writeUInt32(2981146554L - (TableChecksum.computeChecksum(checksumReader, checksumReader.data.length) & 0xffffffffL) & 0xffffffffL);
        }
        // Writes the rebuilt sfnt when the compression flag was set, otherwise the copied bytes
        // after any unmasking.
        stream.write(fontFile, 0, fontFile.length);
    }
}
