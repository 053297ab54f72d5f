package app.chart;

/**
 * Static text checks and invariant number parsing used by the drawing, label and filter code.
 */
public final class TextUtil {
    private TextUtil() {
    }

    /**
     * The id a copied control's property part takes: the shape id of its drawing object, as the
     * comment reference (NUL, "s", id) names the shape (the same key LabelInfo builds).
     */
    public static int controlIdFor(int shapeId) {
        return shapeId;
    }

    /** Null or empty text. */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** Null, empty or white-space only text. */
    public static boolean isEmptyText(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** Invariant integer parse; surrounding white space is ignored. */
    public static int parseInt(String text) {
        return Integer.parseInt(text.trim());
    }

    /** Invariant number parse; surrounding white space is ignored. */
    public static double parseDouble(String text) {
        return Double.parseDouble(text.trim());
    }

    /** True when the first strongly directed character of the text is right-to-left. */
    public static boolean isRightToLeft(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        return !new java.text.Bidi(text, java.text.Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).baseIsLeftToRight();
    }

    /** True when the text holds characters that need bidirectional layout. */
    public static boolean containsBidi(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        char[] chars = text.toCharArray();
        return java.text.Bidi.requiresBidi(chars, 0, chars.length);
    }

    /** Pixels at dpi in EMU (914400 an inch), rounded: 1 pixel at 96 dpi is 9525. */
    public static int pixelsToUnits(double pixels, int dpi) {
        return (int) Math.round(pixels * 914400.0 / dpi);
    }

    /**
     * Shapes the Arabic letters of source[start, start + length) into their joining forms at dest[destStart], with
     * ICU's shaper; options add ArabicShaping flags. Returns the shaped length (lam-alef ligatures shrink it); text
     * the shaper refuses is copied unchanged.
     */
    public static int shape(char[] source, int start, int length, char[] dest, int destStart, int options) {
        try {
            return new com.ibm.icu.text.ArabicShaping(com.ibm.icu.text.ArabicShaping.LETTERS_SHAPE | options)
                    .shape(source, start, length, dest, destStart, dest.length - destStart);
        } catch (com.ibm.icu.text.ArabicShapingException e) {
            System.arraycopy(source, start, dest, destStart, length);
            return length;
        }
    }
}
