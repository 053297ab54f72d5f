/*
 * Reads four signed 32-bit values as a Rectangle's left, top, right and bottom, then two unsigned
 * 32-bit values as a LongSize's cx and cy. Both are stored on a ViewportRecord that replaces
 * header[0]. No value is checked, and the parse always returns true.
 */
package app.parse.records;

import app.geometry.model.RecordHeader;
import app.geometry.model.ViewportRecord;
import app.image.header.LongSize;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class EmfExtCreateBrushReader extends TableParser {

    @Override
    public boolean parse(RecordHeader[] header, ByteStream stream)
    {
        BinaryReader reader = new BinaryReader(stream);
        ViewportRecord record = new ViewportRecord(header[0]);

        Rectangle bounds = new Rectangle();
        bounds.left = reader.readInt32();
        bounds.top = reader.readInt32();
        bounds.right = reader.readInt32();
        bounds.bottom = reader.readInt32();
        record.bounds = bounds;

        LongSize extent = new LongSize();
        extent.cx = reader.readUInt32();
        extent.cy = reader.readUInt32();
        record.extent = extent;

        header[0] = record;
        return true;
    }
}
