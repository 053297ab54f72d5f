/*
 * Holds the header fields of a compound file and parses them from the first 76 bytes of a stream,
 * in the fixed order the stream constructor reads them. sectorSize and miniSectorSize turn the two
 * shift fields into byte counts, and log2 gives the shift for a size when a header is built for
 * writing. The no-argument constructor keeps the defaults for CompoundFile.save to fill in.
 */
package app.compound.storage;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import com.aspose.slides.internal.da.for_;
import com.aspose.slides.internal.da.int_;

public class CompoundHeader {

    public ByteStream stream = null;
    public byte[] signature = new byte[8];

    /**
     * With sectorShift 9 this gives 512.
     */
    public final int sectorSize() {
        return 1 << (int)sectorShift;
    }

    public final int miniSectorSize() {
        return 1 << (int)miniSectorShift;
    }

    public long byteOrder = 0xFFFEL;
    public long sectorShift = 0L;
    public long miniSectorShift = 0L;
    public long fatSectorCount = 0L;
    public long firstDirectorySector = 0L;
    public long miniStreamCutoff = 0L;
    public long firstMiniFatSector = 0L;
    public long miniFatSectorCount = 0L;
    public long firstDifatSector = 0L;
    public long difatSectorCount = 0L;

    /**
     * Counts halvings until val reaches 1, so 0x200 gives 9; a size that is not a power of two
     * gives the floor, e.g. 0x300 also gives 9. Zero returns 0 and also resets sectorShift.
     */
    public final int log2(short val) {
        int bits = 0;
        if(val == 0) {
            sectorShift = 0L;
            return 0;
        }
        while (val != 1) {
            val >>= 1;
            bits++;
        }
        return bits;
    }

    public CompoundHeader(final ByteStream stream) {
        // 76 bytes is exactly what this constructor consumes, so shorter streams are rejected
        // before any read.
        if (stream.getLength() < 76L) {
            throw new for_("Insufficient header length.");
        }
        this.stream = stream;
        final BinaryReader reader = new BinaryReader(this.stream);
        this.signature = reader.readBytes(8);
        // A leading 50 4B 03 04 is reported as a ZIP archive before the general signature
        // comparison.
        if ((this.signature[0] & 0xFF) == 0x50 && (this.signature[1] & 0xFF) == 0x4B && (this.signature[2] & 0xFF) == 0x3 && (this.signature[3] & 0xFF) == 0x4) {
            throw new int_("The file is ZIP archive. It can be Microsoft PowerPoint 2007 PPTX presentation.");
        }
        if ((this.signature[0] & 0xFF) != ( CompoundHeader.SIGNATURE[0] & 0xFF) || (this.signature[1] & 0xFF) != (CompoundHeader.SIGNATURE[1] & 0xFF) || (this.signature[2] & 0xFF) != (CompoundHeader.SIGNATURE[2] & 0xFF) || (this.signature[3] & 0xFF) != (CompoundHeader.SIGNATURE[3] & 0xFF) || (this.signature[4] & 0xFF) != (CompoundHeader.SIGNATURE[4] & 0xFF) || (this.signature[5] & 0xFF) != (CompoundHeader.SIGNATURE[5] & 0xFF) || (this.signature[6] & 0xFF) != (CompoundHeader.SIGNATURE[6] & 0xFF) || (this.signature[7] & 0xFF) != (CompoundHeader.SIGNATURE[7] & 0xFF)) {
            throw new int_("Unknown file format.");
        }
        // 16 bytes and two 16-bit fields are consumed but not kept.
        reader.readBytes(16);
        reader.readUInt16();
        reader.readUInt16();
        this.byteOrder = (reader.readUInt16() & 0xFFFF);
        this.sectorShift = (reader.readUInt16() & 0xFFFF);
        this.miniSectorShift = (reader.readUInt16() & 0xFFFF);
        reader.readBytes(10);
        this.fatSectorCount = (reader.readUInt32() & 0xFFFFFFFFL);
        this.firstDirectorySector = (reader.readUInt32() & 0xFFFFFFFFL);
        reader.readBytes(4);
        this.miniStreamCutoff = (reader.readUInt32() & 0xFFFFFFFFL);
        // The cutoff read from the file is discarded; every parsed header uses 0x1000.
        this.miniStreamCutoff = 0x1000L;
        this.firstMiniFatSector = reader.readUInt32();
        this.miniFatSectorCount = (reader.readUInt32() & 0xFFFFFFFFL);
        // Read signed, so an all-ones value is stored negative; compare it only after masking with
        // 0xFFFFFFFFL.
        this.firstDifatSector = reader.readInt32();
        this.difatSectorCount = (reader.readUInt32() & 0xFFFFFFFFL);
    }

    public CompoundHeader() {
    }

    static {
        SIGNATURE = new byte[] { -48, -49, 17, -32, -95, -79, 26, -31 };
    }

    public static final byte[] SIGNATURE;
}
