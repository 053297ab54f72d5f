/*
 * Reads and writes a revision record with three attributes: author, date and id. readContent
 * matches attributes by local name, then by the resolved prefixed name, parses the date with the
 * invariant culture and the id as an integer, and skips child elements up to its own end tag.
 * writeContent emits them with a w: prefix; author and id are always written, the date only when
 * it differs from defaultDate. The reading constructor calls setDefaults before readContent, so a
 * missing date stays equal to defaultDate and is left out on write.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.logging.DebugLog;
import app.registry.AttributeNames;
import app.text.DateTimeValue;
import app.text.StringUtils;
import globalization.CultureInfo;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class RevisionInfo
extends ElementBase {

    public RevisionInfo(XmlReader reader) {
        super();
        this.setDefaults();
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getElementName();
        while (reader.nextAttribute()) {
            int namespaceIndex;
            if ("xmlns".equals(reader.getAttributeName())) continue;
            int unprefixedName = attributeNames.indexOf(reader.getAttributeLocalName());
            switch (unprefixedName) {
                case 0: {
                    this.author = reader.getAttributeValue();
                    break;
                }
                // The parsed date is copied into the existing date object instead of replacing the
                // field.
                case 1: {
                    DateTimeValue.parse(reader.getAttributeValue(), CultureInfo.getInvariant(), 16).copyTo(this.date);
                    break;
                }
                // An absent id stays at 0, which writeContent still writes as w:id.
                case 2: {
                    this.id = XmlValues.parseInt(reader.getAttributeValue());
                    break;
                }
                // Second try with the resolved prefixed name; attributes that match neither lookup
                // are dropped without error.
                default: {
                    namespaceIndex = attributeNames.indexOf(this.resolvePrefixedName(reader));
                    switch (namespaceIndex) {
                        case 0: {
                            this.author = reader.getAttributeValue();
                            break;
                        }
                        case 1: {
                            DateTimeValue.parse(reader.getAttributeValue(), CultureInfo.getInvariant(), 16).copyTo(this.date);
                            break;
                        }
                        case 2: {
                            this.id = XmlValues.parseInt(reader.getAttributeValue());
                            break;
                        }
                    }
                }
            }
        }
        reader.moveToContent();
        if (reader.isEmptyElement()) {
            return;
        }
        // child elements carry no data here and are skipped
        boolean hasMarkupContent = false;
        // The flag lets the pass after a skipped child test only for end of input, since next()
        // has already advanced the reader.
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

    /**
     * Reads use bare names but writes add the w: prefix, so author read from author comes out as
     * w:author. author is required, and it is checked through DebugLog before it is written.
     */
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String namespace) {
        writer.writeStartElement(prefix, namespace, null);
        DebugLog.checkWithMessage(this.author != null, "Required property \"W_Author\" is uninitialized.");
        writer.writeAttribute("w:author", this.author);
        // Example: a record whose date was never read still equals defaultDate after setDefaults,
        // so no w:date attribute appears.
        if (DateTimeValue.notEqual(this.date, defaultDate)) {
            // A copy of date, not the field itself, is handed to formatDateTime.
            writer.writeAttribute("w:date", XmlValues.formatDateTime(this.date.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        writer.writeAttribute("w:id", XmlValues.formatInt(this.id));
        writer.writeEndElement(false);
    }

    /**
     * Only date is given a default here; author and id keep whatever they already hold.
     */
    @Override
    public void setDefaults() {
        defaultDate.copyTo(this.date);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    /**
     * Marker for an unset date: setDefaults copies it into date, and writeContent omits any date
     * equal to it.
     */
    public static final DateTimeValue defaultDate = DateTimeValue.DEFAULT_VALUE.copy();
    /**
     * List positions are the readContent case indices: 0 author, 1 date, 2 id.
     */
    public static final AttributeNames attributeNames = new AttributeNames("author", "date", "id");
    public String author;
    public DateTimeValue date = new DateTimeValue();
    public int id;

    /**
     * Builds an instance without reading XML; it calls initialize() instead of setDefaults.
     */
    public RevisionInfo() {
        this.initialize();
    }
}
