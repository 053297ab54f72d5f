/*
 * Holds one unsigned 32-bit number read from a val attribute and writes it back as a p14-prefixed
 * element with a fixed namespace. Reading matches attributes by local name, then by resolved
 * prefixed name, and skips every child element; writing emits only the val attribute.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CreationId extends ElementBase {

    public static final AttributeNames ATTRIBUTES;
    public long value;

    public CreationId(XmlReader reader) {
        readContent(reader);
    }

    @Override public void readContent(XmlReader reader) {
        String name = reader.getElementName();
        while (reader.hasNextAttribute()) {
            // Namespace declarations are passed over without a table lookup.
            if ("xmlns".equals(reader.getAttributePrefix())) continue;
            boolean processed = false;
            switch (ATTRIBUTES.indexOf(reader.getAttributeLocalName())) {
            case 0 /* val */: {
                processed = true;
                // The mask keeps the low 32 bits as a non-negative long, so a parsed -1 is stored
                // as 4294967295.
                this.value = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFl; break;
            }
            }
            // Falls back to the resolved prefixed name for attributes whose local name matched
            // nothing.
            if (!processed) {
                switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
                case 0 /* val */: {
                    this.value = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFl; break;
                }
                }
            }
        }
        reader.moveToContent();
        if (!reader.isEmptyElement()) {
            boolean openingTagAlreadyConsumed = false;
            while ((openingTagAlreadyConsumed && !reader.isAtElementEnd()) || reader.hasNextNode())
                if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getElementName(), name)) break;
                else if (reader.getNodeType() == 1)
                    switch (ATTRIBUTES.indexOf(reader.getElementName())) {
                    // The table has no child names in use here, so each child element is skipped.
                    default: reader.skipElement(); openingTagAlreadyConsumed = true; break;
                    }
                else openingTagAlreadyConsumed = false;
        }
    }

    @Override public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        // The caller's prefix is ignored; the element always takes the p14 prefix.
        writer.startElement("p14", localName, "http://schemas.microsoft.com/office/powerpoint/2010/main");
        writer.writeAttribute("val", XmlValues.formatUnsigned(this.value));
        writer.endElement(false);
    }

    @Override
    public void setDefaults() { }

    @Override
    public void initDefaults() { }

    @Override
    public void initHandlers() { }

    static {
        ATTRIBUTES = new AttributeNames(
            "val");
    }
}
