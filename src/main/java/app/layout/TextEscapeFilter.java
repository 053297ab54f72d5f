/*
 * Copies formatted characters into a new chain, treating backslash as an escape: a single
 * backslash is dropped and the character after it kept, and a doubled backslash keeps one. With
 * leadingTrim, unescaped whitespace at the first or last position is dropped.
 */
package app.layout;

import app.codec2.AttributeList;
import app.codec2.AttributeValue;
import app.codec2.ExtensionLookup;
import app.codec2.FormatChar;
import app.codec2.StringUtil;

/**
 * Filters a list of formatted characters for a special escape character, removing if present.
 */
public class TextEscapeFilter {
    public boolean escaping;
    /**
     * Set on the first append unless isTrimming is true; with trailingTrim false it makes later
     * backslashes be kept.
     */
    public boolean pending;
    public boolean leadingTrim;
    public boolean trailingTrim;
    public ExtensionLookup sink;
    public TextEscapeFilter(boolean leadingTrim, boolean trailingTrim, ExtensionLookup sink) {
        this.leadingTrim = leadingTrim;
        this.trailingTrim = trailingTrim;
        this.sink = sink;
    }
    public static AttributeList filter(AttributeList list, ExtensionLookup sink,
                                       ElementRange range, boolean field) {
        AttributeList filtered;
        // An empty range returns the list unchanged; otherwise leadingTrim follows field and
        // trailingTrim is true.
        if (range.isEmpty()) {
            filtered = list;
        }
        else {
            filtered = new TextEscapeFilter(field, true, sink).process(list, false);
        }

        return filtered;
    }

    public AttributeValue appendChar(AttributeValue chain, FormatChar formatChar, int start) {
        if (chain == null) {
            chain = sink.getDefault();
        }

        if (!pending && !isTrimming()) {
            pending = true;
        }

        return chain.appendItem(formatChar);
    }

    public final AttributeList process(AttributeList list, boolean stop) {
        AttributeValue formattedText = null;
        int length = list.getLength();

        for (int i = 0; i < length; ++i) {
            FormatChar formatChar = list.getItem(i);
            // With stop set, backslashes are ordinary characters; otherwise, e.g. a, backslash, b
            // gives ab, and two backslashes give one.
            if (formatChar.getChar() == '\\' && !stop) {
                if (escaping || !trailingTrim && pending) {
                    formattedText = appendChar(formattedText, formatChar, i);
                }

                escaping ^= true;
            }
            else if ((!leadingTrim || (i != 0 && i != length - 1) || !StringUtil.isWhitespace(formatChar.getChar()))
                    || escaping || stop) {
                formattedText = appendChar(formattedText, formatChar, i);
                escaping = false;
            }
        }

        // When nothing was kept, the sink's next list is returned in place of a chain.
        return formattedText != null ? formattedText.toAttributeList() : sink.getNext();
    }

    public boolean isTrimming() {
        return false;
    }
}
