package app.crypto.md5;

/**
 * Looks up cryptographic algorithm objects by name; a name no class answers to gives null.
 */
public final class CryptoConfig {
    private CryptoConfig() {
    }

    public static Object createFromName(String name) {
        return ObjectFactory.create(name);
    }
}
