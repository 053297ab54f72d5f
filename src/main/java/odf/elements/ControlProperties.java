/*
 * Reads a form control's attributes and its optional properties and event-listeners children from
 * an XML reader, keeps them in public fields, and writes them back as form, xforms, office and
 * xlink attributes. One name table serves both steps: its first two entries are child names
 * matched by local name, the rest attribute names matched by qualified name. setDefaults runs
 * before reading, and writeContent leaves out an attribute that still holds its default or null,
 * except form:id and form:value, which are always written.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class ControlProperties extends ElementBase
{
    /**
     * Index of "push" in ActionTypeNames; both the starting buttonType and the value writeContent
     * leaves out.
     */
    public static final int defaultButtonType;
    /**
     * Positions matter: 0 and 1 are child elements and 2 to 15 are attributes, and every switch in
     * readContent uses these indexes, so inserting or reordering entries shifts all cases.
     */
    public static final AttributeNames attributeNames;

    public String name;
    public String controlImplementation;
    public String id;
    public String bind;
    /**
     * Index into ActionTypeNames, turned back into a name by subtracting the table's base index.
     */
    public int buttonType;
    public boolean disabled;
    public String imageData;
    public boolean printable;
    /**
     * Held in a long so the unsigned 32-bit value of form:tab-index keeps its full range.
     */
    public long tabIndex;
    public boolean tabStop;
    public String targetFrame;
    public String href;
    public String title;
    public String value;
    /**
     * Null unless the element has a properties child.
     */
    public FormPropertyList properties;
    /**
     * Null unless the element has an event-listeners child.
     */
    public EventListenerList eventListeners;

    /**
     * setDefaults must run first so attributes absent from the element keep their defaults instead
     * of Java zero values such as printable being false.
     */
    public ControlProperties(final XmlReader cxReader) {
        this.setDefaults();
        this.readContent(cxReader);
    }

    @Override
    public void readContent(final XmlReader cxReader) {
        final String endTagName = cxReader.getLocalName();
        // Walks every attribute; namespace declarations are passed over.
        while (cxReader.moveToNextAttribute()) {
            if ("xmlns".equals(cxReader.getPrefix())) {
                continue;
            }
            boolean handled = false;
            // First try: the attribute's qualified name as written.
            switch (ControlProperties.attributeNames.indexOf(cxReader.getName())) {
                case 2: {
                    this.name = cxReader.getValue();
                    handled = true;
                    break;
                }
                case 3: {
                    this.controlImplementation = cxReader.getValue();
                    handled = true;
                    break;
                }
                case 4: {
                    this.id = cxReader.getValue();
                    handled = true;
                    break;
                }
                case 5: {
                    this.bind = cxReader.getValue();
                    handled = true;
                    break;
                }
                case 6: {
                    this.buttonType = ActionTypeNames.indexOf(cxReader.getValue());
                    handled = true;
                    break;
                }
                case 7: {
                    this.disabled = XmlValues.toBoolean(cxReader.getValue());
                    handled = true;
                    break;
                }
                case 8: {
                    this.imageData = cxReader.getValue();
                    handled = true;
                    break;
                }
                case 9: {
                    this.printable = XmlValues.toBoolean(cxReader.getValue());
                    handled = true;
                    break;
                }
                case 10: {
                    // The mask keeps only the low 32 bits as an unsigned number, so a parsed
                    // result with all 32 bits set becomes 4294967295 rather than -1.
                    this.tabIndex = (XmlValues.parseUInt(cxReader.getValue()) & 0xFFFFFFFFL);
                    handled = true;
                    break;
                }
                case 11: {
                    this.tabStop = XmlValues.toBoolean(cxReader.getValue());
                    handled = true;
                    break;
                }
                case 12: {
                    this.targetFrame = cxReader.getValue();
                    handled = true;
                    break;
                }
                case 13: {
                    this.href = cxReader.getValue();
                    handled = true;
                    break;
                }
                case 14: {
                    this.title = cxReader.getValue();
                    handled = true;
                    break;
                }
                case 15: {
                    this.value = cxReader.getValue();
                    handled = true;
                    break;
                }
            }
            // An attribute not matched by its written name gets a second lookup with the name
            // resolvePrefixedName returns; one that matches neither is dropped.
            if (!handled) {
                switch (ControlProperties.attributeNames.indexOf(this.resolvePrefixedName(cxReader))) {
                    case 2: {
                        this.name = cxReader.getValue();
                        break;
                    }
                    case 3: {
                        this.controlImplementation = cxReader.getValue();
                        break;
                    }
                    case 4: {
                        this.id = cxReader.getValue();
                        break;
                    }
                    case 5: {
                        this.bind = cxReader.getValue();
                        break;
                    }
                    case 6: {
                        this.buttonType = ActionTypeNames.indexOf(cxReader.getValue());
                        break;
                    }
                    case 7: {
                        this.disabled = XmlValues.toBoolean(cxReader.getValue());
                        break;
                    }
                    case 8: {
                        this.imageData = cxReader.getValue();
                        break;
                    }
                    case 9: {
                        this.printable = XmlValues.toBoolean(cxReader.getValue());
                        break;
                    }
                    case 10: {
                        this.tabIndex = (XmlValues.parseUInt(cxReader.getValue()) & 0xFFFFFFFFL);
                        break;
                    }
                    case 11: {
                        this.tabStop = XmlValues.toBoolean(cxReader.getValue());
                        break;
                    }
                    case 12: {
                        this.targetFrame = cxReader.getValue();
                        break;
                    }
                    case 13: {
                        this.href = cxReader.getValue();
                        break;
                    }
                    case 14: {
                        this.title = cxReader.getValue();
                        break;
                    }
                    case 15: {
                        this.value = cxReader.getValue();
                        break;
                    }
                }
            }
        }
        // Returns from the last attribute to the element itself, so the emptiness check and the
        // child loop start from the element.
        cxReader.moveToElement();
        if (cxReader.isEmptyElement()) {
            return;
        }
        boolean handled = false;
        boolean skipped = false;
        // after a skip the reader already stands on the next node
        while ((skipped && !cxReader.isEof()) || cxReader.read()) {
            if (cxReader.getNodeType() == 15 && StringUtils.equalsNullSafe(cxReader.getLocalName(), endTagName)) {
                break;
            }
            skipped = false;
            if (cxReader.getNodeType() != 1) {
                continue;
            }
            handled = false;
            // Children are looked up by local name in the same table, so only "properties" and
            // "event-listeners" at positions 0 and 1 can match here.
            switch (ControlProperties.attributeNames.indexOf(cxReader.getLocalName())) {
                case 0: {
                    // A repeated child replaces the object read before it, so only the last one is
                    // kept.
                    this.properties = new FormPropertyList(cxReader);
                    handled = true;
                    break;
                }
                case 1: {
                    this.eventListeners = new EventListenerList(cxReader);
                    handled = true;
                    break;
                }
            }
            if (handled) {
                continue;
            }
            cxReader.skip();
            skipped = true;
        }
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter cxWriter, final String name) {
        cxWriter.writeStartElement(prefix, name, null);
        if (this.name != null) {
            cxWriter.writeAttribute("form:name", this.name);
        }
        if (this.controlImplementation != null) {
            cxWriter.writeAttribute("form:control-implementation", this.controlImplementation);
        }
        // Written even when id is null.
        cxWriter.writeAttribute("form:id", this.id);
        if (this.bind != null) {
            cxWriter.writeAttribute("xforms:bind", this.bind);
        }
        // Only a button type other than push is written; the index minus the table's base index
        // picks the name.
        if (this.buttonType != ControlProperties.defaultButtonType) {
            final NameTable2 values = ActionTypeNames.VALUES;
            cxWriter.writeAttribute("form:button-type", values.names[this.buttonType - values.baseIndex]);
        }
        // disabled, printable and tabStop are each written only when they differ from their
        // defaults of false, true and true.
        if (this.disabled) {
            cxWriter.writeAttribute("form:disabled", this.disabled ? "true" : "false");
        }
        if (this.imageData != null) {
            cxWriter.writeAttribute("form:image-data", this.imageData);
        }
        if (!this.printable) {
            cxWriter.writeAttribute("form:printable", this.printable ? "true" : "false");
        }
        // A zero tab index is the default and is left out.
        if ((0xFFFFFFFFL & this.tabIndex) != 0x0L) {
            cxWriter.writeAttribute("form:tab-index", XmlValues.formatUInt(this.tabIndex));
        }
        if (!this.tabStop) {
            cxWriter.writeAttribute("form:tab-stop", this.tabStop ? "true" : "false");
        }
        // "_blank" is the default frame and is omitted; any other value is written.
        if (!"_blank".equals(this.targetFrame)) {
            cxWriter.writeAttribute("office:target-frame", this.targetFrame);
        }
        if (this.href != null) {
            cxWriter.writeAttribute("xlink:href", this.href);
        }
        if (this.title != null) {
            cxWriter.writeAttribute("form:title", this.title);
        }
        // Written even when value is null.
        cxWriter.writeAttribute("form:value", this.value);
        // Children follow the attributes, each under its own fixed prefix and element name.
        if (this.properties != null) {
            this.properties.writeContent("form", cxWriter, "properties");
        }
        if (this.eventListeners != null) {
            this.eventListeners.writeContent("office", cxWriter, "event-listeners");
        }
        cxWriter.writeEndElement(false);
    }

    /**
     * Builds an instance without a reader; its starting state is whatever initialize sets up.
     */
    public ControlProperties() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        // These values match the checks in writeContent, so an element read with none of these
        // attributes writes none of them back.
        this.buttonType = ControlProperties.defaultButtonType;
        this.disabled = false;
        this.printable = true;
        this.tabIndex = 0L;
        this.tabStop = true;
        this.targetFrame = "_blank";
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    static {
        // Looked up once at class load, so ActionTypeNames must be usable before this class
        // initialises.
        defaultButtonType = ActionTypeNames.indexOf("push");
        attributeNames = new AttributeNames("properties", "event-listeners", "form:name",
                "form:control-implementation", "form:id", "xforms:bind", "form:button-type", "form:disabled",
                "form:image-data", "form:printable", "form:tab-index", "form:tab-stop", "office:target-frame", "xlink:href",
                "form:title", "form:value");
    }
}
