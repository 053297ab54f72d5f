/*
 * Record 5 pairing a name in the code page given by index with a Unicode description. The body is
 * a length-prefixed name, a 16-bit tag of 64, then a length-prefixed little-endian Unicode string.
 */
package app.vba;

import app.encoding.CodePageEncoding;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.office.util.CodecUtils;
import com.aspose.slides.exceptions.InvalidDataException;

public class ProjectNameRecord extends VbaRecord {
    public long nameSize;
    public String name;
    public long descSize;
    public String description;
    public final int index;

    public ProjectNameRecord(int index) {
        this.index = index;
    }

    @Override
    public void writeBody(BinaryWriter out) {
        CodecUtils.writeString(out, this.name, this.index);
        // The tag 64 separates the two strings; readBody throws InvalidDataException for any other
        // value.
        short tag = 64;
        out.writeInt16(tag);
        CodePageEncoding unicodeEnc = CodePageEncoding.getUnicodeLittleEndian();
        CodecUtils.writeEncodedString(out, this.description, unicodeEnc);
    }

    @Override
    public int recordId() {
        return 5;
    }

    @Override
    public void readBody(BinaryReader in) {
        // nameSize bytes are decoded with the code page in index, and descSize then sets how much
        // of the Unicode description is read.
        this.nameSize = in.readUInt32();
        byte[] nameData = in.readBytes((int) this.nameSize);
        this.name = CodecUtils.decodeBytes(nameData, this.index);
        int descTag = in.readUInt16();
        if ((descTag & '\uffff') != 64) {
            throw new InvalidDataException();
        } else {
            this.descSize = in.readUInt32();
            int size = (int) this.descSize;
            this.description = CodecUtils.readStringWithEncoding(in, size, CodePageEncoding.getUnicodeLittleEndian());
        }
    }
}
