package app.packet.writers;

import app.io2.BinaryWriter;
import app.geometry.model.PenRecord;
import app.geometry.model.RecordHeader;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderEighteen extends Instruction {
	@Override
	public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
		writeIndices(recordHeader, writer);
		PenRecord record = (PenRecord) recordHeader;

		// Handle and style are cast to int, so only their low 32 bits reach the stream.
		writer.writeInt32((int)(record.ihPen & 0xFFFFFFFF));
		writer.writeInt32((int)(record.logPen.style & 0xFFFFFFFF));
		writer.writeInt32(record.logPen.size.width);
		writer.writeInt32(record.logPen.size.height);

		// Color bytes go out in red, green, blue, reserved order, giving a 4-byte color after 16
		// bytes of integers.
		writer.writeByte(record.logPen.color.red);
		writer.writeByte(record.logPen.color.green);
		writer.writeByte(record.logPen.color.blue);
		writer.writeByte(record.logPen.color.reserved);

		return true;
	}
}
