/*
 * Decodes a record holding a 32-bit id, an unsigned entry count and that many rectangle entries,
 * then replaces parameter[0] with the typed record.
 */
package f.g.b.yf0.readops;

import app.office.util.CodecUtils;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.dispatch.Matcher2;
import graphics.metafile.BaseRecord;
import graphics.metafile.RectArrayRecord2;

public class ConditionalRecordReader extends Matcher2 {
    @Override
    public boolean matches(BaseRecord[] parameter, ByteStream data) {
        RectArrayRecord2 typedRecord = new RectArrayRecord2(parameter[0]);
        BinaryReader binaryReader = new BinaryReader(data);
        typedRecord.brushId = binaryReader.readInt32();
        typedRecord.count = binaryReader.readUInt32();
        // The count must be read first because either helper consumes exactly that many entries;
        // flag 14 picks readFileEntries, otherwise readTypedEntries.
        if (typedRecord.hasFlag(14)) {
            typedRecord.rectData = CodecUtils.readFileEntries(typedRecord.count, binaryReader);
        } else {
            typedRecord.rectData = CodecUtils.readTypedEntries(typedRecord.count, binaryReader);
        }
        parameter[0] = typedRecord;
        return true;
    }
}
