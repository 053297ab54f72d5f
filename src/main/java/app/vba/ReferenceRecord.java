/*
 * Record 12 holding a library name in the code page given by index and a Unicode description. The
 * name length is limited to 1015 bytes on both read and write, and a 16-bit tag of 60 separates
 * the two strings.
 */
package app.vba;

import app.encoding.CodePageEncoding;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.office.util.CodecUtils;
import com.aspose.slides.exceptions.InvalidDataException;

public class ReferenceRecord extends VbaRecord {
    public long size;
    public String libName;
    public long descSize;
    public String description;
    public final int index;

    @Override
    public void writeBody(BinaryWriter out) {
        // The limit is checked against the stored size field, not the length of libName, so size
        // has to be kept in step with the name before writing.
        if ((this.size & 4294967295L) > 1015L) {
            throw new InvalidDataException();
        } else {
            CodecUtils.writeString(out, this.libName, this.index);
            short tag = 60;
            out.writeInt16(tag);
            CodePageEncoding unicodeEnc = CodePageEncoding.getUnicodeLittleEndian();
            CodecUtils.writeEncodedString(out, this.description, unicodeEnc);
        }
    }

    public ReferenceRecord(int index) {
        this.index = index;
    }

    @Override
    public int recordId() {
        return 12;
    }

    @Override
    public void readBody(BinaryReader in) {
        this.size = in.readUInt32();
        // A size above 1015 is rejected before any name bytes are read: 1016 throws
        // InvalidDataException, while 1015 reads 1015 bytes.
        if ((this.size & 4294967295L) > 1015L) {
            throw new InvalidDataException();
        } else {
            byte[] libNameData = in.readBytes((int) this.size);
            this.libName = CodecUtils.decodeBytes(libNameData, this.index);
            int descTag = in.readUInt16();
            if ((descTag & '\uffff') != 60) {
                throw new InvalidDataException();
            } else {
                this.descSize = in.readUInt32();
                int size = (int) this.descSize;
                this.description = CodecUtils.readStringWithEncoding(in, size, CodePageEncoding.getUnicodeLittleEndian());
            }
        }
    }
}
