/*
 * Record of type 0xFA5 whose body is a 2-byte field followed by a ParagraphFormat. readData
 * discards the 2 bytes, and writeData always writes zero in their place.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.text.Nullable2;

public class ExtendedAnimation extends Record
{
    public ParagraphFormat tags = new ParagraphFormat();

    public ExtendedAnimation()
    {
        header.setType(0xFA5);
    }

    /**
     * Sets line spacing and text direction to 0 and flag bits 1, 2 and 4 to 1; both Nullable2
     * values wrap the same boxed zero.
     */
    public final void initDefaults()
    {
        Integer zero;
        tags.setLineSpacing(new Nullable2<>(zero = Integer.valueOf(0)));
        tags.setFlagBit(1, (byte)1);
        tags.setFlagBit(2, (byte)1);
        tags.setFlagBit(4, (byte)1);
        tags.setTextDirection(new Nullable2<>(zero));
        if (tags == null)
            throw new NullPointerException();
    }

    @Override
    public int getDataSize()
    {
        // Counts 2 bytes for the leading 16-bit field plus the size that the format reports for
        // itself.
        return tags.getSize() + 2;
    }

    @Override
    public void readData(BinaryReader reader)
    {
        reader.readInt16();
        tags.readFrom(reader);
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        writer.writeInt16((short)0);
        tags.writeTo(writer);
    }
}
