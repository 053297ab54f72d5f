/*
 * Implements the SHAKE extendable-output digest on top of the sponge, accepting only 128 or 256
 * bits.
 */
package app.codec2;

public class ShakeDigest extends SpongeDigest implements PdfNodeVisitor
{

	@Override
	public final String algorithmName() { return "SHAKE" + super.bitLength; }

	public ShakeDigest(int bitLength)
	{
		super(checkBitLength(bitLength));
	}

	// Rejects unsupported lengths before the sponge is set up
	private static int checkBitLength(int bitLength)
	{
		if (bitLength != 128 && bitLength != 256)
			throw new IllegalArgumentException("'bitLength' " + bitLength + " not supported for SHAKE");

		return bitLength;
	}

	@Override
	public final int doFinal(byte[] output, int outOff)
	{
		// Squeezes bitLength / 8 bytes, so SHAKE256 yields 32 bytes, and then resets so the digest
		// can be reused.
		int result = this.squeeze(output, outOff, bitLength / 8);

		this.reset();

		return result;
	}

	public int squeeze(byte[] output, int outOff, int outLen)
	{
		// The four-bit suffix is absorbed only once, before the first squeeze, so later squeezes
		// continue the same output.
		if (!this.absorbed)
		{
			this.absorbBits(new byte[] {0x0F}, 0, 4L);
		}

		// The sponge counts in bits, so the byte count is multiplied by 8.
		super.squeeze(output, outOff, outLen * 8L);

		return outLen;
	}

}
