/*
 * Decodes an image stream into a Bitmap, first reading only its bounds to choose a power-of-two
 * sample size that keeps it near MAX_BOUNDS, then decoding for real. In mode 6 it also walks the
 * PNG header and, for palette images, the chunks before the first IDAT, to work out whether the
 * result should carry alpha. The stream is shared by every pass, so decode() saves its starting
 * position and seeks back to it before each BitmapFactory read and again before returning. The
 * ImageDecoder in state is reused across calls and rebuilt per call.
 */
package app.codec2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import app.chart2.ByteUtil;

import java.io.EOFException;
import java.io.IOException;

public final class BitmapLoader {
    /**
     * Target size for downsampling: 3264 wide by 2448 high.
     */
    public static final Rect MAX_BOUNDS = new Rect(0, 0, 3264, 2448);
    /**
     * Shared options for full-size decodes, used whenever no sampling is needed.
     */
    public static final BitmapFactory.Options decodeOptions = createOptions(1, false);

    /**
     * Builds BitmapFactory options; a bounds-only request returns before any decode settings are
     * applied, since no pixels will be produced.
     */
    public static BitmapFactory.Options createOptions(int inSampleSize, boolean inJustDecodeBounds) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = inJustDecodeBounds;
        if (inJustDecodeBounds) {
            return options;
        }
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = inSampleSize;
        options.inMutable = true;
        options.inScaled = false; // Prevents rescaling density.
        return options;
    }

    /**
     * Reused PNG header/chunk reader; only touched in mode 6.
     */
    public final ImageDecoder state;
    public       ByteStream2     stream;
    public final int          mode;
    /**
     * Set by each decode(): true when the last image was downsampled.
     */
    public       boolean      sampled;

    public BitmapLoader(ByteStream2 stream, int mode) {
        this.stream = stream;
        this.mode = mode;
        this.state = new ImageDecoder();
    }

    /**
     * Sniffs, sizes and decodes the stream from its current position; the position is left where
     * it started.
     */
    public Bitmap decode() throws Exception {
        if ((stream == null) || (stream.getLength() == 0L)) {
            // Null or zero-length input yields the shared empty bitmap, not null.
            return BitmapOps.EMPTY;
        }
        // Every pass reads from here, so the caller's position is restored between passes.
        long     pos      = stream.getPosition();
        boolean  hasAlpha = false;
        // Mode 6 parses the PNG structure itself before the platform decoder runs, to learn the
        // color type and transparency.
        if (mode == 6) {
            ImageDecoder decoder = state;
            decoder.metadataRead = false;
            decoder.position = this.stream;
            if (decoder.position == null) {
                throw new IllegalArgumentException("Stream cannot be null or empty");
            }
            decoder.position.getPosition();
            decoder.reader = new StreamReader(decoder.position);
            readMetadata:
            if (!decoder.metadataRead) {
                try {
                    byte[] bs = new byte[8];
                    bs = decoder.reader.readBytes(8);
                    // Checks the fixed 8-byte PNG signature byte by byte.
                    if (bs[0] != -119 || bs[1] != 80 || bs[2] != 78 || bs[3] != 71 || bs[4] != 13
                            || bs[5] != 10 || bs[6] != 26 || bs[7] != 10) {
                        throw new IOException("Bad PNG signature!");
                    }
                    // The IHDR chunk must come first and always has a 13-byte body: width, height
                    // and five single-byte fields.
                    if (decoder.reader.readInt() != 13) {
                        throw new IOException("Bad length for IHDR chunk!");
                    }
                    // IHDR
                    if (decoder.reader.readInt() != 1229472850) {
                        throw new IOException("Bad type for IHDR chunk!");
                    }
                    // Fresh state per decode so values from an earlier image do not leak into this
                    // one.
                    decoder.state = new DecoderState();
                    int width = decoder.reader.readInt();
                    int height = decoder.reader.readInt();
                    bs = decoder.reader.readBytes(5);
                    int bitDepth = bs[0] & 0xff;
                    int colorType = bs[1] & 0xff;
                    int compression = bs[2] & 0xff;
                    int filter = bs[3] & 0xff;
                    int interlace = bs[4] & 0xff;
                    // Skips the CRC of the header chunk.
                    decoder.position.setPosition(decoder.position.getPosition() + 4L);
                    // The checks below follow the PNG rules: palette images (type 3) may not use
                    // 16 bits, and types 2, 4 and 6 need 8 or 16 bits.
                    if (width == 0) {
                        throw new IOException("Image width == 0!");
                    }
                    if (height == 0) {
                        throw new IOException("Image height == 0!");
                    }
                    if (bitDepth != 1 && bitDepth != 2 && bitDepth != 4 && bitDepth != 8 && bitDepth != 16) {
                        throw new IOException("Bit depth must be 1, 2, 4, 8, or 16!");
                    }
                    if (colorType != 0 && colorType != 2 && colorType != 3 && colorType != 4 && colorType != 6) {
                        throw new IOException("Color type must be 0, 2, 3, 4, or 6!");
                    }
                    if (colorType == 3 && bitDepth == 16) {
                        throw new IOException("Bad color type/bit depth combination!");
                    }
                    if ((colorType == 2 || colorType == 6 || colorType == 4) && bitDepth != 8 && bitDepth != 16) {
                        throw new IOException("Bad color type/bit depth combination!");
                    }
                    if (compression != 0) {
                        throw new IOException("Unknown compression method (not 0)!");
                    }
                    if (filter != 0) {
                        throw new IOException("Unknown filter method (not 0)!");
                    }
                    if (interlace != 0 && interlace != 1) {
                        throw new IOException("Unknown interlace method (not 0 or 1)!");
                    }
                    decoder.state.hasHeader = true;
                    decoder.state.width = width;
                    decoder.state.height = height;
                    decoder.state.bitDepth = bitDepth;
                    decoder.state.colorType = colorType;
                    decoder.state.compressionMethod = compression;
                    decoder.state.filterMethod = filter;
                    decoder.state.interlaceMethod = interlace;
                } catch (Exception ex) {
                    throw new IOException("I/O error reading PNG header!", ex);
                }
                readChunks:
                if (decoder.state.colorType == 3) {
                    try {
                        while (true) {
                            int length = decoder.reader.readInt();
                            int type = decoder.reader.readInt();
                            if (length < 0) {
                                throw new IOException("Invalid chunk lenght " + length);
                            }
                            long skip;
                            int crc;
                            try {
                                // Peeks at the chunk CRC: jumps over the body, reads the stored
                                // CRC, then jumps back so the body can be read. Running out of
                                // data here ends the walk quietly.
                                long start = decoder.position.getPosition();
                                skip = length;
                                decoder.position.setPosition(decoder.position.getPosition() + skip);
                                crc = decoder.reader.readInt();
                                decoder.position.setPosition(start);
                            } catch (EOFException ex) {
                                break;
                            } catch (IOException ex) {
                                throw new IOException("Invalid chunk length " + length);
                            }
                            switch (type) {
                                case 1229209940: // IDAT: rewinds to the chunk start and stops
                                    // Steps back over the 4-byte length and 4-byte type just read,
                                    // leaving the stream at the start of the IDAT chunk.
                                    decoder.position.setPosition(decoder.position.getPosition() - 8L);
                                    decoder.position.getPosition();
                                    break readChunks;
                                case 1347179589: // PLTE
                                    decoder.readPalette(length);
                                    break;
                                case 1649100612:
                                case 1665684045:
                                case 1732332865:
                                case 1749635924:
                                case 1883789683:
                                case 1933723988:
                                case 1934642260:
                                case 1934772034:
                                case 1950701684:
                                case 1950960965:
                                case 2052348020:
                                    // These chunk types are not needed, so their bodies are
                                    // skipped unread.
                                    decoder.position.setPosition(decoder.position.getPosition() + skip);
                                    break;
                                case 1951551059: // tRNS
                                    decoder.readBlock(length);
                                    break;
                                default: {
                                    // Any other chunk body is kept, with its type rebuilt as four
                                    // characters from the big-endian type word, most significant
                                    // byte first.
                                    byte[] data = decoder.reader.readBytes(length);
                                    StringBuilder builder = new StringBuilder(4)
                                            .append((char) (type >>> 24)).append((char) (type >> 16 & 0xff))
                                            .append((char) (type >> 8 & 0xff)).append((char) (type & 0xff));
                                    decoder.state.unknownChunkTypes.add(builder.toString());
                                    decoder.state.unknownChunkData.add(data);
                                    break;
                                }
                            }
                            // After the body has been consumed the next int is the stored CRC; it
                            // must match the value peeked earlier, or the stream is misaligned.
                            if (crc != decoder.reader.readInt()) {
                                throw new IOException("Failed to read a chunk of type " + type);
                            }
                        }
                    } catch (Exception ex) {
                        throw new IOException("Error reading PNG metadata", ex);
                    }
                    // Leaves the labeled block without marking metadata as read.
                    break readMetadata;
                }
                decoder.metadataRead = true;
            }
            DecoderState metadata = decoder.state;
            int colorType = metadata.colorType;
            // Alpha by color type: 0 and 2 give false, 4 and 6 give true, and 3 gives true only
            // when the state was updated and holds a buffer, as set from a tRNS chunk.
            hasAlpha = colorType != 0 && (colorType == 6 || colorType != 2
                    && (colorType != 3 ? colorType == 4
                    : metadata.updated && metadata.buffer != null));
            this.stream.setPosition(pos);
        }
        // One wrapper serves both BitmapFactory passes; the underlying position is reset before
        // each.
        InputStreamWrapper stream = new InputStreamWrapper(this.stream);
        BitmapFactory.Options sampleSize = createOptions(1, true);
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeStream(stream, null, sampleSize);
        this.stream.setPosition(pos);
        BitmapSize ii = BitmapSize.fromSize(sampleSize.outWidth, sampleSize.outHeight, 96.0);
        Rect bounds = MAX_BOUNDS;
        int size = 1;
        if (bounds != null && !bounds.isEmpty()) {
            int h = ii.height;
            int w = ii.width;
            int max_height = bounds.height();
            int max_width = bounds.width();
            if (h > max_height || w > max_width) {
                int halfHeight = h / 2;
                int halfWidth = w / 2;
                // Doubles the sample size while both halved sides still reach the limit. If ii
                // reports 8000 wide and 6000 high, the halves are 4000 and 3000; at size 1 both
                // reach 3264 and 2448, so size becomes 2; at size 2, 1500 is below 2448, so it
                // stops at 2.
                while (halfHeight / size >= max_height && halfWidth / size >= max_width) {
                    size *= 2;
                }
            }
        }
        sampled = size != 1;
        // A fresh options object is built only when sampling; otherwise the shared full-size
        // options are used.
        BitmapFactory.Options options = sampled ? createOptions(size, false) : decodeOptions;
        this.stream.setPosition(pos);
        Bitmap bm = BitmapFactory.decodeStream(stream, null, options);
        if (mode == 6) {
            // Applies the alpha flag worked out from the PNG header and chunks.
            ByteUtil.setHasAlpha(bm, hasAlpha);
        }
        // Any bitmap whose config is not one of these four is copied into a mutable ARGB_8888
        // bitmap.
        if ((bm != null) &&
             (bm.getConfig() != Bitmap.Config.ALPHA_8) &&
             (bm.getConfig() != Bitmap.Config.RGB_565) &&
             (bm.getConfig() != Bitmap.Config.ARGB_4444) &&
             (bm.getConfig() != Bitmap.Config.ARGB_8888)) {
            bm = bm.copy(Bitmap.Config.ARGB_8888, true);
        }
        this.stream.setPosition(pos);
        return bm;
    }
}
