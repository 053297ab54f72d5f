/*
 * Reads one form control element from XML into public fields and writes it back. The reader-taking
 * constructor sets defaults and then runs readContent, which fills up to eighteen fields from
 * attributes and two from child elements; writeContent emits them under whatever prefix and
 * element name the caller passes. ATTRIBUTE_NAMES is the lookup table for both reading switches:
 * positions 0 and 1 are child element names and positions 2 to 19 are qualified attribute names.
 * Boolean and number attributes still holding their default are left out on write, so defaults
 * must be in place before reading.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class FormControlElement4 extends ElementBase
{
    /**
     * Position matters: readContent switches on the index indexOf returns, so inserting or moving
     * a name shifts every case number after it. For example "form:name" sits at index 2 and is
     * handled by case 2, and "properties" at 0 is handled by case 0 of the child loop.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(
        "properties",
        "event-listeners",
        "form:name",
        "form:control-implementation",
        "form:id",
        "xforms:bind",
        "form:current-value",
        "form:disabled",
        "form:max-length",
        "form:printable",
        "form:readonly",
        "form:tab-index",
        "form:tab-stop",
        "form:title",
        "form:value",
        "form:convert-empty-to-null",
        "form:data-field",
        "form:max-value",
        "form:min-value",
        "form:validation");

    /**
     * Text fields stay null when their attribute is absent. On write, form:id, form:current-value,
     * form:value, form:max-value and form:min-value are passed to writeAttribute whatever their
     * value, while the other text fields are written only when non-null.
     */
    public String formName;
    public String controlImplementation;
    public String controlId;
    public String bindRef;
    public String currentValue;
    public boolean disabled;
    /**
     * Holds an unsigned 32-bit count in a long. Its default 4294967295, the largest such value,
     * also means "do not write".
     */
    public long maxLength;
    public boolean printable;
    public boolean readOnly;
    /**
     * Unsigned 32-bit value in a long, default 0, written only when non-zero.
     */
    public long tabIndex;
    public boolean tabStop;
    public String title;
    public String value;
    public boolean convertEmptyToNull;
    public String dataField;
    public String maxValue;
    public String minValue;
    public boolean validation;
    /**
     * These stay null until the matching child element is read; a second occurrence of the same
     * child replaces the first object.
     */
    public FormPropertyList properties;
    public EventListenerList eventListeners;

    /**
     * setDefaults must come first: readContent only assigns fields whose attribute is present, so
     * the other fields keep their defaults; swapping the calls would overwrite parsed values with
     * defaults.
     */
    public FormControlElement4(XmlReader reader)
    {
        this.setDefaults();
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        boolean found;
        // The local name is taken while the reader is still on the element, before it moves to the
        // attributes; the child loop compares against it to find this element's closing node.
        String name = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            // Attributes whose prefix is xmlns are namespace declarations, not data, so they are
            // passed over before any lookup.
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            found = false;
            // The first lookup uses the qualified name exactly as it appears in the input, e.g.
            // "form:disabled" gives 7 and is parsed as a boolean. Names not in the table, or at
            // positions 0 and 1, match no case and leave found false.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
            {case 2:
                    formName = reader.getValue();
                    found = true;
                    break;
                case 3:
                    controlImplementation = reader.getValue();
                    found = true;
                    break;
                case 4:
                    controlId = reader.getValue();
                    found = true;
                    break;
                case 5:
                    bindRef = reader.getValue();
                    found = true;
                    break;
                case 6:
                    currentValue = reader.getValue();
                    found = true;
                    break;
                case 7:
                    disabled = XmlValues.parseBoolean(reader.getValue());
                    found = true;
                    break;
                case 8:
                    // Whatever the parser returns is cut to its low 32 bits, so the result lies in
                    // 0..4294967295; if the parser yields the 32-bit pattern of -1, widening and
                    // masking give 4294967295.
                    maxLength = (XmlValues.parseUInt32(reader.getValue()) & 4294967295L);
                    found = true;
                    break;
                case 9:
                    printable = XmlValues.parseBoolean(reader.getValue());
                    found = true;
                    break;
                case 10:
                    readOnly = XmlValues.parseBoolean(reader.getValue());
                    found = true;
                    break;
                case 11:
                    tabIndex = (XmlValues.parseUInt32(reader.getValue()) & 4294967295L);
                    found = true;
                    break;
                case 12:
                    tabStop = XmlValues.parseBoolean(reader.getValue());
                    found = true;
                    break;
                case 13:
                    title = reader.getValue();
                    found = true;
                    break;
                case 14:
                    value = reader.getValue();
                    found = true;
                    break;
                case 15:
                    convertEmptyToNull = XmlValues.parseBoolean(reader.getValue());
                    found = true;
                    break;
                case 16:
                    dataField = reader.getValue();
                    found = true;
                    break;
                case 17:
                    maxValue = reader.getValue();
                    found = true;
                    break;
                case 18:
                    minValue = reader.getValue();
                    found = true;
                    break;
                case 19:
                    validation = XmlValues.parseBoolean(reader.getValue());
                    found = true;
                    break;
            }
            // A match by the raw name is final; the second lookup runs only when the first one
            // found nothing.
            if (found)
            {
                continue;
            }
            // Second chance, using the name resolvePrefixedName builds for this attribute. The
            // assignments repeat the first switch case for case, so a change to one switch must be
            // made in the other. Attributes that match neither lookup are dropped without error.
            switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader)))
            {case 2:
                    formName = reader.getValue();
                    break;
                case 3:
                    controlImplementation = reader.getValue();
                    break;
                case 4:
                    controlId = reader.getValue();
                    break;
                case 5:
                    bindRef = reader.getValue();
                    break;
                case 6:
                    currentValue = reader.getValue();
                    break;
                case 7:
                    disabled = XmlValues.parseBoolean(reader.getValue());
                    break;
                case 8:
                    maxLength = (XmlValues.parseUInt32(reader.getValue()) & 4294967295L);
                    break;
                case 9:
                    printable = XmlValues.parseBoolean(reader.getValue());
                    break;
                case 10:
                    readOnly = XmlValues.parseBoolean(reader.getValue());
                    break;
                case 11:
                    tabIndex = (XmlValues.parseUInt32(reader.getValue()) & 4294967295L);
                    break;
                case 12:
                    tabStop = XmlValues.parseBoolean(reader.getValue());
                    break;
                case 13:
                    title = reader.getValue();
                    break;
                case 14:
                    value = reader.getValue();
                    break;
                case 15:
                    convertEmptyToNull = XmlValues.parseBoolean(reader.getValue());
                    break;
                case 16:
                    dataField = reader.getValue();
                    break;
                case 17:
                    maxValue = reader.getValue();
                    break;
                case 18:
                    minValue = reader.getValue();
                    break;
                case 19:
                    validation = XmlValues.parseBoolean(reader.getValue());
                    break;
            }
        }
        // Brings the reader back from the last attribute to the element node, so isEmptyElement
        // reports on the element itself.
        reader.moveToElement();
        // An empty element has no children and no separate end node; returning here keeps the loop
        // below from reading nodes that belong to the parent.
        if (reader.isEmptyElement())
        {
            return;
        }
        // found is reused here with a new meaning: it is true only right after a skip.
        found = false;
        // after a skip the reader already stands on the next node, so it is not read again
        while ((found && !reader.isEof()) || reader.read())
        {
            int type = reader.getNodeType();
            // A node of type 15 whose local name matches the name taken above ends the loop.
            if (type == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), name))
            {
                break;
            }
            // Nodes of any type other than 1 are passed over, and found is cleared so the next
            // pass reads a fresh node.
            if (type != 1)
            {
                found = false;
                continue;
            }
            // Children are matched by local name only, so any prefix is accepted: index 0 builds a
            // FormPropertyList and index 1 an EventListenerList from the reader.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
            {case 0:
                    properties = new FormPropertyList(reader);
                    break;
                case 1:
                    eventListeners = new EventListenerList(reader);
                    break;
                default:
                    // Any other child is skipped whole; setting found makes the next pass look at
                    // the node the skip landed on instead of reading past it.
                    reader.skip();
                    found = true;
                    continue;
            }
            found = false;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        // The element is opened with the caller's prefix and name; attributes follow in a fixed
        // order, then the two children, then the end tag.
        writer.writeStartElement(prefix, name, null);
        if (formName != null)
        {
            writer.writeAttribute("form:name", formName);
        }
        if (controlImplementation != null)
        {
            writer.writeAttribute("form:control-implementation", controlImplementation);
        }
        writer.writeAttribute("form:id", controlId);
        if (bindRef != null)
        {
            writer.writeAttribute("xforms:bind", bindRef);
        }
        writer.writeAttribute("form:current-value", currentValue);
        // Booleans whose default is false (disabled, readOnly, convertEmptyToNull, validation) are
        // written only when true, and those whose default is true (printable, tabStop) only when
        // false, so a default value comes back as an absent attribute.
        if (disabled)
        {
            writer.writeAttribute("form:disabled", (disabled ? "true" : "false"));
        }
        // Masked, then compared with the default: maxLength 20 writes "20", while 4294967295
        // writes nothing.
        if ((maxLength & 4294967295L) != 4294967295L)
        {
            writer.writeAttribute("form:max-length", XmlValues.formatUInt32(maxLength));
        }
        if (!printable)
        {
            writer.writeAttribute("form:printable", (printable ? "true" : "false"));
        }
        if (readOnly)
        {
            writer.writeAttribute("form:readonly", (readOnly ? "true" : "false"));
        }
        // tabIndex 0 writes nothing; 3 writes "3".
        if ((tabIndex & 4294967295L) != 0)
        {
            writer.writeAttribute("form:tab-index", XmlValues.formatUInt32(tabIndex));
        }
        if (!tabStop)
        {
            writer.writeAttribute("form:tab-stop", (tabStop ? "true" : "false"));
        }
        if (title != null)
        {
            writer.writeAttribute("form:title", title);
        }
        writer.writeAttribute("form:value", value);
        if (convertEmptyToNull)
        {
            writer.writeAttribute("form:convert-empty-to-null", (convertEmptyToNull ? "true" : "false"));
        }
        if (dataField != null)
        {
            writer.writeAttribute("form:data-field", dataField);
        }
        writer.writeAttribute("form:max-value", maxValue);
        writer.writeAttribute("form:min-value", minValue);
        if (validation)
        {
            writer.writeAttribute("form:validation", (validation ? "true" : "false"));
        }
        // Children come after all attributes. properties always uses the "form" prefix and
        // eventListeners always uses "office", whatever prefix this element was given.
        if (properties != null)
        {
            properties.writeContent("form", writer, "properties");
        }
        if (eventListeners != null)
        {
            eventListeners.writeContent("office", writer, "event-listeners");
        }
        writer.writeEndElement(false);
    }

    /**
     * Builds an instance without reading input, through initialize.
     */
    public FormControlElement4()
    {
        this.initialize();
    }

    @Override
    public void setDefaults()
    {
        disabled = false;
        maxLength = 4294967295L;
        printable = true;
        readOnly = false;
        tabIndex = 0;
        tabStop = true;
        convertEmptyToNull = false;
        validation = false;
    }

    @Override
    public void initDefaults()
    {

    }

    @Override
    public void initHandlers()
    {

    }
}
