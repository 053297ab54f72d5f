/*
 * Wraps a table's bytes with a header giving the tag and length, plus a writer built from the same
 * array for patching values at absolute offsets.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;

public class FontTableBase
{
    public FontTableBase(String tag, byte[] data)
    {
        header = new TableHeader();
        header.tag = tag;
        header.length = ObjectConverter.toUInt32(data.length, 9);
        bytes = data;
        writer = new ByteWriter(data);
    }

    public TableHeader header;

    public ByteWriter writer;

    /**
     * Both writers seek first, so each call writes at offset regardless of the previous position;
     * this one writes an unsigned 16-bit value, the next a signed short.
     */
    public final void writeTwoInts(int offset, int value)
    {
        writer.seek(offset);
        writer.writeUInt16(value);
    }

    public final void writeIntShort(int offset, short value)
    {
        writer.seek(offset);
        writer.writeShort(value);
    }

    public byte[] bytes;
}
