/*
 * Parses a TIFF header at the stream's current position, entirely in the constructor. Byte order
 * comes from the first two bytes, and every value read is reversed unless the file is big-endian.
 * Each 12-byte entry is visited in turn; when its value does not fit the entry's 4-byte field, the
 * reader follows the stored offset first. Fields keep their constructor values when their tag is
 * absent or the header is rejected.
 */
package f.g.b.yf0.tiff;

import app.util2.EndianUtil;
import app.util2.TableReader;

/**
 * Reads selected fields of the first TIFF image file directory.
 */
public class IfdReader {
    public int photometricInterpretation;
    public int resolutionUnit;
    public int compression;
    public int planarConfiguration;
    public int numberOfInks;
    public int inkSet;
    public int samplesPerPixel;

    public long imageWidth;
    public long imageHeight;
    public int[] bitsPerSample;
    public double xResolution;
    public double yResolution;

    /**
     * Stream position where the header starts; the directory offset and every value offset are
     * added to it, so the header need not start at position zero.
     */
    public final long baseOffset;

    public IfdReader(TableReader s) {
        // photometricInterpretation holds 0x7fff until tag 0x106 is read. resolutionUnit,
        // compression, planarConfiguration, inkSet, samplesPerPixel and numberOfInks start at
        // TIFF's default values. The initial bitsPerSample of {0} makes hasUniformBitsPerSample
        // false.
        this.photometricInterpretation = 0x7fff;
        this.resolutionUnit = 2;
        this.compression = 1;
        this.planarConfiguration = 1;
        this.inkSet =  1;
        this.samplesPerPixel = 1;
        this.numberOfInks = 4;
        this.bitsPerSample = new int[] {0};

        baseOffset = s.reader.stream.position();
        boolean bigEndian = false;
        // Anything other than 0x4D4D, the "MM" mark, is treated as little-endian.
        int magic = s.readUInt16();
        if (magic == 0x4D4D) {
            bigEndian = true;
        }

        // If the version word is not 42 after byte-order correction, the constructor returns with
        // every field at its initial value.
        int magic42 = s.readUInt16();
        if (!bigEndian) magic42 = EndianUtil.reverseUInt16(magic42);
        if ((magic42 & 0xFFFF) != 42) {
            return;
        }

        long ifds = s.readUInt32();
        if (!bigEndian) ifds = EndianUtil.reverseUInt32(ifds);

        s.reader.stream.seek(baseOffset + (ifds & 0xFFFFFFFFL));
        int numEntries = s.readUInt16();
        if (!bigEndian) numEntries = EndianUtil.reverseUInt16(numEntries);

        // afterEntries marks the start of the next entry: tag 2 bytes, type 2, count 4, value 4.
        // Seeking back to it on each pass undoes any jump to an out-of-line value made for the
        // previous entry.
        long afterEntries = s.reader.stream.position();
        for (int i = 0; i < (numEntries & 0xFFFF); ++i) {
            s.reader.stream.seek(afterEntries);
            afterEntries += 12;

            int tag = s.readUInt16();
            int type;
            long length;
            if (!bigEndian) tag = EndianUtil.reverseUInt16(tag);
            type = s.readUInt16();
            if (!bigEndian) type = EndianUtil.reverseUInt16(type);
            length = s.readUInt32();
            if (!bigEndian) length = EndianUtil.reverseUInt32(length);
            // The value lives elsewhere when it is larger than the 4-byte field: more than 4 BYTE
            // or ASCII items, more than 2 SHORTs, more than 1 LONG, or any RATIONAL, which always
            // needs 8 bytes. In those cases the field holds an offset and the reader seeks there;
            // otherwise reading continues in the field itself.
            if (
                    ((type & 0xFFFF) == 0x01 || (type & 0xFFFF) == 0x02) && (length & 0xFFFFFFFFL) > 4 ||
                            ((type & 0xFFFF) == 0x03) && (length & 0xFFFFFFFFL) > 2 ||
                            ((type & 0xFFFF) == 0x04) && (length & 0xFFFFFFFFL) > 1 ||
                            ((type & 0xFFFF) == 0x05)) {
                long offset;
                offset = s.readUInt32();
                if (!bigEndian) offset = EndianUtil.reverseUInt32(offset);
                s.reader.stream.seek(baseOffset + (offset & 0xFFFFFFFFL));
            }

            switch (tag) {
                case 0x100:
                    // ImageWidth may be SHORT or LONG; any type other than SHORT is read as 32
                    // bits.
                    if ((type & 0xFFFF) == 0x03)
                    {
                        int val = s.readUInt16();
                        if (!bigEndian) val = EndianUtil.reverseUInt16(val);
                        this.imageWidth = (val & 0xFFFF);
                    }
                    else {
                        long val = s.readUInt32();
                        if (!bigEndian) val = EndianUtil.reverseUInt32(val);
                        this.imageWidth = val;
                    }
                    break;
                case 0x101:
                    if ((type & 0xFFFF) == 0x03)
                    {
                        int val = s.readUInt16();
                        if (!bigEndian) val = EndianUtil.reverseUInt16(val);
                        this.imageHeight = (val & 0xFFFF);
                    }
                    else {
                        long val = s.readUInt32();
                        if (!bigEndian) val = EndianUtil.reverseUInt32(val);
                        this.imageHeight = val;
                    }
                    break;
                case 0x102:
                {
                    // One value per sample; SamplesPerPixel is a SHORT, so the count fits in 16 bits
                    long count = length & 0xFFFFFFFFL;
                    // A count of zero or above 65535 leaves bitsPerSample unchanged. For an RGB
                    // image the count is 3, and its six bytes are read from the offset followed
                    // above.
                    if (count > 0L && count <= 0xFFFFL) {
                        int[] values = new int[(int)count];
                        for (int j = 0; j < values.length; ++j) {
                            int val = s.readUInt16();
                            if (!bigEndian) val = EndianUtil.reverseUInt16(val);
                            values[j] = val;
                        }
                        this.bitsPerSample = values;
                    }
                }
                break;
                case 0x103:
                {
                    int val = s.readUInt16();
                    if (!bigEndian) val = EndianUtil.reverseUInt16(val);
                    this.compression = (val & 0xFFFF);
                }
                break;
                case 0x106:
                {
                    int val = s.readUInt16();
                    if (!bigEndian) val = EndianUtil.reverseUInt16(val);
                    this.photometricInterpretation = (val & 0xFFFF);
                }
                break;
                // XResolution and YResolution are RATIONALs, so the stream already sits at their
                // out-of-line offset.
                case 0x11a:
                    this.xResolution = readRational(s, bigEndian);
                    break;
                case 0x11b:
                    this.yResolution = readRational(s, bigEndian);
                    break;
                case 0x11c:
                {
                    int val = s.readUInt16();
                    if (!bigEndian) val = EndianUtil.reverseUInt16(val);
                    this.planarConfiguration = (val & 0xFFFF);
                }
                break;
                case 0x128:
                {
                    int val = s.readUInt16();
                    if (!bigEndian) val = EndianUtil.reverseUInt16(val);
                    this.resolutionUnit = (val & 0xFFFF);
                }
                break;
                case 0x14c:
                {
                    int val = s.readUInt16();
                    if (!bigEndian) val = EndianUtil.reverseUInt16(val);
                    this.inkSet = (val & 0xFFFF);
                }
                break;
                case 0x14e:
                {
                    int val = s.readUInt16();
                    if (!bigEndian) val = EndianUtil.reverseUInt16(val);
                    this.numberOfInks = val;
                }
                break;
                case 0x115:
                {
                    int val = s.readUInt16();
                    if (!bigEndian) val = EndianUtil.reverseUInt16(val);
                    this.samplesPerPixel = val;
                }
                break;
                default:
                    // Skip unknown fields.
                    break;
            }
        }
    }

    /**
     * Reads two unsigned 32-bit words and divides them: 300 over 1 gives 300.0, and 1 over 3 gives
     * about 0.333.
     */
    public static double readRational(TableReader s, boolean bigEndian) {
        long numerator = s.readUInt32();
        if (!bigEndian) numerator = EndianUtil.reverseUInt32(numerator);
        long denominator = s.readUInt32();
        if (!bigEndian) denominator = EndianUtil.reverseUInt32(denominator);
        denominator &= 0xFFFFFFFFL;

        // Floating-point division; a zero denominator yields 0
        return denominator != 0L ? (double)(numerator & 0xFFFFFFFFL) / denominator : 0L;
    }

    /**
     * True only when the first depth is 8 or 16 and every entry equals the first: {8, 8, 8} and
     * {16} pass, while {8, 8, 16} and the initial {0} do not.
     */
    public final boolean hasUniformBitsPerSample() {
        boolean all8 = (this.bitsPerSample[0] & 0xFFFF) == 8 || (this.bitsPerSample[0] & 0xFFFF) == 16;
        for (int i = 0; i < this.bitsPerSample.length; ++i) {
            all8 = all8 && (this.bitsPerSample[i] == this.bitsPerSample[0]);
        }

        return all8;
    }
}
