package app.codec2;

public interface FontFactory {
    /**
     * Of the three methods, only loadFont declares a checked exception.
     */
    FontFace deriveFont(FontFace fontFace, int style, boolean flag);

    FontFace loadFont(String name, int style) throws Exception;

    FontFace findFont(String name, int style);
}
