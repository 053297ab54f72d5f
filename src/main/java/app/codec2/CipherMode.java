/*
 * Names cipher block modes, each tied to an EngineType, and checks an IV's length against the
 * chosen mode for a given block size.
 */
package app.codec2;

public enum CipherMode
{
	ECB(EngineType.ECB),
	CBC(EngineType.CBC),
	CBCMAC(EngineType.CBCMAC),
	CFB8(EngineType.CFB8),
	CFB8MAC(EngineType.CFB8MAC),
	CFB16(EngineType.CFB16),
	CFB32(EngineType.CFB32),
	CFB64(EngineType.CFB64),
	CFB128(EngineType.CFB128),
	CFB256(EngineType.CFB256),
	OFB8(EngineType.OFB8),
	OFB16(EngineType.OFB16),
	OFB32(EngineType.OFB32),
	OFB64(EngineType.OFB64),
	OFB128(EngineType.OFB128),
	OFB256(EngineType.OFB256),
	CTR(EngineType.CTR),
	GCM(EngineType.GCM),
	CCM(EngineType.CCM),
	OCB(EngineType.OCB),
	EAX(EngineType.EAX),
	GOSTMAC(EngineType.GOSTMAC),
	CMAC(EngineType.CMAC),
	GMAC(EngineType.GMAC),
	WRAP(EngineType.WRAP),
	WRAPPAD(EngineType.WRAPPAD),
	RFC3217_WRAP(EngineType.RFC3217_WRAP),
	RFC3211_WRAP(EngineType.RFC3211_WRAP),
	OpenPGPCFB(EngineType.OpenPGPCFB),
	GCFB(EngineType.GCFB),
	GOFB(EngineType.GOFB),
	ISO9797alg3(EngineType.ISO9797alg3);

	public final EngineType engine;
	/**
	 * The constructor sets this to the same value as engine.
	 */
	public final EngineType spec;

	CipherMode(EngineType engine)
	{
		this.engine = engine;
		this.spec = engine;
	} // CipherMode

	/**
	 * Checks an IV against this mode for a cipher of blockSize bytes: ECB takes none, CTR one of
	 * half to a whole block, the other block modes one of exactly a block; null passes.
	 */
	public byte[] init(byte[] iv, int blockSize)
	{
		// Null is returned before the mode check, so even ECB accepts a missing IV.
		if (iv == null)
		{
			return null;
		}
		switch (this)
		{
			case ECB:
				throw new IllegalArgumentException("ECB mode does not use an IV");
			case CTR:
				// Integer division sets the lower bound: a 16-byte block takes 8 to 16 bytes, and
				// a 15-byte block takes 7 to 15.
				if (iv.length < blockSize / 2 || iv.length > blockSize)
					throw new IllegalArgumentException("CTR IV must be at least " + blockSize / 2 + " bytes long and at most " + blockSize);
				return iv;
			case CBC:
			case CFB8:
			case CFB16:
			case CFB32:
			case CFB64:
			case CFB128:
			case CFB256:
			case OFB8:
			case OFB16:
			case OFB32:
			case OFB64:
			case OFB128:
			case OFB256:
				if (iv.length != blockSize)
					throw new IllegalArgumentException("IV must be " + blockSize + " bytes long");
				return iv;
			// All modes not listed above, CBCMAC and GCM among them, return the IV unchanged with
			// no length check.
			default:
				return iv;
		}
	}

	public byte[] configure(byte[] iv, int blockSize)
	{
		// Runs the same check as init.
		return init(iv, blockSize);
	}
} // CipherMode
