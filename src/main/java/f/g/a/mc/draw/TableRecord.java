/*
 * Reads and writes a record of a 4-character tag followed by offset, length and checksum, and
 * sorts records by tag.
 */
package f.g.a.mc.draw;


public class TableRecord implements Comparable {

    @Override
    public int compareTo(Object obj) {
        // Tags compare as Java strings; comparing with another type throws ClassCastException.
        return this.tag.compareTo(((TableRecord) obj).tag);
    }
    public int checksum;
    public int length;
    public int offset;

    public String tag;

    public void write(BigEndianWriter writer) throws Exception {
        for (int i = 0; i < tag.length(); i++) {
            // Each tag character is written as its low byte through the stream's one-byte buffer,
            // so the tag needs exactly four characters to match the four the constructor reads.
            byte b = (byte) tag.charAt(i);
            StreamWriter stream = (writer.stream);
            stream.buffer[0] = b;
            stream.output.write(stream.buffer, 0, 1);
        }
        int i2 = this.offset;
        // The three values are written in the same order the constructor reads them.
        writer.writeInt(i2 >> 0);
        int i3 = this.length;
        writer.writeInt(i3 >> 0);
        int i4 = this.checksum;
        writer.writeInt(i4 >> 0);
    }

    public TableRecord(DataReader dataReader) throws Exception {
        this.tag = new String(dataReader.readChars(4));
        this.offset = dataReader.readUnsignedInt();
        this.length = dataReader.readUnsignedInt();
        this.checksum = dataReader.readUnsignedInt();
    }
}
