/*
 * Writes a record's font entry as five 16-bit fields, eight single bytes and then the name bytes
 * as given, returning true.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import f.g.b.yf0.dib.FontEntry;
import app.chart2.metafile.records.CreateFontIndirectRecord;
import app.chart2.metafile.records.RecordBase;

public class ImageHeaderEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        CreateFontIndirectRecord rec = (CreateFontIndirectRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        FontEntry font = rec.font;
        // The fixed order is pitchAndFamily, weight, charset, outPrecision and italicFlag as
        // shorts; moving any one shifts every later byte.
        writer.writeInt16(font.pitchAndFamily);
        writer.writeInt16(font.weight);
        writer.writeInt16(font.charset);
        writer.writeInt16(font.outPrecision);
        writer.writeInt16(font.italicFlag);
        writer.writeByte(font.underlineFlag);
        writer.writeByte(font.strikeFlag);
        writer.writeByte(font.clipPrecision);
        writer.writeByte(font.quality);
        writer.writeByte(font.reserved);
        writer.writeByte(font.panose);
        writer.writeByte(font.familyFlag);
        writer.writeByte(font.fontFlag);
        // The name is written at whatever length nameBytes has, with no padding or terminator
        // added here.
        writer.writeBytes(font.nameBytes);
        return true;
    }
}
