/*
 * Wraps a single cTn child element. readContent walks the element's children, parses each cTn into
 * timeNode and skips every other child whole. writeContent writes timeNode back inside the element
 * under the p prefix. The reader constructor only parses, so timeNode stays null when no cTn child
 * appears; initDefaults instead creates an empty CommonTimeNodeData.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CommonTimeNode extends ElementBase {

    public static final AttributeNames TAG_NAMES = new AttributeNames("cTn");

    public CommonTimeNodeData timeNode;

    public CommonTimeNode(XmlReader reader) {
        readContent(reader);
    }

    @Override
    public void writeContent(String namespaceUri, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(namespaceUri, elementName, null);

        // A null timeNode, as left by a reader with no cTn child, produces an empty element.
        if (timeNode != null) {
            timeNode.writeContent("p", writer, "cTn");
        }
        writer.writeEndElement(false);
    }

    public CommonTimeNode() {
        initialize();
    }

    @Override
    public void setDefaults() {
        /* empty */
    }

    @Override
    public void readContent(XmlReader reader) {
        boolean elementHandled = false;
        String elementName = reader.getLocalName();

        if (reader.isEmptyElement()) {
            return;
        }

        // after a skipped element the reader already stands on the next node
        while ((elementHandled && !reader.isEof()) || reader.moveToNext()) {
            // A node of type 15 whose local name equals the element's own ends the walk, so the
            // reader stops on this element's closing node.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
                break;
            }

            if (reader.getNodeType() != 1) {
                elementHandled = false;
                continue;
            }

            switch (TAG_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    // A repeated cTn replaces the earlier one, so only the last is kept and
                    // written.
                    timeNode = new CommonTimeNodeData(reader);
                    break;

                default:
                    reader.skipElement();
                    elementHandled = true;
                    continue;
            }

            elementHandled = false;
        }
    }

    @Override
    public void initDefaults() {
        timeNode = new CommonTimeNodeData();
    }

    @Override
    public void initHandlers() {
        /* empty */
    }
}
