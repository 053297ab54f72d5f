/*
 * Reads an 'mft1' lookup tag: channel counts and grid points, a 3×3 fixed-point matrix, a first
 * curve set, the CLUT, then a second curve set. Each curve is a 256-entry table of 8-bit values.
 * onSize then adapts the tag to its source space: for XYZ it moves the curves and wraps the matrix
 * in a ColorMatrix, and otherwise it overwrites the matrix with a uniform diagonal scale.
 */
package color.icc;

import app.helpers.Calculations;
import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.ArgumentException;

public class MatrixTag extends ClutTransform
{
	public float[] matrix;
	
	public void onSize(int src, int dst) 
	{
		// 'XYZ '
		if (src == 1482250784) 
		{
			// Curves move only when neither outputCurves nor profile is set, so a second call does
			// not move them again.
			if (this.outputCurves == null) 
			{
				if (this.profile == null) 
				{
					this.outputCurves = this.reverseCurves;
					this.reverseCurves = null;
					this.profile = new ColorMatrix(this.matrix);
				}
			}
		}
		else 
		{
			// diagonal matrix scaling by 1/65536
			this.matrix[0] = (float)1 / (float)65536;
			this.matrix[1] = (float)0.0;
			this.matrix[2] = (float)0.0;
			this.matrix[3] = (float)0.0;
			this.matrix[4] = (float)1 / (float)65536;
			this.matrix[5] = (float)0.0;
			this.matrix[6] = (float)0.0;
			this.matrix[7] = (float)0.0;
			this.matrix[8] = (float)1 / (float)65536;
		}
	}
	
	public final void readCurves(TransferCurve[] curves, TagReader reader, int count) 
	{
		// The index is kept in byte range with the (byte) cast on each step.
		for (int i = 0; ObjectConverter.toInt32((byte)i, 6) < curves.length; i++, i = (byte)i)
		{
			// 'curv'
			curves[ObjectConverter.toInt32((byte)i, 6)] = (TransferCurve)TagType.create(1668641398);
			curves[ObjectConverter.toInt32((byte)i, 6)].table = this.readTable(reader, count);
		}
	}
	
	public void read(TagReader reader)
	{
		this.signature = (int) reader.readUInt32();
		this.checkSignature();
		// Skips the four reserved bytes after the type signature; the read below skips the padding
		// byte after the grid size.
		reader.readUInt32();
		this.inputChannels = reader.readByte();
		this.outputChannels = reader.readByte();
		byte pointCount = reader.readByte();
		reader.readByte();
		this.matrix = reader.readFixed16Array(9);
		int countIn = this.readCount(reader);
		int countOut = this.readCount(reader);
		// The curves before the CLUT go to getReverseCurves, and those after it go to
		// getInputCurves.
		this.readCurves(this.getReverseCurves(), reader, countIn);
		Clut clut = this.createClut(pointCount, this.getChannels());
		clut.readTable(reader);
		this.readCurves(this.getInputCurves(), reader, countOut);
	}
	
	public float[] readTable(TagReader reader, int count)
	{
		return reader.readUInt8Floats(ObjectConverter.toInt32(count, 8));
	}
	
	/**
	 * The count is fixed and consumes no bytes from the stream.
	 */
	public int readCount(TagReader reader)
	{
		return 256;
	}
	
	public void checkSignature() 
	{
		// 'mft1'
		if (this.signature != 1835430961) 
		{
			throw new ArgumentException();
		}
	}
	
	public byte getChannels() 
	{
		return 1;
	}
}
