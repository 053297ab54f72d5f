/*
 * Reads four signed 32-bit values as the left, top, right and bottom of a Rectangle and attaches
 * it to a SimpleBoundsRecord built from the incoming header. That record replaces header[0], and
 * the parse always returns true.
 */
package app.parse.records;

import app.geometry.model.RecordHeader;
import app.geometry.model.SimpleBoundsRecord;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class EmfSetViewportOrgReader extends TableParser {

    @Override
    public boolean parse(RecordHeader[] header, ByteStream stream)
    {
        BinaryReader reader = new BinaryReader(stream);
        SimpleBoundsRecord record = new SimpleBoundsRecord(header[0]);

        Rectangle bounds = new Rectangle();
        bounds.left = reader.readInt32();
        bounds.top = reader.readInt32();
        bounds.right = reader.readInt32();
        bounds.bottom = reader.readInt32();
        record.bounds = bounds;

        header[0] = record;
        return true;
    }
}
