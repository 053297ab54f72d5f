/*
 * Chooses a concrete writer for a font and binds it to that font and an output stream. Callers
 * obtain a writer from create and then call writeFont, which each subclass supplies; create sets
 * font and stream before returning, so writeFont can rely on both.
 */
package font.opentype.layout;

import app.io2.ByteStream;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.fonts.FontWriteException;

public abstract class FontWriter {
    public ByteStream stream;
    public FontBase font;

    /**
     * Tests the font's runtime type in a fixed order and takes the first match, so for a font
     * matching several checks the order decides which writer it gets; a font matching none throws
     * FontWriteException and no writer is built.
     */
    public static FontWriter create(FontBase font, ByteStream stream) {
        FontWriter writer;
        if (ObjectConverter.isInstanceOfType(font, FontCopy.class)) {
            writer = new GlyphClosureBuilder();
        } else if (ObjectConverter.isInstanceOfType(font, TrueTypeFont.class)) {
            writer = new TrueTypeSubsetter();
        } else if (ObjectConverter.isInstanceOfType(font, OpenTypeFont.class)) {
            writer = new Type1FontWriter();
        } else if (ObjectConverter.isInstanceOfType(font, GlyphRenderer.class)) {
            writer = new EmbeddedFontLoader();
        } else {
            throw new FontWriteException("Font saving error. Saving of requested font type is not supported.");
        }

        writer.font = font;
        writer.stream = stream;

        return writer;
    }

    public abstract void writeFont();
}
