/*
 * Parses a picture stream made of 16-bit opcodes into a layered PictCanvas and returns the base
 * layer with the picture bounds. parsePicture reads the header and then dispatches each opcode.
 * Most opcodes either update canvas state (pen, patterns, colors, font, text origin, transform) or
 * hand a rectangle, line, polygon or decoded bitmap to the canvas. The rest are read and dropped
 * only to keep the stream position right. Every opcode branch must read its whole record before
 * the loop realigns to an even offset and reads the next opcode. Bitmap records pass through
 * readPixMap, readColorTable and readPixData, which unpacks PackBits rows into one byte buffer.
 */
package app.codec2;

import app.helpers.Calculations;

public final class PictReader {
    /**
     * Drawing state shared by every opcode handler; parsePicture clears its layer stack at the
     * start of each call, so the same reader can be reused for another picture.
     */
    public PictCanvas canvas;

    public PictReader(FontFactory objects) {
        this.canvas = new PictCanvas(objects);
    }

    /**
     * Reads a direct-pixel bits record in stream order: pixmap header without base address, color
     * table, source rectangle (discarded), destination rectangle kept as box, a mode word, a mask
     * region of which only the bounding rectangle is read and then dropped, and finally the pixel
     * rows decoded with that header and table.
     */
    public static StyleDefaults readDirectBitsOp(StreamReader bits) throws Exception {
        StyleDefaults el = new StyleDefaults();
        el.paint = readPixMap(bits, false);
        el.style = readColorTable(bits);
        readFloatRect(bits);

        el.box = readFloatRect(bits);
        bits.readShort();//mode

        readFrame(bits);//mask

        el.shading = readPixData(bits, el.paint, el.style);
        return el;
    }

    /**
     * Same layout as readDirectBitsOp except that no mask region sits between the mode word and
     * the pixel data, so reading one here would shift every later field.
     */
    public static StyledElement readIndexedBitsOp(StreamReader data) throws Exception {
        StyledElement bitsRect = new StyledElement();
        bitsRect.paint = readPixMap(data, false);
        bitsRect.style = readColorTable(data);
        readFloatRect(data);

        bitsRect.box = readFloatRect(data);
        data.readShort();//mode

        bitsRect.shading = readPixData(data, bitsRect.paint, bitsRect.style);
        return bitsRect;
    }

    /**
     * Consumes a pattern record and returns its mode holder, with the type word deciding the
     * layout; parsePicture ignores the result, so the record is read only to advance past it.
     */
    public static ModeHolder readPatternOp(StreamReader bits) throws Exception {
        int pixType = bits.readShort() & 0xFFFF;
        ModeHolder pattern = new ModeHolder(pixType);
        // Skips the 8-byte pattern that comes before the type-specific data.
        bits.readBytes(8);

        // Types other than mode two carry a full pixmap with base address, a color table and pixel
        // rows; the decoded rows are discarded.
        if (!pattern.isModeTwo()) {
            TextMetrics pm = readPixMap(bits, true);
            if (pattern.isModeTwo())
                throw new IllegalArgumentException("Desired pattern cannot have PixMap.");
            pattern.header = pm;

            ObjectTable3 ct = readColorTable(bits);
            if (pattern.isModeTwo())
                throw new IllegalArgumentException("Desired pattern cannot have ColorTable.");
            pattern.body = ct;

            readPixData(bits, pattern.header, ct);
            if (pattern.isModeTwo())
                throw new IllegalArgumentException("Desired pattern cannot have PixData.");

        } else {
            // Mode two carries only a 6-byte RGB color, which is read and dropped.
            readRgbColor(bits);
            if (!pattern.isModeTwo())
                throw new IllegalArgumentException("Non desired pattern cannot have color.");
        }

        return pattern;
    }

    /**
     * Reads a 4-byte seed, a 2-byte flags word and a size word, then ctSize + 1 entries, each an
     * index word followed by a 6-byte RGB color (8 bytes per entry).
     */
    public static ObjectTable3 readColorTable(StreamReader data) throws Exception {
        int ctSeed = data.readInt();
        int ctFlags = data.readShort() & 0xFFFF;
        ObjectTable3 colorTable = new ObjectTable3(ctSeed, ctFlags);

        int ctSize = data.readShort() & 0xFFFF;
        // The bound is inclusive, so a size of 0 still reads one entry and a size of 255 reads 256
        // entries, 2048 bytes.
        for (int i = 0; i <= ctSize; i++) {
            int value = data.readShort() & 0xFFFF;
            Color2 color = readRgbColor(data);
            // Entries are keyed by the stored index word rather than by loop position.
            colorTable.entries.put(value, color, false);
        }

        return colorTable;
    }

    /**
     * Reads a one-byte length (0 to 255) and then readChars of that count; a zero length gives an
     * empty string and consumes only the length byte.
     */
    public static String readPascalString(StreamReader buffer) throws Exception {
        int length = buffer.readByte() & 0xFF;
        return new String(buffer.readChars(length));
    }

    /**
     * Each channel is an unsigned 16-bit value scaled to 0..255 and truncated by the cast, so
     * 65535 gives 255, 32768 gives 127 (127.50 truncated) and 0 gives 0.
     */
    public static Color2 readRgbColor(StreamReader bits) throws Exception {
        byte red = (byte) ((bits.readShort() & 0xFFFF) / 65535.0 * 255);
        byte green = (byte) ((bits.readShort() & 0xFFFF) / 65535.0 * 255);
        byte blue = (byte) ((bits.readShort() & 0xFFFF) / 65535.0 * 255);
        // The byte casts wrap values above 127 to negatives, so each channel is masked back to
        // 0..255 before building the color, with alpha fixed at 255.
        return new Color2(255, red & 0xFF, green & 0xFF, blue & 0xFF);
    }

    /**
     * Reads a polygon record: a size word that counts itself and the 8-byte bounding box, the
     * bounding box (skipped), then 4-byte points.
     */
    public static long[] readPolyPoints(StreamReader bits) throws Exception {
        int polySize = bits.readShort() & 0xFFFF;
        bits.readShortLittleEndian();
        bits.readShortLittleEndian();
        bits.readShortLittleEndian();
        bits.readShortLittleEndian();
        // Size 26 leaves 26 - 10 = 16 bytes, giving 4 points; a size below 10 throws in
        // checkedLength.
        int polyCount = checkedLength(polySize, 0xA) / 4;
        long[] buffer = new long[polyCount];
        for (int i = 0; i < polyCount; i++) {
            buffer[i] = readFixed(bits);
        }
        return buffer;
    }

    /**
     * Reads a region-style record: a size word, the bounding rectangle, then the remaining size -
     * 10 bytes of region data, which are skipped. Only the rectangle is returned, and a size of
     * exactly 10 skips nothing.
     */
    public static FloatRect readFrame(StreamReader data) throws Exception {
        int frameSize = data.readShort() & 0xFFFF;
        FloatRect rFrame = readFloatRect(data);
        data.readBytes(checkedLength(frameSize, 0x0A));
        return rFrame;
    }

    /**
     * Returns how many bytes of a length-prefixed record remain after the parts already read,
     * throwing when the stated length is smaller than those parts so a negative count never
     * reaches readBytes.
     */
    private static int checkedLength(int length, int used) {
        if (length < used)
            throw new IllegalArgumentException("Record length " + length + " is shorter than its header.");
        return length - used;
    }

    /**
     * Reads four 16-bit coordinates stored as top, left, bottom, right, which is why they are
     * passed to fromLTRB as b, a, d, c.
     */
    public static FloatRect readFloatRect(StreamReader bits) throws Exception {
        float a = bits.readShortLittleEndian();
        float b = bits.readShortLittleEndian();

        float c = bits.readShortLittleEndian();
        float d = bits.readShortLittleEndian();

        return FloatRect.fromLTRB(b, a, d, c);
    }

    /**
     * Reads two 16-bit values and packs them second-first, so the stream holds the vertical
     * coordinate before the horizontal one, matching the top-before-left order of readFloatRect.
     */
    public static long readFixed(StreamReader bits) throws Exception {
        short a = bits.readShortLittleEndian();
        short b = bits.readShortLittleEndian();
        return FontUtils.packPoint(b, a);
    }

    /**
     * Reads a pixmap header of 46 bytes, or 50 when hasBaseAddr adds a leading 4-byte address that
     * is skipped; words the caller does not need are still read so later offsets stay right.
     */
    public static TextMetrics readPixMap(StreamReader bits, boolean hasBaseAddr) throws Exception {
        if (hasBaseAddr)
            bits.readInt();
        TextMetrics rect = new TextMetrics();
        rect.left = bits.readShort() & 0xFFFF;        // row bytes and flags

        rect.font = readFloatRect(bits);

        bits.readShort();
        // readPixData uses top as the packing type, with 0 meaning it picks a default from bottom.
        rect.top = bits.readShort() & 0xFFFF;

        // Three 4-byte fields between the packing type and the next two words are skipped.
        bits.readInt();
        bits.readInt();
        bits.readInt();

        rect.right = bits.readShort() & 0xFFFF;
        // readPixData treats bottom == 0x10 as two-byte pixel groups.
        rect.bottom = bits.readShort() & 0xFFFF;

        // flags is used by readPixData as the number of component planes per row; 3 or more
        // triggers the planar to 4-byte conversion.
        rect.flags = bits.readShort() & 0xFFFF;
        rect.baseline = bits.readShort() & 0xFFFF;

        // Three trailing 4-byte fields end the header.
        bits.readInt();
        bits.readInt();
        bits.readInt();

        return rect;
    }

    /**
     * Reads the pixel rows that follow a pixmap header and returns them in a ByteScale. Its buffer
     * holds either the raw bytes or the unpacked rows joined in order. The header decides how many
     * rows there are and how they are packed.
     */
    public static ByteScale readPixData(StreamReader bits, TextMetrics pixMap, ObjectTable3 colorTable) throws Exception {
        ByteScale data = new ByteScale(pixMap, colorTable);

        // the high bit of the row-bytes field marks a bitmap, the low 14 bits hold the row length
        int packSlot = pixMap.left;
        int packLength = packSlot & 0x3FFF;

        int packType;
        // Example: a row-bytes word of 0x8010 has the high bit set and gives type 5 with 16-byte
        // rows; 0x0004 first takes the header type or its default, then the below-8 rule forces
        // type 1.
        if ((packSlot & 0x8000) > 0) {
            packType = 5;
        } else {
            packType = pixMap.top;
            if (packType == 0) {
                if (pixMap.bottom == 0x10)
                    packType = 3;
                else
                    packType = 4;
            }

            // In this branch rows shorter than 8 bytes are always read unpacked, whatever type the
            // header gave.
            if (packLength < 8)
                packType = 1;
        }

        int componentCount = 1;
        // The start offset is kept so the number of bytes consumed can be checked for odd length
        // at the end.
        long startIndex = bits.source.source.getPosition();
        // The row count is the height of the bounds rectangle, truncated to int.
        int rows = (int) pixMap.font.height;
        int blockSize = 0;

        switch (packType) {
            case 1: {
                // Unpacked data is rows * row length bytes, e.g. 10 rows of 6 bytes read 60 bytes.
                byte[] grayPack = bits.readBytes(packLength * rows);
                data.buffer = grayPack;
                break;
            }
            case 2: {
                // Type 2 reads three quarters of the full size, e.g. 100-byte rows over 10 rows
                // read 100 * 10 * 3 / 4 = 750 bytes.
                byte[] colorPack = bits.readBytes((packLength * rows * 3) / 4);
                data.buffer = colorPack;
                break;
            }
            case 3:
            case 4:
            case 5: {
                // Group size is the unit a PackBits run copies or repeats: 2 bytes for type 3 or
                // when bottom is 0x10 in type 5, 1 byte otherwise; only type 4 keeps several
                // component planes.
                if (packType == 5) {
                    if (pixMap.bottom == 0x10)
                        blockSize = 2;
                    else
                        blockSize = 1;
                    componentCount = 1;
                } else if (packType == 3) {
                    componentCount = 1;
                    blockSize = 2;

                } else {
                    componentCount = pixMap.flags;
                    blockSize = 1;
                }

                byte[] data2 = null;
                for (int i = 0; i < rows; i++) {
                    // rows longer than 250 bytes carry a two-byte length
                    int packRows = packLength > 250 ? bits.readShort() & 0xFFFF : bits.readByte() & 0xFF;
                    byte[] packBytes = bits.readBytes(packRows);

                    int size = blockSize & 0xFF;
                    // The output buffer starts at four times the packed length plus a 300-byte
                    // margin. The margin exceeds the largest single run, 128 two-byte groups (256
                    // bytes), so no run can write past the end before the growth check below runs.
                    int sizeLength = packBytes.length * 4 + 300;
                    byte[] bitMap = new byte[sizeLength];

                    int index = 0;
                    int outIndx = 0;

                    // Decoding stops when fewer than two bytes remain, since every run needs a
                    // header byte and at least one data byte.
                    while (index < packBytes.length - 1) {
                        int peek = packBytes[index] & 0xFF;
                        if (peek < 128) {
                            // literal run: the next peek + 1 groups are copied unchanged
                            int count = (peek + 1) * size;
                            // Example: header 2 with two-byte groups gives count 6, copies bytes
                            // index+1 to index+6 and advances index by 7; the check keeps index +
                            // count inside the row.
                            if (index + count >= packBytes.length)
                                throw new IllegalArgumentException("PackBits literal run exceeds row data.");
                            for (int col = 0; col < count; col += size) {
                                bitMap[outIndx++] = packBytes[index + col + 1];
                                if (size == 2)
                                    bitMap[outIndx++] = packBytes[index + col + 2];
                            }
                            index += count + 1;
                        } else {
                            // repeat run: the next group is written 257 - peek times
                            if (index + size >= packBytes.length)
                                throw new IllegalArgumentException("PackBits repeat run exceeds row data.");
                            // Example: header 0xFE (254) writes the next group 257 - 254 = 3 times
                            // and header 0x81 (129) writes it 128 times; index then skips the
                            // header and one group.
                            for (int col = 0; col < 257 - peek; col++) {
                                bitMap[outIndx++] = packBytes[index + 1];
                                if (size == 2)
                                    bitMap[outIndx++] = packBytes[index + 2];
                            }
                            index += size + 1;
                        }

                        // Once fewer than 300 bytes of room remain, the buffer grows by 1024 and
                        // the decoded prefix is copied over, restoring the margin for the next
                        // run.
                        if (outIndx + 300 > sizeLength) {
                            sizeLength += 1024;
                            byte[] world = new byte[sizeLength];
                            RuntimeHelpers.copyArray(bitMap, 0, world, 0, Math.min(sizeLength, bitMap.length));
                            bitMap = world;
                        }
                    }

                    // Trims the row buffer to exactly the decoded bytes so the rows join with no
                    // gaps.
                    if (sizeLength != outIndx) {
                        byte[] world = new byte[outIndx];
                        RuntimeHelpers.copyArray(bitMap, 0, world, 0, Math.min(outIndx, bitMap.length));
                        bitMap = world;
                    }

                    // With three or more planes, each component is stored as its own plane of
                    // outIndx / componentCount bytes. This rewrites the row as 4 bytes per pixel:
                    // a zero first byte, then one byte taken from each of the first planes.
                    if (componentCount >= 3) {
                        // Example: 3 planes and 30 decoded bytes give 10 pixels and a 40-byte row.
                        byte[] bitMap2 = new byte[(outIndx * 4) / componentCount];

                        for (int col = 0; col < outIndx / componentCount; col++) {
                            bitMap2[(col * 4) + 0] = 0;
                            bitMap2[(col * 4) + 1] = bitMap[col];
                            // The second component comes from the plane starting at outIndx /
                            // componentCount, and the index for the third comes from the
                            // Calculations helper.
                            bitMap2[(col * 4) + 2] = bitMap[(outIndx / componentCount) + col];
                            bitMap2[(col * 4) + 3] = bitMap[Calculations.quotientOffset(outIndx, 2, componentCount, col)];
                        }

                        bitMap = bitMap2;
                    }

                    // Each decoded row is appended after the rows before it, so the final buffer
                    // holds all rows top to bottom.
                    if (data2 == null) {
                        data2 = bitMap;
                    } else {
                        byte[] world = new byte[data2.length + bitMap.length];
                        RuntimeHelpers.copyArray(data2, 0, world, 0, data2.length);
                        RuntimeHelpers.copyArray(bitMap, 0, world, data2.length, bitMap.length);
                        data2 = world;
                    }

                    // The buffer is reassigned after every row, so at any point it holds all rows
                    // decoded so far.
                    data.buffer = data2;
                }
                break;
            }
            default: {
                // Any other packing type decodes nothing but still reads each row's length prefix
                // and bytes, so the stream ends up positioned after the pixel data.
                for (int i = 0; i < rows; i++) {
                    bits.readBytes(packLength > 250 ? bits.readShort() & 0xFFFF : bits.readByte() & 0xFF);
                }
                break;
            }
        }

        // The check uses the bytes consumed since startIndex rather than the absolute position, so
        // padding is relative to where the pixel data began.
        if ((bits.source.source.getPosition() - startIndex) % 2 > 0) {
            bits.readByte();  //after pix data there is a single padding.
        }

        return data;
    }

    /**
     * Skips a record made of a 16-bit length followed by that many bytes; a length of 0 consumes
     * only the length word.
     */
    public static void skipData(StreamReader buffer) throws Exception {
        int dataSize = (int) (buffer.readUnsignedShort() & 0xFFFFFFFFL);
        buffer.readBytes(dataSize);
    }

    /**
     * Reads two 16-bit values and passes them to pushPath with an empty rectangle, unlike
     * drawLineTo, which sends a rectangle read first; pen is the verb index 0 to 4 chosen by the
     * opcode.
     */
    public final void drawOffsetLine(StreamReader bits, int pen) throws Exception {
        short b = bits.readShortLittleEndian();
        short c = bits.readShortLittleEndian();
        canvas.pushPath(FloatRect.EMPTY, b, c, pen);
    }

    /**
     * Reads a rectangle and then two 16-bit values and passes all three to pushPath with the verb
     * index.
     */
    public final void drawLineTo(StreamReader bits, int pen) throws Exception {
        FloatRect rect = readFloatRect(bits);
        short b = bits.readShortLittleEndian();
        short c = bits.readShortLittleEndian();
        this.canvas.pushPath(rect, b, c, pen);
    }

    /**
     * Resets the canvas to a single fresh layer, reads the picture header and runs the opcode loop
     * until the end opcode 0x00FF. The returned pair holds the base layer, together with the
     * header bounds, or an empty rectangle when the header is refused.
     */
    public final LayoutPair parsePicture(ByteStream2 buffer) throws Exception {
        StreamReader stream = new StreamReader(buffer);
        this.canvas.layers.clear();
        this.canvas.pushLayer(new Brush());

        // The leading size word is read and ignored; the rectangle right after it becomes the
        // picture bounds.
        stream.readShort();
        canvas.bounds = readFloatRect(stream);

        // A version opcode must be followed by 0x02FF to go on, and a first opcode of 0x0111
        // returns early with empty bounds; any other first word falls through and is dropped when
        // the next word is read.
        int opcode = stream.readShort() & 0xFFFF;
        if (opcode == 0x0011)//VERSION opcode
        {
            int pictVersion = stream.readShort() & 0xFFFF;
            if (pictVersion != 0x02FF) {
                return new LayoutPair(this.canvas.currentLayer(), FloatRect.EMPTY);
            }
        } else if (opcode == 0x0111)
        {
            return new LayoutPair(this.canvas.currentLayer(), FloatRect.EMPTY);
        }

        opcode = stream.readShort() & 0xFFFF;

        // Each iteration must leave the stream just past its opcode's data; reading too little or
        // too much makes the next word be taken as the wrong opcode.
        while (opcode != 0x00FF) {
            switch (opcode) {
                // Only the clip region's bounding rectangle is kept; it goes on a newly pushed
                // layer, so later drawing lands on that clipped layer.
                case 0x0001:
                    FloatRect clipRect = readFrame(stream);
                    this.canvas.pushLayer(new Brush());
                    this.canvas.currentLayer().clip = Bitmap2.fromRect(clipRect);
                    break;
                case 0x0002:
                    stream.readBytes(8);
                    break;
                case 0x0003:
                    // Font ids are looked up in the same objects table that opcode 0x002C fills;
                    // an id with no entry leaves the current font unchanged.
                    int fontId = stream.readShort() & 0xFFFF;
                    if (this.canvas.objects.get(fontId) != null) {
                        this.canvas.font = this.canvas.objects.get(fontId);
                    }
                    break;
                case 0x0004:
                    int scaleMode = stream.readByte() & 0xFF;
                    // Values 1, 2 and 3 are kept; 0 and anything above 3 become 0.
                    canvas.colorScale = scaleMode >= 1 && scaleMode <= 3 ? scaleMode : 0;
                    break;
                case 0x0005:
                    stream.readShort();
                    break;
                case 0x0006:
                    stream.readInt();
                    break;
                case 0x0007:
                    long width = readFixed(stream);
                    // The pen width is the low 32 bits of the packed point read as a float, the
                    // same read used elsewhere beside getY for the other coordinate.
                    this.canvas.penWidth = Float.intBitsToFloat((int) width);
                    break;
                case 0x0008:
                    stream.readShort();
                    break;
                case 0x0009:
                    // Fill and pen patterns are stored as raw 8-byte arrays.
                    this.canvas.fillPattern = stream.readBytes(8);
                    break;
                case 0x000A:
                    this.canvas.penPattern = stream.readBytes(8);
                    break;
                case 0x000B:
                    this.canvas.ovalSize = readFixed(stream);
                    break;
                case 0x000C:
                    short originX = stream.readShortLittleEndian();
                    short originY = stream.readShortLittleEndian();
                    long originPoint = FontUtils.packPoint(originX, originY);
                    // A new origin drops every layer above the base one, clip layers included, and
                    // pushes a single layer translated by the negated origin.
                    while (this.canvas.layers.size() > 1) {
                        this.canvas.layers.pop();
                    }
                    this.canvas.pushLayer(new Brush());
                    this.canvas.currentLayer().transform = new Matrix2();
                    this.canvas.currentLayer().transform.translate(-Float.intBitsToFloat((int) originPoint), -FontUtils.getY(originPoint));
                    break;
                case 0x000D:
                    this.canvas.textSize = stream.readShort() & 0xFFFF;
                    break;
                case 0x000E:
                    stream.readUnsignedShort();
                    break;
                case 0x000F:
                    stream.readUnsignedShort();
                    break;
                case 0x0010:
                    long scaleNumerator = readFixed(stream);
                    long scaleDenominator = readFixed(stream);
                    // Each axis scale is numerator over denominator, e.g. 2 over 1 horizontally
                    // and 3 over 3 vertically gives (2, 1); a zero denominator gives an infinite
                    // or NaN factor, since this is float division.
                    this.canvas.scale = FontUtils.packPoint(Float.intBitsToFloat((int) scaleNumerator) / Float.intBitsToFloat((int) scaleDenominator),
                            FontUtils.getY(scaleNumerator) / FontUtils.getY(scaleDenominator));
                    break;
                case 0x0011:
                    stream.readByte();
                    break;
                case 0x0012:
                    // Pattern records are parsed only to move past them; the result is not stored.
                    readPatternOp(stream);
                    break;
                case 0x0013:
                    readPatternOp(stream);
                    break;
                case 0x0014:
                    readPatternOp(stream);
                    break;
                case 0x0015:
                    stream.readShort();
                    break;
                case 0x0016:
                    stream.readShort();
                    break;
                case 0x001A:
                    // Only foreground and background are kept; 0x001D and 0x001F read an RGB color
                    // and drop it.
                    this.canvas.foreground = readRgbColor(stream);
                    break;
                case 0x001B:
                    this.canvas.background = readRgbColor(stream);
                    break;
                case 0x001C:
                    break;
                case 0x001D:
                    readRgbColor(stream);
                    break;
                case 0x001E:
                    break;
                case 0x001F:
                    readRgbColor(stream);
                    break;
                case 0x0020:
                    // Java evaluates arguments left to right, so the first packed point read
                    // becomes the first argument.
                    this.canvas.lineTo(readFixed(stream), readFixed(stream));
                    break;
                case 0x0021:
                    long fixNumber = readFixed(stream);
                    // Draws from the current pen location to the newly read point.
                    this.canvas.lineTo(this.canvas.penLocation, fixNumber);
                    break;
                case 0x0022:
                    long y1 = readFixed(stream);

                    // A start point followed by two one-byte deltas for the end point.
                    byte delH = stream.readUnsignedByte();
                    byte delV = stream.readUnsignedByte();
                    this.canvas.move(y1, delH, delV);
                    break;
                case 0x0023:
                    byte deltaH = stream.readUnsignedByte();
                    byte deltaV = stream.readUnsignedByte();
                    // Same as 0x0022 but starting from the current pen location.
                    this.canvas.move(this.canvas.penLocation, deltaH, deltaV);
                    break;
                case 0x0024:
                case 0x0025:
                case 0x0026:
                case 0x0027:
                    // Length-prefixed data for these opcodes is skipped whole.
                    stream.readBytes(stream.readShort() & 0xFFFF);
                    break;
                case 0x0028:
                    // A packed point and a Pascal string; this sets the text location that the
                    // three relative text opcodes below add to.
                    long charOrigin = readFixed(stream);
                    String substring = readPascalString(stream);
                    this.canvas.setTextOrigin(charOrigin, substring);
                    break;
                case 0x0029:
                    // The unsigned byte is added to the x of the last text location, e.g. x 10
                    // with byte 0xF0 moves to 250, while y is unchanged.
                    float origin = Float.intBitsToFloat((int) this.canvas.textLocation) + (0xFF & stream.readByte());
                    long pack = FontUtils.packPoint(origin, FontUtils.getY(this.canvas.textLocation));
                    this.canvas.setTextOrigin(pack, readPascalString(stream));
                    break;
                case 0x002A:
                    // Same as 0x0029 but on the vertical axis only.
                    float orig2 = FontUtils.getY(this.canvas.textLocation) + (0xFF & stream.readByte());
                    long pack2 = FontUtils.packPoint(Float.intBitsToFloat((int) this.canvas.textLocation), orig2);
                    this.canvas.setTextOrigin(pack2, readPascalString(stream));
                    break;
                case 0x002B:
                    // A horizontal and then a vertical unsigned byte offset, both applied to the
                    // last text location.
                    float xy3 = Float.intBitsToFloat((int) this.canvas.textLocation) + (stream.readByte() & 0xFF);
                    float xy4 = FontUtils.getY(this.canvas.textLocation) + (0xFF & stream.readByte());
                    long pack3 = FontUtils.packPoint(xy3, xy4);
                    this.canvas.setTextOrigin(pack3, readPascalString(stream));
                    break;
                case 0x002C:
                    // len covers the 2-byte id, the 1-byte name length and the name, so len -
                    // (textLen + 3) trailing bytes are skipped, e.g. len 12 with a 5-character
                    // name skips 4 bytes.
                    int len = stream.readShort() & 0xFFFF;
                    int id = stream.readShort() & 0xFFFF;
                    int textLen = 0xFF & stream.readByte();
                    String txt = new String(stream.readChars(textLen));
                    stream.readBytes(checkedLength(len, textLen + 3));
                    // The name is stored under its id so a later 0x0003 can select it.
                    this.canvas.objects.put(id, txt, false);
                    break;
                case 0x002D:
                    stream.readBytes(10);
                    break;
                case 0x002E:
                    stream.readBytes(stream.readShort() & 0xFFFF);
                    break;
                case 0x002F:
                    stream.readBytes(stream.readShort() & 0xFFFF);
                    break;
                case 0x0030:
                    // Opcodes 0x0030 to 0x0034 pass the rectangle and a verb index 0 to 4 to
                    // setPen; 0x0038 to 0x003C below pass an empty rectangle with the same
                    // indices.
                    this.canvas.setPen(readFloatRect(stream), 0);
                    break;
                case 0x0031:
                    this.canvas.setPen(readFloatRect(stream), 1);
                    break;
                case 0x0032:
                    this.canvas.setPen(readFloatRect(stream), 2);
                    break;
                case 0x0033:
                    this.canvas.setPen(readFloatRect(stream), 3);
                    break;
                case 0x0034:
                    this.canvas.setPen(readFloatRect(stream), 4);
                    break;
                case 0x0035:
                    stream.readBytes(8);
                    break;
                case 0x0036:
                    stream.readBytes(8);
                    break;
                case 0x0037:
                    stream.readBytes(8);
                    break;
                case 0x0038:
                    this.canvas.setPen(FloatRect.EMPTY, 0);
                    break;
                case 0x0039:
                    this.canvas.setPen(FloatRect.EMPTY, 1);
                    break;
                case 0x003A:
                    this.canvas.setPen(FloatRect.EMPTY, 2);
                    break;
                case 0x003B:
                    this.canvas.setPen(FloatRect.EMPTY, 3);
                    break;
                case 0x003C:
                    this.canvas.setPen(FloatRect.EMPTY, 4);
                    break;

                case 0x0040:
                    // The 0x0040 and 0x0050 groups repeat that layout for setBrush and setFill,
                    // with the 8-byte records between them skipped.
                    this.canvas.setBrush(readFloatRect(stream), 0);
                    break;
                case 0x0041:
                    this.canvas.setBrush(readFloatRect(stream), 1);
                    break;
                case 0x0042:
                    this.canvas.setBrush(readFloatRect(stream), 2);
                    break;
                case 0x0043:
                    this.canvas.setBrush(readFloatRect(stream), 3);
                    break;
                case 0x0044:
                    this.canvas.setBrush(readFloatRect(stream), 4);
                    break;
                case 0x0045:
                    stream.readBytes(8);
                    break;
                case 0x0046:
                    stream.readBytes(8);
                    break;
                case 0x0047:
                    stream.readBytes(8);
                    break;
                case 0x0048:
                    this.canvas.setBrush(FloatRect.EMPTY, 0);
                    break;
                case 0x0049:
                    this.canvas.setBrush(FloatRect.EMPTY, 1);
                    break;
                case 0x004A:
                    this.canvas.setBrush(FloatRect.EMPTY, 2);
                    break;
                case 0x004B:
                    this.canvas.setBrush(FloatRect.EMPTY, 3);
                    break;
                case 0x004C:
                    this.canvas.setBrush(FloatRect.EMPTY, 4);
                    break;
                case 0x0050:
                    this.canvas.setFill(readFloatRect(stream), 0);
                    break;
                case 0x0051:
                    this.canvas.setFill(readFloatRect(stream), 1);
                    break;
                case 0x0052:
                    this.canvas.setFill(readFloatRect(stream), 2);
                    break;
                case 0x0053:
                    this.canvas.setFill(readFloatRect(stream), 3);
                    break;
                case 0x0054:
                    this.canvas.setFill(readFloatRect(stream), 4);
                    break;
                case 0x0055:
                    stream.readBytes(8);
                    break;
                case 0x0056:
                    stream.readBytes(8);
                    break;
                case 0x0057:
                    stream.readBytes(8);
                    break;
                case 0x0058:
                    this.canvas.setFill(FloatRect.EMPTY, 0);
                    break;
                case 0x0059:
                    this.canvas.setFill(FloatRect.EMPTY, 1);
                    break;
                case 0x005A:
                    this.canvas.setFill(FloatRect.EMPTY, 2);
                    break;
                case 0x005B:
                    this.canvas.setFill(FloatRect.EMPTY, 3);
                    break;
                case 0x005C:
                    this.canvas.setFill(FloatRect.EMPTY, 4);
                    break;
                case 0x0060:
                    // 0x0060 to 0x0064 read a rectangle plus two values, 12 bytes, the same size
                    // skipped for 0x0065 to 0x0067.
                    this.drawLineTo(stream, 0);
                    break;

                case 0x0061:
                    this.drawLineTo(stream, 1);
                    break;

                case 0x0062:
                    this.drawLineTo(stream, 2);
                    break;

                case 0x0063:
                    this.drawLineTo(stream, 3);
                    break;

                case 0x0064:
                    this.drawLineTo(stream, 4);
                    break;

                case 0x0065:
                    stream.readBytes(12);
                    break;

                case 0x0066:
                    stream.readBytes(12);
                    break;

                case 0x0067:
                    stream.readBytes(12);
                    break;

                case 0x0068:
                    // 0x0068 to 0x006C carry only the two values, 4 bytes, matching the 4 bytes
                    // skipped for 0x006D to 0x006F.
                    this.drawOffsetLine(stream, 0);
                    break;

                case 0x0069:
                    this.drawOffsetLine(stream, 1);
                    break;

                case 0x006A:
                    this.drawOffsetLine(stream, 2);
                    break;

                case 0x006B:
                    this.drawOffsetLine(stream, 3);
                    break;

                case 0x006C:
                    this.drawOffsetLine(stream, 4);
                    break;

                case 0x006D:
                    stream.readBytes(4);
                    break;

                case 0x006E:
                    stream.readBytes(4);
                    break;

                case 0x006F:
                    stream.readBytes(4);
                    break;

                case 0x0070:
                    // Points go to setPoly with the verb index; 0x0075 to 0x0077 read and discard
                    // a polygon so the stream moves past it.
                    this.canvas.setPoly(readPolyPoints(stream), 0);
                    break;

                case 0x0071:
                    this.canvas.setPoly(readPolyPoints(stream), 1);
                    break;

                case 0x0072:
                    this.canvas.setPoly(readPolyPoints(stream), 2);
                    break;

                case 0x0073:
                    this.canvas.setPoly(readPolyPoints(stream), 3);
                    break;

                case 0x0074:
                    this.canvas.setPoly(readPolyPoints(stream), 4);
                    break;

                case 0x0075:
                    readPolyPoints(stream);
                    break;

                case 0x0076:
                    readPolyPoints(stream);
                    break;

                case 0x0077:
                    readPolyPoints(stream);
                    break;

                case 0x0078:
                    // These opcodes carry no data, so nothing is read.
                    break;

                case 0x0079:
                    break;

                case 0x007A:
                    break;

                case 0x007B:
                    break;

                case 0x007C:
                    break;

                case 0x0080:
                    // 0x0080 to 0x0084 carry a region record, and only its bounding rectangle
                    // reaches setPen.
                    this.canvas.setPen(readFrame(stream), 0);
                    break;

                case 0x0081:
                    this.canvas.setPen(readFrame(stream), 1);
                    break;

                case 0x0082:
                    this.canvas.setPen(readFrame(stream), 2);
                    break;

                case 0x0083:
                    this.canvas.setPen(readFrame(stream), 3);
                    break;

                case 0x0084:
                    this.canvas.setPen(readFrame(stream), 4);
                    break;

                case 0x0085:
                case 0x0086:
                case 0x0087:
                    // Same region layout as readFrame, read and dropped: a size word, 8 bytes of
                    // bounds and size - 10 bytes of data.
                    len = stream.readShort() & 0xFFFF;
                    stream.readShortLittleEndian();
                    stream.readShortLittleEndian();
                    stream.readShortLittleEndian();
                    stream.readShortLittleEndian();
                    stream.readBytes(checkedLength(len, 0x0A));
                    break;

                case 0x0088:
                    break;

                case 0x0089:
                    break;

                case 0x008A:
                    break;

                case 0x008B:
                    break;

                case 0x008C:
                    break;

                case 0x0090:
                    // 0x0090 and 0x0098 carry indexed pixels with a color table, and 0x0091 and
                    // 0x0099 carry direct pixels with a mask region; each result becomes a canvas
                    // element.
                    canvas.addElement(readIndexedBitsOp(stream));
                    break;
                case 0x0091:
                    this.canvas.addElement(readDirectBitsOp(stream));
                    break;
                case 0x0092:
                case 0x0093:
                case 0x0094:
                case 0x0095:
                case 0x0096:
                case 0x0097:
                    // Length-prefixed records are skipped whole, and a length of 0 reads nothing
                    // more.
                    len = stream.readShort() & 0xFFFF;
                    stream.readBytes(len);
                    break;

                case 0x0098:
                    canvas.addElement(readIndexedBitsOp(stream));
                    break;
                case 0x0099:
                    this.canvas.addElement(readDirectBitsOp(stream));
                    break;
                case 0x009A:
                case 0x009B:
                    // 0x009A has no color table and a pixmap with base address. 0x009B also
                    // carries a mask region, whose rectangle is read and dropped, and selects the
                    // masked element type.
                    RenderState2 directRect = opcode == 0x009A ? new RenderState2() : new MaskedRenderState();

                    directRect.paint = readPixMap(stream, true);
                    readFloatRect(stream);
                    directRect.box = readFloatRect(stream);
                    stream.readShort();//mode
                    if (opcode == 0x009B)
                        readFrame(stream);//mask

                    // With no color table, the pixels are decoded from the pixmap header alone.
                    directRect.shading = readPixData(stream, directRect.paint, null);
                    this.canvas.addElement(directRect);
                    break;

                case 0x009C:
                case 0x009D:
                case 0x009E:
                case 0x009F:
                    len = stream.readShort() & 0xFFFF;
                    stream.readBytes(len);
                    break;

                case 0x00A0:
                    // A single kind word.
                    stream.readShort();
                    break;

                case 0x00A1:
                    // A kind word, then a length word and that many bytes.
                    stream.readShort();
                    len = stream.readShort() & 0xFFFF;
                    stream.readBytes(len);
                    break;

                case 0x00A2:
                case 0x00AF:
                    len = stream.readShort() & 0xFFFF;
                    stream.readBytes(len);
                    break;

                case 0x00D0:
                case 0x00FE:
                    // Length-prefixed records, skipped through skipData.
                    this.skipData(stream);
                    break;

                case 0x0100:
                    stream.readShort();
                    break;

                case 0x01FF:
                    stream.readShort();
                    break;

                case 0x0200:
                    stream.readUnsignedShort();
                    break;

                case 0x02FF:
                    stream.readShort();
                    break;

                // Fixed-size records of 254 bytes.
                case 0x7F00:
                case 0x7FFF:
                    stream.readBytes(0xFE);
                    break;
                case 0x8100:
                case 0x8200:
                case 0x8201:
                case 0xFFFF:
                    this.skipData(stream);
                    break;
                // Fixed-size bodies: 24 bytes each for 0xC01 and 0xC00, and 22 bytes for 0xBFF.
                case 0xC01:
                    stream.readBytes(24);
                    break;

                case 0xC00:
                    stream.readBytes(24);
                    break;

                case 0xBFF:
                    stream.readBytes(0x16);
                    break;

                // Unlisted opcodes consume no data, so any data they carry is read as the next
                // opcode.
                default:
                    break;
            }

            // Alignment here uses the absolute stream position, unlike readPixData, which pads
            // relative to where its data began.
            if (stream.source.source.getPosition() % 2 != 0) {
                stream.readByte();    // opcodes are word-aligned
            }

            opcode = stream.readShort() & 0xFFFF;
        }

        // Layers pushed by clip and origin opcodes are popped, leaving only the first layer, which
        // is returned.
        while (this.canvas.layers.size() > 1) {
            this.canvas.layers.pop();
        }
        return new LayoutPair(this.canvas.currentLayer(), this.canvas.bounds);

    }
}
