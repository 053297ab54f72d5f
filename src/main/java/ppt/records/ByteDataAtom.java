/*
 * Keeps a record's payload in a byte array. The array can start zero-filled for readData to fill
 * in place, be encoded from a string, or be copied from caller bytes. writeTo emits only a 16-bit
 * header word and the 32-bit payload length.
 */
package ppt.records;

import app.encoding.Utf16Encoding;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ByteDataAtom extends EscherRecordBase {
    public byte[] data;

    @Override
    public void writeTo(BinaryWriter binaryWriter2) {
        // The word ORs the type with 16384 when container is set and always with Short.MIN_VALUE,
        // which sets the top bit.
        binaryWriter2.writeInt16((short) (type | (container ? 16384 : 0) | Short.MIN_VALUE));
        binaryWriter2.writeInt32(data.length);
    }

    public ByteDataAtom(int i, int i2) {
        super(i, false);
        // Zero-filled; readData later overwrites exactly data.length bytes.
        data = new byte[i2];
    }

    public ByteDataAtom(int i, String str) {
        super(i, false);
        byte[] encodeString = new Utf16Encoding().encodeString(str);
        data = new byte[(encodeString.length + 2)];
        System.arraycopy(encodeString, 0, data, 0, encodeString.length);
        // two-byte null terminator
        byte[] bArr = data;
        bArr[bArr.length - 1] = (byte) 0;
        bArr[bArr.length - 2] = (byte) 0;
    }

    public ByteDataAtom(int i, byte[] bArr) {
        super(i, false);
        data = new byte[bArr.length];
        System.arraycopy(bArr, 0, data, 0, bArr.length);
    }

    @Override
    public int getType() {
        return getData().length + 6;
    }

    public void readData(BinaryReader reader) {
        reader.readRange(data, 0, data.length);
    }

    public void setData(byte[] data2) {
        // Stores the caller's array itself, unlike the byte[] constructor, which copies.
        data = data2;
    }

    public byte[] getData() {
        return data;
    }
}
