/*
 * Decodes a TIFF image from a seekable stream. read parses the byte-order mark, the magic number
 * and the first image file directory into a TiffImageInfo, and picks a Decompressor from the
 * compression tag, wrapping it for non-JPEG YCbCr data. It then walks the block grid and calls
 * decodeTile once per block, or once per block and band when samples are stored in separate
 * planes. decodeTile depends on state that read leaves in the public fields (input, ifdReader,
 * directory, tilesPerRow, tilesPerColumn, i0, j0, colorConverter, decompressor), so it must only
 * run after read has filled them. Only one directory is parsed: the next-IFD offset is read and
 * discarded.
 */
package app.codec2;

import app.helpers.Calculations;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;

/**
  * A class for TIFF images reading.
  */
public final class TiffDecoder {
    /**
     * Chosen from the first two header bytes; it drives ifdReader and is copied into the
     * directory.
     */
    public java.nio.ByteOrder byteOrder;

// decoder options:
    public int xStep = 1, yStep = 1;  /* decimation step: spatial period at source */

// input data:
    public SeekableInput input;
    /**
     * The directory parsed by read. decodeTile checks its tileWidth to decide whether to clip a
     * block to the image, and passes it to the decompressor.
     */
    public TiffImageInfo directory;

// output data:
    public int i0, j0;
    /**
     * Built from the directory by ColorSpaceInfo.create in read, and handed to the decompressor as
     * colorSpace for every block.
     */
    public ColorSpaceInfo colorConverter;

// buffers and service variables:
    public byte[] header = new byte[12];
    /**
     * Stays -1 until read has consumed the eight-byte header.
     */
    public long firstIfdOffset = -1L;
    /**
     * Stay -1 until read computes them. decodeTile uses them to turn block coordinates into
     * indexes in the offset and byte-count tables.
     */
    public int tilesPerRow = -1, tilesPerColumn = -1;
    /**
     * Despite the names, these four hold positions and counts in the decimated output grid, and
     * each decodeTile call overwrites them.
     */
    public int firstTileX;
    public int firstTileY;
    public int tileCountX;
    public int tileCountY;
    /**
     * Reads in the file's byte order from input. It is used for directory parsing and is also
     * handed to the decompressor.
     */
    public DataReader ifdReader;

// image decoder:
    public Decompressor decompressor;

    /**
     * tx and ty are the block column and row. plane is the band index when planarConfig is 2; read
     * passes -1 otherwise, and the value is then ignored. Blocks whose clipped area or decimated
     * range is empty return without decoding.
     */
    public final void decodeTile(int tx, int ty, int plane, TiffImageInfo dir) throws Exception {
        // Bounds of the tile (or strip) in image coordinates
        Rect2 bo = new Rect2(dir.blockWidth() * tx, dir.blockHeight() * ty, dir.blockWidth(), dir.blockHeight());
        // Without a tile width the bounds are clipped by the image
        if (directory.tileWidth == -1)
            bo = Rect2.intersect(bo, new Rect2(0, 0, dir.imageWidth, dir.imageHeight));
        // Check if area is empty
        if(bo.width <= 0 || bo.height <= 0)
            return;
        // Calculate boundaries of tiles that need to be decoded for the destination image
        // Calculate X origin corresponding to bounds.x (in image indexes):
        final int x0 = bo.x;
        // The adjustment makes this a ceiling division for positive values, and Java's truncation
        // already rounds negative values up. For example, with xStep 3, i0 0 and x0 4: 4 becomes
        // 6, and 6 / 3 gives 2, the first decimated position at or after pixel 4.
        int xFrom = x0 - i0;
        xFrom += (xFrom > 0) ? xStep-1 : 0; // pixel of interest
        firstTileX = xFrom / xStep; // tile of interest
        // and the last pixel of interest:
        final int x1 = x0 + bo.width - 1;
        // This is the mirror case, a floor division. Negative values are pulled down before
        // truncation. With xStep 3, -1 becomes -3, giving -1. With x1 7 the result is 2, which
        // covers source pixel 6.
        int xTo = x1 - i0;
        xTo += (xTo < 0) ? -(xStep-1) : 0;
        xTo = xTo / xStep;
        // Calculate y origin corresponding to bounds.y :
        final int y0 = bo.y;
        // Same ceiling rounding as for X, using yStep and j0.
        int yFrom = y0 - j0;
        yFrom += (yFrom > 0) ? yStep-1 : 0;
        firstTileY = yFrom / yStep;
        // same for lastlines:
        final int y1 = y0 + bo.height - 1;
        // Same floor rounding as for X, using yStep and j0.
        int yTo = y1 - j0;
        yTo += (yTo < 0) ? -(yStep-1) : 0;
        yTo = yTo / yStep;
        // An inclusive range, so the count is last minus first plus one. With step 1 and i0 0, a
        // 16-wide block at tx 2 gives first 32 and count 16.
        tileCountX = xTo - firstTileX + 1;
        tileCountY = yTo - firstTileY + 1;

        firstTileX += 0;
        firstTileY += 0;
        // Intersects the decimated range with a rectangle of the image's width and height. An
        // empty result is caught by the count check below.
        Rect2 tileCoverage = Rect2.intersect(new Rect2(firstTileX, firstTileY, tileCountX, tileCountY),
                new Rect2(0, 0, dir.imageWidth, dir.imageHeight));
        firstTileX = tileCoverage.x;
        firstTileY = tileCoverage.y;
        tileCountX = tileCoverage.width;
        tileCountY = tileCoverage.height;

        if(tileCountX <= 0 || tileCountY <= 0)
            return;

        // Calculate image area in destination where tile needs to be written
        int dstX0 = i0 + firstTileX * xStep; //initial point in this tile in terms of X & Y
        int dstX1 = i0 + (firstTileX+tileCountX-1) * xStep;
        int outWidth = dstX1 - dstX0 + 1;
        int dstY0 = j0 + firstTileY * yStep;
        int dstY1 = j0 + (firstTileY+tileCountY-1) * yStep;
        int outHeight = dstY1 - dstY0 + 1;

        // Row-major block index: with 4 blocks per row, tx 1 and ty 2 give 9. For separate planes,
        // each band's blocks follow the full grid of the previous bands, so band 1 adds 4 times
        // the number of block rows.
        int tileIndex = tilesPerRow * ty + tx;
        if(dir.planarConfig == 2)
            tileIndex += tilesPerRow * plane * tilesPerColumn;
        // Tile offsets take precedence over strip offsets, and strip offsets over JPEG offsets.
        // With none of them present the offset is -1.
        final long offset;
        if(dir.tileOffsets != null) {
            offset = entryAt(dir.tileOffsets, tileIndex);
        } else if(dir.stripOffsets != null) {
            offset = entryAt(dir.stripOffsets, tileIndex);
		} else if(dir.jpegOffsets != null) {
            offset = entryAt(dir.jpegOffsets, tileIndex);
		} else {
			offset = -1L;
		}
        // Uses the same precedence as the offsets, but a directory with no byte counts at all is
        // rejected.
        final long byteCounts;
        if(dir.tileByteCounts != null) {
            byteCounts = entryAt(dir.tileByteCounts, tileIndex);
        } else if(dir.stripByteCounts != null) {
            byteCounts = entryAt(dir.stripByteCounts, tileIndex);
        } else if(dir.jpegByteCounts != null) {
            byteCounts = entryAt(dir.jpegByteCounts, tileIndex);
        } else {
            throw new IllegalStateException("TIFF directory contains neither StripByteCounts nor TileByteCounts field: "
            +	"we must attempt to calculate from strip or tile width and height.");
        }
        // Checked before the value is narrowed to int for decompressor.byteCount.
        if (byteCounts > Integer.MAX_VALUE)
            throw new IOException("Invalid TIFF byte count: " + byteCounts);

        // The source region is given in image pixels, the column and row range in the decimated
        // grid, and the output rectangle in destination pixels.
        decompressor.regionX = x0;
        decompressor.regionY = y0;
        decompressor.regionWidth = bo.width;
        decompressor.regionHeight = bo.height;
        decompressor.firstColumn = firstTileX;
        decompressor.firstRow = firstTileY;
        decompressor.columnCount = tileCountX;
        decompressor.rowCount = tileCountY;
        decompressor.outX = dstX0;
        decompressor.outY = dstY0;
        decompressor.outWidth = outWidth;
        decompressor.outHeight = outHeight;

// (exchange of decoder options & info)
        decompressor.directory = directory;
        decompressor.input = input;
        decompressor.reader = ifdReader;
        decompressor.offset = offset;
        decompressor.predictor = dir.predictor;
        decompressor.byteCount = (int)byteCounts;
        decompressor.colorSpace = colorConverter;
        // prepare runs only after every per-block field above has been assigned.
        decompressor.prepare();

// save current stream pos, decode and restore it:
        long backpos = input.position();
        decompressor.decode();
        input.seek(backpos);
    }

    /**
     * Turns an index past the end of a table into an IOException rather than an array exception.
     */
    private static long entryAt(long[] values, int index) throws IOException {
        if (index < 0 || index >= values.length)
            throw new IOException("TIFF tile or strip index out of range: " + index);
        return values[index];
    }

    /**
     * SHORT-typed tables are read as char[] and are widened here, unsigned. Any other value is
     * cast to long[]: null passes through, and other array types throw ClassCastException.
     */
    private static long[] toLongArray(Object value) {
        if (value instanceof char[]) {
            char[] c = (char[]) value;
            long[] r = new long[c.length];
            for (int i = 0; i < c.length; i++)
                r[i] = c[i];
            return r;
        }
        return (long[]) value;
    }

    /** Reads the TIFF image of the stream into colorConverter. */
    public final void readHeader(ByteStream2 stream) throws Exception {
        // Wraps the stream so the decoder can seek while parsing.
        read(new SeekableInput(stream));
    }

    /**
     * Reads the TIFF header and the first image file directory, then decodes the image tiles.
     */
    public final void read(SeekableInput in) throws Exception {
        // Stored first, because the DataReader and every later decodeTile call read from this
        // field.
        this.input = in;

        in.readFully(header, 0, 2);  // Read the byte order word
        // Combines the two mark bytes big-endian. An unrecognised mark only prints a warning and
        // falls back to little-endian.
        int bom = ((header[0] & 0xFF) << 8) | ((header[1] & 0xFF) << 0);
        if (bom == 19789) { // "MM"
            byteOrder = java.nio.ByteOrder.BIG_ENDIAN;
        } else if (bom == 18761) { // "II"
            byteOrder = java.nio.ByteOrder.LITTLE_ENDIAN;
        } else {
            System.err.println("Bad byte order flag. Use LITTLE_ENDIAN by default"); // Can not read header
            byteOrder = java.nio.ByteOrder.LITTLE_ENDIAN;
        }
        ifdReader = new DataReader(byteOrder, this.input);
        // A wrong magic number is only reported; parsing continues.
        int magic = ifdReader.readUnsignedShort(); // Read the TIFF magic number
        if (magic != 42) {
            System.err.println("Bad magic number: " + magic);
        }
        // An unsigned 32-bit offset, held in a long.
        firstIfdOffset = ifdReader.readUnsignedInt(); // Read offset to first TIFF IFD
        input.seek(firstIfdOffset); // Read the first TIFF Image File Directory (IFD)

        TiffImageInfo directory = this.directory = new TiffImageInfo();
        directory.byteOrder = byteOrder;
        // Read a TIFF Image File Directory (IFD)
        {
            // Each entry is 12 bytes: tag (2), type (2), count (4), and then the value or an
            // offset to it (4).
            final int numFields = ifdReader.readUnsignedShort();
            final long ifdPos = input.position();
            for (int f = 0; f < numFields; f++) {
                // Seeks to the start of each entry, because reading an out-of-line value leaves
                // the stream elsewhere. Entry 3, for example, starts at ifdPos + 36.
                input.seek(ifdPos + 12L * f);
                final int tag = ifdReader.readUnsignedShort();
                final int type = ifdReader.readUnsignedShort();
                final long rawCount = ifdReader.readUnsignedInt();
                if (rawCount < 0 || rawCount > Integer.MAX_VALUE)
                    throw new IOException("Invalid TIFF field count: " + rawCount);
                final int count = (int) rawCount;
                // values longer than 4 bytes are stored at an offset
                if ((long) DataTypeSizes.byteSizeOf(type) * count > 4)
                    input.seek(ifdReader.readUnsignedInt());
                Object value;
                // Decodes by field type. SHORT is read as char to stay unsigned, LONG and type 13
                // as long, and the rational types as [numerator, denominator] pairs. An unknown
                // type yields null, and the tag handlers below receive that null.
                switch (type) {
                    case 1:
                    case 6:
                    case 7:
                        value = new byte[count];
                        ifdReader.readFully((byte[]) value, 0, count);
                        break;

                    case 2: {
                        // zero-separated ASCII strings
                        byte[] bytes = new byte[count];
                        ifdReader.readFully(bytes, 0, count);
                        ArrayList<String> strings = new ArrayList<>();
                        int start = 0;
                        boolean inString = false;
                        // Runs one step past the end, so a final string without a terminating zero
                        // is still closed. For example, "ab\0c" gives "ab" and "c". Runs of zeros
                        // add no empty strings, and an all-zero or empty field yields a single
                        // empty string.
                        for (int j = 0; j <= count; j++) {
                            if (j < count && bytes[j] != 0) {
                                if (!inString) {
                                    start = j;
                                    inString = true;
                                }
                            } else if (inString) {
                                strings.add(new String(bytes, start, j - start));
                                inString = false;
                            }
                        }
                        if (strings.isEmpty())
                            value = new String[]{""};
                        else
                            value = strings.toArray(new String[0]);
                        break;
                    }

                    case 3:
                        value = new char[count];
                        for (int j = 0; j < count; j++)
                            ((char[]) value)[j] = (char) ifdReader.readUnsignedShort();
                        break;

                    case 4:
                    case 13:
                        value = new long[count];
                        for (int j = 0; j < count; j++)
                            ((long[]) value)[j] = ifdReader.readUnsignedInt();
                        break;

                    case 5:
                        value = new long[count][2];
                        for (int j = 0; j < count; j++) {
                            ((long[][]) value)[j][0] = ifdReader.readUnsignedInt();
                            ((long[][]) value)[j][1] = ifdReader.readUnsignedInt();
                        }
                        break;

                    case 8:
                        value = new short[count];
                        for (int j = 0; j < count; j++)
                            ((short[]) value)[j] = ifdReader.readShort();
                        break;

                    case 9:
                        value = new int[count];
                        for (int j = 0; j < count; j++)
                            ((int[]) value)[j] = ifdReader.readInt();
                        break;

                    case 10:
                        value = new int[count][2];
                        for (int j = 0; j < count; j++) {
                            ((int[][]) value)[j][0] = ifdReader.readInt();
                            ((int[][]) value)[j][1] = ifdReader.readInt();
                        }
                        break;

                    case 11:
                        value = new float[count];
                        for (int j = 0; j < count; j++)
                            ((float[]) value)[j] = Float.intBitsToFloat(ifdReader.readInt());
                        break;
                    case 12:
                        value = new double[count];
                        for (int j = 0; j < count; j++)
                            ((double[]) value)[j] = Double.longBitsToDouble(ifdReader.readLong());
                        break;
                    default:
                        value = null;
                        System.out.println("BAD TAG VALUE: " + type);
                }
                // Entries are applied in file order, and tags not listed here are ignored.
                switch (tag) {
                case 262:
                    directory.photometric = TagValues.toInt(type, value);
                    break;
                case 256:
                    directory.imageWidth = TagValues.toInt(type, value);
                    break;
                case 257:
                    directory.imageHeight = TagValues.toInt(type, value);
                    break;
                case 258:
                    directory.bitsPerSample = TagValues.toIntArray(value);
                    break;
                case 259:
                    int cmprs = TagValues.toInt(type, value);
                    directory.compression = cmprs;
                    Decompressor decompressor;
                    switch (cmprs) { // Select suitable Decompressor
                    case 1:
                        // fillOrder reflects tag 266 only if that entry came earlier. The tag-266
                        // handler covers the opposite order.
                        decompressor = (directory.fillOrder == 2) ?
                                new ReversedFillDecoder() : new UncompressedDecoder();
                        break;
                    case 2:
                    case 3:
                    case 4:
                        decompressor = new FaxStripDecoder();
                        break;
                    case 5:
                        decompressor = new LzwDecoder();
                        break;
                    case 6:
                        decompressor = new JpegDecoder();
                        break;
                    case 7:
                        decompressor = new JpegDecoder();
                        break;
                    case 8:
                    case 32946:
                        decompressor = new DeflateDecoder();
                        break;
                    case 32773:
                        decompressor = new PackBitsDecoder();
                        break;
                    default:
                        // An unknown compression aborts the whole read.
                        throw new IOException("Unsupported compression type (tag number = " + cmprs + ")!");
                    }
                    directory.decompressor = (decompressor);
                    break;
                case 277:
                    directory.samplesPerPixel = TagValues.toInt(type, value);
                    break;
                case 278:
                    directory.rowsPerStrip = TagValues.toInt(type, value);
                    break;
                case 273:
                    directory.stripOffsets = toLongArray(value);
                    break;
                case 279:
                    directory.stripByteCounts = toLongArray(value);
                    break;
                case 305:
                    String.valueOf(value);
                    break;
                case 284:
                    directory.planarConfig = TagValues.toInt(type, value);
                    break;
                case 322:
                    directory.tileWidth = TagValues.toInt(type, value);
                    break;
                case 323:
                    directory.tileLength = TagValues.toInt(type, value);
                    break;
                case 324:
                    directory.tileOffsets = (long[]) value;
                    break;
                case 325:
                    directory.tileByteCounts = toLongArray(value);
                    break;
                case 266:
                    directory.fillOrder = TagValues.toInt(type, value);
                    // Handles a FillOrder entry that follows the compression entry, so the
                    // reversed decoder is set in either order.
                    if (directory.compression == 1 && directory.fillOrder == 2)
                        directory.decompressor = new ReversedFillDecoder();
                    break;
                case 317:
                    directory.predictor = TagValues.toInt(type, value);
                    break;
                case 513:
                    directory.jpegOffsets = (long[]) value;
                    break;
                case 514:
                    directory.jpegByteCounts = (long[]) value;
                    break;
                case 34675:
                    directory.iccProfile = ((byte[]) value);
                    break;
                case 320:
                    directory.colorMap = ((char[]) value);
                    break;
                case 296:
                    directory.resolutionUnit = TagValues.toInt(type, value);
                    break;
                case 292:
                    directory.t4Options = TagValues.toInt(type, value);
                    break;
                case 293:
                    directory.t6Options = TagValues.toInt(type, value);
                    break;
                case 338:
                    directory.extraSamples = TagValues.toIntArray(value);
                    break;
                case 339:
                    directory.sampleFormat = TagValues.toIntArray(value);
                    break;
                case 282:
                    // A rational value copies its first pair. Any other type sets only the
                    // numerator, leaving a newly created denominator at 0.
                    if (directory.xResolution == null)
                        directory.xResolution = new long[1][2];
                    if (value instanceof long[][])
                        directory.xResolution[0] = ((long[][]) value)[0].clone();
                    else
                        directory.xResolution[0][0] = TagValues.toInt(type, value);
                    break;
                case 283:
                    if (directory.yResolution == null)
                        directory.yResolution = new long[1][2];
                    if (value instanceof long[][])
                        directory.yResolution[0] = ((long[][]) value)[0].clone();
                    else
                        directory.yResolution[0][0] = TagValues.toInt(type, value);
                    break;
                }
            }

            // read the next IFD offset:
            try {
                // The next-IFD offset is consumed but not used. Hitting end of stream here is
                // tolerated.
                ifdReader.readUnsignedInt();
            } catch (EOFException eof) {
                System.err.println(eof.getMessage() + " but it seems to be ok. There is no other images.");
            }
        }

        TiffImageInfo dir = this.directory;
        int tileWidth0 = dir.blockWidth();
        int tileHeight0 = dir.blockHeight();
        int width0 = dir.imageWidth;
        int height0 = dir.imageHeight;

        int[] sampleBits0 = dir.sampleBitDepths();
        int bitsPixel = dir.samplesPerPixel;
        int planarCfg = dir.planarConfig;

        // The destination origin coincides with the image origin, so decodeTile offsets are
        // image-relative.
        i0 = j0 = 0;
        // These grid dimensions feed decodeTile's index calculation.
        tilesPerRow = Calculations.quotientOfDiff(width0, tileWidth0, 1, tileWidth0); // amount of horizontal tiles for all x values
        tilesPerColumn = Calculations.quotientOfDiff(height0, tileHeight0, 1, tileHeight0); // amount of vertical tiles for all y values

        // Set ColorSpace object for a new tiled image:
        colorConverter = ColorSpaceInfo.create(dir);
        // An ICC profile with a lookup sample model is only reported.
        if (directory.iccProfile != null && colorConverter.model instanceof LookupSampleModel) {
            System.err.println("ICC_Profile has been read from the TIFF image but it cannot be applied at the moment.");
        }

        // YCbCr images that are not JPEG compressed get a YCbCr decoder around their decompressor
        ColorSpaceInfo csi = colorConverter;
        // YCbCr data that is not JPEG-compressed is wrapped in a YCbCrDecoder. An uncompressed
        // inner decoder is replaced by null before wrapping.
        if (dir.photometric == 6) {
            if (dir.compression != 7 && dir.compression != 6) {
                boolean emulateColorPalette = (csi.model.space.kind == 5);
                Decompressor tmp = directory.decompressor;
                if(tmp instanceof UncompressedDecoder)
                    tmp = null;
                directory.decompressor = (new YCbCrDecoder(tmp, emulateColorPalette));
            }
        }

        // Read after the optional wrapping, so the YCbCr wrapper is the decoder actually used.
        decompressor = directory.decompressor;

        // An interpolator is attached only in the two colour cases below. For type 6,
        // YCbCr-wrapped and JPEG-compressed data get none.
        ColorInterpolator interpolator = null;
        if (dir.colorType() == 8 && colorConverter.model.space.kind == 5) {
            interpolator = new XyzToRgbConverter();
        } else if (dir.colorType() == 6 && !(decompressor instanceof YCbCrDecoder)) {
            switch (dir.compression) {
            case 7:
            case 6:
                break;
            default:
                interpolator = new UnsupportedCurveSink(dir);
            }
        }

        // These settings are the same for the whole image; decodeTile fills in the per-block
        // fields.
        decompressor.sampleBits = sampleBits0;
        decompressor.xStep = xStep;
        decompressor.yStep = yStep;
        decompressor.samplesPerPixel = directory.samplesPerPixel;
        decompressor.interpolator = interpolator;
        decompressor.sampleType = dir.sampleType();

        int xFrom = 0 / tileWidth0; // tile no. of first point
        int yFrom = 0 / tileHeight0;
        int xTo = Calculations.linearCombo(width0, 0, 1, 0); // in pixels
        xTo += (xTo >= 0) ? 0 : 1 - tileWidth0;
        // This yields the block holding the last pixel position, e.g. position 100 with blocks 64
        // wide gives block 1.
        xTo /= tileWidth0; // tile no. of last point
        int yTo = Calculations.linearCombo(height0, 0, 1, 0);
        yTo += (yTo >= 0) ? 0 : 1 - tileHeight0;
        yTo /= tileHeight0;
        // xFrom..xTo, yFrom..yTo are the first and the last tile of interest:

        int[] bandSrc = new int[bitsPixel];// the array of all availiable bandsCount
        // The identity mapping: every band is read into the same band index of the destination.
        for (int i = 0; i < bandSrc.length; i++)
            bandSrc[i] = i;
        // the trivial arrays of bands to be read from the image and placed into destination subband:
        int[] bandDst = new int[bitsPixel];
        for (int i = 0; i < bandDst.length; i++) {
            bandDst[i] = i;
        }
        // Get the bands info of the requested subband:
        decompressor.sourceBands = bandSrc;
        decompressor.targetBands = bandDst.clone();

        // Check if image bands need to be processed separately
        if (planarCfg == 2) {
            // Calls decodeTile once per block and band, passing single-band arrays. srcBand is
            // reused across calls, while the target array is a fresh copy each time.
            decompressor.separatePlanes = true;
            int[] srcBand = new int[1], dstBand = new int[1];
            for (int y = yFrom; y <= yTo; y++) {
                for (int x = xFrom; x <= xTo; x++) {
                    for (int bnumber = 0; bnumber < bitsPixel; bnumber++) {
                        srcBand[0] = bandSrc[bnumber]; // our band number, one of 1 requested bands
                        decompressor.sourceBands = srcBand;
                        dstBand[0] = bandDst[bnumber];
                        decompressor.targetBands = dstBand.clone();
                        // Read this band:
                        decodeTile(x, y, bnumber, dir);
                    }
                }
            }
        } else { // Read bands interleaved: [R1 B1 G1] [R2 B2 G2]
            // Interleaved samples need one call per block; the plane argument of -1 is unused on
            // this path.
            for (int y = yFrom; y <= yTo; y++)
                for (int x = xFrom; x <= xTo; x++) {
                    decodeTile(x, y, -1, dir);
                }
        }
    }
}
