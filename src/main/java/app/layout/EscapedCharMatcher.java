/*
 * Visitor that doubles the escape before a colon. isChanged records the current node's text (type
 * 21 spans, otherwise null) and always returns true, and appendChar reads that text by index to
 * check the preceding character.
 */
package app.layout;

import app.codec2.AttributeValue;
import app.codec2.FormatChar;
import app.codec2.TextNode;

public final class EscapedCharMatcher extends XmlPropertyVisitor {
    public String lastText;

    public EscapedCharMatcher(ElementRange elementRange) {
        super(elementRange, true);
    }

    @Override
    public final AttributeValue appendChar(AttributeValue attributeValue, FormatChar formatChar, int i) {
        // Example: for text a\:b, index 2 holds ':' after a backslash, so one extra backslash is
        // appended before the colon.
        if (((TextNode) formatChar).value == ':' && i > 0 && this.lastText.charAt(i - 1) == '\\') {
            attributeValue = super.appendChar(attributeValue, TextNode.ofChar('\\'), i);
        }
        return super.appendChar(attributeValue, formatChar, i);
    }

    @Override
    public final boolean isChanged(Node2 previous, Node2 current) {
        this.lastText = current.getNodeType() == 21 ? ((TextSpan2) current).text : null;
        return true;
    }
}
