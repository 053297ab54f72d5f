/*
 * Reads a list-level record from a binary stream at an offset given by the file information block,
 * and writes it back in the same field order. Reading seeks to the record, parses fixed shorts,
 * four encoded strings and a counted run of name records, then restores the caller's stream
 * position. writeData writes the same layout at the writer's current position and returns how many
 * bytes it wrote.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ChartXmlWriter;
import app.codec2.DataWriter;
import app.chart2.ByteUtil;

public final class ListLevelData
{
    public boolean isBold;
    public boolean isItalic;
    public boolean isSmallCaps;
    public int indent;
    public int startIndex;
    public int tabPosition;
    public ListDataTable items = new ListDataTable();
    public String prefixText;
    public String suffixText;
    public String numberText;
    public String levelText;

    public ListLevelData(FileInformationBlock fib, BinaryReader2 reader, int encoding) throws Exception {
        // A zero y in the range entry means there is no record, so every field keeps its default:
        // items stay empty and the strings stay null.
        if (fib.mainRanges.entryV0.y == 0) {
            return;
        }

        // Restored at the end so the caller's read position is unchanged; an exception partway
        // through leaves the stream inside the record.
        long savedPosition = reader.source.getPosition();
        reader.source.seek(fib.mainRanges.entryV0.x);

        short boldFlag = reader.readShort();
        this.isBold = boldFlag != 0;
        short italicFlag = reader.readShort();
        this.isItalic = italicFlag != 0;
        short smallCapsFlag = reader.readShort();
        this.isSmallCaps = smallCapsFlag != 0;
        // This short is read and discarded; writeData writes 0 in its place.
        reader.readShort();
        this.indent = reader.readShort();
        this.startIndex = reader.readShort();
        this.tabPosition = reader.readShort();
        // count sets how many NameRecords follow the four strings.
        short count = reader.readShort();
        this.prefixText = ChartXmlWriter.readEncodedString(reader, encoding);
        this.suffixText = ChartXmlWriter.readEncodedString(reader, encoding);
        this.numberText = ChartXmlWriter.readEncodedString(reader, encoding);
        this.levelText = ChartXmlWriter.readEncodedString(reader, encoding);

        int i = 0;
        while (i < count) {
            NameRecord record = new NameRecord(reader, encoding);
            ByteUtil.addToList(this.items.entries, record);
            i++;
        }

        reader.source.seek(savedPosition);
    }

    public final int writeData(DataWriter writer, int encoding) throws Exception {
        long startPos = writer.sink.getPosition();

        writer.writeShort((short)(this.isBold ? 1 : 0));
        writer.writeShort((short)(this.isItalic ? 1 : 0));
        writer.writeShort((short)(this.isSmallCaps ? 1 : 0));
        writer.writeShort((short)0);
        // Casting to short keeps only the low 16 bits, so an indent of 70000 would be written as
        // 4464.
        writer.writeShort((short)this.indent);
        writer.writeShort((short)this.startIndex);
        writer.writeShort((short)this.tabPosition);
        writer.writeShort((short)this.items.entries.size());

        ChartXmlWriter.writeEncodedString(writer, this.prefixText, encoding, true);
        ChartXmlWriter.writeEncodedString(writer, this.suffixText, encoding, true);
        ChartXmlWriter.writeEncodedString(writer, this.numberText, encoding, true);
        ChartXmlWriter.writeEncodedString(writer, this.levelText, encoding, true);

        int i = 0;
        while (i < this.items.entries.size()) {
            NameRecord record = this.items.entries.get(i);
            writer.writeShort((short)record.data.length);
            // The written length is one more than the text length; for example, "abc" gives 4.
            writer.writeShort((short)(record.text.length() + 1));
            writer.writeBytes(record.data);
            ChartXmlWriter.writeEncodedString(writer, record.text, encoding, false);
            i++;
        }

        long endPos = writer.sink.getPosition();
        // The byte count is taken from sink positions; for example, start 100 and end 160 return
        // 60.
        return (int)(endPos - startPos);
    }
}
