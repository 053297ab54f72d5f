/*
 * Loader for type code 2. It reads the first sub-face's stream with a FontTableDecoder into a
 * GlyphRenderer and returns it, wrapping unexpected parse failures in FontReadException.
 */
package font.opentype.layout;

import com.aspose.slides.exceptions.EndOfStreamException;
import com.aspose.slides.internal.fonts.FontReadException;
import com.aspose.slides.internal.fonts.FontTableException;

public class FontRecordParser extends BlockFactory {
    public GlyphRenderer font;
    public FontNameEntry fileRecord;

    @Override
    public FontBase create(FontFace recordSet) {
        try {
            fileRecord = recordSet.subFaces[0];
            font = new GlyphRenderer(recordSet);
            readProgram();
        } catch (EndOfStreamException Ex) {
            // in mode 1 a truncated stream is tolerated and the partly read font is returned
            if (FontLoadSettings.settings.mode != 1) {
                throw new FontReadException("Unexpected font parsing exception", Ex);
            }
        } catch (FontTableException Ex) {
            // Table errors pass through unwrapped. This catch sits before the RuntimeException
            // catch, which would otherwise wrap them.
            throw Ex;
        } catch (RuntimeException Ex) {
            throw new FontReadException("Unexpected font parsing exception", Ex);
        }
        return font;
    }

    /**
     * Requires fileRecord and font to be set first, as create does. Decoding starts at the
     * source's own offset, and the stream is disposed even when decoding throws.
     */
    public final void readProgram() {
        var stream = new FontStreamReader(fileRecord.source, fileRecord.source.offset);
        try {
            var decoder = new FontTableDecoder(stream, font);
            font = decoder.readLookupTable();
        } finally {
            stream.dispose();
        }
    }
}
