package app.codec2;

/**
 * Reads the size and resolution of an image from its Exif block: the TIFF structure that follows
 * the "Exif\0\0" identifier (which is skipped when the reader stands on it). Offsets inside the
 * block count from its byte-order mark; both byte orders are read. Tags read: 256/257 (image
 * width/height) and 40962/40963 (pixel dimensions in the Exif IFD, which win), 282/283 (x/y
 * resolution) and 296 (resolution unit: 2 inches, 3 centimetres).
 *
 * Read from a TIFF file (the StreamReader constructor), the first directory also gives the
 * layout fields a writer checks before it passes the image through: 255 (subfile type: 1 full
 * image, 2 reduced image, 3 one page of several; 1 when absent), 258 (bits per sample), 259
 * (compression), 262 (photometric interpretation), 277 (samples per pixel), 284 (planar
 * configuration), 317 (predictor), and the counts of 273/279 (strip offsets and byte counts) and
 * 324/325 (tile offsets and byte counts). Absent tags keep the TIFF defaults.
 */
public final class ExifReader {
    public int width;
    public int height;
    public double xResolution;
    public double yResolution;
    public int resolutionUnit = 2;
    public int imageType = 1;
    public int photometric = -1;
    public int[] bitsPerSample = {1};
    public int compression = 1;
    public int planarConfig = 1;
    public int samplesPerPixel = 1;
    public int predictor = 1;
    private long stripOffsetCount;
    private long stripByteCountCount;
    private long tileOffsetCount;
    private long tileByteCountCount;

    private final ByteStream2 stream;
    private long origin;
    private boolean littleEndian;

    public ExifReader(BigEndianReader reader) throws Exception {
        this(reader.reader.source, true);
    }

    /** Reads a TIFF file from the reader's position. */
    public ExifReader(StreamReader reader) throws Exception {
        this(reader.source.source, false);
    }

    private ExifReader(ByteStream2 source, boolean exif) throws Exception {
        this.stream = source;
        long start = stream.getPosition();
        byte[] identifier = new byte[4];
        if (exif && stream.read(identifier, 0, 4) == 4 && new String(identifier, "ISO-8859-1").equals("Exif")) {
            stream.skip(2L, 1);
        } else {
            stream.setPosition(start);
        }
        origin = stream.getPosition();
        long order = readUnsigned(2);
        littleEndian = order == 0x4949;
        if (!littleEndian && order != 0x4d4d) {
            return;
        }
        if (readUnsigned(2) != 42) {
            return;
        }
        readDirectory(readUnsigned(4), true);
    }

    /** Whether the image data can be found: as many strip (or tile) byte counts as offsets. */
    public boolean hasValidLayout() {
        return stripOffsetCount > 0 && stripOffsetCount == stripByteCountCount
                || tileOffsetCount > 0 && tileOffsetCount == tileByteCountCount;
    }

    /** Whether the stream, from its current position, starts with "Exif\0\0" and a TIFF header. */
    public static boolean isExifStream(ByteStream2 stream) throws Exception {
        byte[] header = new byte[10];
        if (stream.read(header, 0, 10) != 10) {
            return false;
        }
        return header[0] == 'E' && header[1] == 'x' && header[2] == 'i' && header[3] == 'f' && header[4] == 0 && header[5] == 0
                && ((header[6] == 'I' && header[7] == 'I' && header[8] == 42 && header[9] == 0)
                || (header[6] == 'M' && header[7] == 'M' && header[8] == 0 && header[9] == 42));
    }

    private void readDirectory(long offset, boolean main) throws Exception {
        if (offset <= 0 || origin + offset >= stream.getLength()) {
            return;
        }
        stream.setPosition(origin + offset);
        int count = (int) readUnsigned(2);
        for (int i = 0; i < count; i++) {
            long entry = stream.getPosition();
            int tag = (int) readUnsigned(2);
            int type = (int) readUnsigned(2);
            long values = readUnsigned(4);
            if (tag == 258 && main) {
                bitsPerSample = readShorts(type == 3 && values > 2 ? origin + readUnsigned(4) : stream.getPosition(), (int) values);
                stream.setPosition(entry + 12);
                continue;
            }
            long value = type == 3 ? readUnsigned(2) : readUnsigned(4);
            if (main) {
                switch (tag) {
                    case 255: imageType = (int) value; break;
                    case 259: compression = (int) value; break;
                    case 262: photometric = (int) value; break;
                    case 273: stripOffsetCount = values; break;
                    case 277: samplesPerPixel = (int) value; break;
                    case 279: stripByteCountCount = values; break;
                    case 284: planarConfig = (int) value; break;
                    case 317: predictor = (int) value; break;
                    case 324: tileOffsetCount = values; break;
                    case 325: tileByteCountCount = values; break;
                    default: break;
                }
            }
            switch (tag) {
                case 256:
                    if (main && width == 0) width = (int) value;
                    break;
                case 257:
                    if (main && height == 0) height = (int) value;
                    break;
                case 40962:
                    width = (int) value;
                    break;
                case 40963:
                    height = (int) value;
                    break;
                case 282:
                    xResolution = readRational(value);
                    break;
                case 283:
                    yResolution = readRational(value);
                    break;
                case 296:
                    resolutionUnit = (int) value;
                    break;
                case 34665:
                    if (main) {
                        readDirectory(value, false);
                    }
                    break;
                default:
                    break;
            }
            stream.setPosition(entry + 12);
        }
    }

    private int[] readShorts(long position, int count) throws Exception {
        stream.setPosition(position);
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = (int) readUnsigned(2);
        }
        return values;
    }

    private double readRational(long offset) throws Exception {
        long back = stream.getPosition();
        stream.setPosition(origin + offset);
        long numerator = readUnsigned(4);
        long denominator = readUnsigned(4);
        stream.setPosition(back);
        return denominator == 0 ? 0.0 : (double) numerator / denominator;
    }

    private long readUnsigned(int size) throws Exception {
        long value = 0;
        for (int i = 0; i < size; i++) {
            int b = stream.readByte();
            if (b < 0) {
                throw new IllegalStateException("Unexpected end of Exif data.");
            }
            value = littleEndian ? value | ((long) (b & 0xff) << (8 * i)) : (value << 8) | (b & 0xff);
        }
        return value;
    }
}
