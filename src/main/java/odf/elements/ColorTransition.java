/*
 * Holds the tocolor and fromcolor attributes of an element as raw strings, with no validation.
 * Every child element is skipped, and writing produces an empty element that carries both
 * attributes.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ColorTransition extends ElementBase {
    public static final AttributeNames colorAttributes = new AttributeNames("tocolor", "fromcolor");

    public ColorTransition(XmlReader xmlReader) {
        readContent(xmlReader);
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String endElement = xmlReader.getLocalName();
        // Each attribute is tried first by its raw name and then, only if that misses, by the name
        // resolvePrefixedName gives. Namespace declarations are passed over.
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            boolean read = false;
            switch (colorAttributes.indexOf(xmlReader.getName())) {
                case 0: {
                    toColor = xmlReader.getValue();
                    read = true;
                    break;
                }
                case 1: {
                    fromColor = xmlReader.getValue();
                    read = true;
                    break;
                }
            }
            if (!read) {
                switch (colorAttributes.indexOf(resolvePrefixedName(xmlReader))) {
                    case 0: {
                        toColor = xmlReader.getValue();
                        break;
                    }
                    case 1: {
                        fromColor = xmlReader.getValue();
                        break;
                    }
                }
            }
        }
        // Attribute iteration leaves the reader on an attribute, so it must return to the element
        // before the empty check and the child walk.
        xmlReader.moveToElement();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // When read is true the reader already stands on the node that follows the skipped
        // subtree, so read() is not called again and no sibling is lost.
        for (boolean read = false; read && !xmlReader.isEof() || xmlReader.read(); ) {
            // node type 15 is an end element, 1 a start element
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), endElement)) {
                break;
            }
            read = false;
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            // The table holds only attribute names and this switch has no cases, so every child
            // element is skipped, even one named like an attribute.
            switch (colorAttributes.indexOf(xmlReader.getLocalName())) {
                default: {
                    xmlReader.skip();
                    read = true;
                    break;
                }
            }
        }
    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter xmlWriter, String rootName) {
        xmlWriter.writeStartElement(ns, rootName, null);
        // Both attributes are written on every call, tocolor first.
        xmlWriter.writeAttribute("tocolor", toColor);
        xmlWriter.writeAttribute("fromcolor", fromColor);
        xmlWriter.writeEndElement(false);
    }

    public String toColor;
    public String fromColor;

    public ColorTransition() {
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

    public abstract static class ColorTransitionBase extends MemberInfoBase {
    }
}
