/*
 * Holds record 71, a length-prefixed doc string stored as little-endian Unicode text rather than
 * in a code page.
 */
package app.vba;

import app.encoding.CodePageEncoding;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.office.util.CodecUtils;

public class DocStringRecord extends VbaRecord {
    public long size;
    public String docString;

    /**
     * The index argument is not stored, since both readBody and writeBody use the fixed
     * little-endian Unicode encoding.
     */
    public DocStringRecord(int index) {
    }

    @Override
    public int recordId() {
        return 71;
    }

    @Override
    public void readBody(BinaryReader in) {
        // The 32-bit size read here decides how much CodecUtils.readStringWithEncoding consumes
        // for the text.
        this.size = in.readUInt32();
        int bodySize = (int) this.size;
        this.docString = CodecUtils.readStringWithEncoding(in, bodySize, CodePageEncoding.getUnicodeLittleEndian());
    }

    @Override
    public void writeBody(BinaryWriter out) {
        CodePageEncoding unicodeEnc = CodePageEncoding.getUnicodeLittleEndian();
        CodecUtils.writeEncodedString(out, this.docString, unicodeEnc);
    }
}
