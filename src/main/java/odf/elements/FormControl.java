/*
 * Maps a form-control element onto public fields: seventeen attributes become strings, flags, a
 * tab index and three enumerated codes, and two optional children become FormPropertyList and
 * EventListenerList objects. One AttributeNames table serves both roles, with indexes 0 and 1 for
 * child element names and 2 to 18 for attribute names, so the attribute switches and the child
 * switch use disjoint ranges. The reader constructor applies setDefaults before readContent so
 * absent attributes keep their defaults, and writeContent leaves out most attributes that still
 * equal those defaults.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class FormControl extends ElementBase
{
    public String name;
    public String controlImplementation;
    public String id;
    public String bindTarget; //"xforms:bind"
    public boolean currentSelected; //"form:current-selected";
    public boolean disabled;
    public String label;
    public boolean printable;
    public boolean selected;
    /**
     * Holds the parsed int as an unsigned 32-bit value, so it is never negative.
     */
    public long tabIndex;
    public boolean tabStop;
    public String title;
    public String value;
    public String dataField; //"form:data-field";
    public int visualEffect; //"form:visual-effect"
    public int imagePosition; //"form:image-position"
    public int imageAlign; //"form:image-align"

    public FormPropertyList properties;
    public EventListenerList eventListeners;

    /**
     * Code of the "center" alignment; it is both the initial imageAlign and the value that keeps
     * form:image-align from being written.
     */
    public static final int defaultAlign;
    public static final AttributeNames attributeNames;
    
    public FormControl(final XmlReader xmlStreamReader)
    {
        setDefaults();
        readContent(xmlStreamReader);
    }

    @Override
    public void readContent(final XmlReader xmlStreamReader)
    {
        final String endingElementName = xmlStreamReader.getLocalName();
        // Each attribute is tried by its literal name first; xmlns declarations are skipped, and a
        // repeated attribute overwrites the earlier value.
        while (xmlStreamReader.moveToNextAttribute())
        {
            final Object attributePrefix = xmlStreamReader.getPrefix();
            if ("xmlns".equals(attributePrefix)) continue;
            final String attributeName = xmlStreamReader.getName();
            boolean attributeProcessed = false;
            final int keyIndex = attributeNames.indexOf(attributeName);
            switch (keyIndex)
            {
                case 2:
                    name = xmlStreamReader.getValue();
                    attributeProcessed = true;
                    break;
                case 3:
                    controlImplementation = xmlStreamReader.getValue();
                    attributeProcessed = true;
                    break;
                case 4:
                    id = xmlStreamReader.getValue();
                    attributeProcessed = true;
                    break;
                case 5:
                    bindTarget = xmlStreamReader.getValue();
                    attributeProcessed = true;
                    break;
                case 6:
                    currentSelected = XmlValues.parseBooleanValue(xmlStreamReader.getValue());
                    attributeProcessed = true;
                    break;
                case 7:
                    disabled = XmlValues.parseBooleanValue(xmlStreamReader.getValue());
                    attributeProcessed = true;
                    break;
                case 8:
                    label = xmlStreamReader.getValue();
                    attributeProcessed = true;
                    break;
                case 9:
                    printable = XmlValues.parseBooleanValue(xmlStreamReader.getValue());
                    attributeProcessed = true;
                    break;
                case 10:
                    selected = XmlValues.parseBooleanValue(xmlStreamReader.getValue());
                    attributeProcessed = true;
                    break;
                case 11:
                    // The mask widens the int as unsigned: a parsed value of -1 becomes
                    // 0xFFFFFFFF, that is 4294967295, rather than a negative long.
                    tabIndex = XmlValues.parseIntValue(xmlStreamReader.getValue()) & 0xFFFFFFFFL;
                    attributeProcessed = true;
                    break;
                case 12:
                    tabStop = XmlValues.parseBooleanValue(xmlStreamReader.getValue());
                    attributeProcessed = true;
                    break;
                case 13:
                    title = xmlStreamReader.getValue();
                    attributeProcessed = true;
                    break;
                case 14:
                    value = xmlStreamReader.getValue();
                    attributeProcessed = true;
                    break;
                case 15:
                    dataField = xmlStreamReader.getValue();
                    attributeProcessed = true;
                    break;
                case 16:
                    visualEffect = ShadeModeCodes.parseShadeMode(xmlStreamReader.getValue());
                    attributeProcessed = true;
                    break;
                case 17:
                    imagePosition = ImagePosition.fromName(xmlStreamReader.getValue());
                    attributeProcessed = true;
                    break;
                case 18:
                    imageAlign = AlignmentValues5.parseValue(xmlStreamReader.getValue());
                    attributeProcessed = true;
                    break;
            }
            // Only an attribute whose literal name matched nothing falls through to its resolved
            // prefixed name, which fills the same fields with the same parsers; names that match
            // neither way, or that resolve to index 0 or 1, are ignored.
            if (attributeProcessed) continue;
            final String resolvedName = resolvePrefixedName(xmlStreamReader);
            final int resolvedKeyIndex = attributeNames.indexOf(resolvedName);
            switch (resolvedKeyIndex)
            {
                case 2:
                    name = xmlStreamReader.getValue();
                    break;
                case 3:
                    controlImplementation = xmlStreamReader.getValue();
                    break;
                case 4:
                    id = xmlStreamReader.getValue();
                    break;
                case 5:
                    bindTarget = xmlStreamReader.getValue();
                    break;
                case 6:
                    currentSelected = XmlValues.parseBooleanValue(xmlStreamReader.getValue());
                    break;
                case 7:
                    disabled = XmlValues.parseBooleanValue(xmlStreamReader.getValue());
                    break;
                case 8:
                    label = xmlStreamReader.getValue();
                    break;
                case 9:
                    printable = XmlValues.parseBooleanValue(xmlStreamReader.getValue());
                    break;
                case 10:
                    selected = XmlValues.parseBooleanValue(xmlStreamReader.getValue());
                    break;
                case 11:
                    tabIndex = XmlValues.parseIntValue(xmlStreamReader.getValue()) & 0xFFFFFFFFL;
                    break;
                case 12:
                    tabStop = XmlValues.parseBooleanValue(xmlStreamReader.getValue());
                    break;
                case 13:
                    title = xmlStreamReader.getValue();
                    break;
                case 14:
                    value = xmlStreamReader.getValue();
                    break;
                case 15:
                    dataField = xmlStreamReader.getValue();
                    break;
                case 16:
                    visualEffect = ShadeModeCodes.parseShadeMode(xmlStreamReader.getValue());
                    break;
                case 17:
                    imagePosition = ImagePosition.fromName(xmlStreamReader.getValue());
                    break;
                case 18:
                    imageAlign = AlignmentValues5.parseValue(xmlStreamReader.getValue());
                    break;
            }
        }
        xmlStreamReader.moveToElement();
        // An empty element has no children, so reading ends here with the reader back on the
        // element node.
        if (xmlStreamReader.isEmptyElement()) return;
        boolean skipped = false;
        // After skip() the reader already rests on the next node, so a true skipped flag replaces
        // read() with an isEof check; the loop ends at the type-15 node bearing this element's
        // local name.
        while ((skipped && !xmlStreamReader.isEof() || xmlStreamReader.read())
            && (xmlStreamReader.getNodeType() != 15
                || !StringUtils.equalsNullSafe(xmlStreamReader.getLocalName(), endingElementName)))
        {
            // Nodes that are not type 1 are passed over and the next pass reads on.
            if (xmlStreamReader.getNodeType() != 1)
            {
                skipped = false;
                continue;
            }
            final String elementNameS = xmlStreamReader.getLocalName();
            final int elementIndex = attributeNames.indexOf(elementNameS);
            // Children are matched by local name only, so any prefix on properties or
            // event-listeners is accepted; a repeated child replaces the object read earlier.
            skipped = false;
            switch (elementIndex) {
                case 0: {
                    // The child's own constructor reads it, and skipped stays false so the loop's
                    // read() moves on from where that constructor left the reader.
                    properties = new FormPropertyList(xmlStreamReader);
                    break;
                }
                case 1: {
                    eventListeners = new EventListenerList(xmlStreamReader);
                    break;
                }
                default: {
                    // Unknown children, including any named like one of the attributes, are
                    // skipped whole.
                    xmlStreamReader.skip();
                    skipped = true;
                    break;
                }
            }
        }
    }

    /**
     * Attributes go out in the fixed table order, followed by the two child elements when they are
     * present.
     */
    @Override
    public void writeContent(final String xmlns, final OoxmlRelationshipWriter writer, final String elementName)
    {
        writer.writeStartElement(xmlns, elementName, (String)null);
        if (name != null) writer.writeAttribute("form:name", name);
        if (controlImplementation != null) writer.writeAttribute("form:control-implementation", controlImplementation);
        // form:id is written even when id is null, as is form:value further down.
        writer.writeAttribute("form:id", id);
        if (bindTarget != null) writer.writeAttribute("xforms:bind", bindTarget);
        // The flags are written only when they differ from setDefaults, currentSelected, disabled
        // and selected when true, printable and tabStop when false, so each ternary only ever
        // yields one of its two strings.
        if (currentSelected) writer.writeAttribute("form:current-selected", currentSelected ? "true" : "false");
        if (disabled) writer.writeAttribute("form:disabled", disabled ? "true" : "false");
        if (label != null) writer.writeAttribute("form:label", label);
        if (!printable) writer.writeAttribute("form:printable", printable ? "true" : "false");
        if (selected) writer.writeAttribute("form:selected", selected ? "true" : "false");
        // Zero is left out; otherwise formatLong receives the unsigned value, so an input of -1
        // reaches it as 4294967295.
        if ((tabIndex & 0xFFFFFFFFL) != 0L) writer.writeAttribute("form:tab-index", XmlValues.formatLong(tabIndex));
        if (!tabStop) writer.writeAttribute("form:tab-stop", tabStop ? "true" : "false");
        if (title != null) writer.writeAttribute("form:title", title);
        writer.writeAttribute("form:value", value);
        if (dataField != null) writer.writeAttribute("form:data-field", dataField);
        // Code 0 means unset; other codes index SHADE_MODES.names after subtracting baseIndex, so
        // a code equal to baseIndex writes the first name.
        if (visualEffect != 0) writer.writeAttribute("form:visual-effect", ShadeModeCodes.SHADE_MODES.names[visualEffect - ShadeModeCodes.SHADE_MODES.baseIndex]);
        if (imagePosition != 0) writer.writeAttribute("form:image-position", ImagePosition.toName(imagePosition));
        // Only an alignment other than the center default is written, mirroring setDefaults.
        if (imageAlign != FormControl.defaultAlign) writer.writeAttribute("form:image-align", AlignmentValues5.toXmlValue(imageAlign));
        if (properties != null) properties.writeContent("form", writer, "properties");
        // The children are written under the fixed prefixes form and office, whatever prefix they
        // carried when read.
        if (eventListeners != null) eventListeners.writeContent("office", writer, "event-listeners");
        writer.writeEndElement(false);
    }

    public FormControl()
    {
        initialize();
    }

    @Override
    public void initHandlers()
    {
    }

    @Override
    public void initDefaults()
    {
    }

    /**
     * Only the flags, the tab index and the three codes are set here; the strings and both child
     * objects are not touched.
     */
    @Override
    public void setDefaults()
    {
        currentSelected = false;
        disabled = false;
        printable = true;
        selected = false;
        tabIndex = 0L;
        tabStop = true;
        visualEffect = 0;
        imagePosition = 0;
        imageAlign = defaultAlign;
    }
    
    static {
        // defaultAlign is computed before the name table and used by setDefaults; the order of the
        // names fixes every index the switches rely on.
        defaultAlign = AlignmentValues5.parseValue("center");
        attributeNames = new AttributeNames("properties", "event-listeners", "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:current-selected", "form:disabled", "form:label", "form:printable", "form:selected", "form:tab-index", "form:tab-stop", "form:title", "form:value", "form:data-field", "form:visual-effect", "form:image-position", "form:image-align");
    }
}
