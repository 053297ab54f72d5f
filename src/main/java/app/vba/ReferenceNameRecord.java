/*
 * Record with id 26 holding a name in the construction code page and a UTF-16LE name, separated by
 * a 16-bit 0x0032 marker.
 */
package app.vba;

import app.encoding.CodePageEncoding;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.office.util.CodecUtils;
import com.aspose.slides.exceptions.InvalidDataException;

public class ReferenceNameRecord extends VbaRecord
{
    public final int codePage;
    @Override
    public int recordId() {
		return 26;
	}
    
    public long nameSize;
    public String name;
    public long unicodeNameSize;
    public String unicodeName;
    
    @Override
    public void readBody(final BinaryReader binaryReader) {
        this.nameSize = binaryReader.readUInt32();
        this.name = CodecUtils.decodeBytes(binaryReader.readBytes((int)this.nameSize), this.codePage);
        // Any other marker raises InvalidDataException; writeBody emits 50, which is 0x0032, so
        // records it writes pass this check.
        if ((binaryReader.readUInt16() & 0xFFFF) != 0x32) {
            throw new InvalidDataException();
        }
        this.unicodeNameSize = binaryReader.readUInt32();
        // Unlike the first name, this one is decoded as UTF-16LE, with unicodeNameSize passed as
        // the length.
        this.unicodeName = CodecUtils.readStringWithEncoding(binaryReader, (int)this.unicodeNameSize, CodePageEncoding.getUnicodeLittleEndian());
    }
    
    @Override
    public void writeBody(final BinaryWriter binaryWriter) {
        // Neither stored size field is used when writing.
        CodecUtils.writeString(binaryWriter, this.name, this.codePage);
        binaryWriter.writeInt16((short)50);
        CodecUtils.writeEncodedString(binaryWriter, this.unicodeName, CodePageEncoding.getUnicodeLittleEndian());
    }
    
    public ReferenceNameRecord(final int codePage) {
        this.codePage = codePage;
    }
}
