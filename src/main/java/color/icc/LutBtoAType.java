/*
 * Reads a multi-stage lookup tag into the inherited ClutTransform fields. It reads a header with
 * channel counts and five offsets, then each stage that is present, found at its offset from the
 * tag start. Stages are read in the order B-curves, matrix, M-curves, CLUT, A-curves, and
 * readCurves builds each curve element from the signature it peeks at.
 */
package color.icc;

import app.helpers.Calculations;
import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.exceptions.ArgumentException;

public class LutBtoAType extends ClutTransform
{
	/**
	 * Fills every slot of curves in order; the caller sizes the array, and each curve is read from
	 * where the previous one left the stream.
	 */
	public static void readCurves(TransferCurve[] curves, TagReader reader)
	{
		for (byte i = 0; ObjectConverter.toInt32(i, 6) < curves.length; ++i)
		{
			// Peek the element signature, then rewind so the created curve's read sees the element
			// from its start.
			long pos = reader.reader.stream.position();
			int curveSig = ObjectConverter.toInt32(reader.readUInt32(), 10);
			reader.seek(pos);
			if (curveSig != 1668641398 && curveSig != 1885434465)
			{
				throw new NotSupportedException("Only CurveType and ParametricCurveType tags can be here");
			}

			curves[ObjectConverter.toInt32(i, 6)] = ((TransferCurve)TagType.create(curveSig));
			curves[ObjectConverter.toInt32(i, 6)].read(reader);
		}
	}

	@Override
	public void read(TagReader reader)
	{
		// Tag start; every stage offset is relative to it, e.g. offset 32 at tag start 1000 seeks
		// to 1032.
		long offset = reader.reader.stream.position();
		this.signature = (int) reader.readUInt32();
		// Virtual, so a subclass can accept a different signature.
		this.checkSignature();
		reader.readUInt32();
		this.inputChannels = reader.readByte();
		this.outputChannels = reader.readByte();
		reader.readUInt16();
		long[] offsets = new long[5];
		for (int i = 0; i < 5; ++i)
		{
			offsets[i] = reader.readUInt32();
		}

		// first read B-curves
		if (ObjectConverter.toUInt32(Long.valueOf(offsets[0]), 10) != 0L)
		{
			// A zero offset means the stage is absent and is skipped.
			reader.seek(ObjectConverter.toInt64(offsets[0], 10) + offset);
			LutBtoAType.readCurves(this.getReverseCurves(), reader);
		}

		// read matrix
		if (ObjectConverter.toUInt32(Long.valueOf(offsets[1]), 10) != 0L)
		{
			reader.seek(ObjectConverter.toInt64(offsets[1], 10) + offset);
			float[] data = reader.readFixed16Array(12);
			if (this.profile == null)
			{
				this.profile = new ColorMatrix(data);
			}
		}

		// read M-curves
		if (ObjectConverter.toUInt32(Long.valueOf(offsets[2]), 10) != 0L)
		{
			reader.seek(ObjectConverter.toInt64(offsets[2], 10) + offset);
			if (this.outputCurves == null)
			{
				this.outputCurves = new TransferCurve[this.forward ? this.inputChannels : this.outputChannels];
			}

			LutBtoAType.readCurves(this.outputCurves, reader);
		}

		// read CLUT
		if (ObjectConverter.toUInt32(Long.valueOf(offsets[3]), 10) != 0L)
		{
			reader.seek(ObjectConverter.toInt64(offsets[3], 10) + offset);
			Clut data = this.createClut((byte)0, (byte)0);
			if (data == null)
				throw new NullPointerException();

			// Only the first of the 16 grid-point bytes is kept, since Clut uses one grid size for
			// every dimension; the 3 bytes after precision are skipped.
			byte[] gridPointsTag = reader.readBytes(16);
			data.precision = reader.readByte();
			reader.readBytes(3);
			data.gridPoints = gridPointsTag[0];
			data.readTable(reader);
		}

		// read A-curves
		if (ObjectConverter.toUInt32(Long.valueOf(offsets[4]), 10) != 0L)
		{
			reader.seek(ObjectConverter.toInt64(offsets[4], 10) + offset);
			LutBtoAType.readCurves(this.getInputCurves(), reader);
		}
	}

	public void checkSignature()
	{
		if (this.signature != 1833058592)
			throw new ArgumentException();
	}
}
