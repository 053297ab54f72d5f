/*
 * Builds DSA signature verifiers whose underlying engines pass a self test. The static factory
 * runs that test once when the class loads and again on each get call. createVerifier pairs a
 * freshly tested engine with the configured digest and the caller's public key. DsaParameters
 * carries the digest choice, which may be null.
 */
package app.codec2;

import app.helpers.Calculations;

public final class DsaKeyFactory {

	public final static CheckContext ALGORITHM = new CheckContext("DSA", null, null);
	public static final DsaParameters DEFAULT_PARAMS = new DsaParameters();
	public static final TypedFactory<SignatureVerifier3> GENERATOR;

	static {
		KeyPairSource source = new KeyPairSource();
		// runs the self test when the class is loaded
		source.get();
		GENERATOR = source;
	}

	public static final class KeyPairSource extends TypedFactory<SignatureVerifier3> {

		@Override
		public final SignatureVerifier3 get() {        
			// test the implementation
			return ArrayUtil.runSelfTest(DsaKeyFactory.ALGORITHM, new SignatureVerifier3(), new SignatureSelfTest(this));
		}
	}

	public final static class VerifierFactory extends OperatorFactory<DsaParameters> {
		public static StreamDecoder<DsaParameters> createVerifier(RenderableMarker key, DsaParameters algorithm) {		    
			SignatureVerifier3 signer = GENERATOR.get();

			// A null digest setting, which approved mode accepts only with the null-digest
			// permission, makes the verifier use a BufferedOutput instead of a digest engine.
			Mac2 e = algorithm.params != null ? DigestFactory.create(algorithm.params) : new BufferedOutput();
		    DsaSignatureVerifier parameters = (DsaSignatureVerifier)key;
		    PublicKeyParams publicKey = new PublicKeyParams(parameters.y, 
		            new BigIntTriple(parameters.domain.p,
		                    parameters.domain.q,
		                    parameters.domain.g));

			// The size checked is the bit length of the group's q value, the second member of the
			// triple; in approved mode only 1024, 2048 or 3072 pass.
			int keySize = publicKey.triple.second.bitLength();
			if (ApprovedMode.isApproved()) {
				if (keySize != 1024 && keySize != 2048 && keySize != 3072)
					throw new FontException(Calculations.concatStringNumberString("Attempt to create verifier with unapproved keysize [", keySize,
							"]"), ALGORITHM);
			}

			signer.init(false, publicKey);
			return new SignatureVerifier<DsaParameters>(signer, e, algorithm);
		}
	}
	
    public static final class DsaParameters extends KeyedProvider {

        public final EnumNamedObject params;

        /**
         * Constructor with the default digest.
         */
        public DsaParameters() {       
            super(DsaKeyFactory.ALGORITHM);
            this.params = DigestFactory.DEFAULT.algorithm;
        }

        /**
         * <p>
         * Constructor a DSA signature engine with the specified details.
         * </p>
         */
        public DsaParameters(EnumNamedObject paramSpec) {
            super(DsaKeyFactory.ALGORITHM);

            // Outside approved mode a null digest is stored without any check.
            if (paramSpec == null && ApprovedMode.isApproved()) {
                ArrayUtil.checkPermission(SecurityPermissions.TLS_NULL_DIGEST_ENABLED);
            }

            this.params = paramSpec;
        }       
    }    
}
