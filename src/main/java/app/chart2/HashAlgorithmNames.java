/*
 * Static table from numeric hash algorithm IDs to names, filled once when the class loads and
 * shared by all instances.
 */
package app.chart2;

import app.collections2.LookupMap;
import odf.elements.PasswordKeyEncryptor;

// Maps numeric hash algorithm identifiers to algorithm names
public class HashAlgorithmNames {
    /**
     * IDs 8, 10 and 11 have no entry.
     */
    public static final LookupMap<Long, String> algorithmNames = new LookupMap();

    static {
        algorithmNames.put(1l, "MD2");
        algorithmNames.put(2l, "MD4");
        algorithmNames.put(3l, "MD5");
        algorithmNames.put(4l, "SHA1");
        algorithmNames.put(5l, "MAC");
        algorithmNames.put(6l, "RIPEMD");
        algorithmNames.put(7l, "RIPEMD160");
        algorithmNames.put(9l, "HMAC");
        algorithmNames.put(12l, "SHA256");
        algorithmNames.put(13l, "SHA384");
        algorithmNames.put(14l, "SHA512");
    }

    /**
     * Per-instance field, independent of the static table.
     */
    public PasswordKeyEncryptor cipherInfo;
}
