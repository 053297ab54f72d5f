/*
 * Reads one table record from a binary stream, keeping only its name and, for kind 3 records, a
 * length-prefixed byte block.
 */
package app.layout;

import app.codec2.BinaryReader2;

public class TableReader {
    public byte[] data;
    public String name;

    public TableReader(OleMimeTypeResolver owner) {
    }

    public final void readTable(BinaryReader2 reader) throws Exception {
        // Only records whose first unsigned short is 2 are read; others change nothing.
        if ((reader.readShort() & 65535) == 2) {
            readCString(reader);
            this.name = readCString(reader);
            reader.readShort();
            int kind = reader.readShort() & 65535;
            // Kind 1 clears data after reading its short and string. Kind 3 skips an int and a
            // string, then reads an int length and that many bytes. Other kinds leave data as it
            // was.
            if (kind != 1) {
                if (kind == 3) {
                    reader.readInt();
                    readCString(reader);
                    this.data = reader.readBytes(reader.readInt());
                }
            } else {
                reader.readShort();
                readCString(reader);
                this.data = null;
            }
        }
    }

    /**
     * Reads chars until a zero char, which is consumed but not included in the result.
     */
    public static String readCString(BinaryReader2 binaryReader2) throws Exception {
        StringBuilder sb = new StringBuilder();
        while (true) {
            char readChar = binaryReader2.readChar();
            if (readChar == 0) {
                return sb.toString();
            }
            sb.append(readChar);
        }
    }
}
