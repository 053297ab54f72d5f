/*
 * Holds one 16-bit copy token. write3 expands it against bytes already written to a MemoryStream:
 * the current output position decides how the token's bits split between offset and length, and
 * then length bytes are copied from offset bytes back. read and write move only the raw token, low
 * byte first.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import app.text.ValueConverter;

public class CompressedCopyToken extends CompressedToken
{
	public int tokenBits;
	public int offset;
	public int length;

	public CompressedCopyToken()
	{
	}

	/**
	 * Returns ceil(log2(number)), with a floor of 4. For example, 4096 gives 12, and 10 gives 4
	 * (log2 is about 3.32, which rounds up to 4).
	 */
	public final int bitsFor(long number)
	{
		int result = ValueConverter.toInt32(app.wmf.math.ValueConverter.ceilDouble(app.wmf.math.ValueConverter.logBase(number, 2)));
		if (result < 4)
		{
			return 4;
		}
		return result;

	}

	@Override
	public void write3(BinaryWriter writer)
	{
		MemoryStream memory = ObjectConverter.castOrNull(writer.getBaseStream(), MemoryStream.class);

		// Example: at position 100, bitsFor gives 7, so bitsCount is 9. With tokenBits 0x1203,
		// offset is ((0x1203 & 0xFE00) >> 9) + 1 = 10, and length is (0x1203 & 0x1FF) + 3 = 6.
		int bitsCount = 16 - bitsFor(writer.getBaseStream().position());
		offset = ((((((ValueConverter.toInt32(app.wmf.math.ValueConverter.powerOrNaN(2, 16 - bitsCount)) - 1) << bitsCount)
				& (tokenBits & 65535)) >> bitsCount) + 1));

		length = ((((ValueConverter.toInt32(app.wmf.math.ValueConverter.powerOrNaN(2, bitsCount)) - 1) & tokenBits)) + 3);

		if (memory == null || offset < 1 || offset > writer.getBaseStream().position())
		{
			throw new com.aspose.slides.exceptions.InvalidDataException();
		}

		// The source index advances with the write position, so when length exceeds offset, the
		// copy repeats bytes written in this same loop. For example, offset 1 and length 5 writes
		// the last byte five times.
		for (int i = 0; i < length; i++)
		{
			byte value = memory.toArray()[(int)(writer.getBaseStream().position() - offset)];
			writer.writeByte(value);
		}
	}

	@Override
	public void write(BinaryWriter writer)
	{
		writer.writeInt16((short)(tokenBits & 65535));
	}

	@Override
	public void read(BinaryReader reader)
	{
		// The first byte read becomes the low half of tokenBits.
		int right = reader.readByte();
		int left = reader.readByte();

		tokenBits = (((left & 255)) << 8) + (((right & 255)) << 0);
		tokenBits = tokenBits & 65535;

	}
}
