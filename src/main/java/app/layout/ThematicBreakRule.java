/*
 * Recognises a Markdown thematic break line and writes it into the document as a default drawing
 * shape. The token never holds children.
 */
package app.layout;

public final class ThematicBreakRule extends TextToken3 {

    @Override
    public final byte getType() {
        return (byte) 9;
    }

    @Override
    public final boolean canContain(TextToken3 n) {
        return false;
    }

    @Override
    public final void writeTo(MarkdownStyler writer) throws Exception {
        // The shape is inserted between enterNode and leaveNode on the styler.
        writer.enterNode(this);
        DocumentBuilder ser = writer.writer;
        ser.insertNode(DrawingShape.createDefault(ser.document));
        writer.leaveNode(this);
    }

    @Override
    public final boolean matchesAt(String str, int pos) {
        // The line must parse, leave no body text and have a leading width of at most 3; otherwise
        // it is not a break.
        if (!parseToken(str, pos) || this.bodyText.length() > 0 || getLeadingWidth() > 3) {
            return false;
        }
        // Fewer than three prefix characters cannot hold three markers, so the scan is skipped.
        if (this.prefixText.length() < 3) {
            return false;
        }
        // All non-space characters must be the same marker, at least three of them.
        int count = 0;
        for (int k = 0; k < this.prefixText.length(); k++) {
            char c = this.prefixText.charAt(k);
            if (c != ' ') {
                if (c == this.prefixText.charAt(0)) {
                    count++;
                } else {
                    return false;
                }
            }
        }
        // For example, "- - -" counts 3 and matches, "-*-" stops at the '*', and "--" was already
        // rejected by the length check.
        return count >= 3;
    }

    @Override
    public final boolean isExtraChar(char c) {
        // Accepts the three marker characters '-', '_' and '*', and the space.
        return c == '-' || c == '_' || c == '*' || c == ' ';
    }
}
