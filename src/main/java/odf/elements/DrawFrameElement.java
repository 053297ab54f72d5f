/*
 * Holds five attributes of one element: the draw:recreate-on-edit flag, svg:width, svg:height,
 * svg:viewBox and draw:points. readContent matches each attribute by its full name or, failing
 * that, by its prefix-resolved name, then skips children until the end tag with the same qualified
 * name. writeContent emits one empty element. It writes the flag as true or false, writes width
 * and height only when set, and writes viewBox and points on every call.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DrawFrameElement extends ElementBase {
    public boolean recreateOnEdit;
    public String width;
    public String height;
    public String viewBox;
    public String points;
    public static final AttributeNames ATTRIBUTES = new AttributeNames("draw:recreate-on-edit", "svg:width", "svg:height", "svg:viewBox", "draw:points");

    public DrawFrameElement(final XmlReader xmlReader) {
        this.readContent(xmlReader);
    }

    @Override
    public void readContent(final XmlReader xmlReader) {
        // The qualified name is kept, so only a closing tag with the same prefix and name ends the
        // skip loop.
        final String name = xmlReader.getName();
        while (xmlReader.moveNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributeLocalName())) {
                continue;
            }
            boolean b = true;
            // The case numbers follow the ATTRIBUTES order: 0 is the flag, 1 width, 2 height, 3
            // viewBox and 4 points. Adding an attribute means adding a case to both switches.
            switch (DrawFrameElement.ATTRIBUTES.indexOf(xmlReader.getAttributeFullName())) {
                case 0:
                    // parseBool converts the attribute text. If the attribute is missing, the
                    // field keeps the Java default of false.
                    this.recreateOnEdit = XmlValues.parseBool(xmlReader.readText());
                    break;
                case 1:
                    this.width = xmlReader.readText();
                    break;
                case 2:
                    this.height = xmlReader.readText();
                    break;
                case 3:
                    this.viewBox = xmlReader.readText();
                    break;
                case 4:
                    this.points = xmlReader.readText();
                    break;
                default:
                    b = false;
            }
            if (!b) {
                // fall back to the name with its resolved prefix
                switch (DrawFrameElement.ATTRIBUTES.indexOf(this.resolvePrefixedName(xmlReader))) {
                    case 0:
                        this.recreateOnEdit = XmlValues.parseBool(xmlReader.readText());
                        break;
                    case 1:
                        this.width = xmlReader.readText();
                        break;
                    case 2:
                        this.height = xmlReader.readText();
                        break;
                    case 3:
                        this.viewBox = xmlReader.readText();
                        break;
                    case 4:
                        this.points = xmlReader.readText();
                        break;
                    default:
                        break;
                }
            }
        }
        xmlReader.moveToContent();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // child elements (event 1) are skipped until the end tag (event 15) of this element
        boolean b2 = false;
        // After skipElement the reader is already on the next node, so the flag stops the loop
        // from advancing past it.
        while ((b2 && !xmlReader.isEof() || xmlReader.advance())
                && (xmlReader.getEventType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getName(), name))) {
            b2 = false;
            if (xmlReader.getEventType() != 1) {
                continue;
            }
            DrawFrameElement.ATTRIBUTES.indexOf(xmlReader.getName());
            xmlReader.skipElement();
            b2 = true;
        }
    }

    @Override
    public void writeContent(final String namespace, final OoxmlRelationshipWriter relationshipWriter, final String s) {
        relationshipWriter.writeStartElement(namespace, s, null);
        // The flag is a primitive boolean, so an absent attribute and an explicit false look the
        // same and both are written as recreate-on-edit="false".
        relationshipWriter.writeAttribute("draw:recreate-on-edit", this.recreateOnEdit ? "true" : "false");
        // Width and height are kept as raw strings, so any unit suffix passes through unchanged.
        if (this.width != null) {
            relationshipWriter.writeAttribute("svg:width", this.width);
        }
        if (this.height != null) {
            relationshipWriter.writeAttribute("svg:height", this.height);
        }
        relationshipWriter.writeAttribute("svg:viewBox", this.viewBox);
        relationshipWriter.writeAttribute("draw:points", this.points);
        relationshipWriter.finishElement(false);
    }

    public DrawFrameElement() {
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
