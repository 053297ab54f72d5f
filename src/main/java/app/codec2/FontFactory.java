package app.codec2;

public interface FontFactory {
    /**
     * Of the three methods, only loadFont declares a checked exception.
     */
    FontFace deriveFont(FontFace fontFace, int style, boolean flag);

    FontFace loadFont(String name, int style) throws Exception;

    FontFace findFont(String name, int style);

    /** Measures text of the named font at size with the style flags. */
    default TextMeasurer createMetrics(String name, float size, int style) {
        return new TextMeasurer(size, style, findFont(name, style));
    }

    default TextMeasurer createFont(String name, float size, int style) {
        return createMetrics(name, size, style);
    }
}
