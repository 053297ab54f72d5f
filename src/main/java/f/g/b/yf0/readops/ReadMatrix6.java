/*
 * Reads six floats in the order m11, m12, m21, m22, dx, dy into a MatrixData held by a
 * MatrixRecord. That record replaces records[0], and true is always returned.
 */
package f.g.b.yf0.readops;

import graphics.metafile.BaseRecord;
import graphics.metafile.MatrixRecord;
import metafile.emfplus.records.MatrixData;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.dispatch.Matcher2;

public class ReadMatrix6 extends Matcher2
{
	@Override
	public boolean matches(BaseRecord[] records, ByteStream stream)
	{
		MatrixRecord record = new MatrixRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		MatrixData matrix = new MatrixData();
		matrix.m11 = reader.readSingle();
		matrix.m12 = reader.readSingle();
		matrix.m21 = reader.readSingle();
		matrix.m22 = reader.readSingle();
		matrix.dx = reader.readSingle();
		matrix.dy = reader.readSingle();
		record.matrixData = matrix;
		records[0] = record;
		return true;
	}
}
