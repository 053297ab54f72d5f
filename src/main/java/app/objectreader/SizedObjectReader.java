/*
 * Decodes a rectangle-array record: reads a 32-bit brush reference and an unsigned rectangle
 * count, then that many rectangles, and stores the RectArrayRecord2 in the first slot of the match
 * array.
 */
package app.objectreader;

import app.chart2.ArrayUtil;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.MetafileRecord;
import emf.plus.records.RectArrayRecord2;

public class SizedObjectReader extends Matcher2 {
    @Override
    public boolean matches(MetafileRecord[] match, ByteStream buffer) {
        MetafileRecord metafileRecord = match[0];
        RectArrayRecord2 rectArrayRecord2 = new RectArrayRecord2(metafileRecord);
        BinaryReader binaryReader = new BinaryReader(buffer);
        rectArrayRecord2.brushId = binaryReader.readInt32();
        rectArrayRecord2.count = binaryReader.readUInt32();
        // Flag 14 selects which ArrayUtil reader decodes the count rectangles, so it fixes their
        // encoding and how many payload bytes they take.
        if (rectArrayRecord2.isFlagSet(14)) {
            rectArrayRecord2.rectData = ArrayUtil.readCompressedRects(rectArrayRecord2.count, binaryReader);
        } else {
            rectArrayRecord2.rectData = ArrayUtil.readRects(rectArrayRecord2.count, binaryReader);
        }
        match[0] = rectArrayRecord2;
        return true;
    }
}
