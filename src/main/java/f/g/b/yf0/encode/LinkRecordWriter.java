/*
 * Serializes a translate-matrix record as its two offsets, dx then dy, each a 4-byte float, for 8
 * bytes in all.
 */
package f.g.b.yf0.encode;

import font.tables.TableHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.TranslateMatrixRecord;

public class LinkRecordWriter extends TableHandler
{
    @Override
    public void readTable(BaseRecord value, ByteStream bytes)
    {
        TranslateMatrixRecord record = (TranslateMatrixRecord)value;
        BinaryWriter wr = new BinaryWriter(bytes);

        wr.writeFloat(record.dx);
        wr.writeFloat(record.dy);
    }
}
