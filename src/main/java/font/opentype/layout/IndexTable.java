/*
 * Reads a 16-bit index, wraps it in a LookupSubtable, then reads a 16-bit count and count minus
 * one further 16-bit values.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;

public class IndexTable extends Table2 {
    public IdentityKey index;

    public int count;

    public ResizableArray<Integer> values = new ResizableArray<Integer>();

    public IndexTable(long offset, long length) {
        super(offset, length);
    }

    @Override
    public void readBody(FontDataReader reader) {
        reader.seek(this.offset & 0xFFFFFFFFL);
        this.index = new LookupSubtable(reader.readUInt16() & 0xFFFF);
        count = reader.readUInt16();
        // Reads one value fewer than count; a count of 0 gives a bound of -1, so nothing is read.
        for (int i = 0; i < (count & 0xFFFF) - 1; ++i) {
            values.appendItem(reader.readUInt16());
        }
    }
}
