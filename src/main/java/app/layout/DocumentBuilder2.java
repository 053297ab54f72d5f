/*
 * Builds an element tree with a cursor node. Opening a node inserts it as the last child of the
 * cursor and moves the cursor into it, and closing moves the cursor back to its container. Text,
 * raw, comment and flag nodes are added as children of the cursor without moving it, while
 * attributes go onto the cursor's attribute list. Two maps cache style and key/value attribute
 * objects, so equal inputs share one object across nodes. The first node inserted becomes the
 * root, or is placed under a newly created fragment root.
 */
package app.layout;

import java.util.HashMap;
import java.util.Iterator;

import app.codec2.FieldOps2;
import app.codec2.NumberFormats;
import app.codec2.StringUtils2;
import app.chart2.ByteUtil;

public final class DocumentBuilder2
{
    /**
     * Uses HashMap equality on StyleProperties, so every node with an equal style gets the same
     * StyleNameElement instance.
     */
    public HashMap<StyleProperties, StyleNameElement> styleMap = new HashMap();
    /**
     * Keyed by "key=value"; for example, key "id" with value "x1" is cached as "id=x1", and every
     * later identical pair reuses that LabeledText.
     */
    public HashMap<String, LabeledText> attributeMap = new HashMap();
    public ElementNode4 rootNode;
    public ElementNode4 currentNode;

    public DocumentBuilder2(ElementNode4 root)
    {
        this.rootNode = root;
        this.currentNode = root;
    }

    /** Start a new root document node (HtmlDocument) */
    public final void startRoot() {
        // Valid only while no root exists. The new document node is then adopted as the root
        // itself rather than added as a child.
        if (this.rootNode != null) {
            throw new IllegalStateException();
        }
        HtmlDocument root = new HtmlDocument();
        int insertIndex = 0;
        if (this.currentNode != null) {
            insertIndex = this.currentNode.children.getCount();
        }
        insertNode(insertIndex, root);
    }

    public final void addText(String text) {
        StringLabel label = new StringLabel(text);
        this.currentNode.children.addItem(label);
    }

    /** Adds text that is written out as it is, without escaping (a style sheet, an XML island). */
    public final void writeRaw(final String text) {
        // The anonymous node holds the text and emits it only when a writer later visits the tree.
        this.currentNode.children.addItem(new ScopedNode() {
            @Override
            public void accept(XhtmlDocumentWriter writer) {
                writer.writeRaw(text, false);
            }
        });
    }

    /** Adds a comment node. */
    public final void writeComment(final String text) {
        this.currentNode.children.addItem(new ScopedNode() {
            @Override
            public void accept(XhtmlDocumentWriter writer) {
                writer.writeComment(text);
            }
        });
    }

    public final void applyStyle(StyleProperties style) {
        this.currentNode.attributes.findByName("style");
        // The cache lookup comes before the add, so one element object can be attached to many
        // nodes.
        StyleNameElement existing = FieldOps2.getOrNull(this.styleMap, style);
        if (existing == null) {
            existing = new StyleNameElement(style);
            ByteUtil.putEntry(this.styleMap, style, existing);
        }
        this.currentNode.attributes.add(existing);
    }

    /** Adds a style attribute with the given CSS text to the current node. */
    public final void addStyle(String cssText) {
        addAttribute("style", cssText);
    }

    public final void addTrueFlag(String name) {
        BoolAttributeRule rule = new BoolAttributeRule(name, true);
        this.currentNode.children.addItem(rule);
    }

    public final void addFalseFlag(String name) {
        BoolAttributeRule rule = new BoolAttributeRule(name, false);
        this.currentNode.children.addItem(rule);
    }

    public final void addAttribute(String key, String value) {
        StringUtils2.toUpperCase(key);
        String entryKey = key + "=" + value;
        LabeledText existing = FieldOps2.getOrNull(this.attributeMap, entryKey);
        if (existing == null) {
            existing = new LabeledText(key, value);
            ByteUtil.putEntry(this.attributeMap, entryKey, existing);
        }
        this.currentNode.attributes.add(existing);
    }

    /** Insert a node into the tree at the given index */
    public final void insertNode(int index, ElementNode4 node) {
        boolean needsAdd = true;
        // On the first insertion, a document or fragment root is adopted as the root and not added
        // anywhere. Any other node causes a new FragmentRoot to be created, and the node is then
        // inserted into it.
        if (this.rootNode == null) {
            if (node instanceof HtmlDocument || node instanceof FragmentRoot) {
                this.rootNode = node;
                needsAdd = false;
            }
            else {
                this.rootNode = new FragmentRoot();
            }
            this.currentNode = this.rootNode;
        }
        if (!needsAdd) return;
        if (index >= 0) {
            this.currentNode.children.getCount();
        }
        // The inserted node becomes the cursor, so later content goes into it until closeNode is
        // called.
        this.currentNode.children.insertAt(index, node);
        this.currentNode = node;
    }

    public final void appendTree(ElementNode4 node, int level, StringBuilder sb) {
        // Indents two spaces per level and marks the cursor with "*". For example, root "div" with
        // the current child "p" prints "div" and then "  p*", each followed by CRLF. Only element
        // children are visited.
        String prefix = StringUtils2.repeat(' ', 2 * level);
        String nodeName = node.tagName + (node == this.currentNode ? "*" : "");
        sb.append(prefix + nodeName);
        sb.append("\r\n");
        Iterator<ScopedNode> iter = node.children.iterator();
        while (iter.hasNext()) {
            ScopedNode rule = iter.next();
            if (!(rule instanceof ElementNode4)) continue;
            ElementNode4 elem = (ElementNode4)rule;
            this.appendTree(elem, level + 1, sb);
        }
    }

    public final void addIntAttribute(String key, int value) {
        // The value is stored as its decimal text, so 12 becomes "12" and is cached like any other
        // pair.
        String valueString = NumberFormats.toDecimalString(value);
        this.addAttribute(key, valueString);
    }

    /**
     * startElement, endElement and writeAttribute only forward to openNode, closeNode and
     * addAttribute.
     */
    public final void startElement(String name, int id) {
        openNode(name, id);
    }

    public final void endElement() {
        closeNode();
    }

    public final void writeAttribute(String key, String value) {
        addAttribute(key, value);
    }

    /** Open a new child element with the given tag name */
    public final void openNode(String name, int id) {
        ElementNode4 node = new ElementNode4(name, id);
        int insertIndex = 0;
        if (this.currentNode != null) {
            insertIndex = this.currentNode.children.getCount();
        }
        insertNode(insertIndex, node);
    }

    /** Close the current node and move up to parent */
    public final void closeNode() {
        // The root cannot be closed, which keeps the cursor from leaving the tree.
        if (this.currentNode == this.rootNode) {
            throw new IllegalStateException();
        }
        NamedPropertyList attrs = this.currentNode.attributes;
        // Once the element is finished, a non-empty attribute list is trimmed to its size and an
        // empty one is released as null.
        if (attrs.items != null) {
            if (attrs.items.size() > 0) {
                attrs.items.trimToSize();
            }
            else {
                attrs.items = null;
            }
        }
        this.currentNode.children.trimToSize();
        this.currentNode = this.currentNode.container;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        this.appendTree(this.rootNode, 0, sb);
        return sb.toString();
    }
}
