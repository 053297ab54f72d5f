package app.codec2;

/** The key derivation (KDF) family of the module, loaded with the module at start-up. */
public final class KeyTypeFamily {
    public static final CheckContext algorithm = new CheckContext("KDF", null, null);
}
