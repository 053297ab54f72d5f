/*
 * CSS value of kind 1 holding a literal string; getValue returns the raw text and appendTo writes
 * it inside single quotes after escapeSpecialChars with the quote character.
 */
package app.layout;

import app.codec2.StringFormatter;
import app.codec2.ChartXmlWriter;

public final class LiteralText extends CssValue {
    public String text;

    public LiteralText(String str) {
        super(1, str);
        this.text = str;
    }

    @Override
    public final Object getValue() {
        return this.text;
    }

    @Override
    public final void appendTo(StringBuilder sb) {
        StringFormatter.appendFormatted(sb, "'{0}'", ChartXmlWriter2.escapeSpecialChars(this.text, '\''));
    }
}
