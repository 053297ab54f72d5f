/*
 * Holds the attributes and the two optional child lists of a form control element, and moves them
 * between XML and the object. The reader constructor sets defaults and then reads: attributes fill
 * the string, boolean and unsigned fields, and properties and event-listeners children become a
 * FormPropertyList and an EventListenerList. writeContent emits strings only when they are
 * non-null, and booleans and numbers only when they differ from the setDefaults values. It then
 * writes the children under the form and office prefixes. ATTRIBUTE_NAMES holds child names at 0
 * and 1 and attribute names from 2 on.
 */
package odf.elements;

public class FormControlElement3 extends ElementBase {

    /**
     * The positions double as case numbers in readContent: 0 and 1 are child element names, and
     * 2-14 are prefixed attribute names. Reordering the entries shifts every case.
     */
    public static final app.registry.AttributeNames ATTRIBUTE_NAMES = new app.registry.AttributeNames(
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
            "form:value");

    public String controlName;
    public String controlImplementation;
    public String formId;
    public String bind;
    public String currentValue;
    public boolean disabled;
    /**
     * Unsigned 32-bit value held in a long. 0xFFFFFFFF is the unset marker set by setDefaults, and
     * at that value the attribute is not written.
     */
    public long maxLength;
    public boolean printable;
    public boolean readonly;
    /**
     * Unsigned 32-bit value held in a long. 0 is the default and is not written.
     */
    public long tabIndex;
    public boolean tabStop;
    public String title;
    public String value;
    /**
     * Holds the last properties child read; a later properties element replaces an earlier one.
     */
    public odf.elements.FormPropertyList properties;
    /**
     * Holds the last event-listeners child read, in the same way as properties.
     */
    public odf.elements.EventListenerList eventListeners;

    /**
     * Calls setDefaults before reading, so absent attributes keep their default values; for
     * example, printable and tabStop stay true. It does not call initHandlers, which is empty in
     * this class.
     */
    public FormControlElement3(xml.namespace.writer.XmlReader reader) {
        this.setDefaults();
        this.readContent(reader);
    }

    @Override
    public void readContent(xml.namespace.writer.XmlReader reader) {
        // Kept so the child loop can recognise this element's own closing node.
        String elementName = reader.getLocalName();
        boolean isAttributeHandled = false;

        // Each attribute gets a lookup by local name, then, if nothing matched, a lookup by
        // resolvePrefixedName's result. Every attribute entry is prefixed, for example form:name,
        // and an XML local name has no colon. The second switch therefore does the matching for
        // prefixed names, and the two switches must stay case-for-case in step.
        while (reader.moveToNextAttribute()) {
            isAttributeHandled = false;
            // Namespace declarations named xmlns are passed over without any lookup.
            if ("xmlns".equals(reader.getAttributeName())) continue;

            switch (ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName())) {
                case 2:
                    this.controlName = reader.getAttributeValue();
                    isAttributeHandled = true;
                    break;

                case 3:
                    this.controlImplementation = reader.getAttributeValue();
                    isAttributeHandled = true;
                    break;

                case 4:
                    this.formId = reader.getAttributeValue();
                    isAttributeHandled = true;
                    break;

                case 5:
                    this.bind = reader.getAttributeValue();
                    isAttributeHandled = true;
                    break;

                case 6:
                    this.currentValue = reader.getAttributeValue();
                    isAttributeHandled = true;
                    break;

                case 7:
                    this.disabled = xml.namespace.writer.XmlValues.parseBoolean(reader.getAttributeValue());
                    isAttributeHandled = true;
                    break;

                case 8:
                    // The mask keeps the low 32 bits, so the field always lies between 0 and
                    // 4294967295, read as an unsigned 32-bit number.
                    this.maxLength = xml.namespace.writer.XmlValues.parseUnsigned(reader.getAttributeValue()) & 0xFFFFFFFFL;
                    isAttributeHandled = true;
                    break;

                case 9:
                    this.printable = xml.namespace.writer.XmlValues.parseBoolean(reader.getAttributeValue());
                    isAttributeHandled = true;
                    break;

                case 10:
                    this.readonly = xml.namespace.writer.XmlValues.parseBoolean(reader.getAttributeValue());
                    isAttributeHandled = true;
                    break;

                case 11:
                    this.tabIndex = xml.namespace.writer.XmlValues.parseUnsigned(reader.getAttributeValue()) & 0xFFFFFFFFL;
                    isAttributeHandled = true;
                    break;

                case 12:
                    this.tabStop = xml.namespace.writer.XmlValues.parseBoolean(reader.getAttributeValue());
                    isAttributeHandled = true;
                    break;

                case 13:
                    this.title = reader.getAttributeValue();
                    isAttributeHandled = true;
                    break;

                case 14:
                    this.value = reader.getAttributeValue();
                    isAttributeHandled = true;
                    break;
            }

            // Fallback lookup: it repeats the first switch case for case, with the same
            // conversions, and must be changed together with it.
            if (isAttributeHandled == false) {
                switch (ATTRIBUTE_NAMES.indexOf(this.resolvePrefixedName(reader))) {
                    case 2:
                        this.controlName = reader.getAttributeValue();
                        break;

                    case 3:
                        this.controlImplementation = reader.getAttributeValue();
                        break;

                    case 4:
                        this.formId = reader.getAttributeValue();
                        break;

                    case 5:
                        this.bind = reader.getAttributeValue();
                        break;

                    case 6:
                        this.currentValue = reader.getAttributeValue();
                        break;

                    case 7:
                        this.disabled = xml.namespace.writer.XmlValues.parseBoolean(reader.getAttributeValue());
                        break;

                    case 8:
                        this.maxLength = xml.namespace.writer.XmlValues.parseUnsigned(reader.getAttributeValue()) & 0xFFFFFFFFL;
                        break;

                    case 9:
                        this.printable = xml.namespace.writer.XmlValues.parseBoolean(reader.getAttributeValue());
                        break;

                    case 10:
                        this.readonly = xml.namespace.writer.XmlValues.parseBoolean(reader.getAttributeValue());
                        break;

                    case 11:
                        this.tabIndex = xml.namespace.writer.XmlValues.parseUnsigned(reader.getAttributeValue()) & 0xFFFFFFFFL;
                        break;

                    case 12:
                        this.tabStop = xml.namespace.writer.XmlValues.parseBoolean(reader.getAttributeValue());
                        break;

                    case 13:
                        this.title = reader.getAttributeValue();
                        break;

                    case 14:
                        this.value = reader.getAttributeValue();
                        break;
                }
            }
        }

        // Moves past the attributes. An empty element has no children, so properties and
        // eventListeners stay null.
        reader.advance();
        if (reader.isEmpty()) return;

        // Set after an unknown element was skipped, which already moved the reader on.
        boolean isElementSkipped = false;

        do {
            // After skipElement the reader already stands on the next node, so hasNext is not
            // called then unless the reader has finished. Otherwise hasNext moves forward, and a
            // false result ends reading.
            if (isElementSkipped == false || reader.isFinished() == true) {
                if (reader.hasNext() == false) {
                    return;
                }
            }

            // A type-15 node carrying this element's name ends reading.
            if (reader.getNodeType() == 15 && app.text.StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) return;
            isElementSkipped = false;
            // Only type-1 nodes are looked up as children; other nodes are passed by.
            if (reader.getNodeType() != 1) continue;

            // Child elements match the unprefixed entries 0 and 1 by local name. Anything else is
            // skipped together with its content.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    this.properties = new FormPropertyList(reader);
                    break;

                case 1:
                    this.eventListeners = new EventListenerList(reader);
                    break;

                default:
                    reader.skipElement();
                    isElementSkipped = true;
            }
        } while (true);
    }

    /**
     * Writes the start tag, then the attributes in table order, then properties under the form
     * prefix and event-listeners under office, and closes with writeEnd.
     */
    @Override
    public void writeContent(String prefix, app.media.chunks.OoxmlRelationshipWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        if (this.controlName != null)
            writer.writeAttribute("form:name", this.controlName);

        if (this.controlImplementation != null)
            writer.writeAttribute("form:control-implementation", this.controlImplementation);

        // form:id, form:current-value and form:value are written only when set, like the
        // optional attributes around them.
        if (this.formId != null)
            writer.writeAttribute("form:id", this.formId);

        if (this.bind != null)
            writer.writeAttribute("xforms:bind", this.bind);

        if (this.currentValue != null)
            writer.writeAttribute("form:current-value", this.currentValue);

        // Booleans are written only when they differ from their setDefaults value, so this ternary
        // yields "true", and the ones for printable and tabStop yield "false". For example,
        // readonly=true produces form:readonly="true", while readonly=false produces no attribute.
        if (this.disabled)
            writer.writeAttribute("form:disabled", this.disabled ? "true" : "false");

        // Compares against the unset marker after masking, so a maxLength of 4294967295, whether
        // defaulted or read, is left out.
        if ((this.maxLength & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("form:max-length", xml.namespace.writer.XmlValues.formatUnsigned(this.maxLength));

        if (!this.printable)
            writer.writeAttribute("form:printable", this.printable ? "true" : "false");

        if (this.readonly)
            writer.writeAttribute("form:readonly", this.readonly ? "true" : "false");

        // A tabIndex of 0, the default, is left out. Any other value goes through formatUnsigned.
        if ((this.tabIndex & 0xFFFFFFFFL) != 0L)
            writer.writeAttribute("form:tab-index", xml.namespace.writer.XmlValues.formatUnsigned(this.tabIndex));

        if (!this.tabStop)
            writer.writeAttribute("form:tab-stop", this.tabStop ? "true" : "false");

        if (this.title != null)
            writer.writeAttribute("form:title", this.title);

        if (this.value != null)
            writer.writeAttribute("form:value", this.value);

        // Child elements follow all attributes: properties first, then event listeners.
        if (this.properties != null)
            this.properties.writeContent("form", writer, "properties");

        if (this.eventListeners != null)
            this.eventListeners.writeContent("office", writer, "event-listeners");

        writer.writeEnd(false);
    }

    /**
     * Builds an empty control; it calls initialize instead of calling setDefaults directly.
     */
    public FormControlElement3() {
        this.initialize();
    }

    /**
     * The defaults match the write-side tests exactly, so a freshly defaulted object writes none
     * of these six attributes. The string fields stay null and are also left out.
     */
    @Override
    public void setDefaults() {
        this.disabled = false;
        this.maxLength = 0xFFFFFFFFL;
        this.printable = true;
        this.readonly = false;
        this.tabIndex = 0L;
        this.tabStop = true;
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {

    }

}
