/*
 * Does nothing for any record, so the stream receives no bytes and keeps its position.
 */
package f.g.b.yf0.encode;

import font.tables.TableHandler;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;

public class EmptyCoverageWriter
        extends TableHandler {
    @Override
    public void readTable(BaseRecord source,
                          ByteStream memoryStream) {
    }
}
