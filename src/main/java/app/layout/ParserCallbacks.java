/*
 * Forwards builder callbacks to a DocumentBuilder2. setLabel and removeElement open a kind-0 node.
 * setTitle opens a kind-1 node, adds the text and closes it. setFormat adds text and closes the
 * node left open. reset and clear just close it. addName and removeAttribute append a
 * BoolAttributeRule or a StringLabel to the current node's children, and isEmpty always reports
 * true.
 */
package app.layout;


public final class ParserCallbacks implements ChartBuilder {
    public DocumentBuilder2 owner;

    public ParserCallbacks(DocumentBuilder2 documentBuilder2) {
        this.owner = documentBuilder2;
    }

    @Override
    public final void reset() {
        this.owner.closeNode();
    }

    @Override
    public final void addName(String str) {
        BoolAttributeRule rule = new BoolAttributeRule(str, false);
        this.owner.currentNode.children.addItem(rule);
    }

    @Override
    public final void clear() {
        this.owner.closeNode();
    }

    @Override
    public final void setTitle(String str) {
        this.owner.openNode(str, 1);
        this.owner.addText(str);
        this.owner.closeNode();
    }

    @Override
    public final void setLabel(String str) {
        this.owner.openNode(str, 0);
    }

    @Override
    public final void setStyle(StyleProperties styleProperties) {
        this.owner.applyStyle(styleProperties);
    }

    @Override
    public final void setFormat(String str) {
        this.owner.addText(str);
        this.owner.closeNode();
    }

    @Override
    public final void setAttribute(String str, String str2) {
        this.owner.addAttribute(str, str2);
    }

    @Override
    public final void removeAttribute(String str) {
        StringLabel label = new StringLabel(str);
        this.owner.currentNode.children.addItem(label);
    }

    @Override
    public final void removeElement(String str) {
        this.owner.openNode(str, 0);
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }
}
