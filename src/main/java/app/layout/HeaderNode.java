/*
 * Node type 3 whose visitor calls go to the header start and end callbacks. getDocument2 casts the
 * parent to Section, so the node is expected to sit directly under a section.
 */
package app.layout;

public class HeaderNode extends TabStopList {

    @Override
    public int getNodeType() {
        return 3;
    }

    @Override
    public boolean accept(Visitor visitor) throws Exception {
        return acceptVisitor(visitor);
    }

    @Override
    public final int visitEnd(Visitor visitor) throws Exception {
        return visitor.visitHeaderEnd(this);
    }

    @Override
    public final int visitStart(Visitor visitor) throws Exception {
        return visitor.visitHeaderStart(this);
    }

    public HeaderNode(Document2 document) {
        super(document, 1);
    }

    public Section getDocument2() {
        return (Section) getParentNode();
    }
}
