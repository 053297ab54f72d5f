/*
 * Reads and writes a hyperlink-like element holding one relationship id in the r:link attribute
 * and an optional extension-list child. Parsing matches attributes by raw name and then by a
 * prefix-resolved name, and skips unknown children. On writing, the relationships namespace is
 * declared under the prefix r when the writer has no prefix bound for it yet. The r:link attribute
 * is then written, followed by the extension list under the "a" prefix.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class HyperlinkRef extends ElementBase {
    public String linkId;
    public ExtensionList2 extLstElement;
    /**
     * Entry 0 is a child element name and entry 1 an attribute name; the attribute switches look
     * only for 1 and the child switch only for 0.
     */
    public static final AttributeNames childNames = new AttributeNames("extLst", "r:link");

    public HyperlinkRef(XmlReader reader) {
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            boolean handled = false;
            if (!"xmlns".equals(reader.getPrefix())) {
                switch (childNames.indexOf(reader.getName())) {
                    case 1:
                        linkId = reader.getValue();
                        handled = true;
                        break;
                }
                if (!handled) {
                    // A miss on the raw name is retried with the name resolvePrefixedName gives
                    // for the attribute.
                    switch (childNames.indexOf(resolvePrefixedName(reader))) {
                        case 1:
                            linkId = reader.getValue();
                            break;
                    }
                }
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // Node type 1 starts an element, 15 ends one; after a skip the reader already stands on the next node.
        nextNode:
        while (true) {
            boolean skipped = false;
            while (((skipped && !reader.isEof()) || reader.read())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
                if (reader.getNodeType() != 1) {
                    continue nextNode;
                }
                // extLst is parsed by its own constructor; any other child is skipped whole, and a
                // repeated extLst replaces the earlier one.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        extLstElement = new ExtensionList2(reader);
                        continue nextNode;
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
            return;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Declares xmlns:r only when no prefix is bound to the namespace yet. Without the
        // declaration, the r:link attribute written next could use an unbound prefix.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeQualifiedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        // Written with no null check, so linkId is expected to be set before writeContent.
        writer.writeAttribute("r:link", linkId);
        if (extLstElement != null) {
            extLstElement.writeContent("a", writer, "extLst");
        }
        writer.writeEndElement(false);
    }

    public HyperlinkRef() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
