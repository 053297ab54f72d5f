/*
 * Record with id 6 holding two names, both decoded with the code page given at construction and
 * separated by a 16-bit 0x003D marker.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.office.util.CodecUtils;
import com.aspose.slides.exceptions.InvalidDataException;

public class ProjectReferenceRecord extends VbaRecord
{
    public final int codePage;
    @Override
    public int recordId() {
		return 6;
	}
    
    public long nameSize;
    public String name;
    public long unicodeNameSize;
    public String unicodeName;
    
    @Override
    public void readBody(final BinaryReader binaryReader) {
        // Each name is preceded by its 32-bit byte count, which is cast to int before the bytes
        // are read.
        this.nameSize = binaryReader.readUInt32();
        this.name = CodecUtils.decodeBytes(binaryReader.readBytes((int)this.nameSize), this.codePage);
        // Any marker other than 0x003D stops reading with InvalidDataException; writeBody writes
        // it as 61, the same value.
        if ((binaryReader.readUInt16() & 0xFFFF) != 0x3D) {
            throw new InvalidDataException();
        }
        this.unicodeNameSize = binaryReader.readUInt32();
        this.unicodeName = CodecUtils.decodeBytes(binaryReader.readBytes((int)this.unicodeNameSize), this.codePage);
    }
    
    @Override
    public void writeBody(final BinaryWriter binaryWriter) {
        // nameSize and unicodeNameSize are not consulted when writing.
        CodecUtils.writeString(binaryWriter, this.name, this.codePage);
        binaryWriter.writeInt16((short)61);
        CodecUtils.writeString(binaryWriter, this.unicodeName, this.codePage);
    }
    
    public ProjectReferenceRecord(final int codePage) {
        this.codePage = codePage;
    }
}
