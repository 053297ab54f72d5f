/*
 * Holds the ascii, complex-script, high-ANSI and East Asian font names of a run, and can copy
 * itself through a shallow clone.
 */
package app.layout;

public final class FontDescriptor implements Cloneable {
    /**
     * Font name.
     */
    public String asciiFont;

    /**
     * Complex script font name.
     */
    public String csFont;

    /**
     * Horizontal ANSI font name.
     */
    public String hAnsiFont;

    /**
     * East Asian font name.
     */
    public String eastAsiaFont;

    public FontDescriptor(String asciiFont, String csFont, String hAnsiFont, String eastAsiaFont) {
        this.asciiFont = asciiFont;
        this.csFont = csFont;
        this.hAnsiFont = hAnsiFont;
        this.eastAsiaFont = eastAsiaFont;
    }

    /**
     * Tries AttributeReader.parseMeasure first. When that gives NaN, the whole string is looked up
     * as a guide name in source instead, so both literal measures and guide references resolve to
     * a float.
     */
    public static float parseDimension(String value, GuideSet source) {
        double dist = AttributeReader.parseMeasure(value, 9, null);
        return Double.isNaN(dist) ? (float)source.getGuideValue(value) : (float)dist;
    }

    public final FontDescriptor copy() {
        try {
            return (FontDescriptor)this.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable in practice, because the class implements Cloneable.
            throw new IllegalStateException(e);
        }
    }
}
