/*
 * Reads and writes an element with an optional xml:id and invertible attribute and one mapping
 * child, which is parsed into an AnimMappingElement. The reader constructor calls initDefaults so
 * child exists even when no mapping child is present. This matters because writeContent calls
 * child.writeContent with no null check.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class InkMapping extends ElementBase {

    public abstract static class MemberInfo extends MemberInfoBase {
        /* empty */
    }

    /**
     * Index 0 is the child element name, and indices 1 and 2 are attributes; each switch uses only
     * the indices meant for its part.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("mapping", "xml:id", "invertible");

    public String id;
    public AnimMappingElement child;
    public boolean invertible;

    public InkMapping(XmlReader reader) {
        invertible = false;
        initDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        boolean attributeHandled;
        String elementName = reader.getLocalName();

        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            attributeHandled = false;
            // The local-name lookup reaches index 1 only if the local name is literally xml:id;
            // otherwise an xml:id attribute is matched through resolvePrefixedName below.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName())) {
                case 1:
                    id = reader.getAttributeValue();
                    attributeHandled = true;
                    break;

                case 2:
                    // A missing invertible attribute leaves the false set in the constructor.
                    invertible = XmlValues.parseBoolean(reader.getAttributeValue());
                    attributeHandled = true;
                    break;

                default:
                    break;
            }

            if (!attributeHandled) {
                switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader))) {
                    case 1:
                        id = reader.getAttributeValue();
                        break;

                    case 2:
                        invertible = XmlValues.parseBoolean(reader.getAttributeValue());
                        break;

                    default:
                        break;
                }
            }
        }

        reader.moveToContent();
        if (reader.isEmptyElement()) {
            return;
        }

        attributeHandled = false;
        // after a skipped element the reader already stands on the next node
        while ((attributeHandled && !reader.isEof()) || reader.moveToNext()) {
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
                break;
            }

            if (reader.getNodeType() != 1) {
                attributeHandled = false;
                continue;
            }

            // A mapping child replaces the default child made by initDefaults, and a repeated one
            // replaces the earlier one.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    child = new AnimMappingElement(reader);
                    break;

                default:
                    reader.skipElement();
                    attributeHandled = true;
                    continue;
            }

            attributeHandled = false;
        }
    }

    @Override
    public void writeContent(String namespaceUri, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(namespaceUri, elementName, null);

        if (id != null) {
            // Written back under its qualified name, xml:id.
            writer.writeAttribute("xml:id", id);
        }

        // Only true is written, as "1"; false is the default and is left out.
        if (invertible) {
            writer.writeAttribute("invertible", invertible ? "1" : "0");
        }

        // The child is always written as inkml:mapping, even when the input had none and it is
        // still the empty default.
        child.writeContent("inkml", writer, "mapping");
        writer.writeEndElement(false);
    }

    public InkMapping() {
        initialize();
    }

    @Override
    public void setDefaults() {
        invertible = false;
    }

    @Override
    public void initDefaults() {
        child = new AnimMappingElement();
    }

    @Override
    public void initHandlers() {
        /* empty */
    }
}
