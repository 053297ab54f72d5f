package font.opentype.layout;

import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.InvalidOperationException;

/**
 * Parses the OS/2 table but keeps only version, panose, vendorId, fsSelection and typoDescender. Every other
 * field is read only to advance the reader, so reads must stay in table order.
 */
public class Os2Table extends FontTableBase {
    public byte[] panose;
    public byte[] vendorId;
    public short fsSelection;
    public short typoDescender;
    public int version;

    public Os2Table(byte[] data) {
        super("OS/2", data);

        ByteReader reader = new ByteReader(data);
        version = reader.readUShort();

        reader.readShort();
        reader.readUShort();

        reader.readUShort();
        reader.readUShort();
        reader.readShort();
        reader.readShort();
        reader.readShort();
        reader.readShort();
        reader.readShort();
        reader.readShort();
        reader.readShort();
        reader.readShort();
        reader.readShort();
        reader.readShort();
        reader.readShort();

        panose = new byte[10];
        for (int i = 0; i < panose.length; i++)
            panose[i] = reader.readByte();

        reader.readUInt32();
        reader.readUInt32();
        reader.readUInt32();
        reader.readUInt32();

        vendorId = new byte[4];
        for (int i = 0; i < vendorId.length; i++)
            vendorId[i] = reader.readByte();

        fsSelection = (short) reader.readUShort();

        reader.readUShort();
        reader.readUShort();
        reader.readShort();

        typoDescender = reader.readShort();

        reader.readShort();
        reader.readUShort();
        reader.readUShort();

        // Versions above 0 carry two more 32-bit values. Versions above 1 add five more 16-bit
        // values. Versions above 4 add two more 16-bit values.
        if (ObjectConverter.toUInt16(version, 8) > 0) {
            reader.readUInt32();
            reader.readUInt32();

            if (ObjectConverter.toUInt16(version, 8) > 1) {
                reader.readShort();
                reader.readShort();

                reader.readUShort();
                reader.readUShort();
                reader.readUShort();

                if (ObjectConverter.toUInt16(version, 8) > 4) {
                    reader.readUShort();
                    reader.readUShort();
                }
            }
        }

        // The reads must consume exactly the table's bytes. Any surplus or shortfall throws,
        // including bytes from fields this parser does not read.
        if (reader.pos != data.length)
            throw new InvalidOperationException("Incorrect length of 'OS/2' table");

    }
}
