/*
 * Reads and writes an element with a single lim attribute, held as a float where NaN means absent.
 * Parsing accepts either a percentage form ending in % or a plain number divided by 1000, and
 * skips every child element. Writing picks the output form from the writer's strictMode.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.helpers.Calculations;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class Limit extends ElementBase
{
    /**
     * NaN marks "not set", and writeContent omits lim for it.
     */
    public float limit;

    public static final AttributeNames limitNames = new AttributeNames("lim");

    public Limit(final XmlReader xmlReader)
    {
        limit = Float.NaN;
        readContent(xmlReader);
    }

    @Override
    public void readContent(final XmlReader xmlReader)
    {
        // Uses the full name rather than the local name, both here and in the closing-node test,
        // so the two must stay matched.
        final String qName = xmlReader.getName();

        while (true)
        {
            if (!xmlReader.moveToNextAttribute())
                break;

            if ("xmlns".equals(xmlReader.getAttributePrefix()))
                continue;

            boolean isProcessed = false;
            // The value must be non-empty, because its last character is read directly to choose
            // the format.
            if (limitNames.indexOf(xmlReader.getAttributeLocalName()) == 0)
            {
                char lastChar = xmlReader.getAttributeValue().charAt(xmlReader.getAttributeValue().length() - 1);
                // A trailing % sends the text to decodeSubstringField; otherwise the number is
                // scaled down, so lim="50000" gives 50.0.
                if (lastChar == '%')
                    limit = (float)Calculations.decodeSubstringField(xmlReader, 1, xmlReader.getAttributeValue(), 0);
                else
                    limit = XmlValues.parseFloatValue(xmlReader.getAttributeValue()) / 1000.0F;

                isProcessed = true;
            }
            // Prefix-resolved fallback, skipped when the local name already matched.
            if (!isProcessed && limitNames.indexOf(resolvePrefixedName(xmlReader)) == 0)
            {
                char lastChar = xmlReader.getAttributeValue().charAt(xmlReader.getAttributeValue().length() - 1);
                if (lastChar == '%')
                    limit = (float)Calculations.decodeSubstringField(xmlReader, 1, xmlReader.getAttributeValue(), 0);
                else
                    limit = XmlValues.parseFloatValue(xmlReader.getAttributeValue()) / 1000.0F;
            }
        }
        xmlReader.moveToElementContent();

        if (xmlReader.isEmptyElement())
            return;

        boolean elementSkipped = false;
        // after skipElement() the reader already stands on the following node
        while ((elementSkipped && !xmlReader.isEof()) || xmlReader.hasNextNode())
        {
            elementSkipped = false;
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getName(), qName))
                break;

            if (xmlReader.getNodeType() != 1)
                continue;

            // this element has no known children, so every child element is skipped
            xmlReader.skipElement();
            elementSkipped = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter relationshipWriter, String name) {
        relationshipWriter.startElement(prefix, name, null);
        if (!ValueConverter.isFloatNaN(limit))
        {
            String value;
            // Strict output writes the float followed by %, such as formatFloat(50.0) plus "%".
            // Otherwise the value is scaled back up, with 50.0 becoming 50000 for
            // formatEncodedValue, the inverse of the division in readContent.
            if (relationshipWriter.strictMode)
                value = StringUtils.concatStrings(XmlValues.formatFloat(limit), "%");
            else
                value = Calculations.formatEncodedValue(limit * 1000.0F, 14);
            relationshipWriter.writeAttribute("lim", value);
        }
        relationshipWriter.endElement(false);
    }

    public Limit()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        limit = Float.NaN;
    }

    @Override
    public void initDefaults()
    {}

    @Override
    public void initHandlers()
    {}
}
