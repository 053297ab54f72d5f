/*
 * An element node that writes itself, its attributes and its child nodes as XML. Attributes are
 * kept in children, an ItemCollection4 that getExtension creates on first use; the lookup methods
 * check for it first so that reading does not create it. writeTo emits the start tag and
 * attributes, then either closes an empty element or writes each child and the end tag itself.
 * render writes only the children into a string.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class XmlElement2 extends TreeNode2 {
    public ItemCollection4 children;

    @Override
    public void writeTo(XmlWriter xmlWriter) throws Exception {
        xmlWriter.startTag(this.prefix, this.localName);
        // Attributes come from the attribute collection, not from the child nodes, and a null
        // value is written as an empty string.
        if (this.hasChildren()) {
            ItemCollection4 extension = this.getExtension();
            for (int i = 0; i < extension.getCount(); i++) {
                final TreeNode2 attribute = extension.getItem(i);
                final String attrPrefix = attribute.prefix;
                final String attrLocalName = attribute.localName;
                String value = attribute.value;
                if (value == null) {
                    value = "";
                }
                xmlWriter.writeAttribute(attrPrefix, attrLocalName, value);
            }
        }
        // Whether the element is written as empty depends on lastChild alone; attributes do not
        // count.
        if (this.lastChild == null) {
            xmlWriter.closeEmptyTag();
        }
        else {
            for (TreeNode2 node = this.getFirstChild(); node != null; node = node.getNextSibling()) {
                node.writeTo(xmlWriter);
            }
            // leave the element's level, finish any pending start tag or indentation, then write the end tag
            int depth = --xmlWriter.depth;
            if (xmlWriter.startTagOpen) {
                xmlWriter.out.appendChar('>');
                xmlWriter.startTagOpen = false;
            } else if (xmlWriter.indentPending[depth]) {
                xmlWriter.writeIndent();
                xmlWriter.indentPending[xmlWriter.depth] = false;
            }
            // Because depth was already lowered, the end tag takes the name stored for this
            // element's level in tagNames, preceded by the first two characters of
            // CLOSE_TAG_START.
            String tagName = xmlWriter.tagNames[xmlWriter.depth];
            xmlWriter.out.appendRange(XmlWriter.CLOSE_TAG_START, 0, 2);
            xmlWriter.out.appendText(tagName);
            xmlWriter.out.appendChar('>');
        }
    }

    /**
     * Writes only the children, not this element's own tag, and keeps the element's whitespace
     * setting. The writer is flushed even when writing fails.
     */
    public String render() throws Exception {
        final StringBuilder s = new StringBuilder();
        final XmlWriter xmlWriter = new XmlWriter(s);
        xmlWriter.preserveWhitespace = this.preserveWhitespace;
        try {
            this.onEnd(xmlWriter);
        }
        finally {
            xmlWriter.out.flush();
        }
        return ByteUtil.builderToString(s);
    }

    public XmlElement2(final TreeNode2 treeNode2) {
        super(treeNode2, 1);
    }

    public String getAttributeValue(final String s) {
        if (this.children == null) {
            return null;
        }
        final TreeNode2 child = this.getExtension().findChild(s);
        if (child != null) {
            return child.value;
        }
        return null;
    }

    public String getAttributeValue(final String s, final String s2) {
        if (this.children == null) {
            return null;
        }
        final TreeNode2 attribute = this.getExtension().findByName(s);
        if (attribute != null) {
            return attribute.value;
        }
        return null;
    }

    public TextLabel getChildElement(final String s) {
        if (this.children == null) {
            return null;
        }
        final TextLabel child = this.getExtension().findChild(s);
        if (child != null) {
            return child;
        }
        return null;
    }

    public boolean hasChildren() {
        return this.children != null && this.children.getCount() != 0;
    }

    @Override
    public void onEnd(final XmlWriter xmlWriter) throws Exception {
        for (TreeNode2 node = this.getFirstChild(); node != null; node = node.getNextSibling()) {
            node.writeTo(xmlWriter);
        }
    }

    @Override
    public String toString() {
        return this.getQualifiedName();
    }

    /**
     * Creates the collection on first call, so calling it on an element without attributes adds an
     * empty collection; hasChildren still reports false in that case.
     */
    @Override
    public ItemCollection4 getExtension() {
        if (this.children == null) {
            this.children = new ItemCollection4(this);
        }
        return this.children;
    }
}
