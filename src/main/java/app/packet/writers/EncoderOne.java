/*
 * Serializes a BlobRecord after the indices: four tick counts, each narrowed to its low 32 bits,
 * then the raw dataBytes.
 */
package app.packet.writers;

import app.io2.BinaryWriter;
import app.geometry.model.BlobRecord;
import app.geometry.model.RecordHeader;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderOne extends Instruction {
    @Override
    public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
        writeIndices(recordHeader, writer);
        BlobRecord rectChordAb = (BlobRecord) recordHeader;
        writer.writeInt32((int) (rectChordAb.ticksA & 0xFFFFFFFFL));
        writer.writeInt32((int) (rectChordAb.ticksB & 0xFFFFFFFFL));
        writer.writeInt32((int) (rectChordAb.ticksC & 0xFFFFFFFFL));
        writer.writeInt32((int) (rectChordAb.ticksD & 0xFFFFFFFFL));
        // dataBytes goes out through writeBytes right after the four counts; no length field is
        // written by this method.
        writer.writeBytes(rectChordAb.dataBytes);
        return true;
    }

}
