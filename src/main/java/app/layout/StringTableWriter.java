/*
 * A base class for a counted string table. readEntries parses the header and passes each decoded
 * string to handleEntry. writeEntry writes a marker, entryKind and bodySize, and then lets the
 * subclass write its body.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ChartXmlWriter;
import app.codec2.DataWriter;

public abstract class StringTableWriter {

    public static void writeString(String value, DataWriter writer) throws Exception {
        ChartXmlWriter.writeString(value, Integer.MAX_VALUE, writer, true, false);
    }

    public final void readEntries(BinaryReader2 reader, int offset, int length) throws Exception {
        if (length == 0)
            return;

        reader.source.setPosition(offset);
        // The count is unsigned. The value 0xFFFF marks the extended format: the real count
        // follows, and each entry then has a 16-bit length instead of an 8-bit one.
        int cData = reader.readShort() & 0xffff;
        boolean extendedFormat = cData == 0xffff;
        if (extendedFormat)
            cData = reader.readShort();
        int cbExtra = reader.readShort();
        // A zero count with extra bytes still reads one entry.
        if (cData == 0 && cbExtra > 0)
            cData = 1;

        // Reading stops at the count or at the end of the range, whichever comes first.
        for (int n = 0, end = offset + length; n < cData && reader.source.getPosition() < end; n++) {
            readEntry(reader, extendedFormat);
        }
    }

    public final void readEntry(BinaryReader2 reader, boolean extendedFormat) throws Exception {
        int cchData = extendedFormat ? reader.readShort() : reader.readByte() & 0x00ff;
        char[] chars = ChartXmlWriter.readChars(reader, extendedFormat, cchData);
        String entry = new String(chars);
        handleEntry(entry, reader);
    }

    /**
     * Returns the number of bytes written.
     */
    public final int writeEntry(DataWriter writer, boolean extendedFormat) throws Exception {
        int extra = entryKind();
        // When the kind is 0 and the format is not extended, nothing is written and 0 is returned.
        if (extra == 0 && !extendedFormat)
            return 0;
        long gdp = writer.sink.getPosition();
        DataWriter writer1 = writer;
        writer1.writeShort((short) 0xffff);
        if (extendedFormat)
            writer1.writeInt(extra);
        else
            writer1.writeShort((short) extra);
        writer1.writeShort((short) bodySize());
        writeBody(writer);

        long gdp2 = writer.sink.getPosition();
        // The result is measured by how far the sink moved. A non-extended entry takes 6 bytes
        // plus the body.
        return (int) (gdp2 - gdp);
    }

    public abstract void handleEntry(String entry, BinaryReader2 reader) throws Exception;

    public abstract int entryKind();

    public abstract int bodySize();

    public abstract void writeBody(DataWriter writer) throws Exception;
}
