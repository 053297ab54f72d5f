/*
 * Reads an element's nine alignment attributes into fields and writes them back under whatever
 * prefix and element name the caller gives. The reading constructor runs setDefaults before
 * readContent, so any attribute missing from the input keeps its unset marker: 0 for the two enum
 * indexes and relativeIndent, -1 for the byte flags, and the all-ones 32-bit value for the
 * unsigned numbers. writeContent writes only the fields that differ from these markers, so an
 * attribute absent on input stays absent on output. Enumerated values are kept as indexes into
 * shared name tables, and child elements are skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class BaseDirectionRule extends ElementBase {

    /**
     * Position in this list is the case number in both switches of readContent, so reordering
     * names means renumbering those cases.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(
                                                                "horizontal",
                                                                "vertical",
                                                                "textRotation",
                                                                "wrapText",
                                                                "indent",
                                                                "relativeIndent",
                                                                "justifyLastLine",
                                                                "shrinkToFit",
                                                                "readingOrder"  );

    /**
     * Name-table indexes, where 0 means unset; an unknown name also yields 0, so unrecognised
     * values are dropped on write.
     */
    public int  horizontal;
    public int  vertical;
    /**
     * Unsigned 32-bit quantity kept in a long; 0xFFFFFFFF is the unset marker.
     */
    public long textRotation;
    /**
     * Three-state flag: -1 is unset, 1 is written as "1", and any other set value is written as
     * "0".
     */
    public byte wrapText;
    public long indent;
    public int  relativeIndent;
    public byte justifyLastLine;
    public byte shrinkToFit;
    public long readingOrder;

    /**
     * setDefaults must run first. Without it the byte flags would start at Java's 0 rather than
     * -1, and an absent wrapText would be written back as wrapText="0".
     */
    public BaseDirectionRule(XmlReader reader) { setDefaults(); readContent(reader); }

    @Override
    public void readContent(XmlReader reader) {

        // Captured before the attribute pass moves the reader, so the child loop can recognise
        // this element's own end tag.
        String hostName = reader.getLocalName();

        while (reader.nextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) continue;

            // A match by local name ends with continue, so the prefixed lookup below runs only for
            // attributes this switch did not recognise.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName())) {
                case 0:
                {
                    String valueName = reader.getAttributeValue();
                    horizontal = ST_HorizontalAlignment.VALUES.containsName(valueName)
                                    ? ST_HorizontalAlignment.VALUES.indexOf(valueName)
                                    : 0;
                    continue;
                }
                case 1:

                {
                    String valueName = reader.getAttributeValue();
                    vertical = VerticalAlignValues.alignValues.containsName(valueName)
                                ? VerticalAlignValues.alignValues.indexOf(valueName)
                                : 0;
                    continue;
                }
                // Masking with 0xFFFFFFFFL keeps only the low 32 bits, as a non-negative long. An
                // input whose low 32 bits are all ones equals the unset marker and so is not
                // written back.
                case 2: textRotation = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL; continue;
                case 3: wrapText = parseBoolean(reader.getAttributeValue()); continue;
                case 4: indent = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL; continue;
                case 5: relativeIndent = XmlValues.parseInt(reader.getAttributeValue()); continue;
                case 6: justifyLastLine = parseBoolean(reader.getAttributeValue()); continue;
                case 7: shrinkToFit = parseBoolean(reader.getAttributeValue()); continue;
                case 8: readingOrder = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL; continue;
            }
            // not matched by local name: try the prefixed name
            switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader))) {
                case 0:
                {
                    String valueName = reader.getAttributeValue();
                    horizontal = ST_HorizontalAlignment.VALUES.containsName(valueName)
                                    ? ST_HorizontalAlignment.VALUES.indexOf(valueName)
                                    : 0;
                    break;
                }
                case 1:
                {
                    String valueName = reader.getAttributeValue();
                    vertical = VerticalAlignValues.alignValues.containsName(valueName)
                                ? VerticalAlignValues.alignValues.indexOf(valueName)
                                : 0;
                    break;
                }
                case 2: textRotation = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL; break;
                case 3: wrapText = parseBoolean(reader.getAttributeValue()); break;
                case 4: indent = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL; break;
                case 5: relativeIndent = XmlValues.parseInt(reader.getAttributeValue()); break;
                case 6: justifyLastLine = parseBoolean(reader.getAttributeValue()); break;
                case 7: shrinkToFit = parseBoolean(reader.getAttributeValue()); break;
                case 8: readingOrder = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL; break;
            }
        }
        // A self-closing element has no children to walk, so reading stops after its attributes.
        reader.moveToContent(); if (reader.isEmptyElement()) return; // content

        // after skipElement the reader already stands on the next node, so it is only read again at the end
        boolean skipped = false;
        while ((skipped && !reader.isEof() || reader.hasChildren())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), hostName))) { // 15: end element
            skipped = false;
            if (reader.getNodeType(  ) == 1) { // element
                // No child name is handled, so every child element is skipped and no nested
                // content is kept.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    default: break;
                }
                reader.skipElement();
                skipped = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {

        writer.startElement(prefix, elementName, null);

        // The stored index becomes an array position by subtracting the table's baseIndex; the
        // nonzero guard keeps the unset value out of this lookup.
        if (horizontal != 0)      writer.writeAttribute("horizontal", ST_HorizontalAlignment.VALUES.names[horizontal - ST_HorizontalAlignment.VALUES.baseIndex]);
        if (vertical != 0)        writer.writeAttribute("vertical", VerticalAlignValues.alignValues.names[vertical - VerticalAlignValues.alignValues.baseIndex]);

        if ((textRotation & 0xFFFFFFFFL) != 0xFFFFFFFFL) writer.writeAttribute("textRotation", XmlValues.formatUnsigned(textRotation));
        if (wrapText != -1)       writer.writeAttribute("wrapText", wrapText == 1 ? "1" : "0");

        if ((indent & 0xFFFFFFFFL) != 0xFFFFFFFFL) writer.writeAttribute("indent", XmlValues.formatUnsigned(indent));
        // relativeIndent has no separate unset marker, so an explicit 0 read from input is left
        // out on write, just like an absent one.
        if (relativeIndent != 0)  writer.writeAttribute("relativeIndent", XmlValues.formatInt(relativeIndent));
        if (justifyLastLine != -1) writer.writeAttribute("justifyLastLine", justifyLastLine == 1 ? "1" : "0");
        if (shrinkToFit != -1)     writer.writeAttribute("shrinkToFit", shrinkToFit == 1 ? "1" : "0");
        if ((readingOrder & 0xFFFFFFFFL) != 0xFFFFFFFFL) writer.writeAttribute("readingOrder", XmlValues.formatUnsigned(readingOrder));

        writer.endElement(false);
    }

    @Override
    public void setDefaults() {

        horizontal = 0;
        vertical = 0;
        // writeContent tests against these markers; changing one here without changing the
        // matching test there makes absent attributes appear in the output.
        textRotation = 0xFFFFFFFFL;
        wrapText = -1;
        indent = 0xFFFFFFFFL;
        relativeIndent = 0;
        justifyLastLine = -1;
        shrinkToFit = -1;
        readingOrder = 0xFFFFFFFFL;
    }

    @Override
    public void initDefaults() {}
    @Override
    public void initHandlers() {}

    /**
     * Abstract callback that takes a parsed BaseDirectionRule; nothing in this class creates or
     * calls one.
     */
    public static abstract class AlignmentVisitor extends MemberInfoBase { public abstract void visit(BaseDirectionRule markup); }

}
