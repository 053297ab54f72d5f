/*
 * Holds a date and time split into six unsigned 16-bit fields plus a dateTimeGrouping index, and
 * moves them to and from XML attributes. writeContent always writes year and dateTimeGrouping. It
 * writes month through second only when their low 16 bits are non-zero. readContent parses each
 * attribute through XmlValues or the GroupingTable.groupings name table, trying the raw name first
 * and the resolved prefixed name second. It then skips all child elements.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;

public class DateFormatElement extends ElementBase
{
	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	public int second;
	public int dateTimeGrouping;
	/**
	 * The order here fixes the switch cases in readContent, from 0 for year to 6 for
	 * dateTimeGrouping. Inserting a name shifts every later case.
	 */
	public static final AttributeNames DATE_FIELD_NAMES = new AttributeNames("year", "month", "day", "hour", "minute", "second", "dateTimeGrouping");

	public DateFormatElement()
	{
		initialize();
	}

	public DateFormatElement(XmlReader r)
	{
		// setDefaults runs before reading, so month through dateTimeGrouping are 0 when their
		// attribute is missing.
		setDefaults();
		readContent(r);
	}

	@Override
	public void setDefaults()
	{
		month = 0;
		day = 0;
		hour = 0;
		minute = 0;
		second = 0;
		dateTimeGrouping = 0;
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
	public void writeContent(String tagName, OoxmlRelationshipWriter xw, String prefix)
	{
		xw.writeStartElement(tagName, prefix, null);
		String yearAttribute = "year";
		// year is written unconditionally, even when it is 0.
		String yearText = XmlValues.formatUnsignedShort(year);
		xw.writeAttribute(yearAttribute, yearText);
		int monthValue = month;
		// Only the low 16 bits decide whether the attribute is written. For example, month 0x10000
		// has a low half of 0 and is omitted, while month 12 keeps 12 and is written.
		short monthLow16 = (short)(monthValue & 0xffff);
		if (monthLow16 != 0)
		{
			String attribute = "month";
			String text = XmlValues.formatUnsignedShort(month);
			xw.writeAttribute(attribute, text);
		}

		int dayValue = day;
		short dayLow16 = (short)(dayValue & 0xffff);
		if (dayLow16 != 0)
		{
			String attribute = "day";
			String text = XmlValues.formatUnsignedShort(day);
			xw.writeAttribute(attribute, text);
		}

		int hourValue = hour;
		short hourLow16 = (short)(hourValue & 0xffff);
		if (hourLow16 != 0)
		{
			String attribute = "hour";
			String text = XmlValues.formatUnsignedShort(hour);
			xw.writeAttribute(attribute, text);
		}

		int minuteValue = minute;
		short minuteLow16 = (short)(minuteValue & 0xffff);
		if (minuteLow16 != 0)
		{
			String attribute = "minute";
			String text = XmlValues.formatUnsignedShort(minute);
			xw.writeAttribute(attribute, text);
		}

		int secondValue = second;
		short secondLow16 = (short)(0xffff & secondValue);
		if (secondLow16 != 0)
		{
			String attribute = "second";
			String text = XmlValues.formatUnsignedShort(second);
			xw.writeAttribute(attribute, text);
		}

		String groupingAttribute = "dateTimeGrouping";
		int groupingValue = dateTimeGrouping;
		int groupingIndex = groupingValue;
		NameTable2 groupings = GroupingTable.groupings;
		int baseIndex = ((groupings.baseIndex));
		// The names array is offset by baseIndex, so the name is names[index - baseIndex]. With
		// baseIndex 1, an index of 3 reads names[2]. An index outside that range throws
		// ArrayIndexOutOfBoundsException.
		String groupingName = ((groupings.names))[groupingIndex - baseIndex];
		xw.writeAttribute(groupingAttribute, groupingName);
		xw.writeEndElement(false);
	}

	@Override
	public void readContent(XmlReader xr)
	{
		String tagName = xr.getLocalName();
		while (xr.moveToNextAttribute())
		{
			if ("xmlns".equals(xr.getPrefix()))
				continue;
			AttributeNames names = DATE_FIELD_NAMES;
			int nameIndex = names.indexOf(xr.getName());
			boolean matched;
			switch (nameIndex)
			{
				case 0:
				{
					String value = xr.getValue();
					// Every numeric field goes through XmlValues.parseUnsignedShort, the same
					// format that writeContent uses to write it.
					int parsed = XmlValues.parseUnsignedShort(value);
					year = parsed;
					matched = true;
					break;
				}
				case 1:
				{
					String value = xr.getValue();
					int parsed = XmlValues.parseUnsignedShort(value);
					month = parsed;
					matched = true;
					break;
				}
				case 2:
				{
					String value = xr.getValue();
					int parsed = XmlValues.parseUnsignedShort(value);
					day = parsed;
					matched = true;
					break;
				}
				case 3:
				{
					String value = xr.getValue();
					int parsed = XmlValues.parseUnsignedShort(value);
					hour = parsed;
					matched = true;
					break;
				}
				case 4:
				{
					String value = xr.getValue();
					int parsed = XmlValues.parseUnsignedShort(value);
					minute = parsed;
					matched = true;
					break;
				}
				case 5:
				{
					String value = xr.getValue();
					int parsed = XmlValues.parseUnsignedShort(value);
					second = parsed;
					matched = true;
					break;
				}
				case 6:
				{
					String value = xr.getValue();
					NameTable2 table = GroupingTable.groupings;
					// A grouping name the table does not contain falls back to index 0 instead of
					// failing.
					if (table.containsName(value))
						dateTimeGrouping = table.indexOf(value);
					else
						dateTimeGrouping = 0;
					matched = true;
					break;
				}
				default:
					matched = false;
					break;

			}
			if (matched)
				continue;
			// This is reached only when the raw name matched none of the seven. The resolved name
			// goes through the same parsing, and no matched flag is needed because nothing follows
			// the switch.
			int resolvedIndex = names.indexOf(resolvePrefixedName(xr));
			switch (resolvedIndex)
			{
				case 0:
				{
					String value = xr.getValue();
					int parsed = XmlValues.parseUnsignedShort(value);
					year = parsed;
					break;
				}
				case 1:
				{
					String value = xr.getValue();
					int parsed = XmlValues.parseUnsignedShort(value);
					month = parsed;
					break;
				}
				case 2:
				{
					String value = xr.getValue();
					int parsed = XmlValues.parseUnsignedShort(value);
					day = parsed;
					break;
				}
				case 3:
				{
					String value = xr.getValue();
					int parsed = XmlValues.parseUnsignedShort(value);
					hour = parsed;
					break;
				}
				case 4:
				{
					String value = xr.getValue();
					int parsed = XmlValues.parseUnsignedShort(value);
					minute = parsed;
					break;
				}
				case 5:
				{
					String value = xr.getValue();
					int parsed = XmlValues.parseUnsignedShort(value);
					second = parsed;
					break;
				}
				case 6:
				{
					String value = xr.getValue();
					// parsed stays 0 unless the table holds the name, which is the same fallback
					// as case 6 above.
					int parsed = 0;
					NameTable2 table = GroupingTable.groupings;
					if (table.containsName(value))
						parsed = table.indexOf(value);
					dateTimeGrouping = parsed;
					break;
				}
				default:
					break;

			}
		}
		// This returns the reader from the attributes to the element so the empty-element test
		// applies to the element.
		xr.moveToElement();
		if (xr.isEmptyElement())
			return;
		boolean skipped = false;
		// after skip() the reader is not advanced again unless isEof() is set
		while (((skipped && !xr.isEof()) || xr.read())
				&& (xr.getNodeType() != 15 || !StringUtils.equalsNullSafe(xr.getLocalName(), tagName)))
		{
			skipped = false;
			// Only nodes of type 1 are handed to xr.skip(). Other node types are stepped past by
			// the next read().
			if (xr.getNodeType() != 1)
				continue;
			DATE_FIELD_NAMES.indexOf(xr.getLocalName());
			xr.skip();
			skipped = true;
		}
	}

}
