/*
 * Decodes the payload of a clip-rectangle record, a 32-bit id followed by one rectangle whose
 * field width depends on a record flag, and puts the typed record into the caller's single-slot
 * array.
 */
package f.g.b.yf0.readops;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import metafile.emfplus.records.FloatRectangle;
import metafile.emfplus.records.ShortRectangle;
import f.g.b.yf0.dispatch.Matcher2;
import graphics.metafile.BaseRecord;
import graphics.metafile.ClipRectRecord;

public class ChoiceRecordReader extends Matcher2 {
    @Override
    public boolean matches(BaseRecord[] parameter, ByteStream data) {
        // The typed record is built from parameter[0], and the same slot receives it at the end,
        // so callers read the result from the array rather than from the boolean return.
        ClipRectRecord typedRecord = new ClipRectRecord(parameter[0]);
        BinaryReader binaryReader = new BinaryReader(data);
        typedRecord.brushId = binaryReader.readInt32();
        // Flag 14 selects compressed (16-bit) coordinates
        if (typedRecord.hasFlag(14)) {
            ShortRectangle typedObject1 = new ShortRectangle();
            typedObject1.x = binaryReader.readInt16();
            typedObject1.y = binaryReader.readInt16();
            typedObject1.width = binaryReader.readInt16();
            typedObject1.height = binaryReader.readInt16();
            typedRecord.rectData = typedObject1;
        } else {
            // Otherwise the four fields are 32-bit singles, so the rectangle takes 16 bytes
            // instead of 8.
            FloatRectangle typedObject2 = new FloatRectangle();
            typedObject2.x = binaryReader.readSingle();
            typedObject2.y = binaryReader.readSingle();
            typedObject2.width = binaryReader.readSingle();
            typedObject2.height = binaryReader.readSingle();
            typedRecord.rectData = typedObject2;
        }
        parameter[0] = typedRecord;
        return true;
    }
}
