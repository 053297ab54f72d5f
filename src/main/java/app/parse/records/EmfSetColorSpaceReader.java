/*
 * Reads a rectangle stored as color, two unsigned 32-bit values as x and y, and two signed values
 * as length and options. ObjectRecord then reads the rest, and the result is cast to ArrayHolder
 * and stored as font. The filled TextRecord replaces header[0].
 */
package app.parse.records;

import app.imaging.core.metafile.objects.ArrayHolder;
import app.geometry.model.RecordHeader;
import app.geometry.model.TextRecord;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.metafile2.ObjectRecord;
import parser.handlers.TableParser;

public class EmfSetColorSpaceReader extends TableParser {

    @Override
    public boolean parse(RecordHeader[] header, ByteStream stream)
    {
        BinaryReader reader = new BinaryReader(stream);
        TextRecord record = new TextRecord(header[0]);

        Rectangle bounds = new Rectangle();
        bounds.left = reader.readInt32();
        bounds.top = reader.readInt32();
        bounds.right = reader.readInt32();
        bounds.bottom = reader.readInt32();
        record.color = bounds;

        record.x = reader.readUInt32();
        record.y = reader.readUInt32();
        record.length = reader.readInt32();
        record.options = reader.readInt32();

        ObjectRecord objectRecord = new ObjectRecord();
        // If ObjectRecord.read returns any other runtime type, the cast throws ClassCastException
        // and the parse does not return.
        record.font = (ArrayHolder) objectRecord.read(reader);

        header[0] = record;
        return true;
    }
}
