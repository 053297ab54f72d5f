/*
 * Holds a list of ext child elements read as UriElement objects and writes them back in the same
 * order under the given element name, each as a cx ext element. readContent keeps only children
 * whose name matches the single entry of extName, skips any others, and returns at the end tag
 * that matches the starting element's name.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ExtensionList3 extends ElementBase {
    public static final AttributeNames extName = new AttributeNames(new String[]{"ext"});
    /**
     * Created by setDefaults; the reader constructor calls that before readContent so appendItem
     * has a list to add to.
     */
    public ResizableArray<UriElement> extensions;

    public ExtensionList3(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter writer, String elementName) {
        writer.startElement(ns, elementName, null);
        ResizableArray.ListEnumerator<UriElement> extIter = extensions.iterator();
        try {
            while (extIter.hasNext()) {
                UriElement extension = extIter.next();
                extension.writeContent("cx", writer, "ext");
            }
            writer.endElement(false);
        } finally {
            if (extIter instanceof Callback) {
            }
        }
    }

    @Override
    public void setDefaults() {
        extensions = new ResizableArray<>();
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getElementName();
        if (reader.isEmptyElement()) {
            return;
        }
        // skipRead marks a just skipped child element
        boolean skipRead = false;
        // After a skip the reader is already on the following node, so the loop checks it without
        // advancing. After a UriElement is built, or on any other node, the loop advances from
        // where the reader was left.
        while ((skipRead && !reader.isEof()) || reader.advance()) {
            if (reader.nodeType() == 15 && StringUtils.equalsNullSafe(reader.getElementName(), elementName)) {
                return;
            }
            if (reader.nodeType() == 1) {
                if (extName.indexOf(reader.getElementName()) == 0) {
                    UriElement extension = new UriElement(reader);
                    extensions.appendItem(extension);
                    skipRead = false;
                } else {
                    reader.skipElement();
                    skipRead = true;
                }
            } else {
                skipRead = false;
            }
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public abstract static class ExtensionVisitor extends MemberInfoBase {
        public abstract void visit(ExtensionList3 extensionList);
    }
}
