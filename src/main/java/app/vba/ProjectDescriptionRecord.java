/*
 * Reads and writes a name in the project code page followed by a UTF-16LE description. Each string
 * ends with a zero terminator of its own width.
 */
package app.vba;

import app.collections2.ResizableArray;
import app.encoding.CodePageEncoding;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.media.chunks.ArrayHelper;
import app.office.util.CodecUtils;
import app.registry.ObjectConverter;
import app.text.SystemArray;
import com.aspose.slides.exceptions.ArgumentNullException;

public class ProjectDescriptionRecord extends RecordCodec
{
    public final int codePage;
    public String name;
    public String description;
    
    @Override
    public void read(final BinaryReader binaryReader) {
        // Name bytes are gathered until a single zero byte. For example, 41 42 00 yields two bytes
        // decoded with codePage, and the zero is consumed but not kept.
        final ResizableArray<Byte> list = new ResizableArray<Byte>();
        byte value;
        while (true) {
            value = binaryReader.readByte();
            if (ObjectConverter.toInt32((Object)value, 6) == ObjectConverter.toInt32(Byte.valueOf((byte)0), 6)) {
                break;
            }
            list.appendItem(value);
        }
        this.name = CodecUtils.decodeBytes(ArrayHelper.toByteArray(list), this.codePage);
        final ResizableArray list2 = new ResizableArray<>();
        // The description is read in two-byte units, so a zero byte inside one UTF-16 character
        // does not end it; only a unit whose two bytes are both zero does.
        byte[] pair = binaryReader.readBytes(2);
        while ((pair[0] & 0xFF) != 0x0 || (pair[1] & 0xFF) != 0x0) {
            list2.addRange(SystemArray.asGenericList(ArrayHelper.boxBytes(pair)));
            pair = binaryReader.readBytes(2);
        }
        this.description = CodecUtils.decodeString(ArrayHelper.toByteArray(list2), CodePageEncoding.getUnicodeLittleEndian());
    }
    
    @Override
    public void write(final BinaryWriter binaryWriter) {
        final String s = this.name;
        final int codePage = this.codePage;
        if (binaryWriter == null) {
            throw new ArgumentNullException("writer");
        }
        if (s == null) {
            throw new ArgumentNullException("value");
        }
        CodecUtils.writeEncodedString2(binaryWriter, s, CodePageEncoding.getByCodePage(codePage));
        // One zero byte ends the name, matching the single-byte check in read.
        binaryWriter.writeByte((byte)0);
        CodecUtils.writeEncodedString2(binaryWriter, this.description, CodePageEncoding.getUnicodeLittleEndian());
        // These two zero bytes form the 0x0000 unit that read waits for after the description.
        binaryWriter.writeByte((byte)0);
        binaryWriter.writeByte((byte)0);
    }
    
    public ProjectDescriptionRecord(final int codePage) {
        this.codePage = codePage;
    }
}
