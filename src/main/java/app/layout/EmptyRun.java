/*
 * A node with no text and node type 36 that returns true from accept without calling the visitor;
 * its parent is the given document or, when that is null, the document's default node.
 */
package app.layout;

public final class EmptyRun extends Node2 {
    @Override // app.layout.Node2
    public final boolean accept(Visitor visitor) {
        return true;
    }

    @Override // app.layout.Node2
    public final int getNodeType() {
        return 36;
    }

    @Override // app.layout.Node2
    public final String getText() {
        return "";
    }

    public EmptyRun(Document2 document2) {
        Document2 document22;
        if (document2 == null) {
            document22 = (Document2) getDocument().defaultNode;
        } else {
            document22 = document2;
        }
        this.parentNode = document22;
    }
}
