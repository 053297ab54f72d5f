/*
 * Reads and writes an element with two boolean flags, top and percent, and two numbers, val and
 * filterVal. The defaults are top true, percent false and both numbers NaN. The XmlReader
 * constructor sets them before parsing, so absent attributes keep them, and writing omits each
 * value still at its default except val.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ToggleValueElement extends ElementBase
{
	// Fields
	public static final AttributeNames ATTRIBUTES = new AttributeNames(
			"top",
			"percent",
			"val",
			"filterVal"
		);
	// Fields
	public boolean top;
	public boolean percent;
	public double val;
	public double filterVal;

	// Constructors
	public ToggleValueElement()
	{
		super();
		initialize();
	}

	public ToggleValueElement(XmlReader xmlr)
	{
		super();
		setDefaults();
		readContent(xmlr);
	}

	// Methods
	@Override
	public void setDefaults()
	{
		this.top = true;
		this.percent = false;
		// NaN marks a number as absent; writeContent tests filterVal for it, while val is written
		// whatever it holds.
		this.val = Double.NaN;
		this.filterVal = Double.NaN;
	}

	@Override
	public void readContent(XmlReader xmlr)
	{
		boolean needsRead;
		String startName = xmlr.getLocalName();

		while (xmlr.moveToNextAttribute())
		{
			if ("xmlns".equals(xmlr.getAttributePrefix()))
			{
				continue;
			}
			needsRead = false;
			// Attribute names are tried as bare local names first and then through
			// resolvePrefixedName, and each value is parsed the same way in both passes.
			switch (ToggleValueElement.ATTRIBUTES.indexOf(xmlr.getAttributeLocalName()))
			{
				case 0:
					// The parsed value replaces the default, so reading top as 1 and then writing
					// drops the attribute, since true is the default.
					this.top = XmlValues.parseBool(xmlr.getValue());
					needsRead = true;
					break;
				case 1:
					this.percent = XmlValues.parseBool(xmlr.getValue());
					needsRead = true;
					break;
				case 2:
					// XML: val -> double
					this.val = parseDouble(xmlr.getValue());
					needsRead = true;
					break;
				case 3:
					// XML: filterVal -> double
					this.filterVal = parseDouble(xmlr.getValue());
					needsRead = true;
					break;
			}
			if (!(needsRead))
			{
				switch (ToggleValueElement.ATTRIBUTES.indexOf(this.resolvePrefixedName(xmlr)))
				{
					case 0:
						this.top = XmlValues.parseBool(xmlr.getValue());
						break;
					case 1:
						this.percent = XmlValues.parseBool(xmlr.getValue());
						break;
					case 2:
						// XML: val -> double
						this.val = parseDouble(xmlr.getValue());
						break;
					case 3:
						// XML: filterVal -> double
						this.filterVal = parseDouble(xmlr.getValue());
						break;
				}
			}
		}
		xmlr.moveToElement();

		if (xmlr.isEmptyElement())
		{
			return;
		}

		needsRead = false;
		// event type 15 closes this element, 1 opens a child element
		while ((needsRead && !xmlr.isEof()) || xmlr.next())
		{
			needsRead = false;
			if (xmlr.getEventType() == 15 && StringUtils.equalsNullSafe(xmlr.getLocalName(), startName))
			{
				break;
			}

			if (xmlr.getEventType() == 1)
			{
				switch (ToggleValueElement.ATTRIBUTES.indexOf(xmlr.getLocalName()))
				{
				}
				xmlr.skipElement();
				needsRead = true;
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter relWriter, String elementName)
	{
		relWriter.writeStart(
				prefix, elementName, null);

		// top is written only when false, so the ternary always yields 0 here; likewise percent is
		// written only when true, as 1.
		if (!(this.top))
		{
			relWriter.writeAttribute("top", this.top ? "1" : "0");
		}
		if (this.percent)
		{
			relWriter.writeAttribute("percent", this.percent ? "1" : "0");
		}
		// XML: val -> double
		relWriter.writeAttribute("val", XmlValues.formatDouble(this.val));
		// filterVal is skipped while NaN. For example, top false, percent true, val 10 and
		// filterVal NaN write top 0, percent 1 and val, and nothing else.
		if (!(Double.isNaN(this.filterVal)))
		{
			// XML: filterVal -> double
			relWriter.writeAttribute("filterVal", XmlValues.formatDouble(this.filterVal));
		}

		relWriter.writeEnd(false);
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
