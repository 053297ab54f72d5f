/*
 * Computes a CRC-32 style checksum in three steps: the constructor fills a 256-entry lookup table
 * from the polynomial, update folds each byte of a range into the running crc through that table,
 * and getValue returns the complement. The crc and byteCount fields carry state across calls, so
 * several update calls give the same checksum as one call over the joined bytes.
 */
package svg.checksum;

public class Crc32
{


	public long[] table;
	public long polynomial;
	/**
	 * The running remainder starts with all 32 bits set.
	 */
	public long crc;
	public boolean swapped;
	/**
	 * Grows by the length of each update call, whatever bytes that call covered.
	 */
	public long byteCount;

	public Crc32()
	{
		this.crc = 0xFFFFFFFFL;
		this.swapped = false;
		// The negative value is stored in a long and masked with 0xFFFFFFFF where it is used,
		// which keeps only its 32-bit pattern.
		this.polynomial = -306674912;

		// Initializes the table.
		this.table = new long[256];

		for (int i = 0; i < 256; i++)
		{
			long dwCrc = i;
			// Eight steps per entry, one for each bit of the index: shift right, and XOR in the
			// polynomial when the bit shifted out was one.
			for (byte j = (byte)8; j > 0; j--)
			{
				long shifted = dwCrc & 0xFFFFFFFFL;
				dwCrc = shifted >> 1;
				if ((shifted & 0x00000001) == 1)
				{
					dwCrc ^= polynomial & 0xFFFFFFFFL;
				}
			}

			// The constructor has just set swapped to false, so entries are built here with the
			// plain branch and each one is stored at its own index.
			if (swapped)
			{
				// Bit-reverses the index and the entry, then stores the entry with its bytes swapped.
				long spread = (i & 0xFFFFFFFFL) * 0x00020202L;
				int reversedIndex = (int)(((spread & 0x01044010L) + (spread << 2 & 0x02088020L)) * 0x01001001L >> 24) & 0xFF;
				long temp = dwCrc & 0xFFFFFFFFL;
				temp = (temp >> 1 & 0x55555555L) | (temp & 0x55555555L) << 1 & 0xFFFFFFFFL;
				temp = (temp >> 2 & 0x33333333L) | (temp & 0x33333333L) << 2 & 0xFFFFFFFFL;
				temp = (temp >> 4 & 0x0F0F0F0FL) | (temp & 0x0F0F0F0FL) << 4 & 0xFFFFFFFFL;

				temp = (temp >> 24) | (temp << 24 & 0xFFFFFFFFL) |
						((temp & 0x0000FF00L) << 8 & 0xFFFFFFFFL) | (temp >> 8 & 0x0000FF00L);
				this.table[reversedIndex] = temp;
			}
			else
			{
				this.table[i] = dwCrc & 0xFFFFFFFFL;
			}
		}
	}

	public void update(byte[] data, int offset, int length)
	{
		long i, crc_high, crc_low;

		// Only null is checked; an offset or length past the array end throws the usual array
		// index exception partway through.
		if (data == null) {
			throw new RuntimeException("The data buffer must not be null.");
		}

		for (i = 0; i < length; i++)
		{
			if (swapped)
			{
				crc_high = (crc << 8) & 0xFFFFFFFFL;
				crc_low = table[(int)((crc >> 24 & 0x000000FF) ^ (data[(int)(offset + i)] & 0x000000FF))];
				crc = (crc_high ^ crc_low) & 0xFFFFFFFFL;
			}
			else
			{
				// The plain path XORs the low byte of crc with the data byte to pick a table
				// entry, then XORs that entry with crc shifted right by eight.
				crc_high = ((crc & 0xFFFFFFFFL) >> 8);
				crc_low = table[(int)((crc & 0x000000FF) ^ (data[(int)(offset + i)] & 0x000000FF))];
				crc = (crc_high ^ crc_low) & 0xFFFFFFFFL;
			}
		}

		byteCount += (long)length;
	}

	public int getValue()
	{
		// Complements the remainder and keeps 32 bits; before any update crc is 0xFFFFFFFF, so the
		// result is 0.
		return (int)(~crc & 0xFFFFFFFFL);
	}
}
