package app.chart;

import app.io2.ByteStream;
import xml.namespace.writer.XmlReader;

/**
 * Reads an XML document (a stream, or the file at path) into the tree under target: elements
 * become XmlElement2 nodes with their attributes, namespace declarations included, as TextLabel
 * nodes in the element's collection; text and CDATA become XmlText nodes. Whitespace-only text is
 * kept only with primaryOption; comments and processing instructions are left out. When a resolver
 * is given, it is asked about every element read, and an element it reports hidden is left out with
 * everything inside it.
 */
public class InputSource {
    /** The node the document's top-level nodes are appended to. */
    public TreeNode2 target;
    /** Keep whitespace-only text as text nodes. */
    public boolean primaryOption;
    public boolean secondaryOption;
    public boolean extraOption;
    public ByteStream stream;
    public String path;

    public InputSource(ByteStream stream) {
        this.stream = stream;
    }

    public InputSource(String path, boolean extraOption) {
        this.path = path;
        this.extraOption = extraOption;
    }

    /** Reads the whole document into target; closeReader releases the reader afterwards. */
    public void read(Resolver3 resolver, boolean closeReader) throws Exception {
        XmlReader reader;
        if (this.stream != null) {
            reader = new XmlReader(this.stream);
        } else {
            try (java.io.InputStream in = new java.io.FileInputStream(this.path)) {
                reader = new XmlReader(in);
            }
        }
        try {
            TreeNode2 parent = this.target;
            // depth of the hidden element being skipped, -1 when none
            int skipDepth = -1;
            int depth = 0;
            while (reader.read()) {
                int type = reader.getNodeType();
                if (type == 15) {
                    depth--;
                    if (skipDepth >= 0) {
                        if (depth == skipDepth) {
                            skipDepth = -1;
                        }
                    } else {
                        parent = parent.parent;
                    }
                    continue;
                }
                if (skipDepth >= 0) {
                    if (type == 1 && !reader.isEmptyElement()) {
                        depth++;
                    }
                    continue;
                }
                if (type == 1) {
                    XmlElement2 element = new XmlElement2(parent);
                    element.prefix = emptyToNull(reader.getPrefix());
                    element.localName = reader.getLocalName();
                    while (reader.moveToNextAttribute()) {
                        TextLabel attribute = new TextLabel(element);
                        attribute.prefix = emptyToNull(reader.getPrefix());
                        attribute.localName = reader.getLocalName();
                        attribute.value = reader.getValue();
                        element.getExtension().items.add(attribute);
                    }
                    reader.moveToElement();
                    boolean empty = reader.isEmptyElement();
                    if (resolver != null && resolver.resolve(element).hidden) {
                        if (!empty) {
                            skipDepth = depth;
                            depth++;
                        }
                        continue;
                    }
                    parent.appendChild(element);
                    if (!empty) {
                        parent = element;
                        depth++;
                    }
                } else if (type == 3 || type == 4 || type == 14 || (type == 13 && this.primaryOption)) {
                    parent.appendChild(new XmlText(parent, reader.getValue()));
                }
            }
        } finally {
            if (closeReader) {
                reader.close();
            }
        }
    }

    private static String emptyToNull(String prefix) {
        return prefix == null || prefix.length() == 0 ? null : prefix;
    }
}
