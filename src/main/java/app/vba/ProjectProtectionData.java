/*
 * Builds an encrypted block from a password length and password bytes. The constructor derives a
 * digest byte from a new GUID nested under parentGuid and a seed from the current time. It then
 * runs one chained XOR cipher over random seed bytes, the little-endian length, and passwordBytes,
 * carrying keyByte, lastPlain and lastCipher from each stage into the next. toString joins seed,
 * key1, key2 and the three encrypted arrays as uppercase hex, two digits per byte.
 */
package app.vba;

import app.collections2.ResizableArray;
import app.encoding.TextBuilder;
import app.media.chunks.ArrayHelper;
import app.text.DateTimeValue;
import app.text.StringUtils;
import app.text.StyleGuid;
import app.text.SubtractiveRandom;
import app.wmf.math.ValueConverter;

public class ProjectProtectionData
{
	public StyleGuid digestBuilder;
	public byte seed;
	public byte key1;
	public byte key2;
	public byte lastPlain;
	public byte lastCipher;
	public byte keyByte;
	public final byte[] passwordBytes;
	public byte[] encryptedSeed;
	public byte[] encryptedLength;
	public byte[] encryptedData;

	public ProjectProtectionData(StyleGuid parentGuid, long passwordLength, byte[] passwordBytes)
	{
		parentGuid.addChild(digestBuilder = new StyleGuid());
		this.passwordBytes = passwordBytes;
		String gStr = StringUtils.toUpper(digestBuilder.getString("B"));
		// The digest is the sum of the GUID string's character codes, wrapped to a byte. For
		// example, codes 65 and 200 sum to 265, which is stored as 9.
		byte digest = (byte) 0;
		for (int ii = 0; ii < gStr.length(); ii++)
		{
			digest += (byte) gStr.charAt(ii);
		}

		seed = (byte) (ValueConverter.hashLong(DateTimeValue.now().ticks()) & 255);
		key1 = (byte) (seed ^ 2);
		key2 = (byte) (digest ^ seed);
		lastPlain = digest;
		lastCipher = key2;
		keyByte = key1;
		// This takes bits 1 and 2 of seed, giving 0 to 3 random bytes. For example, seed 0x2E
		// gives (0x2E & 6) / 2 = 3.
		byte seedLength = (byte) ((seed & 6) / 2);
		ResizableArray<Byte> seedBytes = new ResizableArray<Byte>((seedLength & 255));
		SubtractiveRandom rnd = new SubtractiveRandom(((seed & 255)));

		byte cryptData = 0;
		for (int jj = 1; jj <= ((seedLength & 255)); jj++)
		{
			// random value below 255
			long range = 255;
			int sampled;
			if (range <= 2147483647L)
			{
				sampled = (int) (rnd.nextDouble() * range);
			}
			else
			{
				int value = rnd.nextSample();
				if (rnd.nextSample() % 2 == 0)
				{
					value = -value;
				}
				sampled = (int) (long) ((value + 2.147483646E09) / 4.294967293E09 * range);
			}
			cryptData = (byte) (sampled + 0 & 255);
			// Each plain byte is XORed with (keyByte + lastPlain) mod 256. Then keyByte takes the
			// previous cipher byte, lastCipher takes the new one, and lastPlain takes the plain
			// byte. Example: key1 0x2C and digest 0x05 give a mask of 0x31, so plain 0x10 encrypts
			// to 0x21.
			byte encryptedByte = (byte) (((cryptData & 255) ^ (((keyByte & 255) + (lastPlain & 255)) & 255)));
			seedBytes.appendItem(encryptedByte);
			keyByte = lastCipher;
			lastCipher = encryptedByte;
			lastPlain = cryptData;
		}

		encryptedSeed = ArrayHelper.toByteArray(seedBytes);
		byte[] buffer = new byte[4];
		// The length is split low byte first; for example, 4 becomes 04 00 00 00.
		buffer[0] = (byte)(passwordLength);
		buffer[1] = (byte)(((passwordLength >> 8) & 255) & 255);
		buffer[2] = (byte)(((passwordLength >> 16) & 255) & 255);
		buffer[3] = (byte)(((passwordLength >> 24) & 255) & 255);

		ResizableArray<Byte> lengthBytes = new ResizableArray<Byte>(4);
		for (int b : buffer)
		{
			byte encryptedByte = (byte) (((b & 255) ^ (((keyByte & 255) + (lastPlain & 255)) & 255)));
			lengthBytes.appendItem(encryptedByte);
			keyByte = lastCipher;
			lastCipher = encryptedByte;
			lastPlain = (byte)b;
		}

		encryptedLength = ArrayHelper.toByteArray(lengthBytes);
		ResizableArray<Byte> dataBytes = new ResizableArray<Byte>(4);

		// This stage continues the chain state left by the length bytes, so its output depends on
		// everything encrypted before it.
		for (int b : this.passwordBytes)
		{
			byte encryptedByte = (byte) (((b & 255) ^ (((keyByte & 255) + (lastPlain & 255)) & 255)));
			dataBytes.appendItem(encryptedByte);
			keyByte = lastCipher;
			lastCipher = encryptedByte;
			lastPlain = (byte)b;
		}

		encryptedData = ArrayHelper.toByteArray(dataBytes);
	}

	@Override
	public String toString()
	{
		TextBuilder builder = new TextBuilder(null);
		// seed, key1 and key2 are written as plain hex ahead of the encrypted bytes.
		StringUtils.formatInto(builder, null, "{0:x2}", seed);
		StringUtils.formatInto(builder, null, "{0:x2}", key1);
		StringUtils.formatInto(builder, null, "{0:x2}", key2);
		for (byte b : encryptedSeed)
		{
			StringUtils.formatInto(builder, null, "{0:x2}", b);
		}
		for (byte b : encryptedLength)
		{
			StringUtils.formatInto(builder, null, "{0:x2}", b);
		}
		for (byte b : encryptedData)
		{
			StringUtils.formatInto(builder, null, "{0:x2}", b);
		}
		return StringUtils.toUpper(builder.toString());
	}
}
