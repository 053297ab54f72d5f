/*
 * Wraps the first record of the match array in a SetClipRectRecord and fills its clipRect with
 * four floats read in the order x, y, width, height, 16 bytes in all.
 */
package app.objectreader;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import css.match.Matcher2;
import drawing.brush2.RectangleRecord;
import emf.plus.records.MetafileRecord;
import emf.plus.records.SetClipRectRecord;

public class OffsetObjectReader extends Matcher2 {

    @Override
    public boolean matches(MetafileRecord[] match, ByteStream buffer) {
        MetafileRecord record = match[0];
        SetClipRectRecord r = new SetClipRectRecord(record);
        BinaryReader br = new BinaryReader(buffer);
        RectangleRecord rectData = new RectangleRecord();
        rectData.x = br.readSingle();
        rectData.y = br.readSingle();
        rectData.width = br.readSingle();
        rectData.height = br.readSingle();
        r.clipRect = rectData;
        match[0] = r;
        return true;
    }
}
