/*
 * Builds a HeaderRecord from the first record in the match array, then reads a version word, a
 * flag word and the horizontal and vertical logical DPI from the payload in that fixed order, and
 * puts the result back into the array.
 */
package app.objectreader;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import css.match.Matcher2;
import drawing.brush2.MetafileHeaderData;
import emf.plus.records.HeaderRecord;
import emf.plus.records.MetafileRecord;

public final class ExtentObjectReader extends Matcher2 {
    @Override
    public boolean matches(MetafileRecord[] match, ByteStream buffer) {
        MetafileRecord metafileRecord = match[0];
        HeaderRecord headerRecord = new HeaderRecord(metafileRecord);
        BinaryReader binaryReader = new BinaryReader(buffer);
        headerRecord.version = new MetafileHeaderData();
        headerRecord.version.setValue(binaryReader.readInt32());
        headerRecord.emfPlusFlags = binaryReader.readUInt32();
        headerRecord.logicalDpiX = binaryReader.readInt32();
        headerRecord.logicalDpiY = binaryReader.readInt32();
        match[0] = headerRecord;
        return true;
    }
}
