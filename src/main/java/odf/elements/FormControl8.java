/*
 * Represents a form control element with ten attributes and optional properties and
 * event-listeners children. readContent copies attribute values into fields, parses the three
 * flags with XmlValues.parseBoolean, builds the two children from the reader and skips any other
 * child. writeContent writes an attribute only when it is non-null or differs from its default;
 * form:id is the exception and is always written. The reading constructor applies setDefaults
 * first, so printable starts true when the attribute is absent.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class FormControl8 extends ElementBase
{
    /**
     * Indices 0 and 1 are child names and indices 2 to 11 are attribute names; the switches below
     * depend on this order.
     */
    public static final AttributeNames PROPERTY_NAMES = new AttributeNames("properties", "event-listeners", "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:disabled", "form:image-data", "form:printable", "form:readonly", "form:title", "form:data-field");
    
    public FormPropertyList properties;
    public EventListenerList eventListeners;
    
    public String name;
    public String controlImplementation;
    public String id;
    public String bind;
    /**
     * setDefaults gives the three flags their defaults: disabled false, printable true, readonly
     * false. The string fields start null and are left out on write while they stay null.
     */
    public boolean disabled;
    public String imageData;
    public boolean printable;
    public boolean readonly;
    public String title;
    public String dataField;
    
    /**
     * initHandlers is not called here; it is empty in this class.
     */
    public FormControl8(XmlReader txt) {
        this.setDefaults();
        this.readContent(txt);
    }
    
    @Override
    public void readContent(XmlReader txt) {
        String elName = txt.getLocalName();
        while (txt.nextAttribute()) {
            if ("xmlns".equals(txt.getAttributePrefix())) continue;
            boolean temp = true;
            // Indices 0 and 1 fall to default in this switch, so an attribute whose name matches a
            // child name is not stored.
            switch (FormControl8.PROPERTY_NAMES.indexOf(txt.getAttributeLocalName())) {
                case 2: this.name = txt.getAttributeValue(); break;
                case 3: this.controlImplementation = txt.getAttributeValue(); break;
                case 4: this.id = txt.getAttributeValue(); break;
                case 5: this.bind = txt.getAttributeValue(); break;
                // Example: form:disabled="true" sets disabled. How other spellings are parsed is
                // left to XmlValues.parseBoolean.
                case 6: this.disabled = XmlValues.parseBoolean(txt.getAttributeValue()); break;
                case 7: this.imageData = txt.getAttributeValue(); break;
                case 8: this.printable = XmlValues.parseBoolean(txt.getAttributeValue()); break;
                case 9: this.readonly = XmlValues.parseBoolean(txt.getAttributeValue()); break;
                case 10: this.title = txt.getAttributeValue(); break;
                case 11: this.dataField = txt.getAttributeValue(); break;
                default: temp = false;
            }
            if (temp) continue;
            // Retry with the attribute name as mapped by the base element
            switch (FormControl8.PROPERTY_NAMES.indexOf(this.resolvePrefixedName(txt))) {
                case 2: this.name = txt.getAttributeValue(); break;
                case 3: this.controlImplementation = txt.getAttributeValue(); break;
                case 4: this.id = txt.getAttributeValue(); break;
                case 5: this.bind = txt.getAttributeValue(); break;
                case 6: this.disabled = XmlValues.parseBoolean(txt.getAttributeValue()); break;
                case 7: this.imageData = txt.getAttributeValue(); break;
                case 8: this.printable = XmlValues.parseBoolean(txt.getAttributeValue()); break;
                case 9: this.readonly = XmlValues.parseBoolean(txt.getAttributeValue()); break;
                case 10: this.title = txt.getAttributeValue(); break;
                case 11: this.dataField = txt.getAttributeValue(); break;
                default: break;
            }
        }
        txt.moveToContent();
        if (txt.isEmptyElement()) return;

        boolean continueRead = false;
        while ((continueRead && !txt.isConsumed()) || txt.hasMore()) {
            if (txt.getNodeType() == 15 && StringUtils.equalsNullSafe(txt.getLocalName(), elName)) return;
            if (txt.getNodeType() != 1) {
                continueRead = false;
                continue;
            }
            // A later properties or event-listeners child replaces an earlier one.
            switch (FormControl8.PROPERTY_NAMES.indexOf(txt.getLocalName())) {
                case 0: {
                    this.properties = new FormPropertyList(txt);
                    continueRead = false;
                    continue;
                }
                case 1: {
                    this.eventListeners = new EventListenerList(txt);
                    continueRead = false;
                    continue;
                }
                default: {
                    txt.skipElement();
                    continueRead = true;
                }
            }
        }
    }
    
    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter txt, String eName) {
        txt.startElement(ns, eName, null);
        if (this.name != null) txt.writeAttribute("form:name", this.name);
        if (this.controlImplementation != null) txt.writeAttribute("form:control-implementation", this.controlImplementation);
        // form:id is written even when id is null, unlike the other string attributes.
        txt.writeAttribute("form:id", this.id);
        if (this.bind != null) txt.writeAttribute("xforms:bind", this.bind);
        // Flags are written only when they differ from their defaults, so disabled and readonly
        // appear only as true and printable appears only as false.
        if (this.disabled) txt.writeAttribute("form:disabled", this.disabled ? "true" : "false");
        if (this.imageData != null) txt.writeAttribute("form:image-data", this.imageData);
        if (!this.printable) txt.writeAttribute("form:printable", this.printable ? "true" : "false");
        if (this.readonly) txt.writeAttribute("form:readonly", this.readonly ? "true" : "false");
        if (this.title != null) txt.writeAttribute("form:title", this.title);
        if (this.dataField != null) txt.writeAttribute("form:data-field", this.dataField);
        // properties is written with the form prefix and event-listeners with the office prefix,
        // whatever ns was passed.
        if (this.properties != null) this.properties.writeContent("form", txt, "properties");
        if (this.eventListeners != null) this.eventListeners.writeContent("office", txt, "event-listeners");
        txt.endElement(false);
    }
    
    public FormControl8() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.disabled = false;
        this.printable = true;
        this.readonly = false;
        
    }
    
    @Override
    public void initDefaults() {}
    
    @Override
    public void initHandlers() {}
}
