/*
 * An element node with a tag name, a kind, an attribute list and children, which serialises itself
 * through an XhtmlDocumentWriter. accept opens the element, applies every attribute, visits each
 * child in order and then ends the element. Kind 1 gets an EmptyCollection instead of a child
 * list, and its end call passes false. The node also answers a query interface in which parent,
 * sibling and child navigation return null and most state tests return false. Attribute, style and
 * class lookups all go through attributes.findByName.
 */
package app.layout;

import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public class ElementNode4 extends ScopedNode implements BorderHolder, FlagSource {

    /**
     * The name must not be null; the kind chosen here fixes the child collection for the node's
     * lifetime.
     */
    public ElementNode4(String name, int type) {
        StringUtil.checkNotNull(name);
        this.tagName = name;
        this.kind = type;
        if (type == 1) {
            this.children = new EmptyCollection();
        } else {
            this.children = new NodeList3(this);
        }
        this.attributes = new NamedPropertyList();
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    @Override
    public final String getPrefix() {
        return null;
    }

    @Override
    public final String getNamespace() {
        return null;
    }

    @Override
    public void accept(XhtmlDocumentWriter visitor) throws Exception {
        // The writer's closed flag is set before startElement and is true only for kind 2. Kind 0
        // therefore starts with closed false yet still ends with endElement(true).
        boolean hasEnd = this.kind == 2;
        String name = this.tagName;
        visitor.closed = hasEnd;
        visitor.startElement(name);
        this.attributes.applyToAll(visitor);
        for (ScopedNode node : this.children) {
            node.accept(visitor);
        }
        if (this.kind == 1) {
            visitor.endElement(false);
        } else {
            visitor.endElement(true);
        }
    }

    /**
     * Copies tag name, kind, sourceLine and each attribute entry into a fresh list. Children and
     * weight are not carried over.
     */
    public final ScopedNode cloneNode() {
        ElementNode4 copy = new ElementNode4(this.tagName, this.kind);
        copy.sourceLine = this.sourceLine;
        for (Labeled3 prop : this.attributes) {
            copy.attributes.add(prop);
        }
        return copy;
    }

    @Override
    public final String getLocalName() {
        return this.tagName;
    }

    @Override
    public final Descriptor getParentNode() {
        return null;
    }

    @Override
    public final Descriptor getNextSibling() {
        return null;
    }

    @Override
    public final Descriptor getPreviousSibling() {
        return null;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    public final Descriptor getOwnerDocument() {
        Descriptor result = this.container;
        return result;
    }

    @Override
    public final boolean isHidden() {
        return false;
    }

    @Override
    public final Descriptor[] getChildren() {
        return null;
    }

    public final boolean isReplaceable() {
        return false;
    }

    @Override
    public final String getTagName() {
        return this.tagName;
    }

    @Override
    public final String getAttribute(String name) {
        return this.getAttributeOrDefault(name, null);
    }

    @Override
    public final StyleProperties getFormat() {
        StyleProperties result;
        // The style attribute must be a StyleNameElement. Without one, the shared default
        // StyleProperties is returned.
        StyleNameElement prop = (StyleNameElement) this.attributes.findByName("style");
        if (prop != null) {
            result = prop.styles;
        } else {
            result = StyleProperties.defaultInstance;
        }
        return result;
    }

    @Override
    public final String[] getClassNames() {
        // The whole class attribute is returned as one entry without splitting on spaces: "a b"
        // gives ["a b"]. A missing or empty attribute gives the shared NO_CLASSES array.
        String classAttribute = this.getAttributeOrDefault("class", "");
        String[] result;
        if (StringUtils2.equalsNullSafe(classAttribute, "")) {
            result = NO_CLASSES;
        } else {
            result = new String[]{classAttribute};
        }
        return result;
    }

    @Override
    public final String getAttributeOrDefault(String name, String defaultValue) {
        // The first entry matching the name supplies the text, and defaultValue is returned only
        // when no entry matches.
        Labeled3 property = attributes.findByName(name);
        if (property != null)
            return property.getText();

        return defaultValue;
    }

    @Override
    public final boolean isSelected() {
        return false;
    }

    @Override
    public final boolean isLocked() {
        return false;
    }

    @Override
    public final boolean isExpanded() {
        return false;
    }

    public NamedPropertyList attributes;

    public int kind;

    public ElementList9 children;

    public String tagName;

    public int sourceLine;

    public double weight;

    /**
     * A single empty array shared by every element that has no class.
     */
    public static String[] NO_CLASSES = new String[0];

    @Override
    public final Descriptor getParent() {
        return this.getParentNode();
    }

    @Override
    public final Descriptor getRoot() {
        return this.getOwnerDocument();
    }

    @Override
    public final String getName() {
        return this.tagName;
    }

    @Override
    public final String getValue() {
        return null;
    }

    /**
     * Always false, because isReplaceable never returns true.
     */
    @Override
    public final boolean isLeaf() {
        return this.isReplaceable();
    }

    @Override
    public final Descriptor getFirstChild() {
        return null;
    }

    @Override
    public final String[] getAliases() {
        return this.getClassNames();
    }

    @Override
    public final String lookupValue(String key) {
        return this.getAttribute(key);
    }

    @Override
    public final String combine(String name, String defaultValue) {
        return this.getAttributeOrDefault(name, defaultValue);
    }
}
