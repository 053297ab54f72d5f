/*
 * Serializes a custom line cap: the version and cap type, then a layout chosen by the type. Type 0
 * writes a fixed run of cap, join, scale and hot-spot fields, followed by up to two paths. Each
 * path is gated by a bit of customLineCapDataFlags and written through ImageRecordWriter. Type 1
 * writes a fixed block of margin, indent, length, tracking and stop fields. Any other cap type
 * writes only the header.
 */
package f.g.b.yf0.serial;

import app.office.util.CodecUtils;
import metafile.emfplus.records.CompositeData;
import metafile.emfplus.records.CustomLineCapData;
import metafile.emfplus.records.CustomLineCapData2;
import metafile.emfplus.records.NestedData;
import metafile.emfplus.records.ParagraphFormat;
import metafile.emfplus.records.ShapeData;
import metafile.emfplus.records.SizedRecord;
import app.io2.BinaryWriter;

public class TextRecordWriter extends RecordWriter {

    public void write(SizedRecord value, BinaryWriter writer) {
        // The value must be a CustomLineCapData, and capData must match capType or the cast below
        // throws ClassCastException.
        CustomLineCapData record = (CustomLineCapData) value;

        CodecUtils.writeShiftedValue(record.version, writer);
        writer.writeInt32(record.capType);

        switch (record.capType) {
            case 0:
                CustomLineCapData2 data = (CustomLineCapData2) record.capData;

                writer.writeInt32((int) (data.customLineCapDataFlags & 0xffffffff));
                writer.writeInt32((int) (data.baseCap & 0xffffffff));
                writer.writeFloat(data.baseInset);
                writer.writeInt32((int) (data.strokeStartCap & 0xffffffff));
                writer.writeInt32((int) (data.strokeEndCap & 0xffffffff));
                writer.writeInt32(data.strokeJoin & 0xffffffff);
                writer.writeFloat(data.strokeMiterLimit);
                writer.writeFloat(data.widthScale);
                writer.writeFloat(data.fillHotSpot.x);
                writer.writeFloat(data.fillHotSpot.y);
                writer.writeFloat(data.strokeHotSpot.x);
                writer.writeFloat(data.strokeHotSpot.y);

                long customLineCapDataFlags = data.customLineCapDataFlags;
                // optionalData is read only when flag bit 0x1 or 0x2 is set, and it must then be
                // non-null.
                CompositeData testData = data.optionalData;
                // Bit 0x1 writes the fill path: its count word, then the path record.
                if ((1 & customLineCapDataFlags) > 0) {
                    ShapeData dataData = testData.fill;
                    writer.writeInt32(dataData.count);

                    ImageRecordWriter pathWriter = new ImageRecordWriter();
                    pathWriter.write(dataData.payload, writer);
                }

                // Bit 0x2 writes a second path from transform.content in the same way. With both
                // bits set, the fill path comes first.
                if ((2 & customLineCapDataFlags) > 0) {
                    NestedData dataTransform = testData.transform;
                    writer.writeInt32(dataTransform.count);

                    ImageRecordWriter pathWriter = new ImageRecordWriter();
                    pathWriter.write(dataTransform.content, writer);
                }
                break;

            case 1:
                ParagraphFormat paragraphFormat = (ParagraphFormat) record.capData;

                writer.writeFloat(paragraphFormat.leftMargin);
                writer.writeFloat(paragraphFormat.rightMargin);
                writer.writeFloat(paragraphFormat.firstIndent);
                // The boolean is widened to a 32-bit word: 1 for true, 0 for false.
                writer.writeInt32(paragraphFormat.keepTogether ? 1 : 0);
                writer.writeInt32((int) (paragraphFormat.firstLength & 0xffffffff));
                writer.writeInt32((int) (paragraphFormat.secondLength & 0xffffffff));
                writer.writeInt32(paragraphFormat.tabCount & 0xffffffff);
                writer.writeFloat(paragraphFormat.tracking);
                writer.writeFloat(paragraphFormat.trailingMargin);
                // Each stop point is written as x then y, and the two points close the block.
                writer.writeFloat(paragraphFormat.leadingStop.x);
                writer.writeFloat(paragraphFormat.leadingStop.y);
                writer.writeFloat(paragraphFormat.trailingStop.x);
                writer.writeFloat(paragraphFormat.trailingStop.y);
                break;
        }
    }
}
