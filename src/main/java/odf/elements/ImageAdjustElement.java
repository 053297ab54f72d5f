/*
 * Holds brightness and contrast adjustments read from the bright and contrast attributes and
 * writes them back. If an attribute's field ends in a percent sign, its value is decoded through
 * Calculations; otherwise it is parsed as an unsigned integer and divided by 1000. writeContent
 * reverses the integer form by multiplying by 1000. Child elements are handed to
 * RuntimeCalculations.dispatchAndReset, and none is stored.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ImageAdjustElement extends ElementBase
{
    public static final AttributeNames PROPERTY_NAMES = (new AttributeNames(
        new String[]{ "bright", "contrast" }));

    /**
     * Zero is both the default and the value writeContent leaves out, so an explicit bright of 0
     * does not survive a write.
     */
    public float brightness;
    public float contrast;

    public ImageAdjustElement(XmlReader reader)
    {
        setDefaults();
        readContent(reader);
    }

    public ImageAdjustElement()
    {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String name = reader.getName();
        
        while (reader.moveNextAttribute())
        {
            boolean handled = false;

            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            switch (PROPERTY_NAMES.indexOf(reader.getAttributeLocalName()))
            {
            case 0:
                // Example without a percent sign: bright="25000" gives 25000 / 1000.0f = 25.0.
                this.brightness = (Calculations.charFromFieldEnd(reader, 1,
                        reader.getValue()) == '%') ? 
                                (float)Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0) :
                        (float)XmlValues.parseUnsignedInt(reader.getValue()) / 1000.0f;

                handled = true;
                break;
            case 1:
                this.contrast = (Calculations.charFromFieldEnd(reader, 1,
                        reader.getValue()) == '%') ? 
                        (float)Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0) :
                (float)XmlValues.parseUnsignedInt(reader.getValue()) / 1000.0f;

                handled = true;
                break;
            }

            // Fallback for local names outside the table: the name from resolvePrefixedName is
            // looked up and decoded with the same two branches.
            if (!handled)
            {
                switch (PROPERTY_NAMES.indexOf(resolvePrefixedName(reader)))
                {
                case 0:
                    this.brightness = (Calculations.charFromFieldEnd(reader, 1,
                            reader.getValue()) == '%') ? 
                                    (float)Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0) :
                            (float)XmlValues.parseUnsignedInt(reader.getValue()) / 1000.0f;
                    break;
                case 1:
                    this.contrast = (Calculations.charFromFieldEnd(reader, 1,
                            reader.getValue()) == '%') ? 
                                    (float)Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0) :
                            (float)XmlValues.parseUnsignedInt(reader.getValue()) / 1000.0f;                    
                    break;
                }
            }
        }

        reader.moveToContent();

        if (reader.isEmptyElement())
            return;

        // after a dispatched child the reader already stands on the next node
        boolean skipFlag = false;

        // While skipFlag is set and the content has not ended, the short-circuit keeps hasNext
        // from running. A non-element node clears the flag, so the following pass advances.
        while ((skipFlag && !reader.isContentEnd()) 
                || (reader.hasNext()))
        {
            if (reader.getNodeType() == 15 
                    && StringUtils.equalsNullSafe(reader.getName(), name))
                break;
            if (reader.getNodeType() != 1)
            {
                skipFlag = false;
                continue;
            }

            RuntimeCalculations.dispatchAndReset(reader, PROPERTY_NAMES);
            skipFlag = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer,
            String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        // In strict mode the float is formatted and suffixed with a percent sign. Otherwise it is
        // scaled by 1000, so 25.0 reaches formatEncodedValue as 25000.0, with the byte 14 passed
        // unchanged.
        if (this.brightness != 0.0f)
            writer.writeAttribute("bright", (writer.strictMode) ?
                StringUtils.concatStrings(XmlValues.formatFloat(
                                this.brightness), "%") :
                Calculations.formatEncodedValue(this.brightness * 1000.0f,
                                (byte)14));

        if (this.contrast != 0.0f)
            writer.writeAttribute("contrast", (writer.strictMode) ?
                    StringUtils.concatStrings(XmlValues.formatFloat(
                                    this.contrast), "%") :
                    Calculations.formatEncodedValue(this.contrast * 1000.0f,
                                            (byte)14));

        writer.endElement(false);
    }

    @Override
    public void setDefaults()
    {
        // Resetting to zero means a reader-built instance reports no adjustment for any attribute
        // that is absent.
        this.brightness = 0.0f;
        this.contrast = 0.0f;
    }

    @Override
    public void initDefaults() { }
    
    @Override
    public void initHandlers() { }
}
