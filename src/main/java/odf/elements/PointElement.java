/*
 * Holds a point as two floats read from the x and y attributes, each given either as a percent
 * string or as a number in thousandths. writeContent picks the form from the writer's strictMode:
 * the value followed by % when strict, otherwise the value times 1000 passed to
 * formatEncodedValue. Both fields start as NaN, and child elements leave nothing stored here.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PointElement extends ElementBase
{
    public static final AttributeNames attributeNames;
    /**
     * NaN until an x attribute is read.
     */
    public float positionX;
    public float positionY;
    
    /**
     * Defaults first, so a missing x or y stays NaN.
     */
    public PointElement(final XmlReader xmlReader) {
        this.setDefaults();
        this.readContent(xmlReader);
    }
    
    @Override
    public void readContent(final XmlReader xmlReader) {
        final String elementName = xmlReader.getLocalName();
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            boolean handled = false;
            switch (PointElement.attributeNames.indexOf(xmlReader.getName())) {
                case 0: {
                    // If charFromFieldEnd reports '%' the value goes through decodeSubstringField;
                    // otherwise it is parsed and divided by 1000, so x="50000" gives 50.0.
                    this.positionX = ((Calculations.charFromFieldEnd(xmlReader, 1, xmlReader.getValue()) == '%') ? ((float)Calculations.decodeSubstringField(xmlReader, 1, xmlReader.getValue(), 0)) : (XmlValues.parseNumber(xmlReader.getValue()) / 1000.0f));
                    handled = true;
                    break;
                }
                case 1: {
                    this.positionY = ((Calculations.charFromFieldEnd(xmlReader, 1, xmlReader.getValue()) == '%') ? ((float)Calculations.decodeSubstringField(xmlReader, 1, xmlReader.getValue(), 0)) : (XmlValues.parseNumber(xmlReader.getValue()) / 1000.0f));
                    handled = true;
                    break;
                }
            }
            // A name that failed the full-name match gets one more try through
            // resolvePrefixedName; unmatched attributes are ignored.
            if (!handled) {
                switch (PointElement.attributeNames.indexOf(resolvePrefixedName(xmlReader))) {
                    case 0: {
                        this.positionX = ((Calculations.charFromFieldEnd(xmlReader, 1, xmlReader.getValue()) == '%') ? ((float)Calculations.decodeSubstringField(xmlReader, 1, xmlReader.getValue(), 0)) : (XmlValues.parseNumber(xmlReader.getValue()) / 1000.0f));
                        continue;
                    }
                    case 1: {
                        this.positionY = ((Calculations.charFromFieldEnd(xmlReader, 1, xmlReader.getValue()) == '%') ? ((float)Calculations.decodeSubstringField(xmlReader, 1, xmlReader.getValue(), 0)) : (XmlValues.parseNumber(xmlReader.getValue()) / 1000.0f));
                        continue;
                    }
                }
            }
        }
        xmlReader.moveToElement();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        outer:
        while (true) {
            // after a skip the reader already stands on the next node
            boolean skipped = false;
            while ((skipped && !xmlReader.isEof() || xmlReader.read())
                    && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName))) {
                if (xmlReader.getNodeType() != 1) {
                    continue outer;
                }
                // Each child element is handed to dispatchAndReset; the flag then stops the next
                // test from reading, so the reader stays where that call left it.
                RuntimeCalculations.dispatchAndReset(xmlReader, PointElement.attributeNames);
                skipped = true;
            }
            return;
        }
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter ooxmlRelationshipWriter, final String localName) {
        ooxmlRelationshipWriter.writeStartElement(prefix, localName, null);
        // Both attributes are written even when NaN; in the non-strict form 50.0 becomes 50000.0
        // before formatEncodedValue is applied.
        ooxmlRelationshipWriter.writeAttributeString("x", ooxmlRelationshipWriter.strictMode ? StringUtils.concatStrings(XmlValues.formatFloat(this.positionX), "%") : Calculations.formatEncodedValue(this.positionX * 1000.0f, 14));
        ooxmlRelationshipWriter.writeAttributeString("y", ooxmlRelationshipWriter.strictMode ? StringUtils.concatStrings(XmlValues.formatFloat(this.positionY), "%") : Calculations.formatEncodedValue(this.positionY * 1000.0f, 14));
        ooxmlRelationshipWriter.writeEndElement(false);
    }
    
    public PointElement() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.positionX = Float.NaN;
        this.positionY = Float.NaN;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
    
    static {
        attributeNames = new AttributeNames("x", "y");
    }
    
    /**
     * Abstract factory producing a PointElement.
     */
    public abstract static class PointFactory extends MemberInfoBase
    {
        public abstract PointElement create();
    }
}
