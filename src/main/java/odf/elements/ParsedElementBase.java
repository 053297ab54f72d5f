package odf.elements;

/**
 * Subclasses expose an ordering key, their tag name and a child node.
 */
public abstract class ParsedElementBase extends XmlElementBase {

    public abstract int getOrder();
    public abstract String getTagName();
    public abstract ChainedNode getChildPart();
}
