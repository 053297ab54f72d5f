/*
 * Reads six 32-bit floats as a 2x2 matrix plus an x/y offset into BoundsData, then a 32-bit mode.
 * Both are stored on a ModifyWorldRecord that replaces output[0].
 */
package app.parse.records;

import app.geometry.model.ModifyWorldRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.imaging.core.metafile.objects.BoundsData;
import parser.handlers.TableParser;

public class ExtentRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] output, ByteStream s) {
        ModifyWorldRecord v = new ModifyWorldRecord(output[0]);
        BinaryReader br = new BinaryReader(s);
        BoundsData transform = new BoundsData();
        transform.m11 = br.readFloat();
        transform.m12 = br.readFloat();
        transform.m21 = br.readFloat();
        transform.m22 = br.readFloat();
        transform.dx = br.readFloat();
        transform.dy = br.readFloat();
        v.transform = transform;
        // The mask keeps the mode within 0..4294967295.
        v.mode = br.readUInt32() & 4294967295L;
        output[0] = v;
        return true;
    }
}
