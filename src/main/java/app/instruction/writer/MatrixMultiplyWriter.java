/*
 * Writes a multiply-world-transform record as the six floats of its matrix, 24 bytes in all: m11,
 * m12, m21 and m22 first, then the dx and dy translation. A reader must take them in the same
 * order.
 */
package app.instruction.writer;

import app.packet.registry.OpHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import drawing.brush2.TransformMatrix;
import emf.plus.records.MultiplyWorldTransformRecord;
import emf.plus.records.MetafileRecord;

public class MatrixMultiplyWriter extends OpHandler {
	@Override
	public void handle(MetafileRecord data, ByteStream stream) {
		MultiplyWorldTransformRecord _data = (MultiplyWorldTransformRecord) data;
		BinaryWriter writer = new BinaryWriter(stream);
		TransformMatrix matrix = _data.matrixData;
		writer.writeFloat(matrix.m11);
		writer.writeFloat(matrix.m12);
		writer.writeFloat(matrix.m21);
		writer.writeFloat(matrix.m22);
		writer.writeFloat(matrix.dx);
		writer.writeFloat(matrix.dy);
	}
}
