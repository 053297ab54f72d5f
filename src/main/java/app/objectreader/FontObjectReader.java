/*
 * Decodes a fill-rectangle record: reads a brush reference as a 32-bit integer, then one rectangle
 * whose encoding depends on a record flag, and stores the new FillRectRecord in the first slot of
 * the match array.
 */
package app.objectreader;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import css.match.Matcher2;
import drawing.brush2.IntRect;
import drawing.brush2.RectangleBase;
import drawing.brush2.RectangleRecord;
import emf.plus.records.FillRectRecord;
import emf.plus.records.MetafileRecord;

public class FontObjectReader extends Matcher2 {

    @Override
    public boolean matches(MetafileRecord[] match, ByteStream buffer) {
        MetafileRecord record = match[0];
        FillRectRecord fillRectRecord = new FillRectRecord(record);
        BinaryReader br = new BinaryReader(buffer);
        fillRectRecord.brushId = br.readInt32();
        RectangleBase rectData;
        // With flag 14 set the rectangle is four 16-bit integers, 8 bytes; otherwise it is four
        // floats, 16 bytes, so the flag decides how many payload bytes are consumed.
        if (fillRectRecord.isFlagSet(14)) {
            IntRect _rect = new IntRect();
            _rect.rectX = br.readInt16();
            _rect.rectY = br.readInt16();
            _rect.rectWidth = br.readInt16();
            _rect.rectHeight = br.readInt16();
            rectData = _rect;
        } else {
            RectangleRecord _rect2 = new RectangleRecord();
            _rect2.x = br.readSingle();
            _rect2.y = br.readSingle();
            _rect2.width = br.readSingle();
            _rect2.height = br.readSingle();
            rectData = _rect2;
        }
        fillRectRecord.rectData = rectData;
        match[0] = fillRectRecord;
        return true;
    }
}
