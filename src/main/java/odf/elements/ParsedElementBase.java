/*
 * Abstract element type that also reports an order number, a tag name and a child node.
 */
package odf.elements;

public abstract class ParsedElementBase extends ElementBase {

    public abstract int getOrder();
    public abstract String getTagName();
    public abstract ChainedNode getChildPart();
}
