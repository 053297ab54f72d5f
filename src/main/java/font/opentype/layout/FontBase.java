/*
 * Base for loaded font programs. A static factory picks a loader from the face's type code and
 * returns the font it builds. Instances map text to glyphs through the glyph table that subclasses
 * supply, and write themselves into a stream through FontWriter. When loading fails, the factory
 * gathers a readable description of the font definition and then rethrows the original exception.
 */
package font.opentype.layout;

import com.aspose.slides.exceptions.NotSupportedException;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.io2.ByteStream;
import app.util.refs.ArrayUtil;
import app.encoding.TextBuilder;
import app.text.EnumFormatter;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;

import java.util.regex.Pattern;

public abstract class FontBase implements FontProgram {

    public static ObjectFactory logger;

    public FontState glyphCache = new FontState();

    static {
        Pattern.compile(ArrayUtil.toPattern("([A-Z]{6})\\+(.*)"), Pattern.DOTALL);
        logger = Type1Context.instance.dictionary.factory;
    }

    public abstract FontSource getTableDirectory();

    @Override
    public abstract GlyphSource getTable();

    public abstract FontFace getFontDescriptor();

    /**
     * The loader is chosen by unitsPerEm, which serves here as the font type code: 1 gives a Type
     * 1 loader, 0 a TrueType parser and 2 a FontRecordParser. Any other value throws
     * NotSupportedException.
     */
    public static FontBase createFont(FontFace fontFile) {
        try {
            BlockFactory loader = null;

            var t = fontFile.unitsPerEm;
            if (t == 1) {
                loader = new Type1FontLoader();
            } else if (t == 0) {
                loader = new TrueTypeFontParser();
            } else if (t == 2) {
                loader = new FontRecordParser();
            } else {
                throw new NotSupportedException();
            }
            return loader.create(fontFile);
        } catch (RuntimeException ex) {
            // On a runtime failure this builds a description with the font name, the type name
            // taken from FontFormat, and the title, name and source kind of each sub-face.
            var builderExc = new TextBuilder(null);

            StringUtils.formatInto(builderExc, null,
                    "Font Name: {0}",
                    fontFile.getName()
            );

            String fontType = EnumFormatter.formatEnum(FontFormat.class, fontFile.unitsPerEm);

            StringUtils.formatInto(builderExc, null,
                    "Font Type: {0}",
                    fontType
            );

            var fileDefs = fontFile.subFaces;
            if (fileDefs != null && fileDefs.length > 0) {
                StringUtils.formatInto(builderExc, null, "Font File Definitions:");

                for (var def : fontFile.subFaces) {
                    StringUtils.formatInto(builderExc, null,
                            "File Name: {0}",
                            def.title
                    );
                    StringUtils.formatInto(builderExc, null,
                            "File Extension: {0}",
                            def.name
                    );
                    StringUtils.formatInto(builderExc, null,
                            "Stream Source Type: {0}",
                            ObjectConverter.isInstanceOfType(def.source, NameBasedStreamSource.class) ? "file" : "byte array"
                    );
                }
            } else {
                StringUtils.formatInto(builderExc, null,
                        "Font File Definitions: not present"
                );
            }

            StringUtils.format(
                    "Could not create font. \r\nFont definition: \r\n{0}",
                    builderExc.toString()
            );
            logger.create();
            // The original exception is rethrown unchanged, so callers see the loader's own error.
            throw ex;
        }
    }

    /**
     * Wraps the stream as the only sub-face, with no title or name and offset 0, and loads it
     * through createFont. fontType uses the same codes, so 2 routes to FontRecordParser.
     */
    public static FontBase createFromStream(int fontType, TableSource streamSource) {
        var def = new FontNameEntry(null, null, streamSource, 0L);
        var descr = new FontFace(fontType, def);
        return createFont(descr);
    }

    @Override
    public IdentityKey[] glyphsFor(String text) {
        var glyphArr = new ResizableArray<IdentityKey>();
        for (var i = 0; i < text.length(); i++) {
            // A high surrogate is joined with the next char into one code point, and the index
            // then skips that pair, so a supplementary character yields a single glyph.
            int charCode = ShapeRenderUtil.isHighSurrogate(text.charAt(i)) ?
                    ShapeRenderUtil.toCodePoint(text.charAt(i), text.charAt(i + 1)) :
                    text.charAt(i);
            if (ShapeRenderUtil.isHighSurrogate(text.charAt(i))) {
                i++;
            }

            // Whatever the table returns is appended, so the result holds one entry per code
            // point, in text order.
            IdentityKey glyph = getTable().getGlyph(charCode);
            glyphArr.appendItem(glyph);
        }
        return glyphArr.toArray(new IdentityKey[0]);
    }

    @Override
    public void setDataSource(ByteStream stream) {
        // Writes this font into the given stream through a FontWriter.
        var writer = FontWriter.create(this, stream);
        writer.writeFont();
    }
}
