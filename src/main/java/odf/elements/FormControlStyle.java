/*
 * Holds the attributes and two optional child lists of a form control element, reads them from an
 * XmlReader and writes them back through an OoxmlRelationshipWriter. The XmlReader constructor
 * runs setDefaults before readContent, so attributes absent from the input keep those defaults.
 * readContent fills fields from attributes, then walks child elements into properties and
 * eventListeners. writeContent emits the start tag, then the attributes that are set or differ
 * from their defaults, then the child lists, then the end tag. A read followed by a write
 * therefore drops boolean and numeric attributes that equal their defaults.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class FormControlStyle extends ElementBase
{
    /**
     * Positions matter: indexes 0 and 1 name child elements matched by local name, and 2 to 16
     * name attributes matched by qualified name. The switch cases in readContent depend on this
     * order, so inserting a name shifts every later case.
     */
    public static final AttributeNames propertyNames = new AttributeNames("properties",
        "event-listeners", "form:name", "form:control-implementation", "form:id",
        "xforms:bind", "form:current-value", "form:disabled", "form:max-length",
        "form:printable", "form:readonly", "form:tab-index", "form:tab-stop",
        "form:title", "form:value", "form:convert-empty-to-null", "form:data-field");
    public String formName;
    public String controlImplementation;
    public String controlId;
    public String bindName;
    public String currentValue;
    public boolean disabled;
    public long maxLength;
    public boolean printable;
    public boolean readOnly;
    public long tabIndex;
    public boolean tabStop;
    public String title;
    public String value;
    public boolean convertEmptyToNull;
    public String dataField;
    public FormPropertyList properties;
    public EventListenerList eventListeners;

    @Override
    public void setDefaults()
    {
        disabled = false;
        // 4294967295, the largest unsigned 32-bit value, acts as the unset marker; writeContent
        // omits form:max-length only while the masked value equals it.
        maxLength = 0xFFFFFFFFL;
        printable = true;
        readOnly = false;
        tabIndex = 0;
        tabStop = true;
        convertEmptyToNull = false;
    }

    public FormControlStyle(XmlReader xmlReader)
    {
        // Defaults must be set first, because readContent only overwrites fields whose attributes
        // are present.
        setDefaults();
        this.readContent(xmlReader);
    }

    public FormControlStyle()
    {
        initialize();
    }

    @Override
    public void readContent(XmlReader xmlReader)
    {
        // The element's own local name is captured before the attribute loop moves the reader, so
        // the child loop can recognise this element's closing node.
        String localName = xmlReader.getLocalName();
        boolean isHandled = false;
        while (xmlReader.moveToNextAttribute())
        {
            isHandled = false;
            // Namespace declarations are not data attributes and are passed over.
            if ("xmlns".equals(xmlReader.getPrefix())) { continue; }
            // The first match uses the attribute name as written, so "form:name" gives index 2.
            switch (propertyNames.indexOf(xmlReader.getName()))
            {
            case 2:
                formName = xmlReader.getValue();
                isHandled = true;
                break;
            case 3:
                controlImplementation = xmlReader.getValue();
                isHandled = true;
                break;
            case 4:
                controlId = xmlReader.getValue();
                isHandled = true;
                break;
            case 5:
                bindName = xmlReader.getValue();
                isHandled = true;
                break;
            case 6:
                currentValue = xmlReader.getValue();
                isHandled = true;
                break;
            case 7:
                disabled = XmlValues.parseBoolean(xmlReader.getValue());
                isHandled = true;
                break;
            case 8:
                // The mask keeps the result in the unsigned 32-bit range as a long. If the parsed
                // value arrives as a negative int such as -1, it becomes 4294967295.
                maxLength = XmlValues.parseUInt32(xmlReader.getValue()) & 0xFFFFFFFFL;
                isHandled = true;
                break;
            case 9:
                printable = XmlValues.parseBoolean(xmlReader.getValue());
                isHandled = true;
                break;
            case 10:
                readOnly = XmlValues.parseBoolean(xmlReader.getValue());
                isHandled = true;
                break;
            case 11:
                tabIndex = XmlValues.parseUInt32(xmlReader.getValue()) & 0xFFFFFFFFL;
                isHandled = true;
                break;
            case 12:
                tabStop = XmlValues.parseBoolean(xmlReader.getValue());
                isHandled = true;
                break;
            case 13:
                title = xmlReader.getValue();
                isHandled = true;
                break;
            case 14:
                value = xmlReader.getValue();
                isHandled = true;
                break;
            case 15:
                convertEmptyToNull = XmlValues.parseBoolean(xmlReader.getValue());
                isHandled = true;
                break;
            case 16:
                dataField = xmlReader.getValue();
                isHandled = true;
                break;
            default:
                break;
            }

            if (isHandled)
            {
                continue;
            }

            // Only unmatched attributes reach this point. They are retried under the name
            // resolvePrefixedName derives from the reader, and this pass fills the same fields as
            // the first.
            String prefixed = resolvePrefixedName(xmlReader);

            switch (propertyNames.indexOf(prefixed))
            {
            case 2:
                formName = xmlReader.getValue();
                break;
            case 3:
                controlImplementation = xmlReader.getValue();
                break;
            case 4:
                controlId = xmlReader.getValue();
                break;
            case 5:
                bindName = xmlReader.getValue();
                break;
            case 6:
                currentValue = xmlReader.getValue();
                break;
            case 7:
                disabled = XmlValues.parseBoolean(xmlReader.getValue());
                break;
            case 8:
                maxLength = XmlValues.parseUInt32(xmlReader.getValue()) & 0xFFFFFFFFL;
                break;
            case 9:
                printable = XmlValues.parseBoolean(xmlReader.getValue());
                break;
            case 10:
                readOnly = XmlValues.parseBoolean(xmlReader.getValue());
                break;
            case 11:
                tabIndex = XmlValues.parseUInt32(xmlReader.getValue()) & 0xFFFFFFFFL;
                break;
            case 12:
                tabStop = XmlValues.parseBoolean(xmlReader.getValue());
                break;
            case 13:
                title = xmlReader.getValue();
                break;
            case 14:
                value = xmlReader.getValue();
                break;
            case 15:
                convertEmptyToNull = XmlValues.parseBoolean(xmlReader.getValue());
                break;
            case 16:
                dataField = xmlReader.getValue();
                break;
            default:
                break;
            }
        }

        // Moves from the last attribute back to the element node so that isEmptyElement reports on
        // the element itself.
        xmlReader.moveToElement();

        // A self-closing element has no children, so properties and eventListeners are left as
        // they were.
        if (xmlReader.isEmptyElement())
        {
            return;
        }

        // After a skip the reader already stands on the next node, so it is not read again.
        isHandled = false;
        // The loop stops at end of input or at a type-15 node whose local name equals the captured
        // one. Only type-1 nodes are dispatched by local name.
        while ((isHandled && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), localName)))
        {
            isHandled = false;
            if (xmlReader.getNodeType() != 1)
            {
                continue;
            }
            switch (propertyNames.indexOf(xmlReader.getLocalName()))
            {
            case 0:
                // The list reader consumes its element, and isHandled stays false, so the next
                // pass calls read to advance.
                properties = new FormPropertyList(xmlReader);
                continue;
            case 1:
                eventListeners = new EventListenerList(xmlReader);
                continue;
            default:
                // Any other child is skipped whole without being stored.
                xmlReader.skip();
                isHandled = true;
                break;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        String nameValue = formName;
        if (nameValue != null) {
            writer.writeAttribute("form:name", nameValue);
        }

        String implementation = controlImplementation;
        if (implementation != null) {
            writer.writeAttribute("form:control-implementation", implementation);
        }

        // form:id, form:current-value and form:value are passed without the null check used for
        // the other strings.
        writer.writeAttribute("form:id", controlId);
        String bind = bindName;
        if (bind != null) {
            writer.writeAttribute("xforms:bind", bind);
        }

        writer.writeAttribute("form:current-value", currentValue);
        // Each boolean is written only when it differs from its setDefaults value, so this ternary
        // always yields "true". For printable and tabStop below, the same rule yields "false".
        if (disabled)
        {
            writer.writeAttribute("form:disabled", disabled ? "true" : "false");
        }

        // Written only when not equal to the 4294967295 default; for example, 20 is written
        // through formatUInt32 as form:max-length="20".
        if ((maxLength & 0xFFFFFFFFL) != 0xFFFFFFFFL)
        {
            writer.writeAttribute("form:max-length", XmlValues.formatUInt32(maxLength));
        }

        if (!printable)
        {
            writer.writeAttribute("form:printable", printable ? "true" : "false");
        }

        if (readOnly)
        {
            writer.writeAttribute("form:readonly", readOnly ? "true" : "false");
        }

        // tab-index is omitted at its default of zero.
        if ((tabIndex & 0xFFFFFFFFL) != 0)
        {
            writer.writeAttribute("form:tab-index", XmlValues.formatUInt32(tabIndex));
        }

        if (!tabStop)
        {
            writer.writeAttribute("form:tab-stop", tabStop ? "true" : "false");
        }

        String titleValue = title;
        if (titleValue != null) {
            writer.writeAttribute("form:title", titleValue);
        }

        writer.writeAttribute("form:value", value);
        if (convertEmptyToNull)
        {
            writer.writeAttribute("form:convert-empty-to-null", convertEmptyToNull ? "true" : "false");
        }

        String field = dataField;
        if (field != null) {
            writer.writeAttribute("form:data-field", field);
        }

        // Child elements follow all attributes: properties under the form prefix, then
        // event-listeners under the office prefix, each with a fixed local name.
        FormPropertyList formProperties = properties;
        if (formProperties != null)
        {
            formProperties.writeContent("form", writer, "properties");
        }

        EventListenerList listeners = eventListeners;
        if (listeners != null)
        {
            listeners.writeContent("office", writer, "event-listeners");
        }

        writer.writeEndElement(false);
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
