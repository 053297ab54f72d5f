/*
 * Record 22 holding a name in the code page given by index and an optional Unicode copy introduced
 * by a 16-bit tag of 62. On read, the Unicode copy comes either from the stream or from the code
 * page name. write always emits the tag and the Unicode copy.
 */
package app.vba;

import app.encoding.CodePageEncoding;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.office.util.CodecUtils;

public class UnicodeNameRecord extends VbaRecord {
    public long size;
    public String name;
    public long unicodeSize;
    public String unicodeName;
    public final int index;

    public UnicodeNameRecord(int index) {
        this.index = index;
    }

    @Override
    public void writeBody(BinaryWriter out) {
        CodecUtils.writeString(out, this.name, this.index);
        short tag = 62;
        out.writeInt16(tag);
        CodePageEncoding unicodeEnc = CodePageEncoding.getUnicodeLittleEndian();
        CodecUtils.writeEncodedString(out, this.unicodeName, unicodeEnc);
    }

    @Override
    public int recordId() {
        return 22;
    }

    @Override
    public void readBody(BinaryReader in) {
        this.size = in.readUInt32();
        byte[] nameData = in.readBytes((int) this.size);
        this.name = CodecUtils.decodeBytes(nameData, this.index);
        // The tag is only peeked, so when it is not 62 those bytes stay in the stream for the next
        // record.
        int tag = CodecUtils.peekInt(in);
        String unicodeNameData;
        if ((tag & '\uffff') == 62) {
            in.readUInt16();
            this.unicodeSize = in.readUInt32();
            int size = (int) this.unicodeSize;
            unicodeNameData = CodecUtils.readStringWithEncoding(in, size, CodePageEncoding.getUnicodeLittleEndian());
        } else {
            // No Unicode part present: derive it from the code page name.
            byte[] bytes = CodePageEncoding.getUnicodeLittleEndian().encodeString(this.name);
            // unicodeSize is set to the byte length of the little-endian encoding of name, which
            // keeps it consistent with unicodeName.
            this.unicodeSize = (long) bytes.length & 4294967295L;
            unicodeNameData = CodePageEncoding.getUnicodeLittleEndian().decodeToString(bytes);
        }

        this.unicodeName = unicodeNameData;
    }
}
