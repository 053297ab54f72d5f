/*
 * Reads and writes a link element with href, link type, actuate mode, title and a date. Defaults
 * are applied before reading. writeContent compares each optional field with its default so that
 * only differing values are emitted; href is always written, and child elements are skipped.
 */
package odf.elements;

import globalization.CultureInfo;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.DateTimeValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class XlinkElement extends ElementBase
{
	/**
	 * The link type code of simple, used both as the initial value and to decide whether
	 * xlink:type is written.
	 */
	public static final int defaultLinkType = SimpleModeValues.parseMode("simple");
	/**
	 * Reference date compared against when deciding whether to write meta:date.
	 */
	public static final DateTimeValue defaultDate =
			DateTimeValue.DEFAULT_VALUE.copy();
	public static final AttributeNames linkAttributeNames = new AttributeNames(
			"xlink:href",
			"xlink:type",
			"xlink:actuate",
			"xlink:title",
			"meta:date"
	);

	public String href;
	public int linkType;
	public int actuate;
	public String title;
	/**
	 * Initialised at declaration so setDefaults can copyTo into an existing object; the field
	 * initializer runs before the constructor body.
	 */
	public DateTimeValue date = new DateTimeValue();

	public XlinkElement(XmlReader reader)
	{
		setDefaults();
		readContent(reader);
	} //ctor

	@Override
	public void readContent(XmlReader reader)
	{
		String rootName = reader.getName();
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributeName())) continue;

			boolean handled = false;
			switch (linkAttributeNames.indexOf(reader.getAttributeLocalName()))
			{
				case 0:
					href = reader.getValue();
					handled = true;
					break;

				case 1:
					linkType = SimpleModeValues.parseMode(reader.getValue());
					handled = true;
					break;

				case 2:
					// An actuate value is stored as its RequestEvents index; 0 is treated as unset
					// on output.
					actuate = RequestEvents.indexOf(reader.getValue());
					handled = true;
					break;

				case 3:
					title = reader.getValue();
					handled = true;
					break;

				case 4:
					// The parsed date is copied into the existing date object with copyTo rather
					// than replacing the field.
					DateTimeValue.parse(reader.getValue(),
						CultureInfo.getInvariant(), 16).copyTo(date);
					handled = true;
					break;

			} //switch

			if (handled) continue;

			switch (linkAttributeNames.indexOf(resolvePrefixedName(reader)))
			{
				case 0:
					href = reader.getValue();
					break;

				case 1:
					linkType = SimpleModeValues.parseMode(reader.getValue());
					break;

				case 2:
					actuate = RequestEvents.indexOf(reader.getValue());
					break;

				case 3:
					title = reader.getValue();
					break;

				case 4:
					DateTimeValue.parse(reader.getValue(),
						CultureInfo.getInvariant(), 16).copyTo(date);
					break;

			} //switch
		} //while

		reader.finishStartTag();
		if (reader.isEmptyElement()) return;

		// reads up to the matching end element (node type 15), skipping child elements (node type 1)
		boolean skipped = false;
		while (((skipped && !reader.isAtEnd()) || reader.next()) &&
				(reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getName(), rootName)))
		{
			skipped = false;
			if (reader.getNodeType() != 1) continue;

			linkAttributeNames.indexOf(reader.getName());
			reader.skip();
			skipped = true;
		} //while
	} //readContent

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String localName)
	{
		writer.startElement(ns, localName, null);
		writer.writeAttribute("xlink:href", href);
		// Omitting default values keeps round-trips stable: a link read without xlink:type gets
		// the simple code and is written back without it.
		if (this.linkType != defaultLinkType)
			writer.writeAttribute("xlink:type", SimpleModeValues.formatMode(linkType));
		if (this.actuate != 0)
			writer.writeAttribute("xlink:actuate", RequestEvents.nameAt(actuate));
		if (title != null)
			writer.writeAttribute("xlink:title", title);
		// A date never set by meta:date still equals defaultDate after setDefaults, so it is
		// omitted.
		if (!DateTimeValue.areEqual(date, defaultDate))
			writer.writeAttribute("meta:date",
				XmlValues.formatDateTime(date.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		writer.endElement(false);
	} //writeContent

	public XlinkElement()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		linkType = defaultLinkType;
		actuate = 0;
		defaultDate.copyTo(date);
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}
} //XlinkElement
