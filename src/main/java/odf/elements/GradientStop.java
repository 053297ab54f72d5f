/*
 * Reads and writes an ODF gradient-stop element with three attributes: offset and stop color kept
 * as text, stop opacity parsed as a double. readContent matches each attribute by qualified name,
 * falling back to resolvePrefixedName, then skips any child elements until the closing node;
 * writeContent writes the attributes back. NaN marks an opacity that was never read, as null does
 * for the two text fields.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * ODF gradient-stop element.
 */
public class GradientStop extends ElementBase {
    /**
     * Position in this table is the case number in both attribute switches, so reordering it means
     * renumbering those cases.
     */
    public static final AttributeNames STOP_ATTRIBUTES = new AttributeNames(
            "svg:offset",         // 0
            "svg:stop-color",     // 1
            "svg:stop-opacity"    // 2
    );

    public String offset;
    public String stopColor;
    /**
     * NaN rather than 0 marks absence, so an explicit opacity of 0 is still written back.
     */
    public double stopOpacity;

    /**
     * Construct element and read contents
     *
     * @param reader xml input
     */
    public GradientStop(XmlReader reader) {
        // Set before reading so an element without svg:stop-opacity keeps the NaN absent marker.
        this.stopOpacity = Double.NaN;
        readContent(reader);
    }

    public GradientStop() {
        initialize();
    }

    @Override
    public void setDefaults() {
        this.stopOpacity = Double.NaN;
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String rootName = reader.getLocalName();

        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                // namespace declarations are ignored
            } else {
                String rawName = reader.getName();
                boolean matched = false;
                switch (STOP_ATTRIBUTES.indexOf(rawName)) {
                    case 0: {
                        this.offset = reader.getValue();
                        matched = true;
                        break;
                    }
                    case 1: {
                        this.stopColor = reader.getValue();
                        matched = true;
                        break;
                    }
                    case 2: {
                        this.stopOpacity = parseDouble(reader.getValue());
                        matched = true;
                        break;
                    }
                }
                // Retries with the name from resolvePrefixedName; names matching neither lookup
                // are dropped.
                if (!matched) {
                    String prefixed = resolvePrefixedName(reader);
                    switch (STOP_ATTRIBUTES.indexOf(prefixed)) {
                        case 0: {
                            this.offset = reader.getValue();
                            break;
                        }
                        case 1: {
                            this.stopColor = reader.getValue();
                            break;
                        }
                        case 2: {
                            this.stopOpacity = parseDouble(reader.getValue());
                            break;
                        }
                    }
                }
            }
        }

        reader.moveToElement();

        boolean skipContent = reader.isEmptyElement();
        if (!skipContent) {
            // after a skip the reader already stands on the next node
            boolean handled = false;
            while ((handled && !reader.isEof() || reader.read())
                    && (reader.getNodeType() != 15
                        || !StringUtils.equalsNullSafe(reader.getLocalName(), rootName))) {
                handled = false;
                if (reader.getNodeType() == 1) {
                    String nodeName = reader.getLocalName();
                    // No child elements have cases, so each child of type 1 goes to default and is
                    // skipped.
                    switch (STOP_ATTRIBUTES.indexOf(nodeName)) {
                        default:
                            reader.skip();
                            handled = true;
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter writer, String rootFallback) {
        writer.writeStartElement(ns, rootFallback, null);

        String v;
        double dv;
        // offset is the one attribute written with no null check.
        writer.writeAttribute("svg:offset", this.offset);
        if ((v = this.stopColor) != null)
            writer.writeAttribute("svg:stop-color", v);
        // NaN cannot be detected with ==, hence Double.isNaN; a stored 0.0 is written as a real
        // opacity.
        if (!Double.isNaN(dv = this.stopOpacity))
            writer.writeAttribute("svg:stop-opacity", XmlValues.formatDouble(dv));

        writer.writeEndElement(false);
    }
}
