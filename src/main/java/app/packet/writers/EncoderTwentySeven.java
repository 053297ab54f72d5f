/*
 * Serializes an ArrayRecord: four edges of info, then stamp, and, when stamp's low 32 bits are
 * nonzero, the entries through ArrayUtil.writePoints16 followed by each tail byte.
 */
package app.packet.writers;

import app.chart2.ArrayUtil;
import app.io2.BinaryWriter;
import app.geometry.model.ArrayRecord;
import app.geometry.model.RecordHeader;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderTwentySeven  extends Instruction {
    @Override
    public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
        writeIndices(recordHeader, writer);
        ArrayRecord record = (ArrayRecord)recordHeader;

        writer.writeInt32(record.info.left);
        writer.writeInt32(record.info.top);
        writer.writeInt32(record.info.right);
        writer.writeInt32(record.info.bottom);
        writer.writeInt32((int)(record.stamp & 0xFFFFFFFF));
        // With a zero stamp neither entries nor tail is written, whatever they hold.
        if ((record.stamp & 0xFFFFFFFFL) > 0L) {

            ArrayUtil.writePoints16(writer, record.entries);
            // Tail goes out one writeByte call per element, in array order.
            for (byte b : record.tail) {
                writer.writeByte(b);
            }
        }
        return true;
    }
}
