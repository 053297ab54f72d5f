package app.layout.support;

/**
 * Part names of a fixed-page package.
 */
public final class PartNames {
    private PartNames() {
    }

    /**
     * The GUID an obfuscated font part is named by: its file name without the extension, so
     * "/Resources/{guid}.odttf" gives "{guid}".
     */
    public static String extractGuid(String partName) {
        String name = partName.substring(partName.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }
}
