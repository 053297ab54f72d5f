/*
 * Reads a shape element's fourteen attributes into typed fields and writes back only those that
 * differ from their unset values. Flag-like attributes go through BooleanValues.parseValue into
 * ints, v:ext goes through EditModeValues, angle goes through the TextRotations name table, and
 * the rest are kept as raw strings. The constructor runs setDefaults before readContent so absent
 * attributes keep their markers: 0 for most ints, null for strings, and defaultLengthSpecified for
 * lengthspecified, the only field whose unset value is neither 0 nor null. Child elements are
 * skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ShapeExtensionProps extends ElementBase {

    /**
     * The parsed value of "f" serves as both the starting value of lengthSpecified and the value
     * writeContent leaves out, so reading lengthspecified="f" writes nothing back.
     */
    public static final int defaultLengthSpecified = BooleanValues.parseValue("f");

    /**
     * Positions 0 to 13 are the case numbers in both switches of readContent; the first entry is
     * the only one listed with a prefix.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(
                                                            "v:ext",
                                                            "on",
                                                            "type",
                                                            "gap",
                                                            "angle",
                                                            "dropauto",
                                                            "drop",
                                                            "distance",
                                                            "lengthspecified",
                                                            "length",
                                                            "accentbar",
                                                            "textborder",
                                                            "minusx",
                                                            "minusy" );

    /**
     * Set from EditModeValues.parseValue; 0 leaves v:ext out of the output.
     */
    public int extension;  // v:ext

    public int    on;
    /**
     * String attributes are stored as read, without parsing, and written back unchanged whenever
     * they are non-null.
     */
    public String type;
    public String gap;
    public int    angle;
    public int    dropAuto;
    public String drop;

    public String distance;
    public int    lengthSpecified;
    public String length;
    public int    accentBar;
    public int    textBorder;
    public int    minusX;
    public int    minusY;

    public ShapeExtensionProps(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {

        String hostName = reader.getLocalName();

        while (reader.nextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) continue;

            // A local-name match continues to the next attribute; only unmatched names reach the
            // prefixed lookup below.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName())) {
                case 0: extension = EditModeValues.parseValue(reader.getAttributeValue()); continue;
                case 1: on = BooleanValues.parseValue(reader.getAttributeValue()); continue;
                case 2: type = reader.getAttributeValue(); continue;
                case 3: gap = reader.getAttributeValue(); continue;
                case 4: {
                    String valueName = reader.getAttributeValue();
                    // Unknown rotation names map to 0, the unset value, so they are dropped on
                    // write.
                    angle = TextRotations.rotationValues.containsName(valueName) ? TextRotations.rotationValues.indexOf(valueName) : 0;
                    continue;
                }
                case 5: dropAuto = BooleanValues.parseValue(reader.getAttributeValue()); continue;
                case 6: drop = reader.getAttributeValue(); continue;
                case 7: distance = reader.getAttributeValue(); continue;
                case 8: lengthSpecified = BooleanValues.parseValue(reader.getAttributeValue()); continue;
                case 9: length = reader.getAttributeValue(); continue;
                case 10: accentBar = BooleanValues.parseValue(reader.getAttributeValue()); continue;
                case 11: textBorder = BooleanValues.parseValue(reader.getAttributeValue()); continue;
                case 12: minusX = BooleanValues.parseValue(reader.getAttributeValue()); continue;
                case 13: minusY = BooleanValues.parseValue(reader.getAttributeValue()); continue;
            }
            // not matched by local name: try the prefixed name
            switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader))) {
                case 0: extension = EditModeValues.parseValue(reader.getAttributeValue()); break;
                case 1: on = BooleanValues.parseValue(reader.getAttributeValue()); break;
                case 2: type = reader.getAttributeValue(); break;
                case 3: gap = reader.getAttributeValue(); break;
                case 4: {
                    String valueName = reader.getAttributeValue();
                    angle = TextRotations.rotationValues.containsName(valueName) ? TextRotations.rotationValues.indexOf(valueName) : 0;
                    break;
                }
                case 5: dropAuto = BooleanValues.parseValue(reader.getAttributeValue()); break;
                case 6: drop = reader.getAttributeValue(); break;
                case 7: distance = reader.getAttributeValue(); break;
                case 8: lengthSpecified = BooleanValues.parseValue(reader.getAttributeValue()); break;
                case 9: length = reader.getAttributeValue(); break;
                case 10: accentBar = BooleanValues.parseValue(reader.getAttributeValue()); break;
                case 11: textBorder = BooleanValues.parseValue(reader.getAttributeValue()); break;
                case 12: minusX = BooleanValues.parseValue(reader.getAttributeValue()); break;
                case 13: minusY = BooleanValues.parseValue(reader.getAttributeValue()); break;
            }
        }
        // A self-closing element ends here, with only its attributes read.
        reader.moveToContent(); if (reader.isEmptyElement()) return; // content

        // after skipElement the reader already stands on the next node, so it is only read again at the end
        boolean skipped = false;
        while ((skipped && !reader.isEof() || reader.hasChildren())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), hostName))) { // 15: end element
            skipped = false;
            if (reader.getNodeType(  ) == 1) { // element
                // No child name is handled, so every child element is skipped.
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

        // Each int attribute is written only when nonzero, so a parsed value of 0 cannot be told
        // apart from an absent attribute.
        if (extension != 0)    writer.writeAttribute("v:ext", EditModeValues.getValueName(extension));

        if (on != 0)           writer.writeAttribute("on", BooleanValues.valueName(on));
        if (type != null)   writer.writeAttribute("type", type);
        if (gap != null)    writer.writeAttribute("gap", gap);
        // The stored index becomes an array position by subtracting the table's baseIndex; the
        // nonzero guard keeps the unset value out of this lookup.
        if (angle != 0)       writer.writeAttribute("angle", TextRotations.rotationValues.names[angle - TextRotations.rotationValues.baseIndex]);

        if (dropAuto != 0)    writer.writeAttribute("dropauto", BooleanValues.valueName(dropAuto));
        if (drop != null)     writer.writeAttribute("drop", drop);
        if (distance != null) writer.writeAttribute("distance", distance);
        // Compared with defaultLengthSpecified rather than 0, matching the starting value
        // setDefaults gives this field.
        if (lengthSpecified != defaultLengthSpecified) writer.writeAttribute("lengthspecified", BooleanValues.valueName(lengthSpecified));
        if (length != null)   writer.writeAttribute("length", length);

        if (accentBar != 0) writer.writeAttribute("accentbar", BooleanValues.valueName(accentBar));
        if (textBorder != 0) writer.writeAttribute("textborder", BooleanValues.valueName(textBorder));
        if (minusX != 0)     writer.writeAttribute("minusx", BooleanValues.valueName(minusX));
        if (minusY != 0)     writer.writeAttribute("minusy", BooleanValues.valueName(minusY));

        writer.endElement(false);
    }

    public ShapeExtensionProps() { initialize(); }

    @Override
    public void setDefaults() {

        // Only the int fields are reset here; the string fields keep whatever they held, so they
        // are null only on a fresh instance.
        extension = 0;

        on = 0;
        angle = 0;
        dropAuto = 0;
        lengthSpecified = defaultLengthSpecified;
        accentBar = 0;
        textBorder = 0;
        minusX = 0;
        minusY = 0;
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}

}
