/*
 * Reads big-endian profile data through a BinaryReader over a stream rewound to position 0; seek
 * positions are absolute in that stream and all reads share its position.
 */
package color.icc;

import app.helpers.Calculations;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.text.SystemArray;

public class TagReader
{
	public BinaryReader reader;

	public TagReader(ByteStream profileStream)
	{
		profileStream.seek(0L);
		this.reader = new BinaryReader(profileStream);
	}

	public void seek(long pos)
	{
		this.reader.stream.seek(pos);
	}

	public byte readByte()
	{
		return this.reader.readByte();
	}

	public byte[] readBytes(int count)
	{
		return this.reader.readBytes(count);
	}

	public long readUInt32()
	{
		// The value's bytes are reversed and reread, swapping their order.
		byte[] trueBE32 = ValueConverter.longToUnsignedIntBytes(this.reader.readUInt32());
		SystemArray.reverse(SystemArray.wrap(trueBE32));
		return ValueConverter.readUnsignedIntAt(trueBE32, 0);
	}

	public int readUInt16()
	{
		byte[] trueBE16 = ValueConverter.intToShortBytes(this.reader.readUInt16());
		// Rebuilds the value with the first byte as the high byte.
		return ObjectConverter.toUInt16(((ObjectConverter.toInt32(trueBE16[0], 6) << 8) | ObjectConverter.toInt32(trueBE16[1], 6)), 9);
	}

	public float[] readUInt16Floats(int count)
	{
		float[] result = new float[count];
		for (int i = 0; i < count; ++i)
		{
			int x = this.readUInt16();
			// Maps 0..65535 onto 0..1, e.g. 65535 gives 1.0.
			result[i] = ObjectConverter.toFloat32(x, 8) / 65535.0f;
		}

		return result;
	}

	public float[] readUInt8Floats(int count)
	{
		float[] result = new float[count];
		for (int i = 0; i < count; ++i)
		{
			byte x = this.readByte();
			result[i] = ObjectConverter.toFloat32(x, 6) / 255.0f;
		}

		return result;
	}

	public float[] readFixed16Array(int count)
	{
		float[] result = new float[count];
		for (int i = 0; i < count; ++i)
		{
			// The int cast keeps the sign of a signed 16.16 fixed value, e.g. 0x00018000 gives 1.5
			// and 0xFFFF0000 gives -1.0.
			result[i] = (int) this.readUInt32() / 65536.0f;
		}

		return result;
	}
}
