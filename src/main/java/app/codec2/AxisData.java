package app.codec2;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A deterministic random bit generator (HMAC_DRBG of NIST SP 800-90A over HMAC-SHA-512, the HMAC
 * handed on to javax.crypto), seeded and reseeded from an entropy source.
 */
public final class AxisData extends SecureRandom {
    public static final long RESEED_MAX = 1L << 47;

    public final Encodable entropySource;
    public final boolean predictionResistant;
    public final int securityStrength;
    public byte[] key = new byte[64];
    public byte[] value = new byte[64];
    public long reseedCounter;

    public AxisData(Encodable entropySource, int securityStrength, byte[] nonce, boolean predictionResistant, byte[] personalization) {
        this.entropySource = entropySource;
        this.securityStrength = securityStrength;
        this.predictionResistant = predictionResistant;
        java.util.Arrays.fill(value, (byte) 1);
        update(FieldOps2.concatenate(FieldOps2.concatenate(entropy(), nonce == null ? new byte[0] : nonce),
            personalization == null ? new byte[0] : personalization));
        reseedCounter = 1;
    }

    private byte[] entropy() {
        byte[] bytes = entropySource.getBytes();
        if (bytes.length < (securityStrength + 7) / 8) {
            throw new IllegalStateException("Insufficient entropy provided by entropy source");
        }
        return bytes;
    }

    private byte[] hmac(byte[] k, byte[]... parts) {
        try {
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec(k, "HmacSHA512"));
            for (byte[] part : parts) {
                mac.update(part);
            }
            return mac.doFinal();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("HMAC-SHA-512 not available: " + e.getMessage(), e);
        }
    }

    private void update(byte[] provided) {
        key = hmac(key, value, new byte[] {0}, provided == null ? new byte[0] : provided);
        value = hmac(key, value);
        if (provided != null && provided.length > 0) {
            key = hmac(key, value, new byte[] {1}, provided);
            value = hmac(key, value);
        }
    }

    /** Mixes fresh entropy and the additional input into the state. */
    public synchronized void reseed(byte[] additionalInput) {
        update(FieldOps2.concatenate(entropy(), additionalInput == null ? new byte[0] : additionalInput));
        reseedCounter = 1;
    }

    @Override
    public synchronized void nextBytes(byte[] bytes) {
        if (predictionResistant || reseedCounter > RESEED_MAX) {
            reseed((byte[]) null);
        }
        int done = 0;
        while (done < bytes.length) {
            value = hmac(key, value);
            int count = Math.min(value.length, bytes.length - done);
            System.arraycopy(value, 0, bytes, done, count);
            done += count;
        }
        update(null);
        reseedCounter++;
    }

    @Override
    public synchronized void setSeed(byte[] seed) {
        if (entropySource != null) {
            reseed(seed);
        }
    }

    @Override
    public byte[] generateSeed(int numBytes) {
        byte[] seed = new byte[numBytes];
        nextBytes(seed);
        return seed;
    }

    @Override
    public String getAlgorithm() {
        return "HMAC_DRBG/SHA-512";
    }
}
