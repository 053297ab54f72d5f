/*
 * Reads and writes a column element carrying the attributes min, max, width, style, hidden,
 * bestFit, customWidth, phonetic, outlineLevel and collapsed. The reader constructor first applies
 * setDefaults so any absent optional attribute keeps its default, then readContent fills fields
 * from the start tag and skips every child element. writeContent emits min and max on every call
 * and each other attribute only when it differs from its default, so a default-valued field comes
 * back out as an absent attribute.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class Column extends ElementBase {
    /**
     * Index order matters: readContent maps position 0 to min through 9 to collapsed, so
     * reordering the names changes which field each attribute sets.
     */
    public static final AttributeNames attributeNames = new AttributeNames("min",
            "max", "width", "style", "hidden", "bestFit", "customWidth", "phonetic",
            "outlineLevel", "collapsed");

    // Fields

    public long min;

    /**
     * min and max are held as long so the full unsigned 32-bit range fits; setDefaults does not
     * touch them, so they stay 0 until read or assigned.
     */
    public long max;

    // Double.NaN if not set.
    public double width;

    /**
     * Written only when nonzero, so 0 doubles as the absent value.
     */
    public long style;

    // Default: false
    public boolean hidden;

    // Default: false
    public boolean bestFit;

    // Default: false
    public boolean customWidth;

    // Default: false
    public boolean phonetic;

    // Default: 0
    public byte outlineLevel;

    // Default: false
    public boolean collapsed;

    // Loads from xml.
    public Column(XmlReader reader) {
        // Set default values.

        setDefaults();

        // Read from xml.

        readContent(reader);
    }

    // Cursor is on start element.
    @Override
    public void readContent(XmlReader reader) {
        // Saved so the child loop can recognise this element's own end tag.
        String startName = reader.getLocalName();

        // Attributes

        while (true) {
            // Walks the attributes one at a time; when none remain the loop breaks and reading
            // moves on to the children.
            boolean hasAttributes = reader.moveToNextAttribute();

            boolean wasAttribute = false;

            if (!hasAttributes)
                break;

            // Namespace declaration.
            if ("xmlns".equals(reader.getAttributeLocalName()))
                continue;

            // First match on the attribute name as given; a miss leaves wasAttribute false and
            // falls through to the prefixed lookup below.
            switch (attributeNames.indexOf(reader.getAttributeName())) {
                // min
                case 0:
                    // The mask keeps only the low 32 bits as a non-negative long, so a parsed
                    // 32-bit value of -1 is stored as 4294967295.
                    min = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;

                    wasAttribute = true;
                    break;

                // max
                case 1:
                    max = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;

                    wasAttribute = true;
                    break;

                // width
                case 2:
                    // Uses the inherited parseDouble; the result replaces the NaN default, which
                    // marks width as present when writing.
                    width = parseDouble(reader.getAttributeValue());

                    wasAttribute = true;
                    break;

                // style
                case 3:
                    style = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;

                    wasAttribute = true;
                    break;

                // hidden
                case 4:
                    hidden = XmlValues.parseBoolean(reader.getAttributeValue());

                    wasAttribute = true;
                    break;

                // bestFit
                case 5:
                    bestFit = XmlValues.parseBoolean(reader.getAttributeValue());

                    wasAttribute = true;
                    break;

                // customWidth
                case 6:
                    customWidth = XmlValues.parseBoolean(reader.getAttributeValue());

                    wasAttribute = true;
                    break;

                // phonetic
                case 7:
                    phonetic = XmlValues.parseBoolean(reader.getAttributeValue());

                    wasAttribute = true;
                    break;

                // outlineLevel
                case 8:
                    // outlineLevel is a signed byte; writeContent omits it when it is zero.
                    outlineLevel = XmlValues.parseByte(reader.getAttributeValue());

                    wasAttribute = true;
                    break;

                // collapsed
                case 9:
                    collapsed = XmlValues.parseBoolean(reader.getAttributeValue());

                    wasAttribute = true;
                    break;

                default:
                    break;
            }

            // Prefixed.
            if (!wasAttribute) {
                // Second try, using the name that resolvePrefixedName produces; each case ends
                // with continue, so an unknown attribute is ignored.
                switch (attributeNames.indexOf(resolvePrefixedName(reader))) {
                    // min
                    case 0:
                        min = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
                        continue;

                    // max
                    case 1:
                        max = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
                        continue;

                    // width
                    case 2:
                        width = parseDouble(reader.getAttributeValue());
                        continue;

                    // style
                    case 3:
                        style = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
                        continue;

                    // hidden
                    case 4:
                        hidden = XmlValues.parseBoolean(reader.getAttributeValue());
                        continue;

                    // bestFit
                    case 5:
                        bestFit = XmlValues.parseBoolean(reader.getAttributeValue());
                        continue;

                    // customWidth
                    case 6:
                        customWidth = XmlValues.parseBoolean(reader.getAttributeValue());
                        continue;

                    // phonetic
                    case 7:
                        phonetic = XmlValues.parseBoolean(reader.getAttributeValue());
                        continue;

                    // outlineLevel
                    case 8:
                        outlineLevel = XmlValues.parseByte(reader.getAttributeValue());
                        continue;

                    // collapsed
                    case 9:
                        collapsed = XmlValues.parseBoolean(reader.getAttributeValue());
                        continue;

                    default:
                        continue;
                }
            }
        }

        // Called after the last attribute and before the empty-element test and the child loop.
        reader.finishStartElement();

        // Empty element.
        if (reader.isEmptyElement())
            return;

        // Elements

        boolean skipped = false;

        // Event type 15 is an end element, 1 a start element.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getEventType() != 15
                        || !StringUtils.equalsNullSafe(reader.getLocalName(), startName))) {
            // Cleared on each pass and set again only after a skip, because after skip() the loop
            // test reuses the current node instead of calling read().
            skipped = false;

            // Text and the end tags of nested elements are passed over; only start elements are
            // dispatched.
            if (reader.getEventType() != 1)
                continue;

            // Element.
            switch (attributeNames.indexOf(reader.getLocalName())) {
                default:
                    // No child elements are recognised, so each one is skipped; the loop stops at
                    // the end tag whose local name equals startName, or when read() returns false.
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    // Writes to xml.
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        // Attributes follow in the order below, with min and max first and written
        // unconditionally.
        writer.writeStartElement(prefix, localName, null);

        // Fields

        // min
        writer.writeAttribute("min", XmlValues.formatUnsignedInt(min));

        // max
        writer.writeAttribute("max", XmlValues.formatUnsignedInt(max));

        // width
        if (!Double.isNaN(width))
            writer.writeAttribute("width",
                    XmlValues.formatDouble(width));

        // style
        if ((long) (style & 0xFFFFFFFFL) != (long) 0)
            writer.writeAttribute("style", XmlValues.formatUnsignedInt(style));

        // hidden
        if (hidden != false)
            writer.writeAttribute("hidden", (hidden != false) ? ("1") : ("0"));

        // bestFit
        if (bestFit != false)
            writer.writeAttribute("bestFit", (bestFit != false) ? ("1") : ("0"));

        // customWidth
        if (customWidth != false)
            writer.writeAttribute("customWidth",
                    (customWidth != false) ? ("1") : ("0"));

        // phonetic
        if (phonetic != false)
            writer.writeAttribute("phonetic", (phonetic != false) ? ("1") : ("0"));

        // outlineLevel
        if ((byte) (outlineLevel & 0xFF) != (byte) 0)
            writer.writeAttribute("outlineLevel", XmlValues.formatByte(outlineLevel));

        // collapsed
        if (collapsed != false)
            writer.writeAttribute("collapsed",
                    (collapsed != false) ? ("1") : ("0"));

        writer.writeEndElement(false);
    }

    /**
     * Resets each optional field to the value writeContent treats as absent; min and max are left
     * as they are.
     */
    @Override
    public void setDefaults() {
        // Fields

        // width
        width = Double.NaN;

        // style
        style = 0L;

        // hidden
        hidden = false;

        // bestFit
        bestFit = false;

        // customWidth
        customWidth = false;

        // phonetic
        phonetic = false;

        // outlineLevel
        outlineLevel = (byte) 0;

        // collapsed
        collapsed = false;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    // Ctor.
    public Column() {
        // The no-argument path goes through the inherited initialize() instead of setDefaults()
        // and readContent().
        initialize();
    }
}
