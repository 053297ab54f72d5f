/*
 * Serializes a stack-index record as a single 32-bit value; the index is cast to int, so only its
 * low 32 bits are written.
 */
package f.g.b.yf0.encode;

import font.tables.TableHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.StackIndexRecord;

public class CountRecordWriter extends TableHandler
{
    @Override
    public void readTable(BaseRecord value, ByteStream bytes)
    {
        StackIndexRecord record = (StackIndexRecord)value;
        BinaryWriter wr = new BinaryWriter(bytes);

        wr.writeInt32((int)record.stackIndex);
    }
}
