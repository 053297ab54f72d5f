/*
 * Reads six unprefixed transform attributes (scale, skew and translation on x and y) into working
 * units, then writes back only those that differ from the identity values. Scales are kept in
 * percent, skews are divided by 60000, and translations are divided by 12700. Unlike its sibling
 * classes, child elements are handed to RuntimeCalculations.dispatchAndReset rather than skipped.
 * writeContent applies the inverse conversions, and for scale picks a '%' string in strict mode or
 * an encoded thousandths value otherwise.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.helpers.RuntimeCalculations;

public class TransformAttrs extends ElementBase
{
public static final AttributeNames ATTRS = new AttributeNames("sx", "sy", "kx", "ky", "tx", "ty");
/**
 * Percent scale; 100 means unscaled, and that is the default setDefaults gives.
 */
public float scaleX;
public float scaleY;
public float skewX;
public float skewY;
public double translateX;
public double translateY;

public TransformAttrs(XmlReader reader)
{
    // Runs before parsing so that any defaults it sets stay for attributes that are absent.
    applyDefaults();
    readContent(reader);
}

@Override
public void readContent(XmlReader reader)
{
    String elementName = reader.getName();
    while (reader.nextAttribute())
    {
        if ("xmlns".equals(reader.getAttributePrefix())) continue;
        boolean handled = false;
        AttributeNames an = ATTRS;
        switch (an.indexOf(reader.getAttributeName()))
        {
        case 0:
            // When charFromFieldEnd returns '%', the value is decoded by decodeSubstringField.
            // Otherwise the integer counts thousandths of a percent, so "100000" becomes 100.0.
            char firstCh = RuntimeCalculations.charFromFieldEnd(reader,1,reader.getValue());
            if(firstCh == '%') scaleX =
            (float) RuntimeCalculations.decodeSubstringField(reader,1,reader.getValue(),0);
            else scaleX =
            (float) XmlValues.parseLong(reader.getValue())/1000;
            handled = true;
            break;
        case 1:
            firstCh = RuntimeCalculations.charFromFieldEnd(reader,1,reader.getValue());
            if(firstCh == '%') scaleY =
            (float) RuntimeCalculations.decodeSubstringField(reader,1,reader.getValue(),0);
            else scaleY =
            (float)XmlValues.parseLong(reader.getValue())/1000;
            handled = true;
            break;
        case 2:
            // Divided by 60000, so for example 5400000 becomes 90.0.
            skewX = (float) XmlValues.parseAngle(reader.getValue())/60000;
            handled = true;
            break;
        case 3:
            skewY = (float) XmlValues.parseAngle(reader.getValue())/60000;
            handled = true;
            break;
        case 4:
            // Divided by 12700, so for example 25400 becomes 2.0.
            translateX = RuntimeCalculations.divideEncodedField(reader,12700.0);
            handled = true;
            break;
        case 5:
            translateY = RuntimeCalculations.divideEncodedField(reader,12700.0);
            handled = true;
            break;
        }
        if (handled) continue;
        an = ATTRS;
        // Fallback on the prefix-resolved name, with the same conversions as the raw-name switch.
        switch (an.indexOf(resolvePrefixedName(reader)))
        {
        case 0:
            char firstCh = RuntimeCalculations.charFromFieldEnd(reader,1,reader.getValue());
            if(firstCh == '%') scaleX =
            (float) RuntimeCalculations.decodeSubstringField(reader,1,reader.getValue(),0);
            else scaleX =
            (float) XmlValues.parseLong(reader.getValue())/1000;
            break;
        case 1:
            firstCh = RuntimeCalculations.charFromFieldEnd(reader,1,reader.getValue());
            if(firstCh == '%') scaleY =
            (float) RuntimeCalculations.decodeSubstringField(reader,1,reader.getValue(),0);
            else scaleY =
            (float)XmlValues.parseLong(reader.getValue())/1000;
            break;
        case 2:
            skewX = (float) XmlValues.parseAngle(reader.getValue())/60000;
            break;
        case 3:
            skewY = (float) XmlValues.parseAngle(reader.getValue())/60000;
            break;
        case 4:
            translateX = RuntimeCalculations.divideEncodedField(reader,12700.0);
            break;
        case 5:
            translateY = RuntimeCalculations.divideEncodedField(reader,12700.0);
            break;
        }
    }
    reader.endAttributes();
    if(reader.isEmptyElement()) 
        return;
    boolean elemNodeHandled = false;
    // event type 1 opens a child element, 15 closes an element
    while((elemNodeHandled && !reader.needsAdvance() || reader.next()) &&
        (reader.getEventType() != 15 || !StringUtils.equalsNullSafe(reader.getName(),elementName)) )
    {
    if(reader.getEventType() == 1)
        {
        // The child goes to dispatchAndReset instead of being skipped. elemNodeHandled then stops
        // the loop calling next() again unless needsAdvance says it must.
        RuntimeCalculations.dispatchAndReset(reader,ATTRS);
        elemNodeHandled = true;
        continue;
        }
    elemNodeHandled = false;
    }
}
@Override
public void writeContent(String dialectNs, OoxmlRelationshipWriter writerOb, String name)
{
    writerOb.startElement(dialectNs,name,null);
    // 100 is the default, so an unscaled axis writes nothing.
    if(scaleX != 100.000F)
        {
        String formatted;
        // Strict mode writes the percent directly with a '%' suffix, so 50 gives "50%". Otherwise
        // the value is multiplied back to thousandths, so 50 is encoded from 50000.
        if(writerOb.strictMode)
        {
        String valStr = XmlValues.formatFloat(scaleX);
        formatted = StringUtils.concatStrings(valStr,"%");
        }
        else formatted = RuntimeCalculations.formatEncodedValue(scaleX*1000.0F,14);
        writerOb.writeAttribute("sx",formatted);
        }
    if(scaleY != 100.000F)
        {
        String formatted;
        if(writerOb.strictMode)
        {
        String valStr = XmlValues.formatFloat(scaleY);
        formatted = StringUtils.concatStrings(valStr,"%");
        }
        else formatted = RuntimeCalculations.formatEncodedValue(scaleY*1000.0F,14);
        writerOb.writeAttribute("sy",formatted);
        }
    if(skewX != 0.000F)
        {
        // Multiplied back by 60000, the inverse of the read-side division, so 90.0 is stored from
        // 5400000.
        RuntimeCalculations.storeEncodedValue(skewX*60000.0F,14,writerOb,"kx");
        }
    if(skewY != 0.000F)
        {
        RuntimeCalculations.storeEncodedValue(skewY*60000.0F,14,writerOb,"ky");
        }
    if(translateX != 0.0)
        {
        // Multiplied back by 12700, so 2.0 is stored from 25400.
        RuntimeCalculations.storeProductEncoded(translateX,12700.0,14,writerOb,"tx");
        }
    if(translateY != 0.0)
        {
        RuntimeCalculations.storeProductEncoded(translateY,12700.0,14,writerOb,"ty");
        }
    writerOb.endElement(false);
}

public TransformAttrs()
{
    initialize();
}

@Override
public void setDefaults()
{
    // Identity transform: full scale, no skew, no shift; writeContent leaves out each attribute
    // that still holds these values.
    scaleX = 100.0F;
    scaleY = 100.0F;
    skewX = 0.0F;
    skewY = 0.0F;
    translateX = 0.0;
    translateY = 0.0;
}

@Override
public void initDefaults() {}

@Override
public void initHandlers() {}
}
