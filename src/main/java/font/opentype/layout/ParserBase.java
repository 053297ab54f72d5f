/*
 * Base for section parsers: it requires non-null content and rewraps any runtime exception raised
 * while scanning as a font table format error that names the concrete parser type.
 */
package font.opentype.layout;

import com.aspose.slides.internal.fonts.FontTableFormatException;

public abstract class ParserBase extends Rule {

    public ParserBase(ParserConfig source, ParserBase parent) {
        super(parent, source.data);
        this.source = source;
        // Null content is rejected with the runtime type name of the concrete parser in the
        // message.
        if (source.data == null) {
            throw new FontTableFormatException(app.text.StringUtils.format("The parser {0} could not start because parsing content is empty", app.wmf.math.ValueConverter.getObjectType(this).getTypeName()));
        }
    }

    public ParserConfig source;

    @Override
    public void scan(int offset, int[] length) {
        try {
            super.scan(offset, length);
        } catch (RuntimeException e) {
            throw new FontTableFormatException(app.text.StringUtils.format("Error happened during parsing {0}", app.text.StringUtils.concatStrings(app.wmf.math.ValueConverter.getObjectType(this).getTypeName(), app.text.StringUtils.EMPTY)), e);
        }
    }
}
