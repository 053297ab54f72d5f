/*
 * Reads and writes a colour-choice element that holds at most one colour child, an optional
 * styleClr child, and the idx and mods attributes. readContent scans the attributes first, then
 * the child elements, using one name list for both passes. writeContent emits idx, then mods if
 * present, then the colour child under the a prefix and styleClr under the cs prefix.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ColorChoiceElement2 extends ElementBase {

    /**
     * One list serves both passes: positions 0–6 are child element names and 7–8 are attribute
     * names, so each switch acts only on its own range.
     */
    public static final AttributeNames ATTRIBUTES =
        new AttributeNames("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr", "styleClr", "idx", "mods");

    /**
     * Holds the single colour child as its element name plus its parsed object; the name later
     * decides which type the value is cast to when writing.
     */
    public ChildEntry color;
    public ColorTransform styleClr;
    /**
     * Unsigned 32-bit idx kept in a long; it is 0 unless the attribute is read, and it is written
     * either way.
     */
    public long index;
    public String mods;

    public ColorChoiceElement2() {
        initialize();
    }

    /**
     * The reading constructor goes straight to readContent; no defaults or handlers are set first.
     */
    public ColorChoiceElement2(XmlReader data) {
        readContent(data);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void readContent(XmlReader data) {
        boolean skipped = false;
        String closingElement = data.getLocalName();

        // Attributes are matched by local name first; if that fails, the name from
        // resolvePrefixedName is tried, and both lookups handle the same two cases.
        while (data.moveToNextAttribute()) {
            if ("xmlns".equals(data.getAttributeName()))
                continue;

            boolean found = true;
            String prefixedName = data.getAttributeLocalName();
            switch (ATTRIBUTES.indexOf(prefixedName)) {
            case 7:
                // Masking with 4294967295L keeps the low 32 bits as a non-negative long: an int
                // result of -1 (all bits set) becomes 4294967295.
                this.index = XmlValues.parseUnsignedInt(data.getValue()) & 4294967295L;
                break;
            case 8:
                this.mods = data.getValue();
                break;
            default:
                found = false;
            }

            if (!found) {
                String name = resolvePrefixedName(data);
                switch (ATTRIBUTES.indexOf(name)) {
                case 7:
                    this.index = XmlValues.parseUnsignedInt(data.getValue()) & 4294967295L;
                    break;
                case 8:
                    this.mods = data.getValue();
                    break;
                }
            }
        }

        // Returns to the element node after the attribute scan, so the empty-element test and the
        // child loop start from the start tag.
        data.moveToElement();
        if (data.isEmptyElement())
            return;

        // event types: 1 = start element, 15 = end element
        while (skipped && !data.isEof() || data.hasNext()) {
            if (data.getEventType() == 15 && StringUtils.equalsNullSafe(data.getLocalName(), closingElement))
                break;
            skipped = false;

            switch (data.getEventType()) {
            case 1:
                switch (ATTRIBUTES.indexOf(data.getLocalName())) {
                // Each of the six colour kinds replaces color, so when several appear only the
                // last one read is kept; styleClr is stored separately.
                case 0:
                    this.color = new ChildEntry("scrgbClr", new ColorElement2(data));
                    break;
                case 1:
                    this.color = new ChildEntry("srgbClr", new SRgbColorElement(data));
                    break;
                case 2:
                    this.color = new ChildEntry("hslClr", new ColorTransformsElement(data));
                    break;
                case 3:
                    this.color = new ChildEntry("sysClr", new SystemColorElement(data));
                    break;
                case 4:
                    this.color = new ChildEntry("schemeClr", new SchemeColorElement(data));
                    break;
                case 5:
                    this.color = new ChildEntry("prstClr", new ColorTransforms(data));
                    break;
                case 6:
                    this.styleClr = new ColorTransform(data);
                    break;
                default:
                    data.skip();
                    skipped = true;
                    break;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter data, String localname) {
        data.startElement(prefix, localname, null);

        {
            // idx is written on every call, so the default 0 also appears in the output.
            String value1 = XmlValues.formatUnsigned(index);
            data.writeAttribute("idx", value1);
        }

        if (mods != null) {
            data.writeAttribute("mods", mods);
        }

        if (color != null) {
            // The stored name selects the cast; a name outside positions 0–5 writes nothing for
            // the colour.
            switch (ATTRIBUTES.indexOf(color.name)) {
            case 0:
                ((ColorElement2) color.value).writeContent("a", data, color.name);
                break;
            case 1:
                ((SRgbColorElement) color.value).writeContent("a", data, color.name);
                break;
            case 2:
                ((ColorTransformsElement) color.value).writeContent("a", data, color.name);
                break;
            case 3:
                ((SystemColorElement) color.value).writeContent("a", data, color.name);
                break;
            case 4:
                ((SchemeColorElement) color.value).writeContent("a", data, color.name);
                break;
            case 5:
                ((ColorTransforms) color.value).writeContent("a", data, color.name);
                break;
            }
        }

        if (styleClr != null) {
            styleClr.writeContent("cs", data, "styleClr");
        }

        data.endElement(false);
    }
}
