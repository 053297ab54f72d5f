/*
 * Reads the header that comes before embedded font data and keeps the font data size, version,
 * flags and, for version 2.2, the root string checksum and offset. isEotData peeks at a byte array
 * for the magic value at byte offset 34 and returns false instead of throwing. readHeader reads
 * every field in stream order and throws on a wrong magic value, on non-zero padding or on a bad
 * checksum. Each name is a 16-bit byte count followed by that many bytes, decoded with the
 * little-endian Unicode encoding.
 */
package font.opentype.layout;

import app.helpers.Calculations;
import app.encoding.CodePageEncoding;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;

/**
 * EOT header.
 */
public class EotHeader
{
	public long rootStringOffset;
	public long rootStringChecksum;
	public IntPair3 version = new IntPair3();
	public int flags;
	public long fontDataSize;

	public EotHeader()
	{
	}

	public static boolean isEotData(byte[] data)
	{
		// The check needs 36 bytes: the 34 skipped bytes plus the 2-byte magic value. Null or
		// shorter input is reported as not matching.
		if (data != null && data.length >= 36)
		{
			final ByteStream stream = new MemoryStream(data);
			try
			{
				final BinaryReader binaryReader = new BinaryReader(stream);
				try
				{
					binaryReader.readUInt32();
					binaryReader.readUInt32();
					binaryReader.readUInt32();
					binaryReader.readUInt32();
					binaryReader.readBytes(10);
					binaryReader.readByte();
					binaryReader.readByte();
					binaryReader.readUInt32();
					binaryReader.readUInt16();

					if (binaryReader.readUInt16() == 0x504c)
						return true;

					return false;
				}
				finally
				{
					binaryReader.dispose();
				}
			}
			finally
			{
				stream.close();
			}
		}
		return false;
	}

	public final void readHeader(BinaryReader br)
	{
		//EOTSize
		br.readUInt32();
		fontDataSize = br.readUInt32();
		long rawVersion = br.readUInt32();
		// The major version sits in the high 16 bits and the minor version in the low 16. For
		// example, 0x00020002 gives 2 and 2, which turns on both nested blocks below.
		version.first = (int)(((rawVersion >> 16) & 0xFFFF) & 0xFFFFFFFFL);
		version.second = (int)(rawVersion & 0xFFFF);
		flags = (int)br.readUInt32();
		//PANOSE
		br.readBytes(10);
		//Charset
		br.readByte();
		//Italic
		br.readByte();
		//WeightBytes[4]
		br.readUInt32();
		//fsType
		br.readUInt16();

		//MagicNumber
		if ((br.readUInt16() & 0xFFFF) != 0x504C)
		{
			throw new InvalidOperationException("Magic number for EOT file is incorrect. Maybe file is corrupted");
		}

		//UnicodeRanges
		long[] unicodeRanges = readLongs(br, 4);
		if (unicodeRanges.length != 4)
		{
			throw new ArgumentException("Length of array must be 4");
		}

		//CodePageRanges
		long[] codePageRanges = readLongs(br, 2);
		if (codePageRanges.length != 2)
		{
			throw new ArgumentException("Length of array must be 2");
		}

		//CheckSumAdjustment
		br.readUInt32();
		//Reserved
		long[] reservedValues = readLongs(br, 4);
		if (reservedValues.length != 4)
		{
			throw new ArgumentException("Length of array must be 4");
		}


		//Padding1
		if ((br.readUInt16() & 0xFFFF) != 0x0000)
		{
			throw new InvalidOperationException("Padding1 is not zero. Maybe file is corrupted");
		}
		// The four names are read in this fixed order, and each must be preceded by a zero 16-bit
		// padding word.
		String familyName = this.readName(br);

		//Padding2
		if ((br.readUInt16() & 0xFFFF) != 0x0000)
		{
			throw new InvalidOperationException("Padding2 is not zero. Maybe file is corrupted");
		}
		String styleName = this.readName(br);

		//Padding3
		if ((br.readUInt16() & 0xFFFF) != 0x0000)
		{
			throw new InvalidOperationException("Padding3 is not zero. Maybe file is corrupted");
		}
		String versionName = this.readName(br);

		//Padding4
		if ((br.readUInt16() & 0xFFFF) != 0x0000)
		{
			throw new InvalidOperationException("Padding4 is not zero. Maybe file is corrupted");
		}
		String fullName = this.readName(br);

		//Major version 2
		if ((version.first & 0xFFFF) == 0x0002)
		{
			//Padding5
			if ((br.readUInt16() & 0xFFFF) != 0x0000)
			{
				throw new InvalidOperationException("Padding5 is not zero. Maybe file is corrupted");
			}
			// The root string length is an unsigned 16-bit byte count, so at most 65535 bytes are
			// read.
			int rootReserve = br.readUInt16();
			byte[] rootStringBody = br.readBytes(rootReserve & 0xFFFF);
			String rootString = decodeName(rootStringBody);

			//Minor version 2
			if ((version.second & 0xFFFF) == 0x0002)
			{
				this.rootStringChecksum = br.readUInt32();
				long checksumCalculated = 0;
				for (int i = 0; i < rootStringBody.length; i++)
				{
					// Every root string byte is added as unsigned and the total is kept to 32
					// bits. For example, bytes 0x01 and 0xFF sum to 0x100. The stored checksum
					// must equal that sum XORed with the fixed constant.
					checksumCalculated = (checksumCalculated & 0xFFFFFFFFL) + (((rootStringBody[i]) & 0xFF)) & 0xFFFFFFFFL;
				}

				if ((this.rootStringChecksum & 0xFFFFFFFFL) != ((checksumCalculated ^ 0x50475342L) & 0xFFFFFFFFL))
					throw new InvalidOperationException("RootString checksum is incorrect. Maybe file is corrupted");

				//EUDCCodePage
				br.readUInt32();
				//Padding6
				if ((br.readUInt16() & 0xFFFF) != 0x0000)
					throw new InvalidOperationException("Padding6 is not zero. Maybe file is corrupted");

				String eudcFontName = this.readName(br);

				//EUDCFlags
				br.readUInt32();
				// rootStringOffset and rootStringChecksum are assigned only for major and minor
				// version 2; otherwise they keep their current values.
				this.rootStringOffset = br.readUInt32();
			}
		}
	}

	/**
	 * Reads length unsigned 32-bit values in stream order into a new array of exactly that size.
	 */
	public static long[] readLongs(BinaryReader br, int length)
	{
		long[] result = new long[length];
		for (int i = 0; i < length; i++)
		{
			result[i] = br.readUInt32();
		}
		return result;
	}

	/**
	 * Decodes the bytes and drops at most one trailing NUL, so "A\0" becomes "A". The length check
	 * keeps empty input from being indexed.
	 */
	public static String decodeName(byte[] bytes)
	{
		String name = CodePageEncoding.getUnicodeLittleEndian().decodeToString(bytes);

		//Drop one trailing null character
		if (name.length() > 0 && Calculations.charFromOffset(name, -1) == '\0')
		{
			name = StringUtils.substring(name, 0, name.length() - 1);
		}
		return name;
	}

	public final String readName(BinaryReader br)
	{
		// The prefix counts bytes, not characters, so a 6-byte name yields 3 UTF-16 units before
		// the NUL is trimmed.
		int length = br.readUInt16();
		return decodeName(br.readBytes(length & 0xFFFF));
	}
}
