/*
 * Builds an in-memory XML tree and writes it out. writeDocument parses a zip entry and mirrors it
 * under a new XmlDocument child. attachAtPath then appends nodes below a slash-separated path
 * inside that first child, so it needs writeDocument to have run first. write stamps the current
 * time on the writer item's entry named after this node, writes each child into the writer's
 * buffer and flushes that buffer once.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.chart.StringUtil;
import app.io2.ByteStream;
import java.util.ArrayList;
import java.util.Iterator;

public class XmlTreeWriter extends XmlNode {
    @Override // app.chart.XmlNode
    public void write(XmlWriter2 xmlWriter2) throws Exception {
        // The writer must be an ItemWrapper; its entry for this name gets the current time before
        // anything is written.
        EntryInfo entryInfo = ((ItemWrapper) xmlWriter2).item.getEntry(this.name);
        entryInfo.time = DateValue.now();
        ((ItemWrapper) xmlWriter2).item.putEntry(entryInfo);
        // Clearing the buffer first keeps only this tree's output for the single flush below.
        xmlWriter2.buffer = "";
        Iterator<XmlNode> it = this.children.iterator();
        while (it.hasNext()) {
            it.next().write(xmlWriter2);
        }
        xmlWriter2.flush(xmlWriter2.buffer);
    }

    public void writeDocument(ZipReader zipReader, String str) throws Exception {
        SheetRenderer2 treeNode2 = new SheetRenderer2();
        EntryInfo entryInfo = zipReader.findEntry(str);
        // A missing entry adds no document.
        if (entryInfo == null) {
            return;
        }
        XmlDocument xmlDocument = new XmlDocument();
        ByteStream byteStream = zipReader.openEntry(entryInfo);
        // The entry stream is closed even when parsing throws.
        try {
        treeNode2.writeDirect(byteStream);
        xmlDocument.declaration = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>";
        ByteUtil.add(this.children, xmlDocument);
        appendChildren(treeNode2, xmlDocument);
        } finally {
            byteStream.close();
        }
    }

    public XmlTreeWriter(String str) {
        this.name = str;
    }

    /**
     * The list holds path parts in reverse, so its last element is the next name to match. On a
     * match with parts left, it removes that part and searches only that child, so a failed deeper
     * search returns null without trying later siblings. The list is changed in place.
     */
    public XmlNode findNode(XmlNode xmlNode, ArrayList arrayList) {
        for (XmlNode xmlNode2 : xmlNode.children) {
            if (StringUtil.matches(xmlNode2.name, (String) Calculations.getFromSizeOffset(arrayList, -1))) {
                if (arrayList.size() >= 2) {
                    arrayList.remove(arrayList.size() - 1);
                    return findNode(xmlNode2, arrayList);
                }
                return xmlNode2;
            }
        }
        return null;
    }

    public void appendChildren(TreeNode2 treeNode2, XmlNode xmlNode) throws Exception {
        NodeIterator2 nodeIterator2 = new NodeIterator2(treeNode2);
        while (nodeIterator2.hasNext()) {
            TreeNode2 child = (TreeNode2) nodeIterator2.next();
            int nodeType = child.kind;
            XmlNode target;
            if (nodeType != 1) {
                // Only node types 6 and 7 are copied, into the document declaration
                if (nodeType == 4 || nodeType != 6 && nodeType != 7) {
                    continue;
                }
                // Their text replaces the declaration of the node passed in, which must be an
                // XmlDocument.
                XmlDocument xmlDocument = (XmlDocument) xmlNode;
                target = xmlDocument;
                xmlDocument.declaration = child.getText();
            } else {
                // Element text ending in /> becomes an empty element, and any other text becomes
                // an element holding that text; both get the source node's attributes.
                if (child.getText().endsWith("/>")) {
                    XmlEmptyElement xmlEmptyElement = new XmlEmptyElement(child.getQualifiedName());
                    target = xmlEmptyElement;
                    Iterator it = child.getExtension().iterator();
                    while (it.hasNext()) {
                        TreeNode2 attribute = (TextLabel) it.next();
                        ByteUtil.add(xmlEmptyElement.attributes, new XmlAttribute(attribute.getQualifiedName(), attribute.value));
                    }
                } else {
                    XmlElement xmlElement = new XmlElement(child.getQualifiedName(), child.toText());
                    target = xmlElement;
                    Iterator it2 = child.getExtension().iterator();
                    while (it2.hasNext()) {
                        TreeNode2 attribute = (TextLabel) it2.next();
                        ByteUtil.add(xmlElement.attributes, new XmlAttribute(attribute.getQualifiedName(), attribute.value));
                    }
                }
                ByteUtil.add(xmlNode.children, target);
            }
            // For types 6 and 7 the target is the node passed in, so their children land directly
            // under it.
            appendChildren(child, target);
        }
    }

    public void attachAtPath(String str, XmlNode xmlNode) {
        String[] parts = StringUtil.split(str, '/');
        ArrayList arrayList = new ArrayList();
        // Reversing lets findNode take the next name from the end; for a/b/c the list is c, b, a.
        ByteUtil.reverse(parts);
        for (String part : parts) {
            // Empty parts from leading, trailing or doubled slashes are dropped.
            if (part.length() != 0) {
                arrayList.add(part);
            }
        }
        XmlNode parent = findNode((XmlDocument) this.children.get(0), arrayList);
        // A path that matches nothing leaves xmlNode unattached.
        if (parent != null) {
            ByteUtil.add(parent.children, xmlNode);
        }
    }
}
