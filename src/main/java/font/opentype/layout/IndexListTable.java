/*
 * Reads a table that starts with one 16-bit value, which is skipped, and then holds a list of
 * integers read by Table2.readIntList.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;

public class IndexListTable extends OffsetTable
{
    /**
     * Replaced as a whole on every readBody call, not appended to.
     */
    public ResizableArray<Integer> offsets = new ResizableArray<Integer>();

    public IndexListTable(long tableOffset, String tag)
    {
         super(tableOffset, tag);
    }

    @Override
    public void readBody(final FontDataReader reader)
    {
        reader.seek(this.offset & 0xFFFFFFFFl);
        // Consumes the leading 16-bit field so that readIntList starts right after it.
        reader.readUInt16();
        this.offsets = Table2.readIntList(reader);
    }
}
