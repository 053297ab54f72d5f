/*
 * Holds one value element read from XML and written back. readContent fills the fields from
 * attributes and joins text content. Child elements are skipped. Optional numbers, booleans, dates
 * and durations use markers rather than null: NaN, -1, or the static default date and duration.
 * For that reason setDefaults must run before readContent, so that an absent attribute stays
 * omitted when writeContent emits the element.
 */
package odf.elements;

import globalization.CultureInfo;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.DateTimeValue;
import app.text.DurationValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CellValue extends ElementBase
{
	/**
	 * These are reference values: writeContent emits office:date-value and office:time-value only
	 * when the instance's value differs from them, so they act as the omitted markers.
	 */
	public static final DateTimeValue defaultDate = DateTimeValue.DEFAULT.getValue();
	public static final DurationValue defaultTime = DurationValue.DEFAULT.copy();

	/**
	 * Holds the parseBoolean result for text:fixed; -1 means omitted, and writeContent writes 1 as
	 * true and any other value as false.
	 */
	public byte fixed;

	public String name;

	public String style;

	//
	// NaN means the attribute is omitted.
	//
	public double value;

	public DateTimeValue dateValue = new DateTimeValue();

	public DurationValue timeValue = new DurationValue();

	//
	// Possible values: <b>true</b> (1), <b>false</b> (0), -1 when the attribute is omitted
	//
	public byte booleanValue;

	public String stringValue;

	// Text content of the element
	public String rawText;

	public static final AttributeNames attributeNames = new AttributeNames(
		"text:fixed",		// 0
		"text:name",		// 1
		"style:data-style-name",	// 2
		"office:value",		// 3
		"office:date-value",	// 4
		"office:time-value",	// 5
		"office:boolean-value",	// 6
		"office:string-value");	// 7

	public CellValue(XmlReader reader)
	{
		// The markers must be set before reading, because readContent only overwrites the fields
		// for attributes that are present.
		setDefaults();
		readContent(reader);
	}

	public CellValue()
	{
		initialize();
	}

	@Override public void setDefaults()
	{
		fixed = -1;
		value = Double.NaN;
		// The default goes into the dateValue object created for this instance, rather than
		// sharing the static, so readContent's copyTo calls target a per-instance object.
		defaultDate.copyTo(dateValue);
		timeValue.ticks = defaultTime.ticks;
		booleanValue = -1;
	}

	@Override public void initDefaults() 
	{
	}

	@Override public void initHandlers() 
	{
	}


	@Override public void readContent(XmlReader reader)
	{
		String rootName = reader.getLocalName();
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributePrefix()))
				continue;
			boolean recognized = false;
			// The table's entries include their prefix, so an attribute matches here only if its
			// local name is that full string. Anything unmatched falls through to the second
			// switch, which looks up resolvePrefixedName's result instead.
			switch (attributeNames.indexOf(reader.getAttributeLocalName()))
			{
			case 0: // Fixed
				fixed = parseBoolean(reader.getValue());
				recognized = true;
				break;
			case 1: // ValueFieldName
				name = reader.getValue();
				recognized = true;
				break;
			case 2: // StyleName
				style = reader.getValue();
				recognized = true;
				break;
			case 3: // Value
				value = parseDouble(reader.getValue());
				recognized = true;
				break;
			case 4: // DateValue
				// The parsed date is copied into the existing dateValue, so writeContent's differs
				// check compares it against defaultDate.
				DateTimeValue.parse(reader.getValue(), CultureInfo.getInvariantCulture(), 16).copyTo(dateValue);
				recognized = true;
				break;
			case 5: // TimeValue
				{
					DurationValue duration = parseDuration(reader.getValue());
					timeValue.ticks = duration.ticks;
				}
				recognized = true;
				break;
			case 6: // BooleanValue
				booleanValue = parseBoolean(reader.getValue());
				recognized = true;
				break;
			case 7: // StringValue
				stringValue = reader.getValue();
				recognized = true;
				break;
			}
			if (recognized)
				continue;

			switch (attributeNames.indexOf(resolvePrefixedName(reader)))
			{
			case 0: // Fixed
				fixed = parseBoolean(reader.getValue());
				break;
			case 1: // ValueFieldName
				name = reader.getValue();
				break;
			case 2: // StyleName
				style = reader.getValue();
				break;
			case 3: // Value
				value = parseDouble(reader.getValue());
				break;
			case 4: // DateValue
				DateTimeValue.parse(reader.getValue(), CultureInfo.getInvariantCulture(), 16).copyTo(dateValue);
				break;
			case 5: // TimeValue
				{
					DurationValue duration = parseDuration(reader.getValue());
					timeValue.ticks = duration.ticks;
				}
				break;
			case 6: // BooleanValue
				booleanValue = parseBoolean(reader.getValue());
				break;
			case 7: // StringValue
				stringValue = reader.getValue();
				break;
			}
		}
		reader.moveToElementContent();
		if (reader.isEmptyElement()) return;
		// After skip the reader already sits on the following node, so readNext makes the next
		// pass examine that node instead of calling readNext and passing over it.
		boolean readNext = false;
		// node type 1 is an element, 3/13/14 are text and whitespace, 15 an end element
		while ((readNext && !reader.isAtEnd()) || reader.readNext())
		{
			readNext = false;
			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), rootName)) return;
			if (reader.getNodeType() == 1)
			{
				attributeNames.indexOf(reader.getLocalName());
				reader.skip();
				readNext = true;
				continue;
			}
			if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) continue;

			// Text and whitespace nodes are joined in document order, so text split around skipped
			// child elements ends up as one string.
			rawText = StringUtils.concatStrings(rawText, reader.getValue());
		}
	}

	@Override public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		writer.writeStart(prefix, localName, null);

		String attr;
		if (fixed != -1)
		{
			attr = fixed == 1
				? "true"
				: "false";
			writer.writeAttribute("text:fixed", attr);
		}

		writer.writeAttribute("text:name", name);

		if (style != null)
			writer.writeAttribute("style:data-style-name", style);

		// Example: with no office:value attribute, value stays NaN and nothing is written; a value
		// of 2.5 is written through formatDouble.
		if (!Double.isNaN(value))
		{
			attr = XmlValues.formatDouble(value);
			writer.writeAttribute("office:value", attr);
		}

		if (DateTimeValue.differs(dateValue, defaultDate))
		{
			attr = XmlValues.formatDateTime(dateValue.getValue(), "yyyy-MM-ddTHH:mm:ss.fffffffK");
			writer.writeAttribute("office:date-value", attr);
		}

		if (DurationValue.differs(timeValue, defaultTime))
		{
			attr = formatDuration(timeValue.copy());
			writer.writeAttribute("office:time-value", attr);
		}

		if (booleanValue != -1)
		{
			// Any byte other than 1 or -1 is also written as false.
			attr = booleanValue != 1
				? "false"
				: "true";
			writer.writeAttribute("office:boolean-value", attr);
		}

		if (stringValue != null)
			writer.writeAttribute("office:string-value", stringValue);

		if (rawText != null)
			writer.writeText(rawText);

		writer.writeEnd(false);
	}
}
