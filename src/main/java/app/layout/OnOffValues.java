package app.layout;

/**
 * The spellings an on/off attribute value takes (AttributeReader.parseOnOff).
 */
public final class OnOffValues {
    private OnOffValues() {
    }

    /** True for on, 1, true, t, off, 0, false and f (case-sensitive); false for anything else, null included. */
    public static boolean isKnown(String value) {
        return "on".equals(value) || "1".equals(value) || "true".equals(value) || "t".equals(value)
                || "off".equals(value) || "0".equals(value) || "false".equals(value) || "f".equals(value);
    }
}
