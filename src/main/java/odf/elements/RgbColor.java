/*
 * Parses and writes an RGB colour whose r, g and b attributes are stored as floats. Each attribute
 * has two read forms: a value ending in '%' is decoded as a percentage, and any other value is
 * parsed as an integer and divided by 1000. On write the writer's strictMode picks the form,
 * percentage text with a '%' suffix in strict mode and otherwise the value times 1000 through
 * Calculations.formatEncodedValue. Unset channels stay NaN, and every child element is passed to
 * RuntimeCalculations.dispatchAndReset.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class RgbColor extends ElementBase
{
	/**
	 * Table order r, g, b gives the case indices 0, 1, 2 used in both attribute switches.
	 */
	public static final AttributeNames RGB_ATTRIBUTES = new AttributeNames("r","g","b");
	
	/**
	 * Channel value in the scale where one unit is 1000 units of the integer form; NaN until read.
	 */
	public float red;
	public float green;
	public float blue;

	public RgbColor(XmlReader reader)
	{
		// Defaults first so a channel missing from the input stays NaN.
		setDefaults();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String elementName = reader.getElementName();
		
		for (;;)
		{
			boolean processed = false;
			if (!reader.moveNextAttribute())
				break;
			
			if ("xmlns".equals(reader.getAttributeName()))
				continue;
			
			// A trailing '%' marks a percentage, otherwise the value is in thousandths.
			switch (RGB_ATTRIBUTES.indexOf(reader.getAttributeLocalName()))
			{
			case 0: // r
				if (Calculations.charFromFieldEnd(reader,1,reader.getAttributeValue()) == '%')
				{
					this.red = (float)Calculations.decodeSubstringField(reader,1,reader.getAttributeValue(),0);
				}
				else
				{
					// Integer form, e.g. "75000" / 1000f stores 75.0; the float divisor keeps the
					// fraction, so "1500" gives 1.5.
					this.red = XmlValues.parseIntValue(reader.getAttributeValue()) / 1000f;
				}
				processed = true;
				break;
			case 1: // g
				if (Calculations.charFromFieldEnd(reader,1,reader.getAttributeValue()) == '%')
				{
					this.green = (float)Calculations.decodeSubstringField(reader,1,reader.getAttributeValue(),0);
				}
				else
				{
					this.green = XmlValues.parseIntValue(reader.getAttributeValue()) / 1000f;
				}
				processed = true;
				break;
			case 2: // b
				if (Calculations.charFromFieldEnd(reader,1,reader.getAttributeValue()) == '%')
				{
					this.blue = (float)Calculations.decodeSubstringField(reader,1,reader.getAttributeValue(),0);
				}
				else
				{
					this.blue = XmlValues.parseIntValue(reader.getAttributeValue()) / 1000f;
				}
				processed = true;
				break;
			}
			
			// Retry with the prefixed attribute name.
			if (!processed)
			{
				switch (RGB_ATTRIBUTES.indexOf(resolvePrefixedName(reader)))
				{
				case 0: // r
					if (Calculations.charFromFieldEnd(reader,1,reader.getAttributeValue()) == '%')
					{
						this.red = (float)Calculations.decodeSubstringField(reader,1,reader.getAttributeValue(),0);
					}
					else
					{
						this.red = XmlValues.parseIntValue(reader.getAttributeValue()) / 1000f;
					}
					break;
				case 1: // g
					if (Calculations.charFromFieldEnd(reader,1,reader.getAttributeValue()) == '%')
					{
						this.green = (float)Calculations.decodeSubstringField(reader,1,reader.getAttributeValue(),0);
					}
					else
					{
						this.green = XmlValues.parseIntValue(reader.getAttributeValue()) / 1000f;
					}
					break;
				case 2: // b
					if (Calculations.charFromFieldEnd(reader,1,reader.getAttributeValue()) == '%')
					{
						this.blue = (float)Calculations.decodeSubstringField(reader,1,reader.getAttributeValue(),0);
					}
					else
					{
						this.blue = XmlValues.parseIntValue(reader.getAttributeValue()) / 1000f;
					}
					break;
				}
			}
		}
		
		reader.finishStartTag();
		
		if (reader.isEmptyElement())
			return;
		
		boolean commentReached = false;
		for (;;)
		{
			// After a skipped element the reader already stands on the next node.
			if (!((commentReached && !reader.isAtEnd()) || reader.hasNext()) ||
				(reader.getNodeType() == 15 &&
					StringUtils.equalsNullSafe(reader.getElementName(), elementName)))
			{
				// End of input or end of this element.
				break;
			}
			commentReached = false;
			switch (reader.getNodeType())
			{
			case 1: // element
				
				// Any child element goes to dispatchAndReset, and the flag is set so the next test
				// does not call hasNext again.
				RuntimeCalculations.dispatchAndReset(reader,RGB_ATTRIBUTES);
				commentReached = true;
				break;
			}
		}
	}

	@Override
	public void writeContent(String ns,OoxmlRelationshipWriter writer,String localName)
	{
		writer.writeStartElement(ns,localName,null);
		
		// In strict mode red 75 is written as "75%"; otherwise 75 * 1000 = 75000 is passed to
		// formatEncodedValue, undoing the division done on read.
		writer.writeAttribute("r",(writer.strictMode ? StringUtils.concatStrings(XmlValues.formatFloat(this.red),"%") : Calculations.formatEncodedValue(this.red * 1000,14)));
		writer.writeAttribute("g",(writer.strictMode ? StringUtils.concatStrings(XmlValues.formatFloat(this.green),"%") : Calculations.formatEncodedValue(this.green * 1000,14)));
		writer.writeAttribute("b",(writer.strictMode ? StringUtils.concatStrings(XmlValues.formatFloat(this.blue),"%") : Calculations.formatEncodedValue(this.blue * 1000,14)));
		
		writer.writeEndElement(false);
	}

	public RgbColor()
	{
		this.initialize();
	}

	@Override
	public void setDefaults()
	{
		// NaN marks a channel that no attribute has supplied.
		this.red = Float.NaN;
		this.green = Float.NaN;
		this.blue = Float.NaN;
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}
}
