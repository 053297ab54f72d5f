/*
 * Reads bytes and little-endian integers from a string of hex digits, two characters per byte, all
 * calls advancing one shared position.
 */
package app.layout;

import app.codec2.StringUtil;

public final class HexStringReader {
    public int position;
    public String text;

    public HexStringReader(String text) {
        this.text = text;
    }

    // Combines two hex digits, high nibble first.
    public final byte readByte() {
        return (byte) ((readNibble() << 4) | readNibble());
    }

    public final byte[] readHexBytes() {
        // Sized from the whole text, not the characters still unread; an odd final digit is left
        // unread.
        byte[] result = new byte[(this.text.length() / 2)];
        for (int i = 0; i < result.length; i++) {
            result[i] = readByte();
        }
        return result;
    }

    public final short readShort() {
        // Low byte comes first: text "3412" gives 0x34 then 0x12, so the result is 0x1234.
        return (short) (((short) (((short) (((short) (0 | (readByte() & 255))) & 65535) | ((((short) readByte()) & 255) << 8))) & 65535));
    }

    public final int readInt() {
        // Bytes are read least significant first: "78563412" yields 0x12345678.
        return ((((((0 | (((int) readByte()) & 255)) & 65535) | ((((int) readByte()) & 255) << 8)) & 65535) | ((((int) readByte()) & 255) << 16)) | ((((int) readByte()) & 255) << 24));
    }

    public final byte[] readBytes(int count) {
        byte[] result = new byte[count];
        for (int i = 0; i < count; i++) {
            result[i] = readByte();
        }
        return result;
    }

    public final int readNibble() {
        // Returns -1 once every character is consumed instead of throwing.
        if (this.position == this.text.length()) {
            return -1;
        }
        String str = this.text;
        int i = this.position;
        this.position = i + 1;
        return StringUtil.hexValue(str.charAt(i));
    }
}
