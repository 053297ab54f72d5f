/*
 * Abstract parent node at a fixed level whose children must pass NodeUtil.isValidContentChild. It
 * appends and finds Paragraph children and lazily builds a ShapeCollection of tab stops.
 */
package app.layout;

import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public abstract class TabStopList extends ParentNode<Node2> {
    public StyleChildList owner;
    public ShapeCollection tabStops;
    public int level;

    public TabStopList(Document2 c, int level) {
        super(c);
        this.level = level;
    }

    @Override
    public final boolean canAcceptChild(Node2 p) {
        return NodeUtil.isValidContentChild(p);
    }

    /**
     * Appends a new Paragraph after the last child, and adds a TextSpan2 with s to it only when s
     * has text.
     */
    public Paragraph createNamedGroup(String s) {
        final Paragraph g = new Paragraph(this.getDocument());
        this.insertChild(g, this.lastChild, true);
        if (StringUtil.hasText(s)) {
            g.insertChild(new TextSpan2(this.getDocument(), s), g.lastChild,
                    true);
        }
        return g;
    }

    public Paragraph getFirstGroup() {
        // Finds node type 8 at index 0, while getLastGroup asks for index -1.
        return (Paragraph) findNode(8, 0, false);
    }

    /** The first paragraph, as the shape code names it. */
    public Paragraph getPrimaryChild() {
        return getFirstGroup();
    }

    public Paragraph getLastGroup() {
        return (Paragraph) findNode(8, -1, false);
    }

    public final boolean isEditingTitle() {
        // True only with exactly one child whose text equals ControlChars2.formFeedChar.
        return (this.hasChildren() && this.firstChild == this.lastChild)
                && StringUtils2.equalsNullSafe(this.lastChild.getText(),
                ControlChars2.formFeedChar);
    }

    @Override
    public final Node2 cloneNode(boolean b, PairConsumer context) {
        final TabStopList o = (TabStopList) super.cloneNode(b, context);
        // The copy drops owner and the cached tabStops, so getTabStops builds a collection bound
        // to the copy.
        o.owner = null;
        o.tabStops = null;
        return o;
    }

    public final ShapeCollection getTabStops() {
        if (this.tabStops == null) {
            this.tabStops = new ShapeCollection(this);
        }
        return this.tabStops;
    }
}
