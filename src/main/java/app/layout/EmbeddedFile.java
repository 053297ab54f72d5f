/*
 * Holds an embedded OLE object's raw bytes plus a trailing presentation record. One constructor
 * reads both from a BinaryReader2, clamping the declared length to the bytes left. The other saves
 * a storage directory through CompoundFile into the byte array and picks a MetafilePictRecord or a
 * FooterWriter as the extra data. write emits fixed header ints, the class name, two empty
 * optional strings, the length-prefixed data, then the extra data.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ByteBuffer2;
import app.codec2.DataWriter;
import app.codec2.StorageDirectory;
import app.codec2.CompoundFile;

public final class EmbeddedFile extends OleObject {
    public byte[] data;
    public PresentationObject extraData;

    public EmbeddedFile(OleObjectHeader record, BinaryReader2 reader) throws Exception 
    {
        this.name = record.className;
        int declaredLength = reader.readInt();
        int remaining = (int)(reader.source.getLength() - reader.source.getPosition());
        // unsigned minimum of the declared length and the remaining bytes
        int signBit = 0x80000000;
        // Flipping the sign bit makes the signed comparison order values as unsigned. A declared
        // length of -1 (0xFFFFFFFF) with 100 bytes left gives 100; a declared length of 40 with
        // 100 bytes left gives 40.
        int length = (declaredLength ^ signBit) > (remaining ^ signBit) ? remaining : declaredLength;
        this.data = reader.readBytes((int)((long)length & 0xFFFFFFFFL));
        this.extraData = PresentationObject.read(reader);
    }

    @Override
    public final int getSize() { return 1; }

    @Override
    public final void write(DataWriter writer) throws Exception 
    {
        int oleType = 0x501;
        int ozstate = 2;
        String str = this.name;
        writer.writeInt(oleType);
        writer.writeInt(ozstate);
        OleEmbeddingWriter.writeString(writer, str);
        OleEmbeddingWriter.writeOptionalString(writer, "");
        OleEmbeddingWriter.writeOptionalString(writer, "");
        // This length prefix is what the reading constructor reads back with readInt before the
        // bytes.
        writer.writeInt(this.data.length);
        writer.writeBytes(this.data);
        this.extraData.write(writer);
    }

    public EmbeddedFile(String str, StorageDirectory storage, byte[] bs) throws Exception
    {
        this.name = str;
        CompoundFile storageWriter = new CompoundFile(storage);
        ByteBuffer2 buffer = new ByteBuffer2(0);
        storageWriter.save(buffer);
        this.data = buffer.toByteArray();
        // Without picture bytes, a FooterWriter stands in as the extra data so write always has
        // something to emit.
        if (bs != null) {
            this.extraData = new MetafilePictRecord(bs);
        } else {
            this.extraData = new FooterWriter();
        }
    }

}
