/*
 * Keeps a time offset in minutes as a float, while the XML carries it as whole milliseconds in the
 * val attribute. readContent divides the parsed integer by 60000, and writeContent multiplies
 * back, rounds and writes the integer. For example, val 5400000 reads as 90.0 minutes and is
 * written back as 5400000. The reader constructor sets NaN before parsing, so an element without
 * val keeps NaN.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;

public class TimeOffset extends ElementBase
{
	public static final app.registry.AttributeNames attributeNames = new app.registry.AttributeNames("val");
	public float offsetInMinutes;

	public TimeOffset(XmlReader odr)
	{
		// Set before parsing so that a missing val attribute leaves NaN rather than 0.
		this.offsetInMinutes = Float.NaN;
		readContent(odr);
	}

	@Override
	public void readContent(XmlReader odr)
	{
		boolean bRead;
		int lcv;
		String ename = odr.getLocalName();

		// first get attributes
		while (odr.moveToNextAttribute())
		{
			if ("xmlns".equals(odr.getPrefix()))
			{
				continue;
			}

			bRead = false;

			switch (attributeNames.indexOf(odr.getName()))
			{
				// The float divisor keeps the fraction, so 90000 gives 1.5 minutes rather than 1.
				case 0
					// val
				:
					this.offsetInMinutes = xml.namespace.writer.XmlValues.parseInt32(odr.getValue()) / 60000f;
					bRead = true;
					break;
			}

			if (!bRead)
			{
				lcv = attributeNames.indexOf(resolvePrefixedName(odr));
				switch (lcv)
				{
					case 0
						// val
					:
						// Note! Convert to minutes!
						this.offsetInMinutes = xml.namespace.writer.XmlValues.parseInt32(odr.getValue()) / 60000f;
						break;
				}
			}
		}

		odr.moveToElement();

		// return if empty
		if (odr.isEmptyElement())
		{
			return;
		}

		// process element data
		bRead = false;
		while ((bRead == true && odr.isEof() == false) || odr.read())
		{
			bRead = false;

			// 15: end element
			if (odr.getNodeType() == 15 && app.text.StringUtils.equalsNullSafe(odr.getLocalName(), ename))
			{
				break;
			}

			// 1: element
			if (odr.getNodeType() == 1)
			{
				// The table holds only the attribute name, so every child element is skipped.
				switch (attributeNames.indexOf(odr.getLocalName()))
				{
					default:
						odr.skip();
						bRead = true;
						break;
				}
			}
		}
	}

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String lname)
	{
		writer.writeStartElement(ns, lname, null);

		// convert minutes back to milliseconds
		String value = xml.namespace.writer.XmlValues.formatInt(app.registry.ObjectConverter.toInt32(ValueConverter.round(this.offsetInMinutes * 60000f), 14));

		// The value written is offsetInMinutes times 60000, rounded to an integer, so 1.5 minutes
		// becomes 90000.
		writer.writeAttribute("val", value);

		writer.writeEndElement(false);
	}

	public TimeOffset()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		this.offsetInMinutes = Float.NaN;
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
