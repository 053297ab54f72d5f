/*
 * Writes a color record's color as four single bytes.
 */
package app.instruction.writer;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.packet.registry.OpHandler;
import drawing.brush2.ArgbColor;
import emf.plus.records.ColorRecord;
import emf.plus.records.MetafileRecord;

public class PairOperandWriter extends OpHandler {

    @Override
    public void handle(MetafileRecord obj, ByteStream target) {
        ColorRecord record = (ColorRecord) obj;
        BinaryWriter colorStream = new BinaryWriter(target);
        ArgbColor clr = record.color;

        // The channels go out blue first and alpha last.
        colorStream.writeByte(clr.blue);
        colorStream.writeByte(clr.green);
        colorStream.writeByte(clr.red);
        colorStream.writeByte(clr.alpha);
    }
}
