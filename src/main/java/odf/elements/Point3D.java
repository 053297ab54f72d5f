/*
 * Holds a 3D point whose x, y and z are kept as their attribute values divided by 12700.
 * readContent sets each coordinate from its attribute, trying the raw name and then the
 * namespace-resolved one, and does not keep child elements; writeContent multiplies all three back
 * by 12700.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class Point3D extends ElementBase
{

    /**
     * All three start as NaN in the reading constructor, so a coordinate whose attribute is absent
     * stays NaN.
     */
    public double xValue;
    public double yValue;
    public double zValue;
    public static final AttributeNames axisKeys = new AttributeNames("x", "y", "z");

    public Point3D(XmlReader xmlReader)
    {
        setDefaults();
        readContent(xmlReader);
    }

    public Point3D()
    {
        initialize();
    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(ns, name, null);
        // x and y are scaled by 12700 and encoded by storeProductEncoded with 14.
        RuntimeCalculations.storeProductEncoded(xValue, 12700D, 14, writer, "x");
        RuntimeCalculations.storeProductEncoded(yValue, 12700D, 14, writer, "y");
        // z is built inline: multiplied by 12700, rounded half to even, converted with toInt64 and
        // formatted as a long, so 2.0 gives 25400 and a z of 1/25400 gives 0.5, which rounds to 0.
        writer.writeAttribute("z", XmlValues.formatLong(ObjectConverter.toInt64(ValueConverter.roundHalfToEven(zValue * 12700D), 14)));
        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults()
    {
        xValue = (0.0D / 0.0D);
        yValue = (0.0D / 0.0D);
        zValue = (0.0D / 0.0D);
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }

    @Override
    public void readContent(XmlReader xmlReader)
    {
        String nodeName = xmlReader.getLocalName();
        while(xmlReader.moveToNextAttribute())
        {
            if("xmlns".equals(xmlReader.getPrefix()))
                continue;
            boolean handled = true;
            switch(axisKeys.lookup(xmlReader.getName()))
            {
                case 0:
                    // Reading divides by the same factor, so x="25400" becomes 2.0 and is written
                    // back as 25400.
                    xValue = Calculations.divideEncodedField(xmlReader, 12700D);
                    break;

                case 1:
                    yValue = Calculations.divideEncodedField(xmlReader, 12700D);
                    break;

                case 2:
                    zValue = Calculations.divideEncodedField(xmlReader, 12700D);
                    break;

                default:
                    handled = false;
                    break;
            }
            if(handled)
                continue;
            // retry with the namespace-resolved attribute name
            switch(axisKeys.lookup(resolvePrefixedName(xmlReader)))
            {
                case 0:
                    xValue = Calculations.divideEncodedField(xmlReader, 12700D);
                    break;

                case 1:
                    yValue = Calculations.divideEncodedField(xmlReader, 12700D);
                    break;

                case 2:
                    zValue = Calculations.divideEncodedField(xmlReader, 12700D);
                    break;
            }
        }
        // Back on the element so the empty-element test below sees the element rather than the
        // last attribute.
        xmlReader.moveToElement();
        if(xmlReader.isEmptyElement())
            return;
label0:
        while(true)
        {
            for(boolean nextRead = false; (nextRead && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), nodeName)); nextRead = true)
            {
                if(xmlReader.getNodeType() != 1)
                    continue label0;
                // Child elements go to dispatchAndReset with the axis keys and are not stored.
                RuntimeCalculations.dispatchAndReset(xmlReader, axisKeys);
            }
            return;
        }
    }

}
