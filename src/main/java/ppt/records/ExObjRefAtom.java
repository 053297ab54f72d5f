/*
 * Fixed 28-byte record of type 0xFF1, version 1. Its fields are read and written in one fixed
 * order: four 32-bit values, two 16-bit values, then eight single bytes (16 + 4 + 8 = 28).
 * Unsigned fields are widened on read and masked back on write, so values above the signed range
 * round-trip.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.media.chunks.ArrayHelper;

public class ExObjRefAtom extends Record
{
    public BulletInfo sizeRef;
    public int refCount;
    public long offset;
    public int index;
    public short flags;
    public int colorRef;
    public byte red;
    public byte green;
    public byte blue;
    public byte alpha;
    public byte reserved1;
    public byte reserved2;
    public byte reserved3;
    public byte reserved4;

    public ExObjRefAtom()
    {
        // lastHeader is the same object as header, so setting the version through it changes this
        // record's header.
        RecordHeader lastHeader = header;
        header.setType(0xFF1);
        lastHeader.setVersion((byte)1);
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        // sizeRef is assigned only in readData, so a freshly constructed atom needs sizeRef set
        // before writeData runs.
        writer.writeInt32((int)(sizeRef.getValue() & 0xFFFFFFFFL));
        writer.writeInt32(refCount);
        writer.writeInt32((int)(offset & 0xFFFFFFFFL));
        writer.writeInt32(index);
        writer.writeInt16(flags);
        // colorRef holds the unsigned 16-bit value from readData and is narrowed back to 16 bits
        // before the short cast.
        writer.writeInt16((short)ArrayHelper.toUnsigned16(colorRef));
        writer.writeByte(red);
        writer.writeByte(green);
        writer.writeByte(blue);
        writer.writeByte(alpha);
        writer.writeByte(reserved1);
        writer.writeByte(reserved2);
        writer.writeByte(reserved3);
        writer.writeByte(reserved4);
    }

    @Override
    public int getDataSize()
    {
        return 28;
    }

    @Override
    public void readData(BinaryReader reader)
    {
        sizeRef = new BulletInfo(reader.readUInt32());
        refCount = reader.readInt32();
        offset = reader.readUInt32();
        index = reader.readInt32();
        flags = reader.readInt16();
        colorRef = reader.readUInt16();
        red = reader.readByte();
        green = reader.readByte();
        blue = reader.readByte();
        alpha = reader.readByte();
        reserved1 = reader.readByte();
        reserved2 = reader.readByte();
        reserved3 = reader.readByte();
        reserved4 = reader.readByte();
    }
}
