/*
 * Reads and writes a module's stream description. It has an optional leading record with id 51, a
 * name block tagged 47, an optional name record with id 22, and a module name block tagged 48 that
 * also holds an offset. A 16-byte digest and a 32-bit crc end it. Name bytes are decoded and
 * encoded with the code page in index. read and write walk these fields in the same order.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.office.util.CodecUtils;
import app.text.StyleGuid;
import com.aspose.slides.exceptions.InvalidDataException;

public class ModuleStreamRecord extends RecordCodec {
    public ModuleBinaryRecord binaryRecord;
    public int kind;
    public long size;
    public String name;
    public long nameLength;
    public UnicodeNameRecord nameRecord;
    public long offset;
    public long length;
    public String moduleName;
    public long crc;
    public StyleGuid digest;
    public final int index;

    @Override
    public void write(BinaryWriter out) {
        // The binary record is written only when one was found or set, matching the optional peek
        // in read.
        if (this.binaryRecord != null) {
            this.binaryRecord.write(out);
        }

        out.writeInt16((short) 47);
        out.writeInt32((int) (this.size & 4294967295L));
        CodecUtils.writeString(out, this.name, this.index);
        // Each name is followed by a zero 32-bit value and a zero 16-bit value; read requires
        // exactly these zeros after the first name.
        out.writeInt32((int) 0L);
        out.writeInt16((short) 0);
        if (this.nameRecord != null) {
            this.nameRecord.write(out);
        }

        out.writeInt16((short) 48);
        out.writeInt32((int) (this.offset & 4294967295L));
        CodecUtils.writeString(out, this.moduleName, this.index);
        out.writeInt32((int) 0L);
        out.writeInt16((short) 0);
        // The digest's bytes go straight to the underlying output, between the zero padding and
        // the crc.
        byte[] bytes = this.digest.toByteArray();
        out.output.write(bytes, 0, bytes.length);
        out.writeInt32((int) (this.crc & 4294967295L));
    }

    public ModuleStreamRecord(int index) {
        // digest starts as a new StyleGuid, so write has a value to emit for a record built
        // without read.
        this.digest = new StyleGuid();
        this.index = index;
    }

    @Override
    public void read(BinaryReader in) {
        int boxedRecord = CodecUtils.peekInt(in);
        // Only a peeked id of 51 triggers the binary record; in either case the next 16 bits must
        // then be the tag 47.
        if ((boxedRecord & '\uffff') == 51) {
            this.binaryRecord = new ModuleBinaryRecord();
            this.binaryRecord.read(in);
        }

        this.kind = in.readUInt16();
        if ((this.kind & '\uffff') != 47) {
            throw new InvalidDataException();
        } else {
            this.size = in.readUInt32();
            this.nameLength = in.readUInt32();
            // nameLength sets how many raw bytes are taken before they are decoded with the code
            // page in index.
            byte[] nameData = in.readBytes((int) this.nameLength);
            this.name = CodecUtils.decodeBytes(nameData, this.index);
            if ((in.readUInt32() & 4294967295L) != 0L) {
                throw new InvalidDataException();
            } else if ((in.readUInt16() & '\uffff') != 0) {
                throw new InvalidDataException();
            } else {
                if ((CodecUtils.peekInt(in) & '\uffff') == 22) {
                    this.nameRecord = new UnicodeNameRecord(this.index);
                    this.nameRecord.read(in);
                }

                if ((in.readUInt16() & '\uffff') != 48) {
                    throw new InvalidDataException();
                } else {
                    this.offset = in.readUInt32();
                    this.length = in.readUInt32();
                    byte[] moduleNameData = in.readBytes((int) this.length);
                    this.moduleName = CodecUtils.decodeBytes(moduleNameData, this.index);
                    // The 32-bit and 16-bit fields after the module name are read without
                    // validation, while write emits zeros for them.
                    in.readUInt32();
                    in.readUInt16();
                    // Exactly 16 bytes form the digest, and a 32-bit crc follows as the last
                    // field.
                    byte[] digestData = in.readBytes(16);
                    this.digest = new StyleGuid(digestData);
                    this.crc = in.readUInt32();
                }
            }
        }
    }
}
