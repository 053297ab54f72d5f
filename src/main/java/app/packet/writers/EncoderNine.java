/*
 * Serializes a PixelColorRecord: after the indices, the pixel's width and height as signed 32-bit
 * values, then its color as red, green, blue and reserved bytes, 12 bytes in all.
 */
package app.packet.writers;

import app.io2.BinaryWriter;
import app.geometry.model.PixelColorRecord;
import app.geometry.model.RecordHeader;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderNine extends Instruction {
    @Override
    public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
        writeIndices(recordHeader, writer);
        PixelColorRecord setPixel3 = (PixelColorRecord)recordHeader;
        writer.writeInt32(setPixel3.pixel.width);
        writer.writeInt32(setPixel3.pixel.height);
        writer.writeByte(setPixel3.color.red);
        writer.writeByte(setPixel3.color.green);
        writer.writeByte(setPixel3.color.blue);
        writer.writeByte(setPixel3.color.reserved);
        return true;
    }
}
