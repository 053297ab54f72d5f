/*
 * Edit record of type 0xFF5. On read it accepts bodies shorter than 28 bytes or exactly 28, 30 or
 * 32, and throws PptReadException for other lengths. size follows the body length and decides
 * whether writeData appends the 32-bit edit offset. setLastEdit keeps size and editOffset in step,
 * so a nonzero offset means a 32-byte body.
 */
package ppt.records;

import com.aspose.slides.PptReadException;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class UserEditAtom extends Record
{
    public long lastView;
    public long prevPersist;
    public long persistDir;
    public long docOffset;
    public int saveCount;
    public long editOffset;
    public int size = 28;
    public long version = 0x100;

    public UserEditAtom()
    {
        header.setType(0xFF5);
    }

    @Override
    public void readData(BinaryReader reader)
    {
        size = header.getLength();
        version = reader.readUInt32();
        // These 4 bytes are skipped on read and always written as the constant 0x30019A4.
        reader.readInt16();
        reader.readByte();
        reader.readByte();
        lastView = reader.readUInt32();
        prevPersist = reader.readUInt32();
        persistDir = reader.readUInt32();
        docOffset = reader.readUInt32();
        // At this point 26 bytes have been read (version 4, skipped 4, four offsets 16, save count
        // 2); the save count is sign-extended from 16 bits.
        saveCount = reader.readInt16();
        // A shorter body ends here, with size set to its length and editOffset left unchanged.
        if (size < 28)
            return;
        reader.readUInt16();
        // Resetting to zero sets size to 28 and replaces the header length. Only case 32 with a
        // nonzero value raises size back to 32, so a 32-byte body whose offset is 0 is rewritten
        // as 28 bytes.
        setLastEdit(0L);
        switch (header.getLength())
        {
            case 28:
                break;

            case 30:
                // A 30-byte body's extra 2 bytes are skipped, and size stays 28.
                reader.readUInt16();
                break;

            case 32:
                setLastEdit(reader.readUInt32());
                break;

            default:
                throw new PptReadException("Wrong size of UserEditAtom.");
        }
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        writer.writeInt32((int)(version & 0xFFFFFFFFL));
        writer.writeInt32(0x30019A4);
        writer.writeInt32((int)(lastView & 0xFFFFFFFFL));
        writer.writeInt32((int)(prevPersist & 0xFFFFFFFFL));
        writer.writeInt32((int)(persistDir & 0xFFFFFFFFL));
        writer.writeInt32((int)(docOffset & 0xFFFFFFFFL));
        writer.writeInt16((short)saveCount);
        // The 16 bits after the save count are written as 0x31C5, whatever was read there.
        writer.writeInt16((short)0x31C5);
        // The edit offset is appended only when size exceeds 28, which setLastEdit sets to 32 for
        // any nonzero offset.
        if (size > 28)
            writer.writeInt32((int)(editOffset & 0xFFFFFFFFL));
    }

    @Override
    public int getDataSize()
    {
        return size;
    }

    public final void setLastEdit(long value)
    {
        // Only the low 32 bits decide: 0x100000000 counts as zero and gives 28, while 5 gives 32.
        size = (value & 0xFFFFFFFFL) == 0 ? 28 : 32;
        editOffset = value;
    }
}
