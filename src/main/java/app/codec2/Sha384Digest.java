/*
 * Computes SHA-384. reset loads this variant's fixed starting values into the eight state words,
 * and doFinal writes six of those words out as the 48-byte result.
 */
package app.codec2;

/**
 * SHA-384 built on the 64-bit LongDigestBase core, producing a 48-byte result.
 */
public final class Sha384Digest extends LongDigestBase
{
	public Sha384Digest()
	{
	} // Sha384Digest

	public Sha384Digest(Sha384Digest t)
	{
		super(t);
	} // Sha384Digest

	@Override
	public final int getDigestSize()
	{
		return 48;
	} // getDigestSize

	@Override
	public final void setTarget(Copyable src)
	{
		super.copyFrom((Sha384Digest)src);
	} // copyState

	@Override
	public final Copyable copy()
	{
		return new Sha384Digest(this);
	} // copy

	@Override
	public final void reset()
	{
		super.reset();
		// The base reset runs first, then these fixed starting values overwrite all eight state
		// words.
		this.state0 = -3766243637369397544L;
		this.state1 = 7105036623409894663L;
		this.state2 = -7973340178411365097L;
		this.state3 = 1526699215303891257L;

		this.state4 = 7436329637833083697L;
		this.state5 = -8163818279084223215L;
		this.state6 = -2662702644619276377L;
		this.state7 = 5167115440072839076L;
	} // reset

	@Override
	public final String getAlgorithmName()
	{
		return "SHA-384";
	} // getAlgorithmName

	@Override
	public final int doFinal(byte[] out, int outOff)
	{
		finish();

		// Only state0 to state5 are written, big-endian, giving 48 bytes; state6 and state7 are
		// left out. out needs 48 bytes free from outOff.
		FieldOps2.putLongBE(this.state0, out, outOff);
		FieldOps2.putLongBE(this.state1, out, outOff + 8);
		FieldOps2.putLongBE(this.state2, out, outOff + 16);
		FieldOps2.putLongBE(this.state3, out, outOff + 24);
		FieldOps2.putLongBE(this.state4, out, outOff + 32);
		FieldOps2.putLongBE(this.state5, out, outOff + 40);

		// Resets so the same instance can hash a new message.
		reset();

		return 48;
	} // doFinal
} // Sha384Digest
