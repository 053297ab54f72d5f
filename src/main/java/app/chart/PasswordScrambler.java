/*
 * Derives a 16-byte scrambled form of a password and computes two 16-bit values from its
 * characters. matches accepts a password only if both its checksum and its CRC equal the stored
 * values.
 */
package app.chart;

public class PasswordScrambler
{
	public static final byte[] PAD = new byte[] { (byte) 0xBB, (byte) 0xFF, (byte) 0xFF, (byte) 0xBA, (byte) 0xFF, (byte) 0xFF, (byte) 0xB9, (byte) 0x80, (byte) 0x00, (byte) 0xBE, (byte) 0x0F, (byte) 0x00, (byte) 0xBF, (byte) 0x0F, (byte) 0x00 };

	public byte[] scrambled;

	// Pads the password to 16 bytes, XORs it with its CRC and rotates each byte left by two bits
	public PasswordScrambler(String password)
	{
		// Only 1 to 15 characters are accepted, so at least one PAD byte is always used and the
		// PAD index stays within 0..14. For example, a 3-character password fills bytes 3..15 with
		// PAD[0..12].
		if (password == null || password.length() == 0)
			throw new IllegalArgumentException("The password cannot be null or empty.");
		if (password.length() > 15)
			throw new IllegalArgumentException("The password cannot be more than 15 characters.");
		char[] chars = password.toCharArray();
		int crc = PasswordScrambler.crc16(chars);
		byte[] scram = new byte[16];
		int i;
		for (i = 0; i < chars.length; i++)
			scram[i] = (byte) chars[i];
		for (i = chars.length; i < 16; i++)
			scram[i] = PAD[i - chars.length];
		byte lowByte = (byte) crc;
		byte highByte = (byte) (crc >> 8);
		for (i = 0; i < 16; i += 2)
		{
			scram[i] = (byte) (scram[i] ^ lowByte);
			scram[i + 1] = (byte) (scram[i + 1] ^ highByte);
		}
		for (i = 0; i < 16; i++)
		{
			// Moves the top two bits to the bottom, so 0xC1 becomes 0x07.
			byte top = (byte) ((scram[i] >>> 6) & 0x03);
			scram[i] = (byte) (scram[i] << 2);
			scram[i] = (byte) (top | scram[i]);
		}
		scrambled = scram;
	}

	public static int checksumMain(char[] txt)
	{
		// Each character's low 15 bits are rotated left by (i+1)%15 within 15 bits, its top bit is
		// restored, and the result is XORed in; at index 14 the rotation is zero.
		char chk = 0;
		for (int i = 0; i < txt.length; i++)
		{
			char ty = txt[i];
			int n = (i + 1) % 15;
			char t1 = (char) ((int) ty & 0x7FFF);
			char t2 = (char) (((int) t1 << n) | ((int) t1 >> (15 - n)));
			t2 = (char) ((int) t2 & 0x7FFF);
			t2 = (char) ((int) t2 | (0x8000 & (int) ty));
			chk = (char) ((int) chk ^ (int) t2);
		}
		return (int) chk ^ 0xCE4B ^ txt.length;
	}

	public static boolean matches(String password, int checksum, int crc16)
	{
		// A null password throws NullPointerException, and the CRC is computed only if the
		// checksum already matches.
		char[] chars = password.toCharArray();
		int chk = PasswordScrambler.checksumMain(chars);
		if (chk != checksum)
			return false;
		int crc = PasswordScrambler.crc16(chars);
		return crc == crc16;
	}

	public static int crc16(char[] txt)
	{
		// Characters are read from last to first and only their low 7 bits count. g and i rotate
		// each step and fold in 0x1020 when a set bit wraps. An empty array returns 0xFFFF.
		char chk = 0;
		char g = (char) (0x8000 & 0xFFFF);
		char i = (char) 0xFFFF;
		int n = txt.length;
		for (int kx = 0; kx < n; kx++)
		{
			int ty = txt[n - 1 - kx] & 0x007F;
			for (int j = 0; j < 8; j++)
			{
				int h = ((int) g & 0x8000) >> 15;
				g = (char) (((int) g << 1) | h);
				g = (char) ((int) g & 0xFFFF);
				if (h != 0)
					g = (char) ((int) g ^ 0x1020);
				h = ((int) i & 0x8000) >> 15;
				i = (char) (((int) i << 1) | h);
				i = (char) ((int) i & 0xFFFF);
				if (h != 0)
					i = (char) ((int) i ^ 0x1020);
				if (((1 << j) & ty) != 0)
					chk = (char) ((int) chk ^ (int) g);
			}
		}
		return (int) chk ^ (int) i;
	}
}
