package app.layout.support;

/**
 * The library version, as the Word writers record it (the file information block and the RTF
 * generator group carry the same "20.4").
 */
public final class VersionInfo {
    private VersionInfo() {
    }

    public static String getVersion() {
        return "20.4";
    }
}
