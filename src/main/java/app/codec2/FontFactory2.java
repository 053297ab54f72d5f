package app.codec2;

/**
 * A font source under the names a document's font settings use: synthesize gives the fallback
 * face for a face, findCachedFont looks a face up among the faces found before, and
 * createFontMetrics measures text in a named font. It serves as a FontFactory under those names.
 */
public interface FontFactory2 extends FontFactory {
    FontFace synthesize(FontFace fontFace, int style, boolean flag);

    FontFace findCachedFont(String name, int style);

    TextMeasurer createFontMetrics(String name, float size, int style);

    @Override
    default FontFace deriveFont(FontFace fontFace, int style, boolean flag) {
        return synthesize(fontFace, style, flag);
    }

    @Override
    default FontFace loadFont(String name, int style) {
        return findCachedFont(name, style);
    }

    @Override
    default TextMeasurer createMetrics(String name, float size, int style) {
        return createFontMetrics(name, size, style);
    }
}
