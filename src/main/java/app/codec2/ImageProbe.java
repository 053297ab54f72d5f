/*
 * Recognises image and metafile formats from their leading bytes, reads pixel size and resolution
 * from headers, and builds WMF, placeable-header and BMP byte arrays. Byte-array entry points wrap
 * the data in a ByteBuffer2 and call the stream probes. The probes read through BinaryReader2 or
 * BigEndianReader and leave the position moved, so detectStreamType saves the position and
 * restores it after each probe. Geometry readers are chosen through readInfoForType by the integer
 * format code that detection returns. The only shared state is the lazily loaded placeholder
 * image, guarded by a lock with double-checked reads of a volatile field.
 */
package app.codec2;

import app.chart2.ByteUtil;
import java.io.EOFException;
import java.util.ArrayList;

/**
 * Image format detection and size/resolution probing from stream headers,
 * plus helpers that build BMP and WMF byte streams.
 */
public final class ImageProbe {

    /**
     * Cached placeholder bytes, null until getNoImageBytes first loads them; being volatile, a
     * thread that reads a non-null value outside the lock also sees the array's filled contents.
     */
    public static volatile byte[] noImageBytes;
    /**
     * Monitor held while the placeholder image is loaded for the first time.
     */
    public static Object noImageLock = new Object();
    /** PNG chunk types of interest, looked up by index while walking the chunks. */
    public static final NameTable pngChunkTypes = new NameTable("IHDR", "pHYs", "IEND");

    // ==== Format detection ====

    public static int detectType(byte[] data) throws Exception {
        // Null or empty input returns 0, the same code as unrecognised data, without creating a
        // stream.
        if (data != null && data.length != 0) {
            ByteBuffer2 bb = new ByteBuffer2(data, true);
            // flush runs in finally, so it is called whether the probe returns or throws.
            try { return detectStreamType(bb); }
            finally { bb.flush(); }
        }
        return 0;
    }

    /** Returns a format code for the stream, or 0 when no probe matches; the position is restored. */
    public static int detectStreamType(ByteStream2 stream) throws Exception {
        // A null stream or one of length 0 gives 0 straight away.
        if (stream != null && stream.getLength() != 0L) {
            // Every probe reads forward from the current position, so m is restored after each
            // one; without that, each probe would start where the previous one stopped.
            long m = stream.getPosition();
            try {
                // The first probe that matches wins, so order matters: the two checks that yield 3
                // run before EMF, and Exif is only tried after the JPEG, PNG, BMP, TIFF and
                // signature probes have all failed.
                boolean tga = isTgaStream(stream); stream.setPosition(m);
                if (tga) return 3;
                boolean wmf = isWmfHeader(stream); stream.setPosition(m);
                if (wmf) return 3;
                // isEmfStream seeks to absolute offset 40, so it only lines up with the header
                // when m is 0.
                boolean isEmf = isEmfStream(stream); stream.setPosition(m);
                if (isEmf) return 2;
                boolean jpg = isJpegStream(stream); stream.setPosition(m);
                if (jpg) return 5;
                boolean png = isPngStream(stream); stream.setPosition(m);
                if (png) return 6;
                boolean bmp = isBmpStream(stream); stream.setPosition(m);
                if (bmp) return 7;
                boolean tiff = isTiffStream(stream); stream.setPosition(m);
                if (tiff) return 4;
                boolean sig = isSignatureStream(stream); stream.setPosition(m);
                if (sig) return 9;
                boolean exif = ExifReader.isExifStream(stream); stream.setPosition(m);
                if (exif) return 8;
                // Reads four bytes and compares each with a fixed value; mm equals m here because
                // the previous probe has just been undone, so both restores return to the same
                // place.
                long mm = stream.getPosition();
                byte[] header = new byte[4]; stream.read(header, 0, 4); stream.setPosition(mm);
                boolean pdf = (header[0] & 0xff) == 37 && (header[1] & 0xff) == 80
                    && (header[2] & 0xff) == 68 && (header[3] & 0xff) == 70; stream.setPosition(m);
                if (pdf) return 32;
                // isSvgStream seeks to 0 and parses XML from the very start, whatever m is.
                boolean svg = isSvgStream(stream); stream.setPosition(m);
                if (svg) return 35;
                boolean qt = isQuickTimeStream(stream); stream.setPosition(m);
                if (qt) return 41;
                boolean ico = isIcoStream(stream); stream.setPosition(m);
                if (ico) return 42;
            } catch (Exception e) { /* a failing probe means no known format */ }
            // Reached when no probe matched or one threw, e.g. a read past the end of a stream too
            // short for the fields a probe expects; the position is put back in both cases.
            stream.setPosition(m);
        }
        return 0;
    }

    /** Returns 1 or 2 for the two WMF header forms, 3 for EMF, 4 or 5 for EMF with an EMF+ header record, else 0. */
    public static int detectMetafileKind(ByteStream2 stream) throws Exception {
        // Always probes from offset 0, whatever position the caller left.
        stream.setPosition(0L);
        long start = stream.getPosition();
        // The two WMF forms are tested on a 512-byte copy, so these probes do not move the stream
        // itself.
        byte[] head = new byte[512];
        int kind = 0;
        stream.read(head, 0, 512);
        stream.setPosition(start);
        if (hasTgaHeader(head)) {
            return 1;
        }
        if (hasWmfHeader(head)) {
            return 2;
        }
        // The EMF test runs on a second 512-byte copy; isEmfStream needs 44 bytes and checks
        // offset 40 inside it.
        long emfProbeStart = stream.getPosition();
        byte[] emfHead = new byte[512];
        stream.read(emfHead, 0, 512);
        stream.setPosition(emfProbeStart);
        ByteBuffer2 buffer = new ByteBuffer2(emfHead, true);
        boolean emf;
        try {
            emf = isEmfStream(buffer);
        } finally {
            buffer.flush();
        }
        if (emf) {
            // The EMF header's second int is taken as its size and used as an absolute seek
            // target, landing on the first record after the header; that record's type decides
            // between 3 and the two extended kinds.
            BinaryReader2 binaryReader = new BinaryReader2(stream);
            binaryReader.readInt();
            int headerSize = binaryReader.readInt();
            binaryReader.source.setPosition(headerSize & 0xffffffffL);
            int recordType = binaryReader.readInt();
            kind = 3;
            // For record type 70, two ints are skipped, then a fixed int and a fixed 16-bit value
            // must both match; the low bit of the next 16-bit value selects 5 when set and 4 when
            // clear, e.g. 0x0001 gives 5.
            if (recordType == 70) {
                binaryReader.readInt();
                binaryReader.readInt();
                if (binaryReader.readInt() == 726027589 && (binaryReader.readShort() & 0xffff) == 16385) {
                    kind = (binaryReader.readShort() & 0xffff & 1) == 1 ? 5 : 4;
                }
            }
        }
        // kind stays 0 when neither WMF form nor EMF matched.
        return kind;
    }

    // ==== Signature-only tests on byte arrays ====

    public static boolean hasTgaHeader(byte[] data) throws Exception {
        // Each byte-array probe starts at offset 0 of a fresh buffer, so it tests the array's
        // leading bytes only.
        ByteBuffer2 buf = new ByteBuffer2(data, true);
        try { return isTgaStream(buf); } finally { buf.flush(); }
    }

    public static boolean hasWmfHeader(byte[] data) throws Exception {
        ByteBuffer2 buf = new ByteBuffer2(data, true);
        try { return isWmfHeader(buf); } finally { buf.flush(); }
    }

    public static boolean hasDibHeader(byte[] data) throws Exception {
        ByteBuffer2 buf = new ByteBuffer2(data, true);
        short header;
        try { header = new BinaryReader2(buf).readShort(); }
        finally { buf.flush(); }
        // Only the first two bytes, read as a little-endian 16-bit value, are compared with 40;
        // nothing after them is checked.
        return ((header & 0xffff) == 40);
    }

    public static boolean hasPngHeader(byte[] data) throws Exception {
        ByteBuffer2 buf = new ByteBuffer2(data, true);
        try { return isPngStream(buf); } finally { buf.flush(); }
    }

    public static boolean hasJpegHeader(byte[] data) throws Exception {
        ByteBuffer2 buf = new ByteBuffer2(data, true);
        try { return isJpegStream(buf); } finally { buf.flush(); }
    }

    public static boolean hasTiffHeader(byte[] data) throws Exception {
        ByteBuffer2 buf = new ByteBuffer2(data, true);
        try { return isTiffStream(buf); } finally { buf.flush(); }
    }

    public static boolean hasExifHeader(byte[] data) throws Exception {
        ByteBuffer2 buf = new ByteBuffer2(data, true);
        try { return ExifReader.isExifStream(buf); } finally { buf.flush(); }
    }

    public static boolean hasQuickTimeHeader(byte[] data) throws Exception {
        ByteBuffer2 buf = new ByteBuffer2(data, true);
        try { return isQuickTimeStream(buf); } finally { buf.flush(); }
    }

    public static boolean hasSvgHeader(byte[] data) throws Exception {
        ByteBuffer2 buf = new ByteBuffer2(data, true);
        try { return isSvgStream(buf); } finally { buf.flush(); }
    }

    /** Same probe as {@link #hasTiffHeader(byte[])}, but after a 512-byte leading header. */
    public static boolean isTiffAt512(byte[] data) throws Exception {
        // Needs more than 524 bytes: the 512-byte lead plus the 12 bytes isTiffStream reads up to
        // and including its opcode at offset 10. Shorter data returns false before any read.
        if (data.length <= 512 + 12) return false;
        ByteBuffer2 buf = new ByteBuffer2(data, true);
        try { buf.setPosition(512L); return isTiffStream(buf); } finally { buf.flush(); }
    }

    public static boolean hasAlphaChannel(byte[] data) throws Exception {
        ByteBuffer2 stream = new ByteBuffer2(data, true);
        // detectStreamType restores the position to 0 before the full decode, so the decoder sees
        // the whole array; the entire image is decoded just to ask whether the bitmap has alpha.
        return RasterImage.decode(stream, detectStreamType(stream), null, null).bitmap.hasAlpha();
    }

    public static boolean hasSignature(byte[] data) throws Exception {
        ByteBuffer2 buf = new ByteBuffer2(data, true);
        try { return isSignatureStream(buf); } finally { buf.flush(); }
    }

    public static boolean isPreferredFormat(byte[] data) throws Exception {
        // True only for codes 2 and 3, so null or empty data (code 0) gives false.
        return isPreferredType(detectType(data));
    }

    // ==== WMF output ====

    /**
     * Wraps a BMP file (without its 14-byte file header) into a WMF that
     * draws it with a single StretchDIB record.
     */
    public static byte[] rewriteAsIcon(byte[] gif) throws Exception {
        // Expects a whole BMP file: the first 14 bytes are skipped as the file header, and
        // everything after them is copied into the StretchDIB record.
        ByteBuffer2 io = new ByteBuffer2(gif, true);

        BinaryReader2 binaryReader = new BinaryReader2(io);
        // Five reads of 2, 4, 2, 2 and 4 bytes step over the 14-byte file header.
        binaryReader.readShort();
        binaryReader.readInt();
        binaryReader.readShort();
        binaryReader.readShort();
        binaryReader.readInt();

        // The DIB header is read only for its width and height, then the position is rewound so
        // file2 begins with that header.
        long pos = io.getPosition();
        DibHeader header = DibHeader.read(binaryReader);
        io.setPosition(pos);

        // The DIB header, palette and pixels after the file header become the record's bitmap
        // data.
        int dataLen = gif.length - 14;
        byte[] file2 = new byte[dataLen];
        io.read(file2, 0, dataLen);

        // Record size in 16-bit words: 26 bytes of record fields before the bitmap, plus the
        // bitmap, rounded up; e.g. dataLen 1000 gives (1000 + 27) / 2 = 513 words.
        int imageLength = (dataLen + 26 + 1) / 2;

        ByteBuffer2 output = new ByteBuffer2(0);
        DataWriter writer = new DataWriter(output);

        // WMF header
        writer.writeShort((short) 1);
        writer.writeShort((short) 9);
        writer.writeShort((short) 768);
        // File size in words: the 9-word header plus the SetMapMode 4, SetWindowOrg 5,
        // SetWindowExt 5, SaveDC 3, SetStretchBltMode 4, RestoreDC 4 and end 3 records make 37 =
        // 30 + 4 + 3, plus the StretchDIB record.
        writer.writeInt(imageLength + 30 + 4 + 3);
        writer.writeShort((short) 0);
        // Largest record size; imageLength is at least 13 words, so the StretchDIB record is
        // always the largest here.
        writer.writeInt(imageLength);
        writer.writeShort((short) 0);

        // SetMapMode
        writer.writeInt(4);
        // Each record starts with its size in words as an int, then its 16-bit function code, then
        // its parameters.
        writer.writeShort((short) 0x103);
        writer.writeShort((short) 8);

        // SetWindowOrg
        writer.writeInt(5);
        writer.writeShort((short) 0x20b);
        writer.writeShort((short) 0);
        writer.writeShort((short) 0);

        // SetWindowExt
        writer.writeInt(5);
        writer.writeShort((short) 0x20c);
        // Extent is written height first, then width, each plus one; the StretchDIB fields below
        // use the same height-then-width order.
        writer.writeShort((short) (header.height + 1));
        writer.writeShort((short) (header.width + 1));

        // SaveDC
        writer.writeInt(3);
        writer.writeShort((short) 30);

        // SetStretchBltMode
        writer.writeInt(4);
        writer.writeShort((short) 0x107);
        writer.writeShort((short) 4);

        // StretchDIB with the whole bitmap
        writer.writeInt(imageLength);
        // Destination and source rectangles both span height by width from 0,0, so the whole
        // bitmap is drawn into the window set above.
        writer.writeShort((short) 0xb41);
        writer.writeInt(13369376);
        // Dimensions must fit in 16 bits, because the short cast keeps only their low 16 bits.
        writer.writeShort((short) header.height);
        writer.writeShort((short) header.width);
        writer.writeShort((short) 0);
        writer.writeShort((short) 0);
        writer.writeShort((short) header.height);
        writer.writeShort((short) header.width);
        writer.writeShort((short) 0);
        writer.writeShort((short) 0);
        writer.sink.write(file2, 0, dataLen);

        // records are word-aligned
        if (MathUtil2.isOdd(dataLen)) {
            // The pad byte matches the rounding up in imageLength; e.g. dataLen 1001 gives 26 +
            // 1001 + 1 = 1028 bytes written and (1001 + 27) / 2 = 514 words counted.
            writer.writeByte((byte) 0);
        }

        // RestoreDC
        writer.writeInt(4);
        // Pairs with the SaveDC written before the drawing.
        writer.writeShort((short) 0x127);
        writer.writeShort((short) -1);

        // end of file
        writer.writeInt(3);
        // The 3-word record with function 0 ends the metafile.
        writer.writeShort((short) 0);

        writer.sink.flush();
        return output.toByteArray();
    }

    /** Writes a WMF that only sets up an empty window of the given extent. */
    public static byte[] createBlankWmf(int height, int width) throws Exception {
        // Same 9-word header and window setup as rewriteAsIcon, but with no drawing: the size of
        // 26 words is 9 + 4 + 5 + 5 + 3, and the largest record is the 5-word window record.
        ByteBuffer2 output = new ByteBuffer2(0);
        DataWriter writer = new DataWriter(output);
        writer.writeShort((short) 1);
        writer.writeShort((short) 9);
        writer.writeShort((short) 768);
        writer.writeInt(26);
        writer.writeShort((short) 0);
        writer.writeInt(5);
        writer.writeShort((short) 0);
        writer.writeInt(4);
        writer.writeShort((short) 259);
        writer.writeShort((short) 8);
        writer.writeInt(5);
        writer.writeShort((short) 523);
        writer.writeShort((short) 0);
        writer.writeShort((short) 0);
        writer.writeInt(5);
        writer.writeShort((short) 524);
        // Parameters arrive height first; createBlankMetafile swaps its (width, height) into this
        // order.
        writer.writeShort((short) (height + 1));
        writer.writeShort((short) (width + 1));
        writer.writeInt(3);
        writer.writeShort((short) 0);
        writer.sink.flush();
        return output.toByteArray();
    }

    /** Strips the 22-byte leading metafile header if present. */
    public static byte[] stripIconHeader(byte[] gif) throws Exception {
        // Removes exactly 22 bytes when the first-int test passes; data that fails the test is
        // returned as the same array object.
        if (hasWmfHeader(gif)) {
            byte[] array = new byte[gif.length - 22];
            ChartXmlWriter.arraycopy(gif, 22, array, 0, array.length);
            gif = array;
        }
        return gif;
    }

    /** Prepends the 22-byte metafile header (with its XOR checksum) built from {@code size}. */
    public static byte[] writeSizedImage(byte[] gif, BitmapSize size) throws Exception {
        hasTgaHeader(gif);
        // Output is 22 header bytes followed by the whole input.
        ByteBuffer2 byteBuffer2 = new ByteBuffer2(0);
        try {
            TextCodec unicode = TextCodec.getUnicode();
            DataWriter dw = new DataWriter(byteBuffer2);
            dw.encoder = unicode;
            // The two fixed words and the zero word after them are not XORed into checksum; only
            // the seed and the fields after them are.
            dw.writeShort((short) -12841);
            dw.writeShort((short) -25914);

            dw.writeShort((short) 0);
            // The placeable header holds the bounding box (left, top, right, bottom) and the units
            // per inch. The checksum XORs 0x5711 with each 16-bit field written after the leading
            // words; the two zero words at the end leave it unchanged.
            int right = size.x + size.width;
            // For x 0, y 0, width 100, height 50 and dpiX 96: right is 100, bottom is 50, and
            // checksum is 0x5711 ^ 100 ^ 50 ^ 96 = 0x5727.
            int bottom = size.y + size.height;
            // dpiX is truncated toward zero, and dpiY is not used, so the header carries a single
            // resolution.
            int unitsPerInch = (int) size.dpiX;
            dw.writeShort((short) size.x);
            int checksum = size.x ^ 0x5711;
            dw.writeShort((short) size.y);
            checksum ^= size.y;
            dw.writeShort((short) right);
            checksum ^= right;
            dw.writeShort((short) bottom);
            checksum ^= bottom;

            // Only the low 16 bits are written. The short cast on the checksum also keeps only
            // its low 16 bits.
            dw.writeShort((short) unitsPerInch);
            checksum = unitsPerInch ^ checksum;

            dw.writeShort((short) 0);
            dw.writeShort((short) 0);

            dw.writeShort((short) (checksum ^ 0 ^ 0));

            // The input bytes follow the header unchanged.
            dw.sink.write(gif, 0, gif.length);
            return byteBuffer2.toByteArray();
        } finally {
            byteBuffer2.flush();
        }
    }

    // ==== Geometry readers on byte arrays ====

    public static BitmapSize readIcoInfo(byte[] gif) throws Exception {
        ByteBuffer2 byteBuffer2 = new ByteBuffer2(gif, true);
        try {
            isTiffStream(byteBuffer2);
        } finally {
            byteBuffer2.flush();
        }

        // A fresh buffer restarts at offset 0, so readFrameBounds reads the header from the
        // beginning.
        byteBuffer2 = new ByteBuffer2(gif, true);
        try {
            return readFrameBounds(byteBuffer2);
        } finally {
            byteBuffer2.flush();
        }
    }

    /**
     * Takes bounds and dpi through Metafile, the same path readInfoForType uses for codes 2 and 3.
     */
    public static BitmapSize readTiffInfo(byte[] gif) throws Exception {
        ByteBuffer2 buffer = new ByteBuffer2(gif, true);
        return readTiffSize(buffer);
    }

    public static BitmapSize readInfo(byte[] data) throws Exception {
        return readImageInfo(data);
    }

    public static BitmapSize readInfoByType(byte[] data, int type) throws Exception {
        return readImageInfoOfType(data, type);
    }

    /**
     * Detects first, then reads; code 0, or any code without its own reader, falls to the 100 by
     * 100 at 96 dpi default in readInfoForType.
     */
    public static BitmapSize readImageInfo(byte[] data) throws Exception {
        return readImageInfoOfType(data, detectType(data));
    }

    public static BitmapSize readImageInfoOfType(byte[] data, int type) throws Exception {
        // Exceptions from the individual readers arrive wrapped in RuntimeException.
        return readInfoForType(new ByteBuffer2(data, true), type);
    }

    /**
     * No hash is computed: the result is the format id that FileFormats assigns to the path's
     * extension.
     */
    public static int computeStringHash(String path) throws Exception {
        String ext = PathUtils.getExtension(path);
        return FileFormats.getFormatIdByExtension(ext);
    }

    // ==== Low-level per-format stream probes ====

    public static boolean isWmfHeader(ByteStream2 stream) throws Exception {
        BinaryReader2 binaryReader = new BinaryReader2(stream);
        // Fewer than 6 bytes remaining returns false before any read.
        if (!StreamUtil.hasAtLeast(binaryReader, 6)) return false;
        // The first four bytes, as an unsigned little-endian int, must equal a fixed value, and
        // the following 16-bit value must be 0; the match is tested only at the current position.
        long type = binaryReader.readInt() & 0xFFFFFFFFL;
        if (type != 2596720087L) return false;
        int huehue = binaryReader.readShort();
        return huehue == 0;
    }

    public static boolean isTgaStream(ByteStream2 stream) throws Exception {
        // Requires at least 18 bytes in the whole stream, measured by total length rather than
        // from the current position.
        if (stream.getLength() < 18L) return false;

        BinaryReader2 binaryReader = new BinaryReader2(stream);
        // The first 16-bit value must be 0 or 1 and the second must be 9; then 12 bytes are
        // skipped, and the 16-bit value at relative offset 16 must be 0.
        short value = binaryReader.readShort();
        if (value != 0 && value != 1) return false;
        value = binaryReader.readShort();
        if (value != 9) return false;
        binaryReader.readShort();
        binaryReader.readInt();
        binaryReader.readShort();
        binaryReader.readInt();

        value = binaryReader.readShort();
        if (value != 0) return false;

        return true;
    }

    public static boolean isIcoStream(ByteStream2 stream) throws Exception {
        BinaryReader2 binaryReader = new BinaryReader2(stream);
        // The directory starts with a 16-bit 0, then 1, then an entry count; read unsigned, the
        // count is never negative, so only 0 is rejected.
        int i = binaryReader.readShort() & 0xFFFF;
        if (i != 0) return false;

        i = binaryReader.readShort() & 0xFFFF;
        if (i != 1) return false;

        int count = binaryReader.readShort() & 0xFFFF;
        if (count <= 0) return false;

        // Every 16-byte entry is checked, so detection reads 6 + 16 × count bytes, e.g. 54 bytes
        // for 3 entries; in each entry the fourth byte must be 0 and the 16-bit field after it 0
        // or 1.
        for (i = 0; i < count; i++) {
            binaryReader.readByte();
            binaryReader.readByte();
            binaryReader.readByte();
            // reserved
            int reserved = binaryReader.readByte() & 0xFF;
            if (reserved != 0) return false;

            int planes = binaryReader.readShort() & 0xFFFF;
            // color planes
            if (planes != 0 && planes != 1) return false;

            binaryReader.readShort();
            binaryReader.readInt();
            binaryReader.readInt();
        }
        return true;
    }

    /** Checks the byte-swapped version opcodes at offset 10. */
    public static boolean isTiffStream(ByteStream2 stream) throws Exception {
        BinaryReader2 binaryReader = new BinaryReader2(stream);
        binaryReader.readShort();
        binaryReader.readShort();
        binaryReader.readShort();
        binaryReader.readShort();
        binaryReader.readShort();
        // Five 16-bit values are skipped, so this is the value at offset 10, swapped to big-endian
        // order before it is compared.
        int f = FieldOps2.swapShort(binaryReader.readShort()) & 0xFFFF;
        // For 273, ten more bytes are skipped, and the bytes at offsets 22 and 23 must be 17 and
        // 1; any exception in this branch gives false.
        if (f == 273) {
            try {
                binaryReader.readShort();
                binaryReader.readShort();
                binaryReader.readShort();
                binaryReader.readShort();
                binaryReader.readShort();
                if (binaryReader.readByte() == 17 && binaryReader.readByte() == 1) {
                    return true;
                }
            } catch (Exception ignored) { }
            return false;
        }
        // Otherwise the code at offset 10 must be 17, and the big-endian value at offset 12 must
        // be 767.
        return f == 17 && (FieldOps2.swapShort(binaryReader.readShort()) & 0xFFFF) == 767;
    }

    public static boolean isSignatureStream(ByteStream2 stream) throws Exception {
        BinaryReader2 binaryReader = new BinaryReader2(stream);
        if (!StreamUtil.hasAtLeast(binaryReader, 4)) return false;
        // Masking with 0xffffff keeps the low 24 bits of a little-endian int, that is, the first
        // three bytes; the fourth byte is ignored.
        int huehue = binaryReader.readInt() & 0xffffff;
        return huehue == 4606279;
    }

    public static boolean isEmfStream(ByteStream2 stream) throws Exception {
        BinaryReader2 binaryReader = new BinaryReader2(stream);
        // Needs 44 bytes: the int at 0 must be 1, and the int at absolute offset 40 must match a
        // fixed value.
        if (!StreamUtil.hasAtLeast(binaryReader, 44)) return false;
        if (binaryReader.readInt() != 1) return false;
        binaryReader.source.setPosition(40L);
        return binaryReader.readInt() == 1179469088;
    }

    public static boolean isBmpStream(ByteStream2 stream) throws Exception {
        BinaryReader2 binaryReader = new BinaryReader2(stream);
        int i = binaryReader.readShort() & 0xffff;
        // BMP_MAGIC is compared with a little-endian read, so the data must begin with byte 0x42
        // followed by 0x4D.
        if (i != BMP_MAGIC) return false;

        int bfSize = binaryReader.readInt();
        binaryReader.readInt();
        int bfOffBits = binaryReader.readInt();
        // A zero file size skips this check; otherwise the pixel-data offset may not exceed the
        // file size, compared unsigned so values above 2^31 stay positive.
        if (bfSize != 0) {
            if ((bfOffBits & 0xFFFFFFFFL) > (bfSize & 0xFFFFFFFFL)) return false;
        }

        int biSize = binaryReader.readInt();
        // A 12-byte header holds 16-bit width and height packed in one int; any other header size
        // must be at least 16, read unsigned.
        boolean os2Header = biSize == 12;
        if (!os2Header && (0xFFFFFFFFL & biSize) < 16) {
            return false;
        }
        if (os2Header) {
            binaryReader.readInt(); // width and height
        } else {
            binaryReader.readInt(); // biWidth
            binaryReader.readInt(); // biHeight
        }
        short biPlanes = binaryReader.readShort();
        if (biPlanes != 1) {
            return false;
        }
        short biBitCount = binaryReader.readShort();
        // contains compares boxed Short values with equals, so biBitCount matches by value; e.g.
        // 24 passes and 2 fails.
        short[] bitCountValues = {1, 4, 8, 16, 24, 32};
        ArrayList<Short> bitCounts = new ArrayList<>(6);
        for (int k = 0; k < 6; k++) {
            bitCounts.add(Short.valueOf(bitCountValues[k]));
        }
        return bitCounts.contains(biBitCount);
    }

    /** The 8-byte PNG signature, read as two little-endian ints. */
    public static boolean isPngStream(ByteStream2 stream) throws Exception {
        BinaryReader2 binaryReader = new BinaryReader2(stream);
        // A mismatch in the first int returns false without reading the second.
        int header = binaryReader.readInt();
        if (header != 1196314761) return false;
        header = binaryReader.readInt();
        return header == 169478669;
    }

    public static boolean isJpegStream(ByteStream2 stream) throws Exception {
        BinaryReader2 binaryReader = new BinaryReader2(stream);
        int head = binaryReader.readShort() & 0xFFFF;
        return head == 55551; // 0xFFD8 start-of-image marker, read little-endian
    }

    /** Checks for an {@code ftyp} box with the {@code qt} brand; the position is restored. */
    public static boolean isQuickTimeStream(ByteStream2 stream) throws Exception {
        // Needs 16 bytes after the current position, not from the start.
        if (stream.getPosition() + 16L > stream.getLength()) {
            return false;
        }
        BinaryReader2 binaryReader = new BinaryReader2(stream);
        // decodeString takes 6 characters from index 4, so bytes 4 to 9 must read ftypqt; bytes 0
        // to 3 and 10 to 15 are not checked.
        String brand = TextCodec.getAscii().decodeString(binaryReader.readBytes(16), 4, 6);
        stream.setPosition(stream.getPosition() - 16L);
        return "ftypqt".equals(brand);
    }

    public static boolean isSvgStream(ByteStream2 stream) throws Exception {
        try {
            stream.setPosition(0L);
            // Only IllegalStateException is caught here, so other parse failures propagate to the
            // caller; detectStreamType catches them as a non-match.
            XmlTextReader xml = new XmlTextReader(stream, null, true);
            // Moves to the root element.
            while (xml.getEventType() != 1 && xml.read()) {
            }
            // Both the local name and the namespace must match; an svg root in any other namespace
            // returns false.
            if ("svg".equals(xml.getLocalName()) && "http://www.w3.org/2000/svg".equals(xml.getNamespaceURI())) {
                return true;
            }
        } catch (IllegalStateException e) { }
        return false;
    }

    // ==== Stream-geometry readers ====

    public static BitmapSize readInfoForType(ByteStream2 stream, int type) {
        try {
            // start is restored only on success; when a reader throws, the position stays wherever
            // that reader stopped.
            long start = stream.getPosition();
            BitmapSize info;
            // Code 42 reads the first icon directory entry, and codes 2 and 3 share the Metafile
            // reader; codes without a case, such as 0, 32, 35 and 41, get 100 by 100 at 96 dpi.
            if (type != 42) {
                switch (type) {
                    case 2:
                    case 3:
                        info = readTiffSize(stream);
                        break;
                    case 4:
                        info = readFrameBounds(stream);
                        break;
                    case 5:
                        info = readJpegSize(stream);
                        break;
                    case 6:
                        info = readPngSize(stream);
                        break;
                    case 7: {
                        // The DIB header is read at fixed offset 14, right after the file header.
                        stream.setPosition(14L);
                        DibHeader header = DibHeader.read(new BinaryReader2(stream));
                        // Height is taken as an absolute value because it may be stored negative;
                        // pixels per meter become dots per inch by dividing by 39.37..., e.g. 3780
                        // gives about 96.01.
                        info = BitmapSize.fromSizeAndResolution(header.width, Math.abs(header.height),
                                (long) header.xPixelsPerMeter / 39.37007874015748,
                                (long) header.yPixelsPerMeter / 39.37007874015748);
                        break;
                    }
                    case 8: {
                        ExifReader exif = new ExifReader(new BigEndianReader(stream));
                        // A zero Exif width or height falls back to 100.
                        int exifWidth = exif.width;
                        int width = exifWidth != 0 ? (int) (exifWidth & 0xffffffffL) : 100;
                        int exifHeight = exif.height;
                        info = BitmapSize.fromSizeAndResolution(width,
                                exifHeight != 0 ? (int) (exifHeight & 0xffffffffL) : 100,
                                exif.xResolution, exif.yResolution);
                        break;
                    }
                    case 9: {
                        // Width and height are unsigned 16-bit values at offsets 6 and 8; the
                        // resolution is 0.
                        stream.setPosition(6L);
                        BinaryReader2 binaryReader = new BinaryReader2(stream);
                        info = BitmapSize.fromSize(binaryReader.readShort() & 0xffff, binaryReader.readShort() & 0xffff, 0.0);
                        break;
                    }
                    default:
                        info = BitmapSize.fromSize(100, 100, 96.0);
                        break;
                }
            } else {
                info = readIconSize(stream);
            }
            stream.setPosition(start);
            return info;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Reads the big-endian frame rectangle that follows the leading size word. */
    public static BitmapSize readFrameBounds(ByteStream2 stream) throws Exception {
        BinaryReader2 binaryReader = new BinaryReader2(stream);
        binaryReader.readShort();
        // E.g. top 10, left 20, bottom 210, right 320 give origin (20, 10) and a size of 300 by
        // 200.
        short top = FieldOps2.swapShort(binaryReader.readShort());
        short left = FieldOps2.swapShort(binaryReader.readShort());
        short bottom = FieldOps2.swapShort(binaryReader.readShort());
        short right = FieldOps2.swapShort(binaryReader.readShort());
        // The frame is given in points, so the resolution is 72 dpi.
        return BitmapSize.create(left, top, right - left, bottom - top, 72, 72);
    }

    public static BitmapSize readTiffSize(ByteStream2 stream) throws Exception {
        Metafile header = new Metafile(stream);
        Rect2 bounds = header.bounds;
        return BitmapSize.ofRegion(bounds.x, bounds.y, bounds.width, bounds.height,
                header.getDpiX(), header.getDpiY());
    }

    /** Size of the first entry of an icon directory. */
    public static BitmapSize readIconSize(ByteStream2 stream) throws Exception {
        BinaryReader2 binaryReader = new BinaryReader2(stream);
        binaryReader.readShort();
        binaryReader.readShort();
        // Only the first entry is read, so its size stands for the whole file.
        int count = binaryReader.readShort() & 0xffff;
        if (count <= 0) {
            throw new IllegalArgumentException("Couldn't extract image with index 0 from .ico file, because it contains only "
                    + count + " image(s).");
        }
        if (count <= 0) {
            throw new IllegalStateException("Couldn't extract BMP/PNG image from .ico file.");
        }
        // A byte of 0 means 256, so each side runs from 1 to 256; e.g. bytes 0 and 48 give 256 by
        // 48.
        int width = binaryReader.readByte() & 0xff;
        if (width == 0) width = 256;
        int height = binaryReader.readByte() & 0xff;
        if (height == 0) height = 256;
        // The rest of the first 16-byte entry is read and discarded, and the resolution is fixed
        // at 96 dpi.
        binaryReader.readByte();
        binaryReader.readByte();
        binaryReader.readShort();
        binaryReader.readShort();
        binaryReader.readInt();
        binaryReader.readInt();
        return BitmapSize.fromSize(width, height, 96.0);
    }

    /** Walks the JPEG markers up to the first frame header, picking up resolution from JFIF or Exif segments. */
    public static BitmapSize readJpegSize(ByteStream2 stream) throws Exception {
        try {
            BigEndianReader reader = new BigEndianReader(stream);
            // The first two bytes are skipped without being checked; readJpegMarker then finds the
            // first marker after them.
            reader.readShort();
            short marker = readJpegMarker(reader);
            int done = 0;
            long resolution = 0L;
            int width = 0;
            int height = 0;
            while (done == 0) {
                // The segment length counts its own two bytes, so next is the start of the
                // following segment; e.g. length 16, with the position at 6 after reading it,
                // gives next 20.
                short segmentLength = reader.readShort();
                long next = stream.getPosition() + (segmentLength & 0xffff) - 2L;
                int code = marker & 0xffff;
                // Codes 65472 to 65487, except 65476 and 65484, end the walk as the frame header:
                // after one skipped byte, height is read before width.
                if ((0xfff0 & code) == 65472 && code != 65476 && code != 65484) {
                    reader.readByte();
                    height = reader.readShort() & 0xffff;
                    width = reader.readShort() & 0xffff;
                    done = 1;
                } else if (code == 65504) {
                    // After the 7 skipped bytes, units 1 keeps the densities as dots per inch, and
                    // units 2 scales them by 2.54, e.g. 118 becomes about 299.7; any other units
                    // value leaves resolution unchanged.
                    reader.reader.source.skip(7L, 1);
                    short units = (short) (reader.readByte() & 0xff);
                    short xDensity = reader.readShort();
                    short yDensity = reader.readShort();
                    if (units != 1) {
                        if (units == 2) {
                            resolution = ByteUtil.packFloats((float) ((xDensity & 0xffff) * 2.54),
                                    (float) ((yDensity & 0xffff) * 2.54));
                        }
                    } else {
                        resolution = ByteUtil.packFloats(xDensity, yDensity);
                    }
                } else if (code == 65505 && new String(reader.readBytes(6)).startsWith("Exif")) {
                    ExifReader exif = new ExifReader(reader);
                    double xResolution = exif.xResolution;
                    if (xResolution > 0.0) {
                        double yResolution = exif.yResolution;
                        if (yResolution > 0.0) {
                            // Both resolutions must be positive; unit 3 scales them by 2.54 in the
                            // same way as the JFIF units 2 case.
                            if (exif.resolutionUnit == 3) {
                                xResolution *= 2.54;
                                yResolution *= 2.54;
                            }
                            resolution = ByteUtil.packFloats((float) xResolution, (float) yResolution);
                        }
                    }
                }
                // Seeking to next skips whatever part of the segment was not read, so each branch
                // only needs to read the fields it uses.
                stream.setPosition(next);
                marker = readJpegMarker(reader);
            }
            // x is read back from the low 32 bits of the packed long and y through highFloat; a
            // resolution of 0 means no usable JFIF or Exif density was found.
            return BitmapSize.fromSizeAndResolution(width, height, Float.intBitsToFloat((int) resolution),
                    ByteUtil.highFloat(resolution));
        } catch (EOFException e) {
            return new BitmapSize(0, 0, 0, 0, 0.0, 0.0);
        }
    }

    /** Walks the PNG chunks, taking the size from IHDR and the resolution from pHYs. */
    public static BitmapSize readPngSize(ByteStream2 stream) throws Exception {
        BinaryReader2 binaryReader = new BinaryReader2(stream);
        // Starts right after the 8-byte signature, whatever the current position was.
        stream.setPosition(8L);
        double dpiX = 0.0;
        double dpiY = 0.0;
        int done = 0;
        int headerRead = 0;
        int width = 0;
        int height = 0;
        while (done == 0 && stream.getPosition() < stream.getLength()) {
            // Chunk lengths are big-endian, so the little-endian int is swapped.
            int chunkLength = FieldOps2.swapInt(binaryReader.readInt());
            char[] typeChars = new char[4];
            for (int k = 0; k < 4; k++) {
                typeChars[k] = (char) (binaryReader.readByte() & 0xff);
            }
            String chunkType = new String(typeChars);
            // Indexes 0, 1 and 2 follow the table order IHDR, pHYs, IEND; a chunk with any other
            // index is only skipped.
            int index = pngChunkTypes.indexOf(chunkType);
            if (index != 0) {
                if (index != 1) {
                    if (index == 2) {
                        done = 1;
                    }
                } else {
                    long pixelsPerUnitX = FieldOps2.swapInt(binaryReader.readInt()) & 0xffffffffL;
                    long pixelsPerUnitY = FieldOps2.swapInt(binaryReader.readInt()) & 0xffffffffL;
                    // Only unit 1 (per meter) is converted to dpi; otherwise both stay 0. Reaching
                    // pHYs ends the walk, as IEND does.
                    if ((short) (binaryReader.readByte() & 0xff) == 1) {
                        dpiX = pixelsPerUnitX / 39.37007874015748;
                        dpiY = pixelsPerUnitY / 39.37007874015748;
                    }
                    done = 1;
                }
            } else {
                // After width and height are read, stepping back 8 bytes returns to the start of
                // the chunk data, so the common skip below covers the whole chunk.
                width = FieldOps2.swapInt(binaryReader.readInt());
                height = FieldOps2.swapInt(binaryReader.readInt());
                stream.skip(-8L, 1);
                headerRead = 1;
            }
            // skip is the data length plus the 4-byte CRC, e.g. 17 for IHDR's 13 data bytes.
            int skip = (int) ((chunkLength & 0xffffffffL) + 4L);
            // Once IHDR has been read, the walk stops if fewer than 8 bytes would remain for
            // another chunk's length and type.
            if (headerRead != 0 && stream.getPosition() + (skip & 0xffffffffL) + 8L >= stream.getLength()) {
                break;
            }
            stream.skip(skip & 0xffffffffL, 1);
        }
        return BitmapSize.fromSizeAndResolution(width, height, dpiX, dpiY);
    }

    /** Skips to the next 0xFF-prefixed marker, ignoring stuffed and fill bytes. */
    public static short readJpegMarker(BigEndianReader reader) throws Exception {
        int found = 0;
        short code = 0;
        short previous = 0;
        while (found == 0) {
            // Reads bytes until one is 0xFF; when previous is already 255, this loop is skipped
            // and the next byte is taken as the code.
            for (; previous != 255; previous = (short) (reader.readByte() & 0xff)) { }
            code = (short) (reader.readByte() & 0xff);
            // A following 0 is a stuffed byte, so previous becomes 0 and scanning restarts; a
            // following 0xFF is fill, so previous stays 255 and the next byte is read as the code.
            if (code != 0 && code != 255) {
                found = 1;
                continue;
            }
            previous = code;
            code = 0;
        }
        // The marker comes back as 0xFF00 | code in a short, which is negative; callers mask with
        // 0xffff, e.g. code 0xD9 gives 65497.
        return (short) (0xff00 | code & 0xff);
    }

    // ==== Placeholder image ====

    public static byte[] getNoImageBytes() throws Exception {
        // The first null test avoids locking once the image is loaded; the second stops a thread
        // that waited on the lock from loading it again. Every caller receives the same array
        // object, so a change to it reaches all callers.
        if (noImageBytes == null) {
            synchronized (noImageLock) {
                if (noImageBytes == null) {
                    ByteStream2 stream = FontLoader.loadDefaultResource("Aspose.Resources.NoImage.png");
                    try {
                        // The field is assigned only after all bytes have been read, so other
                        // threads never see a partly filled array through it.
                        noImageBytes = StreamUtil.readAllBytes(stream);
                    } finally {
                        stream.flush();
                    }
                }
            }
        }
        return noImageBytes;
    }

    public static ByteStream2 openNoImageStream() throws Exception {
        // Each call wraps the shared cached array in a new buffer positioned at 0.
        return new ByteBuffer2(getNoImageBytes(), true);
    }

    // ==== Type helpers ====

    private static final int MAX_PIXELS = 20971520;

    public static boolean exceedsPixelLimit(int w, int h) {
        // The product is taken as a long so that large sizes cannot overflow int; e.g. 5000 by
        // 5000 is 25,000,000, over the 20,971,520 limit, while 4096 by 4096 (16,777,216) is under
        // it, and a product exactly at the limit is allowed.
        return (long) w * h > MAX_PIXELS;
    }

    /**
     * Type 3 with 16 or 32 bits gives 12. Up to 8 bits, the palette has indexedColors entries, or
     * 2^bitCount when that is 0, at 4 bytes each, e.g. 8 bits and 0 give 1024. Type 3 at 8 bits or
     * less also takes that path, and 24 bits gives 0.
     */
    public static int getPaletteByteCount(int type, int bitCount, int indexedColors) {
        if ((bitCount == 32 || bitCount == 16) && type == 3) {
            // BI_BITFIELDS: three 4-byte color masks
            return 12;
        } else if (bitCount <= 8) {
            int c = indexedColors == 0 ? (1 << bitCount) : indexedColors;
            return 4 * c;
        }
        return 0;
    }

    /**
     * Ten of the codes detectStreamType can return; 0, 32 and 41, which it also returns, are not
     * in the set.
     */
    public static boolean isSupportedType(int type) {
        return type == 7
            || type == 2
            || type == 9
            || type == 5
            || type == 6
            || type == 8
            || type == 3
            || type == 4
            || type == 42
            || type == 35;
    }

    /**
     * The two metafile codes, the same pair isMetafile tests.
     */
    public static boolean isPreferredType(int type) {
        return type == 3
            || type == 2;
    }

    // ==== BMP output ====

    private static final int BMP_RGBQUAD_SIZE = 4;
    /**
     * 54 is the 14 file-header bytes written in writeBmpFile plus a 40-byte DIB header, so
     * DibHeader.write must emit exactly 40 bytes for dibMain to land at the offset recorded in the
     * file header.
     */
    private static final int BMP_OFFBITS = 54;     // offset of start of pixel data
    /**
     * Equals 0x4D42, written little-endian as byte 0x42 then 0x4D; isBmpStream reads it back the
     * same way.
     */
    private static final int BMP_MAGIC = 0x42 + (0x4D << 8);

    /** Reads a DIB header and its palette, then skips to {@code offset} from where the header started. */
    public static byte[] readBmpAtOffset(BinaryReader2 binaryReader1, int offset, int sourceLength) throws Exception {
        // offset counts from where the DIB header begins, so the seek lands in the same place
        // however much of the header and block was read.
        int start = (int) binaryReader1.source.getPosition();
        DibHeader info = DibHeader.read(binaryReader1);
        // The block length comes from getPixelFormat(), and the block is placed between the DIB
        // header and the data in the new file.
        byte[] dibMain = binaryReader1.readBytes(info.getPixelFormat());
        binaryReader1.source.setPosition(start + offset);
        return writeBmpFile(info, dibMain, binaryReader1, sourceLength);
    }

    /** Builds a complete {@code .bmp} byte array: file header, DIB header, given data, then {@code sourceLength} bytes read from the source stream. */
    public static byte[] writeBmpFile(DibHeader info, byte[] dibMain, BinaryReader2 binaryReader1, int sourceLength) throws Exception {
        // bfSize here is the pixel-data offset, 54 plus the block; fileSize adds sourceLength.
        // E.g. a 1024-byte palette and 10000 data bytes give offset 1078 and size 11078.
        int bfSize = BMP_OFFBITS + dibMain.length;
        int fileSize = bfSize + sourceLength;
        // The array is sized exactly: the writer fills bytes 0 to bfSize, and the final read fills
        // the rest in place.
        byte[] data = new byte[fileSize];
        ByteBuffer2 buffer = new ByteBuffer2(data, true);
        try {
            DataWriter dw = new DataWriter(buffer);

            // BITMAPFILEHEADER
            dw.writeShort((short) BMP_MAGIC); // magic
            dw.writeInt((int) (fileSize & 0xFFFFFFFFL)); // total size
            dw.writeShort((short) 0); // reserved
            dw.writeShort((short) 0); // reserved
            dw.writeInt((int) (bfSize & 0xFFFFFFFFL)); // Offset

            // BITMAPINFOHEADER
            info.write(dw);

            dw.sink.write(dibMain, 0, dibMain.length);
            // The last sourceLength bytes are read from the source's current position straight
            // into the result array at bfSize, so the caller must have positioned the source at
            // the data.
            dw.sink.reset();

            // Remaining data straight from the source stream
            binaryReader1.source.read(data, bfSize, sourceLength);
        } finally {
            buffer.flush();
        }
        return data;
    }

    public static byte[] writePaletteBmp(DibHeader info, Color2[] palette, BinaryReader2 binaryReader1, int sourceLength) throws Exception {
        byte[] dibMain = new byte[palette.length * BMP_RGBQUAD_SIZE];
        for (int i = 0; i < palette.length; i++) {
            int j = i * BMP_RGBQUAD_SIZE;
            // Each color becomes four bytes in blue, green, red, zero order; e.g. red (255, 0, 0)
            // is written as 0, 0, 255, 0.
            dibMain[j] = (byte) palette[i].getBlue();
            dibMain[j + 1] = (byte) palette[i].getGreen();
            dibMain[j + 2] = (byte) palette[i].getRed();
            dibMain[j + 3] = 0;
        }

        return writeBmpFile(info, dibMain, binaryReader1, sourceLength);
    }

    public static byte[] rewriteBmp(BinaryReader2 binaryReader1, int sourceLength) throws Exception {
        // pos marks the header start, so everything consumed from here on is subtracted from
        // sourceLength.
        long pos = binaryReader1.source.getPosition();
        DibHeader dibMain = DibHeader.read(binaryReader1);
        byte[] data = readRemainingBytes(binaryReader1, dibMain, sourceLength, pos);
        // The length passed on is sourceLength minus what has been read since pos; e.g.
        // sourceLength 5000 with a 40-byte header and a 1024-byte block leaves 3936.
        return writeBmpFile(dibMain, data, binaryReader1, sourceLength - (int) (binaryReader1.source.getPosition() - pos));
    }

    // Reads the block that follows the header only when it still fits within sourceLength.
    public static byte[] readRemainingBytes(BinaryReader2 binaryReader1, DibHeader dibMain, int sourceLength, long pos) throws Exception {
        byte[] data = new byte[0];

        // survivedLength is the bytes already used by the header plus the block size. The block is
        // read only when that total is strictly less than sourceLength, e.g. 40 + 1024 = 1064
        // against 5000. A total of 5000 or more returns an empty array and consumes nothing.
        long survivedLength = binaryReader1.source.getPosition() - pos + dibMain.getPixelFormat();
        if (survivedLength < sourceLength) {
            data = binaryReader1.readBytes(dibMain.getPixelFormat());
        }
        return data;
    }

    /**
     * getType, detectFormat and getTypeOfBytes all delegate to detectType and do no other work.
     */
    public static int getType(byte[] data) throws Exception {
        return detectType(data);
    }

    public static int detectFormat(byte[] data) throws Exception {
        return detectType(data);
    }

    public static int getTypeOfBytes(byte[] data) throws Exception {
        return detectType(data);
    }

    /**
     * Same as readInfo: detect the type, then read the geometry.
     */
    public static BitmapSize getSize(byte[] data) throws Exception {
        return readInfo(data);
    }

    public static boolean isPng(byte[] data) throws Exception {
        return hasPngHeader(data);
    }

    public static boolean isJpeg(byte[] data) throws Exception {
        return hasJpegHeader(data);
    }

    public static boolean isTiffHeader(byte[] data) throws Exception {
        return hasTiffHeader(data);
    }

    public static boolean isSvgBytes(byte[] data) throws Exception {
        return hasSvgHeader(data);
    }

    /**
     * These three return the shared cached placeholder array.
     */
    public static byte[] getMissingImage() throws Exception {
        return getNoImageBytes();
    }

    public static byte[] defaultImageBytes() throws Exception {
        return getNoImageBytes();
    }

    public static byte[] getPlaceholder() throws Exception {
        return getNoImageBytes();
    }

    /** An empty WMF of the given extent. */
    public static byte[] createBlankMetafile(int width, int height) throws Exception {
        // Arguments are swapped into createBlankWmf's height-first order.
        return createBlankWmf(height, width);
    }

    /** A BMP (type 7) as a WMF (type 3) that draws it. */
    public static byte[] toMetafile(byte[] bmp) throws Exception {
        // The input must include the 14-byte file header, which rewriteAsIcon skips.
        return rewriteAsIcon(bmp);
    }

    /**
     * Only dpiX from size goes into the header; its dpiY is not used.
     */
    public static byte[] withResolution(byte[] data, BitmapSize size) throws Exception {
        return writeSizedImage(data, size);
    }

    /** Whether the data is a Windows metafile: EMF (type 2) or WMF (type 3). */
    public static boolean isMetafile(byte[] data) throws Exception {
        // Null or empty data gives code 0, and so false.
        int type = detectType(data);
        return type == 2 || type == 3;
    }
}
