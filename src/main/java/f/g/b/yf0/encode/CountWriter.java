/*
 * Writes no bytes for a record; it only calls seek on the stream with the record's data size and
 * mode 0x01.
 */
package f.g.b.yf0.encode;

import font.tables.TableHandler;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;

public final class CountWriter
        extends TableHandler {
    @Override
    public void readTable(BaseRecord baseRecord,
                          ByteStream stream) {

        stream.seek(
                baseRecord.getDataSize(), 0x01);
    }
}
