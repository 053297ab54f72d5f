/*
 * A scoped node holding a condition string; when visited by an XHTML writer it writes the opening
 * of a conditional comment with that condition inserted, passing true to writeRaw.
 */
package app.layout;

import app.codec2.StringUtils2;

public final class ConditionalCommentNode extends ScopedNode {
    public String condition;

    public ConditionalCommentNode(String condition) {
        this.condition = condition;
    }

    @Override // app.layout.ScopedNode
    public final void accept(XhtmlDocumentWriter writer) {
        writer.writeRaw(StringUtils2.format("<!--[if {0}]>", this.condition), true);
    }
}
