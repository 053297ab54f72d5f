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

    /**
     * The kind of a field type: 1 for the fields that show no result (XE, TC, RD, TA, PRIVATE,
     * SET, the mail-merge rules DATA, NEXT, NEXTIF, SKIPIF, and PRINT), 2 for the fields with a
     * result, which have a separator; 0 for an unknown type.
     */
    public static int kindOf(int fieldType) {
        switch (fieldType) {
            case 4:
            case 6:
            case 9:
            case 11:
            case 40:
            case 41:
            case 42:
            case 43:
            case 48:
            case 74:
            case 77:
                return 1;
            default:
                return fieldType > 0 && fieldType <= 95 ? 2 : 0;
        }
    }
    /**
     * A field that shows no result (kind 1): its whole span is field code, so scans for visible
     * content jump over it.
     */
    public static boolean isSpecialCode(short fieldType) {
        return kindOf(fieldType) == 1;
    }
}
