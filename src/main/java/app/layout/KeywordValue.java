/*
 * Holds a keyword CSS value as its raw text plus a normalized key. Equality and hashing use the
 * key, while output writes the raw text escaped as an identifier.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.NameMatcher;
import app.codec2.StringUtils2;

/** A keyword CSS value. */
public class KeywordValue extends CssValue {
    /** The raw string value. */
    public String text;
    public String key;

    public KeywordValue(String original) {
        super(0, original);
        original.charAt(0);
        NameMatcher.containsAny(original, "[()'\" ]");
        this.text = original;
        this.key = StringUtils2.normalize(original);
    }

    @Override
    public final Object getValue() {
        return text;
    }

    @Override
    public final void appendTo(StringBuilder buf) {
        final String space = ChartXmlWriter.escapeIdentifier(text);
        // Nothing is appended when escaping returns null.
        if (space != null)
            buf.append(space);
    }

    @Override
    public final boolean sameValueAs(CssValue value) {
        // The cast requires the other value to be a KeywordValue and throws otherwise.
        return StringUtils2.areEqual(key, ((KeywordValue)value).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode() * 397 ^ type;
    }
}
