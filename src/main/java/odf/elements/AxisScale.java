/*
 * Holds the four scale attributes max, min, majorUnit and minorUnit as raw strings, read from an
 * XmlReader and written back unchanged. The reading constructor parses the attributes first, then
 * walks past any child nodes and discards them, so the reader finishes at the element's closing
 * node. The no-argument constructor builds an empty instance through initialize. writeContent
 * emits only the attributes that are non-null, so a value missing on read is also missing on
 * write.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class AxisScale extends ElementBase {
    /**
     * Both switches in readContent use these positions: 0 is max, 1 is min, 2 is majorUnit and 3
     * is minorUnit.
     */
    public static final AttributeNames attributeNames = new AttributeNames("max", "min", "majorUnit", "minorUnit");
    /**
     * Each value keeps the raw attribute text with no number parsing; null means the attribute was
     * not present.
     */
    public String maxValue;
    public String minValue;
    public String majorUnit;
    public String minorUnit;

    public AxisScale(final XmlReader reader) {
        this.readContent(reader);
    }

    @Override
    public void readContent(final XmlReader reader) {
        // Saved before the reader moves onto the attributes, because the child loop needs it to
        // find this element's own closing node.
        final String end = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are skipped so they are never taken for data attributes.
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            boolean handled = false;
            switch (attributeNames.indexOf(reader.getAttributeName())) {
                case 0: {
                    this.maxValue = reader.getValue();
                    handled = true;
                    break;
                }
                case 1: {
                    this.minValue = reader.getValue();
                    handled = true;
                    break;
                }
                case 2: {
                    this.majorUnit = reader.getValue();
                    handled = true;
                    break;
                }
                case 3: {
                    this.minorUnit = reader.getValue();
                    handled = true;
                    break;
                }
            }
            if (!handled) {
                // This fallback matches again on the name that resolvePrefixedName gives, so a
                // prefixed form of the same attribute still reaches the right field. An attribute
                // that matches neither way is ignored.
                switch (attributeNames.indexOf(resolvePrefixedName(reader))) {
                    case 0: {
                        this.maxValue = reader.getValue();
                        continue;
                    }
                    case 1: {
                        this.minValue = reader.getValue();
                        continue;
                    }
                    case 2: {
                        this.majorUnit = reader.getValue();
                        continue;
                    }
                    case 3: {
                        this.minorUnit = reader.getValue();
                        continue;
                    }
                }
            }
        }
        // Moves back from the attribute list to the element itself, so that isEmptyElement reports
        // on the element.
        reader.moveToContent();
        if (!reader.isEmptyElement()) {
            // No child name is handled, so every node of type 1 is skipped whole. The loop ends at
            // a type-15 node that carries the saved name, or when the reader is done.
            boolean skipped = false;
            // after skipElement() the reader already stands on the next node
            while (((skipped && !reader.isDone()) || reader.readNext())
                    && !(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), end))) {
                skipped = false;
                if (reader.getNodeType() != 1) {
                    continue;
                }
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    default: {
                        reader.skipElement();
                        skipped = true;
                        continue;
                    }
                }
            }
        }
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String localName) {
        // The caller supplies the prefix and local name, so one object can be written under any
        // element name. writeEnd(false) closes the element.
        writer.writeStartElement(prefix, localName, null);
        if (this.maxValue != null) {
            writer.writeAttribute("max", this.maxValue);
        }
        if (this.minValue != null) {
            writer.writeAttribute("min", this.minValue);
        }
        if (this.majorUnit != null) {
            writer.writeAttribute("majorUnit", this.majorUnit);
        }
        if (this.minorUnit != null) {
            writer.writeAttribute("minorUnit", this.minorUnit);
        }
        writer.writeEnd(false);
    }

    /**
     * Creates an instance with all four values null, for code that sets the fields directly before
     * calling writeContent.
     */
    public AxisScale() {
        this.initialize();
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
