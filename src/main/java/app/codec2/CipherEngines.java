package app.codec2;

import java.security.SecureRandom;

/** Builds the cipher run for a key and the parameters (mode and IV) of a cipher spec. */
public final class CipherEngines {
    public static CipherEngine createEngine(boolean forEncryption, CipherPayload key, TypedFactory<BlockCipher> provider,
                                            AesCipherSpecs.CipherSpec params, SecureRandom random) {
        return new CipherEngine(forEncryption, params.key, key.encodedData, params.keyBytes, random);
    }
}
