/*
 * Serializes a page-attributes record as a fixed block of bytes, shorts and a six-float matrix. A
 * palette section is appended only when flag 0 is set.
 */
package f.g.b.yf0.encode;

import app.office.util.CodecUtils;
import metafile.emfplus.records.MatrixData;
import metafile.emfplus.records.PaletteData;
import font.tables.TableHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.PageAttributesRecord;

public class ExtendedRecordWriter extends TableHandler
{
    @Override
    public void readTable(BaseRecord value, ByteStream bytes)
    {
        PageAttributesRecord record = (PageAttributesRecord)value;
        BinaryWriter wr = new BinaryWriter(bytes);

        // The layout is four single-byte page fields, then three 16-bit values, then two color
        // bytes, with no padding, so the order here is the format.
        wr.writeByte(record.pageFlags);
        wr.writeByte(record.pageStyle);
        wr.writeByte(record.pageOrientation);
        wr.writeByte(record.pageScale);

        wr.writeInt16(record.paperWidth);
        wr.writeInt16(record.paperHeight);
        // The resolution is narrowed to short, which keeps only its low 16 bits.
        wr.writeInt16((short)record.resolution);
        wr.writeByte(record.colorMode);
        wr.writeByte(record.colorDepth);

        MatrixData matrix = record.transform;
        wr.writeFloat(matrix.m11);
        wr.writeFloat(matrix.m12);
        wr.writeFloat(matrix.m21);
        wr.writeFloat(matrix.m22);
        wr.writeFloat(matrix.dx);
        wr.writeFloat(matrix.dy);

        // The palette section is its flags and entry count as 32-bit integers, followed by the
        // entries written by writeFontFaces.
        if (record.hasFlag(0))
        {
            PaletteData palette = record.palette;
            wr.writeInt32((int)palette.flags);
            wr.writeInt32((int)palette.entryCount);
            CodecUtils.writeFontFaces(palette.entries, wr);
        }
    }
}
