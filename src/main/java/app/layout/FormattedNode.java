/*
 * A parent node whose allowed children are decided by its DefaultProperties3 visitor and whose
 * formatting lives in a ChartDefaults2 property set. The deprecated BorderOwner and Hub accessors
 * read or write that set directly, or hand it to DocumentSupport for inherited lookups and style
 * copies. Tree queries either walk up the tree (getPath, getOutermostGroup, getTextFrame) or
 * recurse into child nodes of the same class (isNotWrappable, hasInnerGroup), and those two rest
 * on matchesPattern, which tests the visitor's kind.
 */
package app.layout;

import app.codec2.StringFormatter;
import app.codec2.TextCodec;

public class FormattedNode extends ParentNode<Node2> implements BorderOwner, Hub {

    public TextCodec layoutCache;

    public DefaultProperties3 visitor;


    public boolean breakAfter;
    public boolean breakBefore;
    /** Set on math the saver builds for a format that lacks the source construct (phonetic guides). */
    public boolean generated;
    public ChartDefaults2 properties;

    public FormattedNode(Document2 ownerDocument, DefaultProperties3 visitor) {
        this(ownerDocument, visitor, new ChartDefaults2());
    }

    /**
     * A null property set is rejected with NullPointerException; the given instance is assigned as
     * is, so the caller and this node share it.
     */
    public FormattedNode(Document2 ownerDocument, DefaultProperties3 visitor, ChartDefaults2 runPr) {
        super(ownerDocument);
        this.visitor = visitor;
        if (runPr == null) {
            throw new NullPointerException("runPr");
        } else {
            properties = runPr;
        }
    }

    @Override
    public int getNodeType() {
        // Type 33 is also what getPath names and what isNotRoot compares the parent against.
        return 33;
    }

    @Override
    public final boolean canAcceptChild(Node2 child) {
        return visitor.isTerminal(child);
    }

    @Override
    public final int visitEnd(Visitor visitor) throws Exception {
        return visitor.visitEndNode(this);
    }

    @Override
    public final int visitStart(Visitor visitor) throws Exception {
        return visitor.visitStartNode(this);
    }

    @Override
    @Deprecated
    public Object lookup(int id) {
        // Unlike fetch, which reads only this node's own value, this goes through
        // DocumentSupport's inherited resolution.
        return DocumentSupport.resolveInheritedProperty(this, id);
    }

    @Override
    @Deprecated
    public void store(int id, Object value) {
        properties.setAttribute(id, value);
    }

    @Override
    @Deprecated
    public ChartDefaults2 getChild(int id) {
        return DocumentSupport.createStyleCopy(this, id);
    }

    @Override
    @Deprecated
    public void discard(int id) {
        // The set is made writable before the id is looked up; an id that is not present leaves it
        // unchanged.
        properties.ensureWritable();
        int index = properties.indexOf(id);
        if (index >= 0) {
            properties.removeAt(index);
        }
    }

    @Deprecated
    public ChartDefaults2 getProperties() {
        return properties;
    }

    @Override
    @Deprecated
    public Paragraph getStyles() {
        return getTextFrame();
    }

    @Override
    @Deprecated
    public Object fetch(int attrId) {
        return properties.getOwnValue(attrId);
    }

    @Override
    @Deprecated
    public NumberHolder primaryShape() {
        return properties.getPrimaryHolder();
    }

    public final String getPath() {
        // Example: a node at index 2 under a parent that is child 0 of the root gives the type
        // name, a space, then 2.0, innermost index first; the root itself adds nothing.
        StringBuilder sb = new StringBuilder(Node2.getNodeTypeName(33));
        sb.append(' ');
        Node2 current = this;
        while (current != null && current.getParentNode() != null) {
            ParentNode parent = current.getParentNode();
            Node2 next = parent.firstChild;
            int position = 0;
            // The index is counted by following nextSibling links from the parent's
            // firstChild. If current is never reached, it equals the child count.
            while (next != null && next != current) {
                next = next.nextSibling;
                ++position;
            }
            StringFormatter.appendFormatted(sb, "{0}{1}", current == this ? "" : ".", position);
            current = current.getParentNode();
        }

        return sb.toString();
    }

    public int getNodeType2() {
        return visitor.getKind();
    }

    public Paragraph getTextFrame() {
        return (Paragraph)findAncestor(8);
    }

    public final boolean isNotRoot() {
        // True only when there is a parent and that parent is not itself of node type 33.
        return getParentNode() != null && getParentNode().getNodeType() != 33;
    }

    @Override
    public final Node2 cloneNode(boolean deep, PairConsumer map) {
        // The clone gets the results of copy() for its property set and visitor in place of the
        // references the base clone carried.
        FormattedNode result = (FormattedNode)super.cloneNode(deep, map);
        result.properties = (ChartDefaults2) properties.copy();
        result.visitor = (DefaultProperties3) visitor.copy();
        return result;
    }

    @Override
    @Deprecated
    public void clearAll3() {
        properties.clearAll();
    }

    /**
     * Climbs while the parent is a FormattedNode and returns the last one reached, which is this
     * node when the parent is absent or of another class.
     */
    public final FormattedNode getOutermostGroup() {
        FormattedNode result = this;
        while (true) {
            ParentNode<?> parent = result.getParentNode();
            if (!FormattedNode.class.isInstance(parent)) parent = null;
            FormattedNode outer = (FormattedNode) parent;
            if (outer == null) return result;
            result = outer;
        }
    }

    @Override
    @Deprecated
    public CloneableStyleEntry getForeground() {
        return properties.getEntry();
    }

    @Override
    @Deprecated
    public void setRoot(ChartDefaults2 root) {
        properties = root;
    }

    public final boolean matchesPattern() {
        // True unless the visitor's kind is one of the nine listed values.
        return getNodeType2() != 1 && getNodeType2() != 0 && getNodeType2() != 8 && getNodeType2() != 24 && getNodeType2() != 25 && getNodeType2() != 12 && getNodeType2() != 11 && getNodeType2() != 14 && getNodeType2() != 7;
    }

    @Override
    @Deprecated
    public CloneableStyleEntry getBackground() {
        return properties.getAltEntry();
    }

    @Deprecated
    public Document2 getOwnerDocument() {
        return super.getDocument();
    }

    public final boolean isNotWrappable() {
        // Fails at once when this node matches the pattern without the text flag; otherwise every
        // child FormattedNode must itself be not wrappable, other children are ignored, and a node
        // with no such children returns true.
        if (matchesPattern() && properties.hasTextFlag() != true) return false;
        for (Node2 child = firstChild; child != null; child = child.nextSibling) {
            FormattedNode cast = (FormattedNode) (FormattedNode.class.isInstance(child) ? child : null);
            if (cast == null || cast.isNotWrappable() == true) continue;
            return false;
        }

        return true;
    }

    @Override
    @Deprecated
    public NumberHolder secondaryShape() {
        return properties.getSecondaryHolder();
    }

    @Override
    @Deprecated
    public void setPrimaryShape(NumberHolder value) {
        properties.setAttribute(14, value);
    }

    public final boolean hasInnerGroup() {
        // True if this node, or any descendant reached through a chain of FormattedNode children,
        // matches the pattern; a child of another class ends that branch.
        if (matchesPattern()) return true;
        for (Node2 child = firstChild; child != null; child = child.nextSibling) {
            FormattedNode cast = (FormattedNode) (FormattedNode.class.isInstance(child) ? child : null);
            if (cast == null || cast.hasInnerGroup() != true) continue;
            return true;
        }

        return false;
    }

    @Override
    public boolean accept(Visitor visitor) throws Exception {
        // Only the children are visited here; visitStart and visitEnd are not called from this
        // method.
        return acceptChildren(visitor);
    }

    @Override
    @Deprecated
    public void setSecondaryShape(NumberHolder value) {
        properties.setAttribute(12, value);
    }

    @Override
    public ChartDefaults2 getRoot() {
        return getProperties();
    }

    @Override
    public Document2 getPaint() {
        return getOwnerDocument();
    }
}
