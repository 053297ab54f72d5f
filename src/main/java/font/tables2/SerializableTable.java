/*
 * Tables implement writeTo; serialize runs it against a TableWriter over a new MemoryStream and
 * returns that stream.
 */
package font.tables2;

import app.io2.MemoryStream;
import app.util2.TableWriter;

public abstract class SerializableTable
{
    public abstract void writeTo(final TableWriter tableWriter);

    public final MemoryStream serialize()
    {
        MemoryStream stream = new MemoryStream(0);
        this.writeTo(new TableWriter(stream));
        return stream;
    }
}
