/*
 * Holds one integer that is read from and written as the val attribute. readContent looks the
 * attribute up by local name, then by the resolved prefixed name, and skips any child elements
 * until this element's end tag. writeContent always writes val, so an element read without it is
 * written back as val="0".
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ValElement4
extends ElementBase {

    /**
     * setDefaults is not called here, so value starts at the int default 0 before reading.
     */
    public ValElement4(XmlReader reader) {
        super();
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getElementName();
        // attrHandled does the job of the labelled break used in the other element classes: a
        // local-name match skips the prefixed lookup.
        while (reader.nextAttribute()) {
            boolean attrHandled = false;
            if ("xmlns".equals(reader.getAttributeName())) continue;
            switch (attributeNames.indexOf(reader.getAttributeLocalName())) {
                case 0: {
                    this.value = XmlValues.parseInt(reader.getAttributeValue());
                    attrHandled = true;
                    break;
                }
            }
            if (attrHandled) continue;
            switch (attributeNames.indexOf(this.resolvePrefixedName(reader))) {
                case 0: {
                    this.value = XmlValues.parseInt(reader.getAttributeValue());
                    break;
                }
            }
        }
        reader.moveToContent();
        if (reader.isEmptyElement()) {
            return;
        }
        // child elements carry no data here and are skipped
        boolean hasMarkupContent = false;
        // After next() skips a child, the flag makes the next pass test only for end of input
        // instead of calling hasMoreContent.
        do {
            if (!(hasMarkupContent && !reader.isEof() || reader.hasMoreContent())) {
                return;
            }
            // node type 15 is an end element, 1 an element
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getElementName(), elementName)) {
                return;
            }
            hasMarkupContent = false;
            if (reader.getNodeType() != 1) continue;
            attributeNames.indexOf(reader.getElementName());
            reader.next();
            hasMarkupContent = true;
        } while (true);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String namespace) {
        writer.writeStartElement(prefix, namespace, null);
        writer.writeAttribute("val", XmlValues.formatInt(this.value));
        writer.writeEndElement(false);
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

    /**
     * There is a single entry, so index 0 is the only case either lookup handles.
     */
    public static final AttributeNames attributeNames = new AttributeNames("val");
    public int value;

    /**
     * Constructor for code that builds the element directly; it calls initialize() instead of
     * reading XML.
     */
    public ValElement4() {
        this.initialize();
    }
}
