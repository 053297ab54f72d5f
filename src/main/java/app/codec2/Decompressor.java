package app.codec2;

/**
 * Decodes one strip or tile of a TIFF image and stores its pixels, as 8-bit samples, into the
 * raster of the colour converter. The reader sets the region and the stream fields, then calls
 * prepare and decode. A subclass decodes the compressed bytes in one of the forms decodeStrip or
 * decode(byte[], int, int, int) and reads the fields under its own names, which prepare fills.
 */
public abstract class Decompressor {
    // region of the image this tile covers, and the tiles and output area around it
    public int regionX, regionY, regionWidth, regionHeight;
    public int firstColumn, firstRow, columnCount, rowCount;
    public int outX, outY, outWidth, outHeight;
    public int xStep = 1, yStep = 1;

    public TiffImageInfo directory;
    public SeekableInput input;
    public SeekableInput file;
    public DataReader reader;
    public ColorSpaceInfo colorSpace;
    public ColorInterpolator interpolator;

    public long offset, stripOffset, source;
    public int byteCount, stripLength, stripByteCount, encodedLength;
    public int predictor = 1;
    public int[] sampleBits;
    public int samplesPerPixel = 1;
    public int sampleType = 1;
    public int[] sourceBands, targetBands;
    public boolean separatePlanes;

    // size of the decoded block under each name its decoders use
    public int width, imageWidth, rows, imageRows, height;
    public int bitsPerPixel, bytesPerSample, rowStride;

    /** Sets the block fields for the current tile from the region and the directory. */
    public void prepare() {
        file = input;
        stripOffset = source = offset;
        stripLength = stripByteCount = encodedLength = byteCount;
        width = imageWidth = directory.blockWidth();
        rows = imageRows = height = directory.tileWidth == -1 ? regionHeight : directory.blockHeight();
        bitsPerPixel = 0;
        for (int band : sourceBands) bitsPerPixel += sampleBits[band];
        bytesPerSample = Math.max(1, bitsPerPixel / 8);
        rowStride = (width * bitsPerPixel + 7) / 8;
    }

    /** Decodes the block into a buffer and stores its pixels into the raster. */
    public void decode() throws Exception {
        byte[] data = new byte[rowStride * rows];
        decodeStrip(data, 0, bitsPerPixel, rowStride);
        store(data);
    }

    /** Decodes rows of bitsPerPixel bits per pixel into data, rowStride bytes apart. */
    public void decodeStrip(byte[] data, int offset, int bitsPerPixel, int rowStride) throws Exception {
        decode(data, offset, width, rowStride);
    }

    /** Reads the block as it stands: each row of width pixels holds rowStride bytes. */
    public void decode(byte[] data, int offset, int width, int rowStride) throws Exception {
        input.seek(stripOffset);
        byte[] raw = new byte[Math.min(stripByteCount, data.length - offset)];
        input.readFully(raw);
        System.arraycopy(raw, 0, data, offset, raw.length);
    }

    /** Unpacks the samples of each pixel, converts them to the colour of the raster and stores them. */
    public void store(byte[] data) {
        int bands = sourceBands.length;
        int[] samples = new int[bands];
        float[] rgb = new float[3];
        char[] map = directory.colorMap;
        for (int row = 0; row < rows; row++) {
            int y = regionY + row;
            if (y >= directory.imageHeight) break;
            for (int col = 0; col < width; col++) {
                int x = regionX + col;
                if (x >= directory.imageWidth) break;
                int bit = row * rowStride * 8 + col * bitsPerPixel;
                for (int b = 0; b < bands; b++) {
                    int bits = sampleBits[sourceBands[b]];
                    int value = readBits(data, bit, bits);
                    if (bits == 16 && directory.byteOrder == java.nio.ByteOrder.LITTLE_ENDIAN)
                        value = (value & 0xff) << 8 | value >> 8;
                    else if (bits == 32 && directory.byteOrder == java.nio.ByteOrder.LITTLE_ENDIAN)
                        value = Integer.reverseBytes(value);
                    samples[b] = scale(value, bits);
                    if (directory.photometric == 0) samples[b] = 255 - samples[b];
                    bit += bits;
                }
                if (map != null && directory.photometric == 3) {
                    int index = readBits(data, row * rowStride * 8 + col * bitsPerPixel, sampleBits[0]);
                    int count = map.length / 3;
                    colorSpace.store(x, y, 0, map[index] >> 8);
                    colorSpace.store(x, y, 1, map[count + index] >> 8);
                    colorSpace.store(x, y, 2, map[2 * count + index] >> 8);
                    continue;
                }
                if (interpolator != null && bands >= 3) {
                    interpolator.interpolate(samples[0], samples[1], samples[2], rgb);
                    for (int b = 0; b < 3; b++) samples[b] = Math.max(0, Math.min(255, Math.round(rgb[b])));
                }
                for (int b = 0; b < bands; b++) colorSpace.store(x, y, targetBands[b], samples[b]);
            }
        }
    }

    /** The unsigned value of bits bits from bit position pos, most significant first. */
    public static int readBits(byte[] data, int pos, int bits) {
        int value = 0;
        for (int i = 0; i < bits; i++, pos++) {
            int index = pos >> 3;
            value = value << 1 | (index < data.length ? data[index] >> (7 - (pos & 7)) & 1 : 0);
        }
        return value;
    }

    /** A sample of bits bits scaled to 0..255. */
    public int scale(int value, int bits) {
        if (bits == 32 && sampleType == 3) return Math.max(0, Math.min(255, Math.round(Float.intBitsToFloat(value) * 255)));
        if (bits == 8) return value;
        if (bits > 8) return (int) ((value & 0xffffffffL) >>> (bits - 8));
        return value * 255 / ((1 << bits) - 1);
    }
}
