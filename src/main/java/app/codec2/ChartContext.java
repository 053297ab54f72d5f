package app.codec2;

import com.aspose.words.internal.zzZGF;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;

/** The RSA family of the module, loaded with the module at start-up. */
public final class ChartContext {
    public static final CheckContext RSA = new CheckContext("RSA", null, null);

    /** The digest an RSA signature is made over. */
    public static final class SignerFactory extends KeyedProvider {
        public final EnumNamedObject digestAlgorithm;

        public SignerFactory(EnumNamedObject digestAlgorithm) {
            super(RSA);
            this.digestAlgorithm = digestAlgorithm;
        }
    }

    /** Makes PKCS#1 v1.5 signature verifiers; the platform's RSA signature does the work. */
    public static final class Signer<T extends SignerFactory> {
        public StreamDecoder<T> createVerifier(DhPublicKey key, T parameters) throws GeneralSecurityException {
            final Signature signature = Signature.getInstance(parameters.digestAlgorithm.getName().replace("-", "") + "withRSA");
            signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(key.parameters, key.publicValue)));
            final SigningStream stream = new SigningStream(ApprovedMode.isApproved(), RSA, signature);
            return new StreamDecoder<T>() {
                @Override
                public boolean validate(byte[] data) throws zzZGF {
                    try {
                        return signature.verify(data);
                    } catch (GeneralSecurityException e) {
                        throw new zzZGF("Unable to process signature: " + e.getMessage(), e);
                    }
                }

                @Override
                public SignatureResult createParser() {
                    return stream;
                }
            };
        }
    }
}
