/*
 * Reads four unsigned 32-bit values in left, top, right, bottom order directly onto a
 * WindowRectRecord that replaces output[0].
 */
package app.parse.records;

import app.geometry.model.RecordHeader;
import app.geometry.model.WindowRectRecord;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class RectangleRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] output, ByteStream s) {
        WindowRectRecord v = new WindowRectRecord(output[0]);
        BinaryReader br = new BinaryReader(s);
        v.left = br.readUInt32();
        v.top = br.readUInt32();
        v.right = br.readUInt32();
        v.bottom = br.readUInt32();
        output[0] = v;
        return true;
    }
}
