/*
 * Writes and reads string table entries that each carry one integer index; indices keeps the
 * indices in order.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;
import app.codec2.IntStack2;

public final class StringTableIndexWriter extends StringTableWriter
{
    @Override
    public final void writeBody(DataWriter yu) throws Exception
    {
        // Each entry is an empty string followed by 10 bytes: the short 256, the index and -1.
        // handleEntry reads the same layout back.
        for (int i = 0; i < indices.size; i++)
        {
            writeString("", yu);
            yu.writeShort((short)256);
            yu.writeInt(indices.get(i));
            yu.writeInt(-1);
        }
    }

    @Override
    public final int entryKind()
    {
        // Returns the number of stored indices.
        return indices.size;
    }

    @Override
    public final void handleEntry(String value, BinaryReader2 reader) throws Exception
    {
        // The short and the trailing int are read and discarded, and only the middle int is kept.
        reader.readShort();
        int num = reader.readInt();
        indices.add(num);
        reader.readInt();
    }

    @Override
    public final int bodySize()
    {
        // Two bytes for the short plus four for each of the two ints, not counting the string.
        return 10;
    }

    public IntStack2 indices = new IntStack2();
}
