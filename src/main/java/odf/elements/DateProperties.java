/*
 * Maps a date-properties element: the fullDate attribute becomes a DateTimeValue, and the
 * dateFormat, lid, storeMappedDataAs and calendar children become typed child objects. The reader
 * constructor copies defaultLocale into fullDate before readContent runs. writeContent emits
 * fullDate only when it differs from that default, then writes each child that is present under
 * the w prefix.
 */
package odf.elements;

import globalization.CultureInfo;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.DateTimeValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DateProperties extends ElementBase {
    // Children

    public ValueElement10 dateFormat;

    public ValueElement16 lid;

    public Run3 storeMappedDataAs;

    public WValElement calendar;

    // Constants

    public static final DateTimeValue defaultLocale = DateTimeValue.DEFAULT
            .copy();

    // Fields

    public DateTimeValue fullDate = new DateTimeValue();

    /**
     * One table serves both lookups: attribute matching checks only index 4, the qualified name
     * w:fullDate, while child dispatch uses indexes 0 to 3 on local names.
     */
    public static final AttributeNames dateNames = new AttributeNames("dateFormat",
            "lid", "storeMappedDataAs", "calendar", "w:fullDate");

    // Loads from xml.
    public DateProperties(XmlReader reader) {
        // Set default values.

        setDefaults();

        // Read from xml.

        readContent(reader);
    }

    // Cursor is on start element.
    @Override
    public void readContent(XmlReader reader) {
        // Kept to recognise the matching end tag that closes the child loop.
        String startName = reader.getLocalName();

        // Attributes

        while (true) {
            boolean hasAttributes = reader.moveToNextAttribute();

            boolean wasAttribute = false;

            if (!hasAttributes)
                break;

            // Namespace declaration.
            if ("xmlns".equals(reader.getAttributeLocalName()))
                continue;

            // fullDate
            if (dateNames.indexOf(reader.getAttributeName()) == 4) {
                // Parsed with the invariant culture and copied into the existing fullDate object
                // rather than replacing the reference.
                DateTimeValue.parse(reader.getAttributeValue(),
                        CultureInfo.getInvariant(), 16)
                        .copyTo(fullDate);

                wasAttribute = true;
            }

            // Prefixed.
            if (!wasAttribute && dateNames.indexOf(resolvePrefixedName(reader)) == 4) {
                // Fallback for a name that matches only after resolvePrefixedName; any other
                // attribute is ignored.
                DateTimeValue.parse(reader.getAttributeValue(),
                        CultureInfo.getInvariant(), 16)
                        .copyTo(fullDate);
            }
        }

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
            skipped = false;

            if (reader.getEventType() != 1)
                continue;

            // Element.
            switch (dateNames.indexOf(reader.getLocalName())) {
                // dateFormat
                case 0: {
                    // Each recognised child is built by its own reader constructor; a repeated
                    // child overwrites the earlier object.
                    dateFormat = new ValueElement10(reader);

                    break;
                }

                // lid
                case 1: {
                    lid = new ValueElement16(reader);

                    break;
                }

                // storeMappedDataAs
                case 2: {
                    storeMappedDataAs = new Run3(reader);

                    break;
                }

                // calendar
                case 3: {
                    calendar = new WValElement(reader);

                    break;
                }

                default:
                    // Unknown children are skipped whole, and the next loop test reuses the
                    // current node instead of reading again.
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    // Writes to xml.
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        // fullDate is written as an attribute before any child element, since XML attributes must
        // precede content.
        writer.writeStartElement(prefix, localName, null);

        // Fields

        // fullDate
        if (DateTimeValue.differs(fullDate, defaultLocale))
            writer.writeAttribute("w:fullDate",
                    XmlValues.formatDateTime(fullDate.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));

        // Subnodes

        // dateFormat
        if (dateFormat != null) {
            // Children are written in the fixed order dateFormat, lid, storeMappedDataAs,
            // calendar, each only when non-null.
            dateFormat.writeContent("w", writer, "dateFormat");
        }

        // lid
        if (lid != null) {
            lid.writeContent("w", writer, "lid");
        }

        // storeMappedDataAs
        if (storeMappedDataAs != null) {
            storeMappedDataAs.writeContent("w", writer, "storeMappedDataAs");
        }

        // calendar
        if (calendar != null) {
            calendar.writeContent("w", writer, "calendar");
        }

        writer.writeEndElement(false);
    }

    /**
     * Copies defaultLocale into the existing fullDate so the write-time comparison finds no
     * difference until an attribute is read.
     */
    @Override
    public void setDefaults() {
        // Fields

        // fullDate
        defaultLocale.copyTo(fullDate);
    }

    // Ctor.
    public DateProperties() {
        // Goes through the inherited initialize() instead of setDefaults().
        initialize();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
