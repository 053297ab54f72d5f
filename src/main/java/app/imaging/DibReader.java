package app.imaging;

import app.io2.BinaryReader;

/** Reads a device-independent bitmap from a metafile record and returns it as a BMP file. */
public final class DibReader
{
	private DibReader()
	{
	}

	/** Reads infoSize bytes of BITMAPINFO and bitsSize bytes of bits, and puts a 14-byte file header before them. */
	public static byte[] read(BinaryReader reader, int infoSize, int bitsSize)
	{
		byte[] info = reader.readBytes(infoSize);
		byte[] bits = reader.readBytes(bitsSize);
		int fileSize = 14 + info.length + bits.length;
		int bitsOffset = 14 + info.length;
		byte[] file = new byte[fileSize];
		file[0] = 'B';
		file[1] = 'M';
		putInt(file, 2, fileSize);
		putInt(file, 10, bitsOffset);
		System.arraycopy(info, 0, file, 14, info.length);
		System.arraycopy(bits, 0, file, bitsOffset, bits.length);
		return file;
	}

	/** Reads a packed DIB of size bytes (BITMAPINFO directly followed by bits), finding where the bits start from its header. */
	public static byte[] readPacked(BinaryReader reader, int size)
	{
		byte[] dib = reader.readBytes(size);
		int headerSize = getInt(dib, 0);
		int infoSize = headerSize;
		if (headerSize == 12)
		{
			int bitCount = (dib[10] & 0xFF) | (dib[11] & 0xFF) << 8;
			infoSize += (bitCount <= 8 ? 1 << bitCount : 0) * 3;
		}
		else
		{
			int bitCount = (dib[14] & 0xFF) | (dib[15] & 0xFF) << 8;
			int compression = getInt(dib, 16);
			int colorsUsed = getInt(dib, 32);
			infoSize += (colorsUsed != 0 ? colorsUsed : bitCount <= 8 ? 1 << bitCount : 0) * 4;
			// BI_BITFIELDS masks follow a 40-byte header
			if (compression == 3 && headerSize == 40)
			{
				infoSize += 12;
			}
		}
		infoSize = Math.min(infoSize, dib.length);
		byte[] file = new byte[14 + dib.length];
		file[0] = 'B';
		file[1] = 'M';
		putInt(file, 2, file.length);
		putInt(file, 10, 14 + infoSize);
		System.arraycopy(dib, 0, file, 14, dib.length);
		return file;
	}

	private static int getInt(byte[] buf, int at)
	{
		return (buf[at] & 0xFF) | (buf[at + 1] & 0xFF) << 8 | (buf[at + 2] & 0xFF) << 16 | (buf[at + 3] & 0xFF) << 24;
	}

	private static void putInt(byte[] buf, int at, int value)
	{
		buf[at] = (byte)value;
		buf[at + 1] = (byte)(value >> 8);
		buf[at + 2] = (byte)(value >> 16);
		buf[at + 3] = (byte)(value >> 24);
	}
}
