/*
 * Decodes a header record from 16 bytes: a 32-bit value turned into a MetafileVersion through
 * setFromInt, an unsigned flags word and two 32-bit DPI values, then puts the typed record into
 * parameter[0].
 */
package f.g.b.yf0.readops;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import metafile.emfplus.records.MetafileVersion;
import f.g.b.yf0.dispatch.Matcher2;
import graphics.metafile.BaseRecord;
import graphics.metafile.HeaderRecord;

public final class LayoutRecordReader extends Matcher2 {
    @Override
    public boolean matches(BaseRecord[] parameter, ByteStream data) {
        HeaderRecord typedRecord = new HeaderRecord(parameter[0]);
        BinaryReader binaryReader = new BinaryReader(data);
        (typedRecord.version = new MetafileVersion()).setFromInt(binaryReader.readInt32());
        typedRecord.emfPlusFlags = binaryReader.readUInt32();
        typedRecord.logicalDpiX = binaryReader.readInt32();
        typedRecord.logicalDpiY = binaryReader.readInt32();
        parameter[0] = typedRecord;
        return true;
    }
}
