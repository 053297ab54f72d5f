package app.layout;

/**
 * Field switch and name classification.
 */
public final class NameLookup2 {

    private NameLookup2() {
    }

    /**
     * The general formatting switches \* (format), \# (numeric picture) and \@ (date picture),
     * which every field accepts and which always take an argument.
     */
    public static boolean isEmptyArg(String switchName) {
        return "\\*".equals(switchName) || isPictureSwitch(switchName);
    }

    /** The picture switches \# and \@. */
    public static boolean isPictureSwitch(String switchName) {
        return "\\#".equals(switchName) || "\\@".equals(switchName);
    }
}
