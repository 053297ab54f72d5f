/*
 * Reads and writes a 0xF007 picture record: a fixed 36-byte header of identifiers, sizes, cache
 * location and flag bytes, optionally followed by one nested binary record. Writing recomputes
 * uncompressedSize from that nested record, and getDataSize counts the header plus the nested
 * record with its 8-byte header.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;

public class PictureBlipRecord extends AbstractRecord {

    public byte recVersion;

    public byte recInstance;

    public byte[] uid;

    public int formatCode;

    public long uncompressedSize;

    public long cacheSize;

    public long cacheOffset;

    public byte bitFlags;

    public byte nameLength;

    public byte usage;

    public byte padding;

    public BinaryRecord2 blipChild;

    @Override
    public void readData(BinaryReader reader) {
        this.recVersion  = reader.readByte();
        this.recInstance = reader.readByte();

        this.uid              = reader.readBytes(16);
        this.formatCode       = reader.readUInt16();
        this.uncompressedSize = reader.readUInt32();
        this.cacheSize        = reader.readUInt32();
        this.cacheOffset      = reader.readUInt32();
        this.bitFlags         = reader.readByte();
        this.nameLength       = reader.readByte();
        this.usage            = reader.readByte();
        this.padding          = reader.readByte();

        // The length is tested as unsigned, so any nonzero value, including 0x80, throws and stops
        // the read.
        if ((this.nameLength & 0xFF) > 0)
        {
            throw new com.aspose.slides.exceptions.Exception("Found a BLIP with a name and this is not yet supported.");
        }

        // The fields above take exactly 36 bytes, so a longer record carries a nested record; if
        // RecordFactory returns a class other than BinaryRecord2, blipChild stays null.
        if (this.header.length > 36) {
            this.blipChild = ObjectConverter.castOrNull(
                    RecordFactory.readBinaryRecord(reader), BinaryRecord2.class);
        }
    }

    @Override
    public void writeData(BinaryWriter writer) {
        if (this.blipChild != null) {
            // For a nested record with 1000 data bytes this stores 1008, its data plus 8 for its
            // header.
            this.uncompressedSize = (this.blipChild.getDataSize() + 8) & 0xFFFF_FFFFL;

        }

        writer.writeByte(this.recVersion);
        writer.writeByte(this.recInstance);

        writer.writeBytes(this.uid);

        writer.writeInt16((short) ArrayHelper.toUnsigned16(this.formatCode));

        writer.writeInt32((int) (this.uncompressedSize & 0xFFFF_FFFFL));

        writer.writeInt32((int) (this.cacheSize & 0xFFFF_FFFFL));

        writer.writeInt32((int) (this.cacheOffset & 0xFFFF_FFFFL));

        writer.writeByte(this.bitFlags);
        writer.writeByte(this.nameLength);
        writer.writeByte(this.usage);
        writer.writeByte(this.padding);

        if (this.blipChild != null) {
            this.blipChild.writeRecord(writer);
        }
    }

    @Override
    public int getDataSize() {
        // With a 16-byte uid this totals 36, the same fixed part that readData consumes.
        int recSize = 1  // recVersion
                + 1      // recInstance
                + this.uid.length
                + 2      // formatCode
                + 4      // uncompressedSize
                + 4      // cacheSize
                + 4      // cacheOffset
                + 1      // bitFlags
                + 1      // nameLength
                + 1      // usage
                + 1;     // padding

        // A nested record with 1000 data bytes brings the total to 36 + 1008 = 1044.
        if (blipChild != null) {
            recSize += blipChild.getDataSize() + 8;
        }

        return recSize;
    }

    public PictureBlipRecord() {
        super(0xF007, (byte) 0x2);
    }
}
