/*
 * Holds a color-scale definition: two length bounds, a show-value flag, a list of cfvo children
 * and one color. readContent parses the three attributes as unsigned integers and a boolean,
 * appends each cfvo child and keeps the last color child. writeContent writes an attribute only
 * when it differs from the setDefaults value, then exactly two cfvo entries and the color under
 * the ssml prefix. initDefaults supplies two placeholder cfvo entries and a color, which is the
 * minimum writeContent reads.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ColorScale extends ElementBase {

    /**
     * Unsigned 32-bit values kept in a long; setDefaults sets them to 10 and 90.
     */
    public long MinLength;
    public long MaxLength;
    public boolean ShowValue;
    public ResizableArray<ConditionalFormatValue> Cfvos;
    public Color2 Color;

    public ColorScale(XmlReader xmlreader1) {

        this.setDefaults();
        this.readContent(xmlreader1);
    }

    /**
     * Positions 0 and 1 are child element names and 2 to 4 are attribute names, so the attribute
     * switches use only 2 to 4 and the child switch uses only 0 and 1.
     */
    public static final AttributeNames CHILD_ATTRS = new AttributeNames("cfvo", "color", "minLength", "maxLength", "showValue");

    @Override
    public void readContent(XmlReader xmlreader1) {

        String s = xmlreader1.getLocalName();
        boolean flag = false;
        while (xmlreader1.moveToNextAttribute()) {
            flag = false;
            if ("xmlns".equals(xmlreader1.getAttributePrefix()))
                continue;
            switch (CHILD_ATTRS.indexOf(xmlreader1.getAttributeName())) {
            case 2:
                // The mask widens the parsed value as unsigned: a result whose bits are all ones,
                // -1 as an int, becomes 4294967295 rather than -1.
                this.MinLength = (XmlValues.parseUnsignedInt(xmlreader1.getValue()) & 0xFFFFFFFFL);
                flag = true;
                break;
            case 3:
                this.MaxLength = (XmlValues.parseUnsignedInt(xmlreader1.getValue()) & 0xFFFFFFFFL);
                flag = true;
                break;
            case 4:
                this.ShowValue = (XmlValues.parseBoolean(xmlreader1.getValue()));
                flag = true;
                break;
            }
            if (!flag) {
                switch (CHILD_ATTRS.indexOf(getReference(xmlreader1))) {
                case 2:
                    this.MinLength = (XmlValues.parseUnsignedInt(xmlreader1.getValue()) & 0xFFFFFFFFL);
                    break;
                case 3:
                    this.MaxLength = (XmlValues.parseUnsignedInt(xmlreader1.getValue()) & 0xFFFFFFFFL);
                    break;
                case 4:
                    this.ShowValue = (XmlValues.parseBoolean(xmlreader1.getValue()));
                    break;
                }
            }
        }
        xmlreader1.moveToContent();
        if (xmlreader1.isEmptyElement())
        {
            return;
        }
        // flag marks that the previous child was skipped
        flag = false;
        do {
            if (flag && !xmlreader1.isEof() || xmlreader1.hasNextNode()) {
                if (xmlreader1.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlreader1.getLocalName(), s)) {
                    break;
                }
                if (xmlreader1.getNodeType() != 1) {
                	flag = false;
                    continue;
                }
                // cfvo children accumulate in order, while a second color child replaces the
                // first.
                switch (CHILD_ATTRS.indexOf(xmlreader1.getLocalName())) {
                case 0:
                    ConditionalFormatValue _ConditionalFormatValue = new ConditionalFormatValue(xmlreader1);
                    Cfvos.appendItem(_ConditionalFormatValue);
                    flag = false;
                    continue;
                case 1:
                    this.Color = (new Color2(xmlreader1));
                    flag = false;
                    continue;
                }
            }
            else
            {
                break;
            }
            xmlreader1.skip();
            flag = true;
        }
        while (true);
    }

    @Override
    public void writeContent(String s, OoxmlRelationshipWriter ooxmlrelationshipwriter1, String s1) {

        ooxmlrelationshipwriter1.writeStartElement(s, s1, null);
        // Compares the low 32 bits with the default, so a MinLength of 10 is omitted and 11 is
        // written.
        if ((0xffffffffL & this.MinLength) != (long)10) {
            ooxmlrelationshipwriter1.writeAttribute("minLength", XmlValues.formatUnsigned(this.MinLength));
        }
        if ((0xffffffffL & this.MaxLength) != (long)90) {
            ooxmlrelationshipwriter1.writeAttribute("maxLength", XmlValues.formatUnsigned(this.MaxLength));
        }
        // showValue appears only as "0", since true is the default.
        if (this.ShowValue != true) {
            ooxmlrelationshipwriter1.writeAttribute("showValue", this.ShowValue ? "1" : "0");
        }
        // Requires at least two entries in Cfvos and a non-null Color; a third cfvo is not
        // written.
        this.Cfvos.getAt(0).writeContent("ssml", ooxmlrelationshipwriter1, "cfvo");
        this.Cfvos.getAt(1).writeContent("ssml", ooxmlrelationshipwriter1, "cfvo");
        this.Color.writeContent("ssml", ooxmlrelationshipwriter1, "color");
        ooxmlrelationshipwriter1.writeEndElement(false);
    }

    @Override
    public void setDefaults() {

        this.MinLength = (long)10;
        this.MaxLength = (long)90;
        this.ShowValue = true;
        this.Cfvos = new ResizableArray<ConditionalFormatValue>();
    }

    @Override
    public void initDefaults() {

        // Two empty cfvo values and a fresh color give writeContent the entries it reads by index.
        ConditionalFormatValue _ConditionalFormatValue1 = new ConditionalFormatValue();
        Cfvos.appendItem(_ConditionalFormatValue1);
        ConditionalFormatValue _ConditionalFormatValue2 = new ConditionalFormatValue();
        Cfvos.appendItem(_ConditionalFormatValue2);
        this.Color = new Color2();
    }

    @Override
    public void initHandlers() {

    }
}
