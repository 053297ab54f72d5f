/*
 * Decodes a BrushArrayRecord body: a signed 32-bit rectangle, two unsigned 32-bit counts, then an
 * int array of style elements followed by an entry array of hatch elements.
 */
package app.parse.records;

import app.chart2.ArrayUtil;
import app.geometry.model.BrushArrayRecord;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class RectRecordReader2 extends TableParser {
    @Override
    public boolean parse(RecordHeader[] headerHolder, ByteStream stream) {
        BinaryReader reader = new BinaryReader(stream);
        RecordHeader header = headerHolder[0];
        BrushArrayRecord array = new BrushArrayRecord(header);
        Rectangle rect = new Rectangle();
        rect.left = reader.readInt32();
        rect.top = reader.readInt32();
        rect.right = reader.readInt32();
        rect.bottom = reader.readInt32();
        array.brush = rect;
        // Both counts come before both arrays, so the arrays sit back to back. A wrong style count
        // shifts where paths begins.
        array.style = reader.readUInt32();
        array.hatch = reader.readUInt32();
        array.points = ArrayUtil.readIntArray(array.style, reader);
        array.paths = ArrayUtil.readEntryArray(array.hatch, reader);

        headerHolder[0] = array;

        return true;
    }
}
