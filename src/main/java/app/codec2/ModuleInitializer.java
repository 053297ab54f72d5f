package app.codec2;

/** The password-based key derivation (PBKD) family of the module, loaded with the module at start-up. */
public final class ModuleInitializer {
    public static final CheckContext algorithm = new CheckContext("PBKD", null, null);
}
