package color.icc;

import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;

public class Clut
{
	// number of input channels
	public byte inputChannels;
	// number of output channels
	public byte outputChannels;
	// number of input dimension samples/nodes (same in every dimension)
	public byte gridPoints;
	// table precision - 8 or 16 bits
	public byte precision;
	// array of values of CLUT (size = gridPoints ^ inputChannels * outputChannels)
	public float[] table;
	// offsets for n-linear interpolation
	public int[] offsets;

	public Clut(byte inputChannels, byte outputChannels, byte gridPoints, byte precision)
	{
		this.inputChannels = inputChannels;
		this.outputChannels = outputChannels;
		this.gridPoints = gridPoints;
		this.precision = precision;
		this.table = null;
		this.offsets = null;
	}

	public static void adjustGridEdge(byte gridPoints, int[] idx0, float[] lt0)
	{
		// in order to prevent indexing beyond the table edge
		if (idx0[0] == ObjectConverter.toInt32(Byte.valueOf(gridPoints), 6))
		{
			--idx0[0];
			lt0[0] = 1;
		}
	}

	public void computeOffsets()
	{
		this.offsets = new int[8];
		this.offsets[0] = 0;
		this.offsets[1] = ((ObjectConverter.toInt32(this.gridPoints, 6) * ObjectConverter.toInt32(this.gridPoints, 6)) * ObjectConverter.toInt32(this.outputChannels, 6));
		this.offsets[2] = (ObjectConverter.toInt32(this.gridPoints, 6) * ObjectConverter.toInt32(this.outputChannels, 6));
		this.offsets[3] = this.offsets[1] + this.offsets[2];
		this.offsets[4] = ObjectConverter.toInt32(this.outputChannels, 6);
		this.offsets[5] = this.offsets[4] + this.offsets[1];
		this.offsets[6] = this.offsets[4] + this.offsets[2];
		this.offsets[7] = this.offsets[6] + this.offsets[1];
	}

	public void interpolate(float[] pixel)
	{
		for (int i = 0; i < ObjectConverter.toInt32(this.inputChannels, 6); ++i)
		{
			pixel[i] = ArrayUtil.clamp01(pixel[i]);
		}

		byte maxsize0 = (byte)(ObjectConverter.toInt32(this.gridPoints, 6) - 1);
		byte maxsize1 = (byte)(ObjectConverter.toInt32(this.gridPoints, 6) - 1);
		byte maxsize2 = (byte)(ObjectConverter.toInt32(this.gridPoints, 6) - 1);
		float nodeX = ObjectConverter.toFloat32(maxsize0, 6) * pixel[0];
		float nodeY = ObjectConverter.toFloat32(maxsize1, 6) * pixel[1];
		float nodeZ = ObjectConverter.toFloat32(maxsize2, 6) * pixel[2];

		// need to know our location in the clut
		int idx0 = ObjectConverter.toInt32(nodeX, 13);
		int idx1 = ObjectConverter.toInt32(nodeY, 13);
		int idx2 = ObjectConverter.toInt32(nodeZ, 13);

		// find out the interpolation deltaXs
		float[] lt0 = new float[] { nodeX - idx0 };
		float[] lt1 = new float[] { nodeY - idx1 };
		float[] lt2 = new float[] { nodeZ - idx2 };

		// in order to prevent indexing beyond the table edge
		int[] idx0Ref = new int[] { idx0 };
		adjustGridEdge(maxsize0, idx0Ref, lt0);
		idx0 = idx0Ref[0];
		int[] idx1Ref = new int[] { idx1 };
		adjustGridEdge(maxsize1, idx1Ref, lt1);
		idx1 = idx1Ref[0];
		int[] idx2Ref = new int[] { idx2 };
		adjustGridEdge(maxsize2, idx2Ref, lt2);
		idx2 = idx2Ref[0];

		float rx = 1.0f - lt0[0];
		float ry = 1.0f - lt1[0];
		float rz = 1.0f - lt2[0];

		// pre-compute an idx
		int tableIndex = (idx0 * offsets[1] + idx1 * offsets[2] + idx2 * offsets[4]);

		// Find coefficients on n-cube
		float[] coeffs = new float[8];
		coeffs[0] = rz * ry * rx;
		coeffs[1] = rz * ry * lt0[0];
		coeffs[2] = rz * lt1[0] * rx;
		coeffs[3] = rz * lt1[0] * lt0[0];
		coeffs[4] = ry * lt2[0] * rx;
		coeffs[5] = ry * lt2[0] * lt0[0];
		coeffs[6] = rx * (lt2[0] * lt1[0]);
		coeffs[7] = lt2[0] * lt1[0] * lt0[0];
		for (int o = 0; o < ObjectConverter.toInt32(this.outputChannels, 6); ++o)
		{
			// Grab the 8 bounding points, scale them and add them up
			double s = 0;
			for (int corner = 0; corner < 8; ++corner)
			{
				s += this.table[offsets[corner] + tableIndex + o] * coeffs[corner];
			}

			pixel[o] = ArrayUtil.clamp01(((float)s));
		}
	}

	public void readTable(TagReader reader)
	{
		int gridSize = ObjectConverter.toInt32(ValueConverter.powerOrNaN(ObjectConverter.toDouble(this.gridPoints, 6), ObjectConverter.toDouble(this.inputChannels, 6)), 14) * ObjectConverter.toInt32(this.outputChannels, 6);
		switch (this.precision)
		{
			case 1:
				this.table = reader.readUInt8Floats(gridSize);
				break;
			case 2:
				this.table = reader.readUInt16Floats(gridSize);
				break;
		}
	}
}
