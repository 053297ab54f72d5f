/*
 * Holds nine attribute values: an index into PatternTypeValues, color and fill strings, two ints
 * from ThemeColors, and four tint or shade strings. The reader constructor applies setDefaults.
 * readContent then maps each attribute to a field by its position in ATTRIBUTE_NAMES, trying the
 * local and then the prefixed name, converts the pattern name through PatternTypeValues and theme
 * names through ThemeColors, and skips all child elements. Writing emits w:val always and every
 * other attribute only when it is set.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ShadingProperty extends ElementBase {
    /**
     * Reading matches attribute names against these entries, and the position of a match picks the
     * field in both switches; writeContent does not use this table and writes literal names such
     * as w:val.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("w_Val", "w_Color", "w_ThemeColor", "w_ThemeTint", "w_ThemeShade", "w_Fill", "w_ThemeFill", "w_ThemeFillTint", "w_ThemeFillShade");

    /**
     * Index into PatternTypeValues.values; it is 0 after setDefaults and for any name that table
     * lacks.
     */
    public int value;
    public String color;
    /**
     * 0 means unset: writeContent omits themeColor, and likewise themeFill, when the value is 0.
     */
    public int themeColor;
    public String themeTint;
    public String themeShade;
    public String fill;
    public int themeFill;
    public String themeFillTint;
    public String themeFillShade;

    public ShadingProperty(XmlReader xmlReader) {
        setDefaults();
        readContent(xmlReader);
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String elementName = xmlReader.getElementName();
        while (xmlReader.hasNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributeName())) continue;
            boolean consumed = false;
            switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getAttributeLocalName())) {
                case 0:
                    String v = xmlReader.getValue();
                    // An unknown name falls back to 0, the same value setDefaults gives, rather
                    // than failing.
                    this.value = (PatternTypeValues.values.containsName(v)) ? PatternTypeValues.values.indexOf(v) : 0;
                    consumed = true;
                    break;
                case 1:
                    this.color = xmlReader.getValue();
                    consumed = true;
                    break;
                case 2:
                    this.themeColor = ThemeColors.parseThemeColor(xmlReader.getValue());
                    consumed = true;
                    break;
                case 3:
                    this.themeTint = xmlReader.getValue();
                    consumed = true;
                    break;
                case 4:
                    this.themeShade = xmlReader.getValue();
                    consumed = true;
                    break;
                case 5:
                    this.fill = xmlReader.getValue();
                    consumed = true;
                    break;
                case 6:
                    this.themeFill = ThemeColors.parseThemeColor(xmlReader.getValue());
                    consumed = true;
                    break;
                case 7:
                    this.themeFillTint = xmlReader.getValue();
                    consumed = true;
                    break;
                case 8:
                    this.themeFillShade = xmlReader.getValue();
                    consumed = true;
                    break;
                default:
                    break;
            }
            // A local-name match already set the field; only otherwise is the prefixed name tried,
            // and an attribute that matches neither is ignored.
            if (consumed) continue;
            // Fall back to the prefixed attribute name
            switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(xmlReader))) {
                case 0:
                    String v = xmlReader.getValue();
                    this.value = (PatternTypeValues.values.containsName(v)) ? PatternTypeValues.values.indexOf(v) : 0;
                    break;
                case 1:
                    this.color = xmlReader.getValue();
                    break;
                case 2:
                    this.themeColor = ThemeColors.parseThemeColor(xmlReader.getValue());
                    break;
                case 3:
                    this.themeTint = xmlReader.getValue();
                    break;
                case 4:
                    this.themeShade = xmlReader.getValue();
                    break;
                case 5:
                    this.fill = xmlReader.getValue();
                    break;
                case 6:
                    this.themeFill = ThemeColors.parseThemeColor(xmlReader.getValue());
                    break;
                case 7:
                    this.themeFillTint = xmlReader.getValue();
                    break;
                case 8:
                    this.themeFillShade = xmlReader.getValue();
                    break;
                default:
                    break;
            }
        }
        xmlReader.finishStartTag();
        // An empty element has no children or end event, so reading stops after the attributes.
        if (xmlReader.isEmptyElement()) return;
        // After a skipped child the end-tag check comes first; otherwise only the next event is read
        boolean consumedEvent = false;
        // Every child element is skipped unread; the loop ends on the element's own end event or
        // when read() returns false.
        while ((consumedEvent && !xmlReader.isEof()) || xmlReader.read()) {
            if ((xmlReader.getEventType() == 15) && StringUtils.equalsNullSafe(xmlReader.getElementName(), elementName)) {
                return;
            }
            consumedEvent = false;
            if (xmlReader.getEventType() != 1) continue;
            ATTRIBUTE_NAMES.indexOf(xmlReader.getElementName());
            xmlReader.skip();
            consumedEvent = true;
        }
    }

    @Override
    public void writeContent(String namespacePrefix, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(namespacePrefix, elementName, null);
        // w:val is always written; the stored index is shifted by the table's baseIndex to reach
        // its names array, so with a baseIndex of 1 a value of 3 selects names[2].
        writer.writeAttribute("w:val", PatternTypeValues.values.names[this.value - PatternTypeValues.values.baseIndex]);
        // String attributes are written only when non-null, so those never set while reading are
        // left out.
        if (this.color != null) writer.writeAttribute("w:color", this.color);
        // A theme value of 0 is treated as absent and is not written.
        if (this.themeColor != 0) writer.writeAttribute("w:themeColor", ThemeColors.formatThemeColor(this.themeColor));
        if (this.themeTint != null) writer.writeAttribute("w:themeTint", this.themeTint);
        if (this.themeShade != null) writer.writeAttribute("w:themeShade", this.themeShade);
        if (this.fill != null) writer.writeAttribute("w:fill", this.fill);
        if (this.themeFill != 0) writer.writeAttribute("w:themeFill", ThemeColors.formatThemeColor(this.themeFill));
        if (this.themeFillTint != null) writer.writeAttribute("w:themeFillTint", this.themeFillTint);
        if (this.themeFillShade != null) writer.writeAttribute("w:themeFillShade", this.themeFillShade);
        writer.closeElement(false);
    }

    public ShadingProperty() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // Only the three int fields are reset; the strings keep whatever they hold, which is null
        // after the reader constructor.
        this.value = 0;
        this.themeColor = 0;
        this.themeFill = 0;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
