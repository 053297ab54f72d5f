/*
 * Rebuilds an sfnt font into a more compact table set. subsetFont reads the directory and the
 * head, maxp, hhea and hmtx data it needs, then sends every table through a treatment chosen by
 * its tag: hdmx to buildHdmx, VDMX to compactTable, cvt to encodeDeltas, loca emptied, glyf
 * reloaded through FontUtils, and anything else copied. buildHdmx and compactTable fall back to
 * FieldOps2.storeUncompressed when their compact form would not fit.
 */
package app.codec2;

import app.helpers.Calculations;

public final class FontSubsetter {
    public static final NameTable tableTags;
    /**
     * Returns null when the directory cannot be read. Otherwise it returns the loaded glyph
     * outlines with their data replaced by the whole rebuilt font, or an empty ChartPlot carrying
     * only that data when no glyf table is seen.
     */
    public static ChartPlot subsetFont(final byte[] array) throws Exception {
        final ByteBuffer2 inputStream = new ByteBuffer2(array, true);
        try {
            final SfntFontReader sfntFontReader = new SfntFontReader(inputStream);
            if (!sfntFontReader.readDirectory()) {
                return null;
            }
            sfntFontReader.seekTable("head");
            final FontHeaderTable fontHeaderTable = FontHeaderTable.read(sfntFontReader.reader);
            sfntFontReader.seekTable("maxp");
            final StreamReader source = sfntFontReader.reader;
            // short1 is the glyph count that follows the maxp version; it sizes the hmtx reader
            // and the hdmx records.
            final int unsignedShort = source.readUnsignedShort();
            final short short1 = source.readShort();
            switch (unsignedShort) {
                // Version 65536 carries 13 further shorts, which are skipped; version 20480 ends
                // after the glyph count, and any other version is rejected.
                case 65536: {
                    for (int i = 0; i < 13; ++i) {
                        source.readShort();
                    }
                    break;
                }
                case 20480: {
                    break;
                }
                default: {
                    throw new UnsupportedOperationException("Unsupported maximum profile version.");
                }
            }
            sfntFontReader.seekTable("hhea");
            final StreamReader source2 = sfntFontReader.reader;
            if (source2.readUnsignedShort() != 65536) {
                throw new UnsupportedOperationException("Unsupported font head version.");
            }
            // Skips the fifteen hhea fields before the horizontal metric count, which is read next
            // as short2.
            for (int j = 0; j < 3; ++j) {
                source2.readShortLittleEndian();
            }
            source2.readShort();
            for (int k = 0; k < 11; ++k) {
                source2.readShortLittleEndian();
            }
            final short short2 = source2.readShort();
            sfntFontReader.seekTable("hmtx");
            final EntryTable entryTable = new EntryTable(sfntFontReader.reader, short2 & 0xFFFF, short1 & 0xFFFF);
            final EntryTableWriter entryTableWriter = new EntryTableWriter();
            entryTableWriter.bufferSize = sfntFontReader.header.offset;
            ChartPlot glyphOutlines = new ChartPlot();
            for (final SfntTableRecord checksums : sfntFontReader.tables.valueList()) {
                final String tag = checksums.tag;
                final int index = FontSubsetter.tableTags.indexOf(tag);
                if (index == 0) {
                    entryTableWriter.entries.writeStream(tag, buildHdmx(sfntFontReader.readTable(tag), short1, fontHeaderTable.unitsPerEm, entryTable));
                }
                else if (index == 1) {
                    entryTableWriter.entries.writeStream(tag, compactTable(sfntFontReader.readTable(tag)));
                }
                else if (index == 2) {
                    entryTableWriter.entries.writeStream(tag, encodeDeltas(sfntFontReader.readTable(tag)));
                }
                else if (index == 3) {
                    entryTableWriter.entries.writeStream(tag, new byte[0]);
                }
                else if (index == 4) {
                    // glyf is read whole through FontUtils, whose location layout comes from the
                    // head table's short-locations flag.
                    glyphOutlines = FontUtils.loadGlyphOutlines(sfntFontReader, fontHeaderTable.hasShortLocations());
                    entryTableWriter.entries.writeStream(tag, glyphOutlines.data);
                }
                else {
                    entryTableWriter.entries.writeStream(tag, sfntFontReader.readTable(tag));
                }
            }
            // This is set after the loop so the returned object carries the complete font, not
            // only the glyf bytes.
            glyphOutlines.data = entryTableWriter.toBytes();
            return glyphOutlines;
        }
        finally {
            inputStream.close();
        }
    }

    /**
     * Encodes an hdmx table as a header, two bytes per record and a bit stream of width deltas.
     * Each delta is taken against widths predicted from hmtx and unitsPerEm (n2), with n as the
     * glyph count. It falls back to the uncompressed form once the bit stream would not fit in the
     * input's length.
     */
    public static byte[] buildHdmx(final byte[] array, final short n, final short n2, final EntryTable entryTable) throws Exception {
        final ByteBuffer2 inputStream = new ByteBuffer2(array, true);
        try {
            final HdmxTable read = HdmxTable.read(new StreamReader(inputStream), n & 0xFFFF);
            final ByteBuffer2 outputStream = new ByteBuffer2(0);
            try {
                ByteOrderUtil.isLittleEndian();
                final byte[] array2 = new byte[16];
                // The header holds the glyph count, the record count and the data length, each
                // written low byte first.
                final short glyphCount = FieldOps2.convertUInt16((short) (read.glyphCount & 0xFFFF));
                array2[0] = (byte) glyphCount;
                array2[1] = (byte) (glyphCount >>> 8);
                outputStream.writeBytes(array2, 0, 2);
                final short recordCount = FieldOps2.convertInt16((short) read.records.length);
                array2[0] = (byte) recordCount;
                array2[1] = (byte) (recordCount >>> 8);
                outputStream.writeBytes(array2, 0, 2);
                final int dataLength = FieldOps2.convertInt32(read.dataLength);
                array2[0] = (byte) dataLength;
                array2[1] = (byte) (dataLength >>> 8);
                array2[2] = (byte) (dataLength >>> 16);
                array2[3] = (byte) (dataLength >>> 24);
                outputStream.writeBytes(array2, 0, 4);
                for (int i = 0; i < read.records.length; ++i) {
                    final FontBytes fontBytes = read.records[i];
                    array2[0] = fontBytes.major;
                    outputStream.writeBytes(array2, 0, 1);
                    array2[0] = fontBytes.minor;
                    outputStream.writeBytes(array2, 0, 1);
                }
                final StreamWriter streamWriter = new StreamWriter(outputStream, false);
                int n3 = 0;
                for (int j = 0; j < read.records.length; ++j) {
                    final FontBytes fontBytes2 = read.records[j];
                    for (int k = 0; k < fontBytes2.data.length; ++k) {
                        // The delta compares the stored unsigned width of glyph k with
                        // FieldOps2.expectedWidth for that record and hmtx entry.
                        int n4 = (fontBytes2.data[k] & 0xFF) - FieldOps2.expectedWidth(read.records[j], entryTable.getEntry(k), n2);
                        // Checked before each glyph: with 100 bits written and a delta of 3,
                        // (3+100+2+7)/8+8 = 22, so a 20-byte input switches to the fallback tagged
                        // with 65535 minus the glyph count.
                        if ((Math.abs(n4) + n3 + 2 + 7) / 8 + 8 > array.length) {
                            return FieldOps2.storeUncompressed(array, (short)(65535 - (read.glyphCount & 0xFFFF)));
                        }
                        n4 = (short) n4;
                        // A zero delta is one 0 bit; otherwise |delta| one bits, a 0 terminator and a sign bit
                        int n5;
                        if (n4 == 0) {
                            streamWriter.writeBit(false);
                            n5 = 1;
                        }
                        else {
                            final boolean b = n4 < 0;
                            if (b) {
                                n4 = -n4;
                            }
                            // Delta -3 is written as 1,1,1, then 0, then the sign bit 1: five
                            // bits.
                            for (int l = 0; l < n4; ++l) {
                                streamWriter.writeBit(true);
                            }
                            streamWriter.writeBit(false);
                            streamWriter.writeBit(b);
                            n5 = 2 + n4;
                        }
                        n3 += n5;
                    }
                }
                streamWriter.flush();
                return outputStream.toByteArray();
            }
            finally {
                outputStream.close();
            }
        }
        finally {
            inputStream.close();
        }
    }

    /**
     * Writes one TextureFill as its glyph count and two scales, then three bit-encoded deltas per
     * glyph. The first compares the glyph id with a running prediction; the other two compare each
     * offset with a value derived from the scales and that id.
     */
    public static void writeEntries(final CharStringWriter charStringWriter, final TextureFill fillStyle) throws Exception {
        charStringWriter.writeShort(fillStyle.glyphs.length);
        charStringWriter.writeSignedShort(fillStyle.widthScale);
        charStringWriter.writeSignedShort(fillStyle.heightScale);
        // The writer's sink must be a ByteBuffer2, and the encoded bits land right after the three
        // shorts.
        final BitEncoder bitEncoder = new BitEncoder((ByteBuffer2) charStringWriter.out.sink);
        // Predicted ids start at 8 and rise by one per glyph, so ids 8, 9 and 10 in that order all
        // encode as 0.
        short n = 8;
        for (final GlyphPlacement glyphPlacement : fillStyle.glyphs) {
            final int n2 = 0xFFFF & glyphPlacement.glyphId;
            final int n3 = Calculations.quotientProductSum(fillStyle.widthScale, n2, 1024, 2048);
            // Vertical prediction rounds heightScale*id/2048 and negates it: heightScale 2048 and
            // id 10 give -(20480+1024)/2048 = -10.
            final int n4 = -(fillStyle.heightScale * n2 + 1024) / 2048;
            bitEncoder.encodeBits((short)(n2 - (n & 0xFFFF)));
            bitEncoder.encodeBits((short)(glyphPlacement.offsetX - n3));
            bitEncoder.encodeBits((short)(glyphPlacement.offsetY - n4));
            ++n;
            n = (short)n;
        }
        bitEncoder.writer.flush();
    }

    /**
     * Rewrites a table whose header is three shorts, the third being a record count. The header,
     * count*4 raw bytes and count offsets are copied as they are, then each TextureFill found at
     * its offset is re-encoded through writeEntries.
     */
    public static byte[] compactTable(final byte[] array) throws Exception {
        final ByteBuffer2 inputStream = new ByteBuffer2(array, true);
        try {
            final StreamReader source = new StreamReader(inputStream);
            final ByteBuffer2 outputStream = new ByteBuffer2(0);
            try {
                final CharStringWriter charStringWriter = new CharStringWriter(outputStream);
                final short short1 = source.readShort();
                final short short2 = source.readShort();
                final short short3 = source.readShort();
                charStringWriter.writeShort(short1 & 0xFFFF);
                charStringWriter.writeShort(short2 & 0xFFFF);
                charStringWriter.writeShort(short3 & 0xFFFF);
                final byte[] bytes = source.readBytes((short3 & 0xFFFF) * 4);
                final DataWriter out = charStringWriter.out;
                out.sink.writeBytes(bytes, 0, bytes.length);
                final short[] array2 = new short[short3 & 0xFFFF];
                for (int i = 0; i < array2.length; ++i) {
                    array2[i] = source.readShort();
                    charStringWriter.writeShort(array2[i] & 0xFFFF);
                }
                final TextureFill[] array3 = new TextureFill[short3 & 0xFFFF];
                // All offsets are read before any seek, since seeking moves the shared stream;
                // each offset is taken unsigned from the start of the input.
                for (int j = 0; j < array3.length; ++j) {
                    source.source.source.seek(array2[j] & 0xFFFF);
                    array3[j] = TextureFill.read(source);
                }
                for (int k = 0; k < array3.length; ++k) {
                    writeEntries(charStringWriter, array3[k]);
                    // Checked after each fill: once the output is longer than the input, the
                    // original bytes go out through the fallback tagged with 65535 minus the first
                    // header short.
                    if (outputStream.size() > array.length) {
                        return FieldOps2.storeUncompressed(array, (short) (65535 - (short1 & 0xFFFF)));
                    }
                }
                return outputStream.toByteArray();
            }
            finally {
                outputStream.close();
            }
        }
        finally {
            inputStream.close();
        }
    }

    /**
     * Encodes a table of 16-bit values as a count, then each value's difference from the one
     * before, starting from 0, in one to three bytes. A trailing odd byte is not read.
     */
    public static byte[] encodeDeltas(final byte[] array) throws Exception {
        final ByteBuffer2 inputStream = new ByteBuffer2(array, true);
        try {
            final BinaryReader2 binaryReader = new BinaryReader2(inputStream);
            final ByteBuffer2 outputStream = new ByteBuffer2(0);
            try {
                ByteOrderUtil.isLittleEndian();
                final byte[] array2 = new byte[16];
                final int n = array.length / 2;
                final short count = FieldOps2.convertInt16((short)n);
                array2[0] = (byte) count;
                array2[1] = (byte) (count >>> 8);
                outputStream.writeBytes(array2, 0, 2);
                short n2 = 0;
                for (int i = 0; i < n; ++i) {
                    final short n3 = FieldOps2.convertInt16(binaryReader.readInt16());
                    final int n4 = n3 - n2;
                    final boolean b = n4 < 0;
                    int n5;
                    if (b) {
                        n5 = 0 - n4;
                    }
                    else {
                        n5 = n4;
                    }
                    // Leading byte ranges: 0-237 is a plain non-negative value and 238 is an
                    // escape followed by a 16-bit delta. 239-247 marks a negative delta with
                    // 238*(b-239) added to the next byte, and 248-255 a positive one with
                    // 238*(b-247) added.
                    final int n6 = n5 / 238;
                    // A delta of size 2142 or more (2142/238 = 9) takes the escape and is written
                    // as the low 16 bits of the difference.
                    if (n6 > 8 || n4 == -32768) {
                        array2[0] = -18;
                        outputStream.writeBytes(array2, 0, 1);
                        final short delta = FieldOps2.convertInt16((short)n4);
                        array2[0] = (byte) delta;
                        array2[1] = (byte) (delta >>> 8);
                        outputStream.writeBytes(array2, 0, 2);
                    }
                    else if (b) {
                        array2[0] = (byte)(239 + n6);
                        outputStream.writeBytes(array2, 0, 1);
                        array2[0] = (byte)(n5 - 238 * n6);
                        outputStream.writeBytes(array2, 0, 1);
                    }
                    else {
                        // Delta 590: 590/238 = 2, so the bytes are 249 and 114; delta 10 is the
                        // single byte 10.
                        int n7 = n5;
                        if (n6 > 0) {
                            array2[0] = (byte)(248 + n6 - 1);
                            outputStream.writeBytes(array2, 0, 1);
                            n7 -= n6 * 238;
                        }
                        array2[0] = (byte)n7;
                        outputStream.writeBytes(array2, 0, 1);
                    }
                    n2 = n3;
                }
                return outputStream.toByteArray();
            }
            finally {
                outputStream.close();
            }
        }
        finally {
            inputStream.close();
        }
    }

    static {
        // subsetFont dispatches on each tag's position, from hdmx at 0 to glyf at 4, so the order
        // here matters. The cvt tag keeps its trailing space as it appears in the font.
        tableTags = new NameTable("hdmx", "VDMX", "cvt ", "loca", "glyf");
    }
}
