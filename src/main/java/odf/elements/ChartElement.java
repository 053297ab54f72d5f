/*
 * Reads and writes an element with a chart class and a style name. The chart:class text becomes an
 * index into ChartClassValues, with 0 standing for none, and chart:style-name is kept as a plain
 * string. Any child content is skipped up to the element's own end tag. writeContent turns the
 * index back into its name and emits one empty element.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ChartElement extends ElementBase {
    public ChartElement(XmlReader reader) {
        // Set before reading, so an element without chart:class ends up with 0 (none).
        this.chartClass = 0;
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        // The qualified name is kept, so only a closing tag with the same prefix and name ends the
        // skip loop.
        String elementName = xmlReader.getName();
        boolean isFullName;
        String text;
        while (xmlReader.moveNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributeLocalName())) {
                continue;
            }
            isFullName = true;
            switch (ATTRIBUTES.indexOf(xmlReader.getAttributeFullName())) {
                case 0:
                    text = xmlReader.readText();
                    // An unrecognised class name also maps to 0. It is therefore not written back
                    // on output.
                    this.chartClass = ChartClassValues.VALUES.containsName(text) ? ChartClassValues.VALUES.indexOf(text) : 0;
                    break;
                case 1:
                    this.styleName = xmlReader.readText();
                    break;
                default:
                    isFullName = false;
            }
            if (!isFullName) {
                // fall back to the name with its resolved prefix
                switch (ATTRIBUTES.indexOf(resolvePrefixedName(xmlReader))) {
                    case 0:
                        text = xmlReader.readText();
                        this.chartClass = ChartClassValues.VALUES.containsName(text) ? ChartClassValues.VALUES.indexOf(text) : 0;
                        break;
                    case 1:
                        this.styleName = xmlReader.readText();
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
        boolean skipped = false;
        // After skipElement the reader is already on the next node, so the flag suppresses the
        // extra advance for that pass.
        while ((skipped && !xmlReader.isEof() || xmlReader.advance())
                && (xmlReader.getEventType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getName(), elementName))) {
            skipped = false;
            if (xmlReader.getEventType() != 1) {
                continue;
            }
            ATTRIBUTES.indexOf(xmlReader.getName());
            xmlReader.skipElement();
            skipped = true;
        }
    }

    @Override
    public void writeContent(final String namespace, final OoxmlRelationshipWriter relationshipWriter, final String s) {
        relationshipWriter.writeStartElement(namespace, s, null);
        NameTable2 values = ChartClassValues.VALUES;
        if (chartClass != 0) {
            // The stored index is shifted by baseIndex to reach its slot in the names array. The
            // guard above keeps the 0 (none) code from being looked up.
            relationshipWriter.writeAttribute("chart:class", values.names[chartClass - values.baseIndex]);
        }
        // style-name is left out when null, and chart:class is left out when it is 0 (none).
        if (styleName != null) {
            relationshipWriter.writeAttribute("chart:style-name", styleName);
        }
        relationshipWriter.finishElement(false);
    }

    public static final AttributeNames ATTRIBUTES = new AttributeNames("chart:class", "chart:style-name");
    public String styleName;
    public int chartClass;

    public ChartElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        this.chartClass = 0; // none
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {

    }
}
