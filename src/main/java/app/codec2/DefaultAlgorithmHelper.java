package app.codec2;

import java.util.HashMap;
import java.util.Map;

/** Names the public key and signature algorithms of X.509 certificates by their object identifiers. */
public final class DefaultAlgorithmHelper implements AlgorithmHelper {
    public static final Map<ObjectIdentifier, String> algorithmNames = new HashMap<ObjectIdentifier, String>();

    static {
        put("1.2.840.113549.1.1.1", "RSA");
        put("1.2.840.113549.1.1.4", "MD5WITHRSA");
        put("1.2.840.113549.1.1.5", "SHA1WITHRSA");
        put("1.2.840.113549.1.1.10", "RSAPSS");
        put("1.2.840.113549.1.1.11", "SHA256WITHRSA");
        put("1.2.840.113549.1.1.12", "SHA384WITHRSA");
        put("1.2.840.113549.1.1.13", "SHA512WITHRSA");
        put("1.2.840.113549.1.1.14", "SHA224WITHRSA");
        put("1.2.840.10040.4.1", "DSA");
        put("1.2.840.10040.4.3", "SHA1WITHDSA");
        put("2.16.840.1.101.3.4.3.1", "SHA224WITHDSA");
        put("2.16.840.1.101.3.4.3.2", "SHA256WITHDSA");
        put("1.2.840.10045.2.1", "ECDSA");
        put("1.2.840.10045.4.1", "SHA1WITHECDSA");
        put("1.2.840.10045.4.3.1", "SHA224WITHECDSA");
        put("1.2.840.10045.4.3.2", "SHA256WITHECDSA");
        put("1.2.840.10045.4.3.3", "SHA384WITHECDSA");
        put("1.2.840.10045.4.3.4", "SHA512WITHECDSA");
    }

    private static void put(String oid, String name) {
        algorithmNames.put(new ObjectIdentifier(oid), name);
    }

    @Override
    public String getAlgorithmName(ObjectIdentifier oid) {
        String name = algorithmNames.get(oid);
        return name != null ? name : oid.getId();
    }
}
