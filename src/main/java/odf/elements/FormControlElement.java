/*
 * Holds one form control read from XML: four date-time values, names and identifiers, flags and
 * numeric limits taken from attributes, plus optional properties and event-listeners children, and
 * writes the same data back out. The reading constructor sets defaults first, then readContent
 * walks the attributes and child elements, matching each name to a position in ATTRIBUTES.
 * writeContent emits the element again and leaves out every attribute still at its default. Both
 * methods switch on positions in ATTRIBUTES, so the case numbers and the table must change
 * together.
 */
package odf.elements;

import app.text.DateTimeValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import globalization.CultureInfo;
import java.util.Objects;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class FormControlElement extends ElementBase {

    /**
     * Lookup table of names. Positions 0 and 1 are child element local names, and positions 2 to
     * 18 are qualified attribute names; each position is the case number used in readContent.
     */
    public static final AttributeNames ATTRIBUTES;
    public FormPropertyList properties;
    public EventListenerList eventListeners;
    /**
     * The four date-time fields are allocated by each constructor and filled in place by copyTo
     * rather than reassigned.
     */
    public DateTimeValue value;
    public DateTimeValue currentValue;
    public DateTimeValue minValue;
    public DateTimeValue maxValue;
    public String formName;
    public String controlImplementation;
    public String id;
    public String bind;
    public boolean disabled;
    /**
     * Unsigned 32-bit count kept in a long. The default 4294967295 has all 32 bits set, and
     * writeContent does not write it.
     */
    public long maxLength;
    public boolean printable;
    public boolean readonly;
    /**
     * Unsigned 32-bit value kept in a long; the default 0 is not written.
     */
    public long tabIndex;
    public boolean tabStop;
    public String title;
    public boolean convertEmptyToNull;
    public String dataField;

    public FormControlElement(XmlReader reader) {
        // The holders must exist before setDefaults, which copies DEFAULT into them. Defaults must
        // be in place before readContent, so any attribute absent from the XML keeps its default.
        value = new DateTimeValue();
        currentValue = new DateTimeValue();
        minValue = new DateTimeValue();
        maxValue = new DateTimeValue();
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        // Captured before the attribute walk moves the reader; an end element with this local name
        // stops the child loop.
        String endElementName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            // Namespace declarations carry the xmlns prefix and hold no data for this element.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            boolean handled = false;
            // The first lookup uses the name as written in the document, for example form:value,
            // which is position 2. A name not in the table reaches default and leaves handled
            // false.
            switch (ATTRIBUTES.indexOf(reader.getName())) {
                case 2:
                    // The parsed result is copied into the existing holder, so the value object
                    // itself is kept.
                    DateTimeValue.parse(reader.getValue(), CultureInfo.getDefault(), 16).copyTo(value);
                    handled = true;
                    break;
                case 3:
                    DateTimeValue.parse(reader.getValue(), CultureInfo.getDefault(), 16).copyTo(currentValue);
                    handled = true;
                    break;
                case 4:
                    DateTimeValue.parse(reader.getValue(), CultureInfo.getDefault(), 16).copyTo(minValue);
                    handled = true;
                    break;
                case 5:
                    DateTimeValue.parse(reader.getValue(), CultureInfo.getDefault(), 16).copyTo(maxValue);
                    handled = true;
                    break;
                case 6:
                    formName = reader.getValue();
                    handled = true;
                    break;
                case 7:
                    controlImplementation = reader.getValue();
                    handled = true;
                    break;
                case 8:
                    id = reader.getValue();
                    handled = true;
                    break;
                case 9:
                    bind = reader.getValue();
                    handled = true;
                    break;
                case 10:
                    disabled = XmlValues.parseBoolean(reader.getValue());
                    handled = true;
                    break;
                case 11:
                    // Masking keeps only the low 32 bits as a non-negative long. If the parse
                    // yields the int -1, maxLength becomes 4294967295, which equals the default,
                    // so it is not written back.
                    maxLength = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                    handled = true;
                    break;
                case 12:
                    printable = XmlValues.parseBoolean(reader.getValue());
                    handled = true;
                    break;
                case 13:
                    readonly = XmlValues.parseBoolean(reader.getValue());
                    handled = true;
                    break;
                case 14:
                    tabIndex = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                    handled = true;
                    break;
                case 15:
                    tabStop = XmlValues.parseBoolean(reader.getValue());
                    handled = true;
                    break;
                case 16:
                    title = reader.getValue();
                    handled = true;
                    break;
                case 17:
                    convertEmptyToNull = XmlValues.parseBoolean(reader.getValue());
                    handled = true;
                    break;
                case 18:
                    dataField = reader.getValue();
                    handled = true;
                    break;
                default:
                    break;
            }
            // An unmatched name gets a second lookup with the name that resolvePrefixedName builds
            // from the reader. This switch sets the same fields as the first, so the two must be
            // kept alike.
            if (!handled) {
                switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
                    case 2:
                        DateTimeValue.parse(reader.getValue(), CultureInfo.getDefault(), 16).copyTo(value);
                        break;
                    case 3:
                        DateTimeValue.parse(reader.getValue(), CultureInfo.getDefault(), 16).copyTo(currentValue);
                        break;
                    case 4:
                        DateTimeValue.parse(reader.getValue(), CultureInfo.getDefault(), 16).copyTo(minValue);
                        break;
                    case 5:
                        DateTimeValue.parse(reader.getValue(), CultureInfo.getDefault(), 16).copyTo(maxValue);
                        break;
                    case 6:
                        formName = reader.getValue();
                        break;
                    case 7:
                        controlImplementation = reader.getValue();
                        break;
                    case 8:
                        id = reader.getValue();
                        break;
                    case 9:
                        bind = reader.getValue();
                        break;
                    case 10:
                        disabled = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 11:
                        maxLength = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                        break;
                    case 12:
                        printable = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 13:
                        readonly = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 14:
                        tabIndex = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                        break;
                    case 15:
                        tabStop = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 16:
                        title = reader.getValue();
                        break;
                    case 17:
                        convertEmptyToNull = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 18:
                        dataField = reader.getValue();
                        break;
                }
            }
        }
        // Moves from the attribute list back to the element node, so isEmptyElement tests the
        // element and not the last attribute.
        reader.moveToElement();
        // A self-closing element has no children and no end element to wait for.
        if (reader.isEmptyElement()) {
            return;
        }
        // Set after reader.skip(), which already leaves the reader on the following node. The loop
        // then must not call read() again, or it would pass over that node; at end of input the
        // condition falls back to read().
        boolean isSkip = false;
        do {
            // node type 1 is a start element, 15 an end element
            while (((isSkip && !reader.isEof()) || reader.read()) && (reader.getNodeType() != 15 ||
                    !StringUtils.equalsNullSafe(reader.getLocalName(), endElementName))) {
                if (reader.getNodeType() == 1) {
                    switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                        case 0:
                            // The child's constructor reads the properties subtree from its start
                            // tag. A second properties element replaces the first.
                            properties = new FormPropertyList(reader);
                            break;
                        case 1:
                            eventListeners = new EventListenerList(reader);
                            break;
                        default:
                            // Any other child, together with its content, is passed over.
                            reader.skip();
                            isSkip = true;
                            continue;
                    }
                    // Cleared after a parsed child, so the next pass calls read() to move on from
                    // where that child's reading stopped.
                    isSkip = false;
                } else {
                    isSkip = false;
                }
            }
            // The outer do loop runs only once; this break leaves it after the inner loop reaches
            // the closing element or input ends.
            break;
        } while (true);
    }

    /**
     * Writes the start tag with the given prefix and name, then the attributes, then properties
     * under the form prefix and event-listeners under office, and closes the element.
     */
    @Override
    public void writeContent(String prefix, final OoxmlRelationshipWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        // The four date-time attributes are written only when they differ from
        // DateTimeValue.DEFAULT.
        if (!Objects.equals(value.getDateTime(), DateTimeValue.DEFAULT.getDateTime())) {
            writer.writeAttribute("form:value", XmlValues.formatDateTime(value.getDateTime(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        if (!Objects.equals(currentValue.getDateTime(), DateTimeValue.DEFAULT.getDateTime())) {
            writer.writeAttribute("form:current-value", XmlValues.formatDateTime(currentValue.getDateTime(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        if (!Objects.equals(minValue.getDateTime(), DateTimeValue.DEFAULT.getDateTime())) {
            writer.writeAttribute("form:min-value", XmlValues.formatDateTime(minValue.getDateTime(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        if (!Objects.equals(maxValue.getDateTime(), DateTimeValue.DEFAULT.getDateTime())) {
            writer.writeAttribute("form:max-value", XmlValues.formatDateTime(maxValue.getDateTime(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        if (formName != null) {
            writer.writeAttribute("form:name", formName);
        }
        if (controlImplementation != null) {
            writer.writeAttribute("form:control-implementation", controlImplementation);
        }
        // form:id is written without a guard, whatever id holds.
        writer.writeAttribute("form:id", id);
        if (bind != null) {
            writer.writeAttribute("xforms:bind", bind);
        }
        if (disabled) {
            // Inside each flag guard the ternary always yields the non-default text. Here that
            // text is true, because false is the default and is never written.
            writer.writeAttribute("form:disabled", disabled ? "true" : "false");
        }
        // Only the low 32 bits are compared with all ones. The default 4294967295 is left out,
        // while 255, for example, is written as form:max-length="255".
        if ((maxLength & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("form:max-length", XmlValues.formatUnsignedInt(maxLength));
        }
        // printable and tabStop default to true, so they are only ever written as false.
        if (!printable) {
            writer.writeAttribute("form:printable", printable ? "true" : "false");
        }
        if (readonly) {
            writer.writeAttribute("form:readonly", readonly ? "true" : "false");
        }
        // A tabIndex of 0 is the default and is not written; a value such as 3 is formatted as an
        // unsigned integer.
        if ((tabIndex & 0xFFFFFFFFL) != 0L) {
            writer.writeAttribute("form:tab-index", XmlValues.formatUnsignedInt(tabIndex));
        }
        if (!tabStop) {
            writer.writeAttribute("form:tab-stop", tabStop ? "true" : "false");
        }
        if (title != null) {
            writer.writeAttribute("form:title", title);
        }
        if (convertEmptyToNull) {
            writer.writeAttribute("form:convert-empty-to-null", convertEmptyToNull ? "true" : "false");
        }
        if (dataField != null) {
            writer.writeAttribute("form:data-field", dataField);
        }
        // Children follow all attributes, with properties first and then event-listeners.
        if (properties != null) {
            properties.writeContent("form", writer, "properties");
        }
        if (eventListeners != null) {
            eventListeners.writeContent("office", writer, "event-listeners");
        }
        writer.writeEndElement(false);
    }

    /**
     * Builds an element without a reader. The date-time holders are allocated before the inherited
     * initialize() runs.
     */
    public FormControlElement() {
        value = new DateTimeValue();
        currentValue = new DateTimeValue();
        minValue = new DateTimeValue();
        maxValue = new DateTimeValue();
        initialize();
    }

    @Override
    public void setDefaults() {
        DateTimeValue.DEFAULT.copyTo(value);
        DateTimeValue.DEFAULT.copyTo(currentValue);
        DateTimeValue.DEFAULT.copyTo(minValue);
        DateTimeValue.DEFAULT.copyTo(maxValue);
        disabled = false;
        maxLength = 4294967295L;
        printable = true;
        readonly = false;
        tabIndex = 0L;
        tabStop = true;
        convertEmptyToNull = false;
    }

    @Override
    public void initDefaults() {
        
    }

    @Override
    public void initHandlers() {
        
    }

    static {
        // The order is fixed because readContent and writeContent refer to entries by index.
        // Adding, removing or moving a name shifts every case number after it.
        ATTRIBUTES = new AttributeNames(new String[] { "properties", "event-listeners", "form:value", "form:current-value", "form:min-value", "form:max-value", "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:disabled", "form:max-length", "form:printable", "form:readonly", "form:tab-index", "form:tab-stop", "form:title", "form:convert-empty-to-null", "form:data-field" });
    }
}
