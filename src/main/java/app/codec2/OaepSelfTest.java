/*
 * Runs a known-answer check of OAEP with SHA-1. It encrypts a fixed message and compares the
 * result with the expected ciphertext, then decrypts that ciphertext with the key parameters and
 * compares the result with the message. Either mismatch throws zzZAJ$zzZ.
 */
package app.codec2;

import com.aspose.words.internal.zzZAJ$zzZ;

public final class OaepSelfTest extends CheckBase
{
	public final ChartContext.Engine parameters;

	public OaepSelfTest(CheckContext originator, ChartContext.Engine parameters)
	{
		super(originator);

		this.parameters = parameters;
	}

	@Override
	public final void selfTest() throws Exception
	{
		byte[] input = Hex.decodeHex("4458cce0f94ebd79d275a134d224f95ef4126034e5d979359703b466096fcc15b71b78df4d4a68033112dfcfad7611cc0458475ab4a66b815f87fcb16a8aa1133441b9d61ed846c4856c5d42059fab7505bd8ffa5281a2bb187c6c853f298c98d5752a40be905f85e5ccb27d59415f09ac12a1788d654c675d98f412e6481e6f1159f1736dd96b29c99b411b4e5420b56b07be2885dbc397fa091f66877c41e502cb4afeba460a2ebcdec7d09d933e630b98a4510ad6f32ca7ffc1bdb43e46fff709819d3a69d9b62b774cb12c9dc176a6911bf370ab5029719dc1b4c13e23e57e46a7cd8ba5ee54c954ed460835ddab0086fa36ac110a5790e82c929bc7ca86");
		// The same digest instance serves as both the hash and the mask generation digest
		Sha1Digest digest;
		OaepCipher cipher = new OaepCipher(parameters.getCipher(), digest = new Sha1Digest(), digest, null);
		// The expected ciphertext is fixed, so the randomness given here must be repeatable for
		// the comparison to pass.
		cipher.init(true, new ParametersWithRandom(ChartContext.RANDOM, new StringBidiText("18b776ea21069d69776a33e96bad48e1dda0a5ef")));
		byte[] output = cipher.process(ChartContext.MESSAGE, 0, ChartContext.MESSAGE.length);
		if (!FieldOps2.areEqual(input, output))
		{
			throw new zzZAJ$zzZ("Self test OAEP transport encrypt failed.");
		}
		// The same cipher object is reinitialized for decryption. Its input is the expected
		// ciphertext, so this step does not depend on what the encrypt step produced.
		cipher.init(false, new ParametersWithRandom(ChartContext.KEY_PARAMS, SelfTestVectors.KEY));
		output = cipher.process(input, 0, input.length);
		if (!FieldOps2.areEqual(ChartContext.MESSAGE, output))
		{
			throw new zzZAJ$zzZ("Self test OAEP transport decrypt failed.");
		}
	}
}
