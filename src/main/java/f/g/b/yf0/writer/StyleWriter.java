/*
 * Writes a custom line cap: a version header and a 32-bit type, then either a cap data body with
 * optional path payloads or a record of 13 floats and 32-bit integers. The type is written before
 * the switch, so any other value yields a record of header and type only.
 */
package f.g.b.yf0.writer;

import app.chart2.ArrayUtil;
import app.io2.BinaryWriter;
import drawing.brush2.ChildBlock;
import drawing.brush2.CountedData;
import drawing.brush2.CustomLineCap;
import drawing.brush2.CustomLineCapData;
import drawing.brush2.FillRecord;
import drawing.brush2.PenObjectPair;
import drawing.brush2.SizedObject;

/**
 * Writes custom line cap objects.
 */
public class StyleWriter extends BaseWriter {

    public void write(SizedObject h, BinaryWriter writer) {
        CustomLineCap obj = (CustomLineCap) h;
        ArrayUtil.writeHeader(obj.version, writer);
        writer.writeUInt32(obj.type);
        switch (obj.type) {
            // The fixed part holds the flags, base cap, inset, stroke caps and join, miter limit,
            // width scale and two hot spots, 48 bytes in all.
            case 0 /* CustomLineCapData */: {
                CustomLineCapData record = (CustomLineCapData) obj.capData;
                writer.writeUInt32((int) (record.customLineCapFlags & 0xffffffffL));
                writer.writeUInt32((int) (record.baseCap & 0xffffffffL));
                writer.writeFloat(record.baseInset);
                writer.writeUInt32((int) (record.strokeStartCap & 0xffffffffL));
                writer.writeUInt32((int) (record.strokeEndCap & 0xffffffffL));
                writer.writeUInt32((int) (record.strokeJoin & 0xffffffffL));
                writer.writeFloat(record.strokeMiterLimit);
                writer.writeFloat(record.widthScale);
                writer.writeFloat(record.fillHotSpot.pointX);
                writer.writeFloat(record.fillHotSpot.pointY);
                writer.writeFloat(record.strokeHotSpot.pointX);
                writer.writeFloat(record.strokeHotSpot.pointY);
                // flags is read from the same field written above, so the bits that gate the
                // optional parts match the flags word in the output.
                long flags = record.customLineCapFlags;
                PenObjectPair optionalData = record.optionalData;
                // Bits 1 and 2 are tested separately, so both payloads may follow, pen first. Each
                // is a count word followed by a path written through ObjectWriter, which casts the
                // payload to PathData.
                if ((1 & flags) > 0) {
                    CountedData pen = optionalData.pen;
                    writer.writeUInt32(pen.count);
                    ObjectWriter penWriter = new ObjectWriter();
                    penWriter.write(pen.payload, writer);
                }
                if ((flags & 2) > 0) {
                    ChildBlock block = optionalData.optionalData;
                    writer.writeUInt32(block.childCount);
                    ObjectWriter b = new ObjectWriter();
                    b.write(block.child, writer);
                }
                break;
            }
            case 1 /* FillRecord */: {
                FillRecord record = (FillRecord) obj.capData;
                writer.writeFloat(record.scaleX);
                writer.writeFloat(record.scaleY);
                writer.writeFloat(record.rotation);
                // The boolean is written as a full 32-bit word, 1 or 0.
                writer.writeUInt32(record.flipped ? 1 : 0);
                writer.writeUInt32((int) (record.duration & 0xffffffffL));
                writer.writeUInt32((int) (record.delay & 0xffffffffL));
                writer.writeUInt32((int) (record.repeatCount & 0xffffffffL));
                writer.writeFloat(record.originX);
                writer.writeFloat(record.originY);
                writer.writeFloat(record.startEffect.pointX);
                writer.writeFloat(record.startEffect.pointY);
                writer.writeFloat(record.endEffect.pointX);
                writer.writeFloat(record.endEffect.pointY);
                break;
            }
            default:
                break;
        }
    }
}
