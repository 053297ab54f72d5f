/*
 * Reads and writes an element that carries one attribute, m:val, whose text is turned into a
 * position in ShapeOptions.barOptions and kept as the int value. Reading matches each attribute by
 * qualified name, then retries with the name from resolvePrefixedName, and skips every child
 * element. Writing emits an empty element with m:val alone.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;

public class MathValueElement2 extends ElementBase {
    /**
     * Position of the m:val text in ShapeOptions.barOptions, or 0 when the text is not one of its
     * names or the attribute is absent.
     */
    public int value;

    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("m:val");

    public MathValueElement2() {
        initialize();
    }

    public MathValueElement2(XmlReader reader) {
        // Cleared before reading so that an element without m:val keeps 0.
        value = 0;
        readContent(reader);
    }

    @Override
    public void setDefaults() {
        value = 0;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        final String elementName = xmlReader.getLocalName();
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            boolean attribProcessed = false;
            final String attribName = xmlReader.getName();
            // m:val is the only entry in ATTRIBUTE_NAMES, so case 0 is the only match and any
            // other attribute falls through to the second lookup.
            switch (ATTRIBUTE_NAMES.indexOf(attribName)) {
                case 0: {
                    attribProcessed = true;
                    String str = xmlReader.getValue();
                    // Text that barOptions does not list maps to 0 instead of raising an error.
                    value = ShapeOptions.barOptions.containsName(str) ? ShapeOptions.barOptions.indexOf(str) : 0;
                    break;
                }
            }

            if (!attribProcessed) {
                switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(xmlReader))) {
                    case 0: {
                        String str = xmlReader.getValue();
                        value = ShapeOptions.barOptions.containsName(str) ? ShapeOptions.barOptions.indexOf(str) : 0;
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }

        // Moves back from the attributes to the element so that isEmptyElement reports on the
        // element itself; a self-closing tag has no content to read.
        xmlReader.moveToElement();
        if (xmlReader.isEmptyElement()) {
            return;
        }

        outer:
        while (true) {
            boolean skipRead = false;

            // after a skip the reader already stands on the next node
            while ((skipRead && !xmlReader.isEof() || xmlReader.read())
                    && (xmlReader.getNodeType() != 15 /*EndElement*/ || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName))) {
                // Text, whitespace and other non-element nodes restart the outer loop, which
                // clears skipRead and reads the next node.
                if (xmlReader.getNodeType() != 1) {
                    continue outer;
                }

                final String subelementName = xmlReader.getLocalName();
                ATTRIBUTE_NAMES.indexOf(subelementName);
                // Every child element is skipped whole; skip leaves the reader on the following
                // node, so skipRead stops the loop condition from reading past it.
                xmlReader.skip();
                skipRead = true;
            }
            return;
        }
    }

    @Override
    public void writeContent(final String Namespace, final OoxmlRelationshipWriter writer, final String ElementName) {
        writer.writeStartElement(Namespace, ElementName, null);
        // Turns value back into a name by subtracting barOptions.baseIndex; m:val is written every
        // time, even when value is still 0.
        writer.writeAttribute("m:val", ShapeOptions.barOptions.names[value - ShapeOptions.barOptions.baseIndex]);
        writer.writeEndElement(false);
    }

    public abstract static class MathValueBase extends MemberInfoBase {
    }
}
