package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * Date and time parts are held as ints but read and written as unsigned shorts. dateTimeGrouping
 * is an index into GroupingTable.groupings.
 */
public class DateFormatElement extends ElementBase
{
	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	public int second;
	public int dateTimeGrouping;
	public static final AttributeNames DATE_FIELD_NAMES = new AttributeNames("year", "month", "day", "hour", "minute", "second", "dateTimeGrouping");

	public DateFormatElement()
	{
		initialize();
	}

	public DateFormatElement(XmlReader r)
	{
		setDefaults();
		readContent(r);
	}

	@Override
	public void setDefaults()
	{
		// year gets no default here. It is always written, so an element read without year writes
		// its int default of 0 through formatUnsignedShort.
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
		String s_0 = "year";
		String r_0 = XmlValues.formatUnsignedShort(year);
		xw.writeAttribute(s_0, r_0);
		int tmp = month;
		// Only the low 16 bits decide whether month is written. 65536 masks to 0 and is omitted,
		// while 65537 masks to 1 and is written.
		short s16_3 = (short)(tmp & 0xffff);
		if (s16_3 != 0)
		{
			String s_1 = "month";
			String r_1 = XmlValues.formatUnsignedShort(month);
			xw.writeAttribute(s_1, r_1);
		}

		int v = day;
		short s16_6 = (short)(v & 0xffff);
		if (s16_6 != 0)
		{
			String s_2 = "day";
			String r_2 = XmlValues.formatUnsignedShort(day);
			xw.writeAttribute(s_2, r_2);
		}

		int v_0 = hour;
		short s16_9 = (short)(v_0 & 0xffff);
		if (s16_9 != 0)
		{
			String s_3 = "hour";
			String r_3 = XmlValues.formatUnsignedShort(hour);
			xw.writeAttribute(s_3, r_3);
		}

		int v_1 = minute;
		short s16_12 = (short)(v_1 & 0xffff);
		if (s16_12 != 0)
		{
			String s_4 = "minute";
			String r_4 = XmlValues.formatUnsignedShort(minute);
			xw.writeAttribute(s_4, r_4);
		}

		int v_2 = second;
		// This is the same 16-bit test as above; the operand order of & makes no difference.
		short s16_15 = (short)(0xffff & v_2);
		if (s16_15 != 0)
		{
			String s_5 = "second";
			String r_5 = XmlValues.formatUnsignedShort(second);
			xw.writeAttribute(s_5, r_5);
		}

		// dateTimeGrouping is written even at 0. Its name is names[value - baseIndex], so with
		// baseIndex 1 a value of 2 reads names[1].
		String s_6 = "dateTimeGrouping";
		int v_4 = dateTimeGrouping;
		int tmp_4 = v_4;
		NameTable2 a_4 = GroupingTable.groupings;
		int base_index_0 = ((a_4.baseIndex));
		String r_6 = ((a_4.names))[tmp_4 - base_index_0];
		xw.writeAttribute(s_6, r_6);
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
			AttributeNames nm_0 = DATE_FIELD_NAMES;
			int i_1 = nm_0.indexOf(xr.getName());
			boolean r_4;
			switch (i_1)
			{
				case 0:
				{
					String tmp_3 = xr.getValue();
					int r_7 = XmlValues.parseUnsignedShort(tmp_3);
					year = r_7;
					r_4 = true;
					break;
				}
				case 1:
				{
					String tmp_4 = xr.getValue();
					int r_10 = XmlValues.parseUnsignedShort(tmp_4);
					month = r_10;
					r_4 = true;
					break;
				}
				case 2:
				{
					String tmp_5 = xr.getValue();
					int r_13 = XmlValues.parseUnsignedShort(tmp_5);
					day = r_13;
					r_4 = true;
					break;
				}
				case 3:
				{
					String tmp_6 = xr.getValue();
					int r_16 = XmlValues.parseUnsignedShort(tmp_6);
					hour = r_16;
					r_4 = true;
					break;
				}
				case 4:
				{
					String tmp_7 = xr.getValue();
					int r_19 = XmlValues.parseUnsignedShort(tmp_7);
					minute = r_19;
					r_4 = true;
					break;
				}
				case 5:
				{
					String tmp_8 = xr.getValue();
					int r_22 = XmlValues.parseUnsignedShort(tmp_8);
					second = r_22;
					r_4 = true;
					break;
				}
				case 6:
				{
					String tag = xr.getValue();
					NameTable2 v_5 = GroupingTable.groupings;
					// An unknown grouping name falls back to 0 instead of failing.
					if (v_5.containsName(tag))
						dateTimeGrouping = v_5.indexOf(tag);
					else
						dateTimeGrouping = 0;
					r_4 = true;
					break;
				}
				default:
					r_4 = false;
					break;

			}
			if (r_4)
				continue;
			// The second pass uses the resolved name with the same cases as the first switch.
			// Names matched by neither pass are ignored.
			int i_3 = nm_0.indexOf(resolvePrefixedName(xr));
			switch (i_3)
			{
				case 0:
				{
					String tmp_11 = xr.getValue();
					int r_32 = XmlValues.parseUnsignedShort(tmp_11);
					year = r_32;
					break;
				}
				case 1:
				{
					String tmp_12 = xr.getValue();
					int r_35 = XmlValues.parseUnsignedShort(tmp_12);
					month = r_35;
					break;
				}
				case 2:
				{
					String tmp_13 = xr.getValue();
					int r_38 = XmlValues.parseUnsignedShort(tmp_13);
					day = r_38;
					break;
				}
				case 3:
				{
					String tmp_14 = xr.getValue();
					int r_41 = XmlValues.parseUnsignedShort(tmp_14);
					hour = r_41;
					break;
				}
				case 4:
				{
					String tmp_15 = xr.getValue();
					int r_44 = XmlValues.parseUnsignedShort(tmp_15);
					minute = r_44;
					break;
				}
				case 5:
				{
					String tmp_16 = xr.getValue();
					int r_47 = XmlValues.parseUnsignedShort(tmp_16);
					second = r_47;
					break;
				}
				case 6:
				{
					String tag = xr.getValue();
					int r_50 = 0;
					NameTable2 v_5 = GroupingTable.groupings;
					if (v_5.containsName(tag))
						r_50 = v_5.indexOf(tag);
					dateTimeGrouping = r_50;
					break;
				}
				default:
					break;

			}
		}
		xr.moveToElement();
		if (xr.isEmptyElement())
			return;
		boolean skipped = false;
		// after skip() the reader is not advanced again unless isEof() is set
		while (((skipped && !xr.isEof()) || xr.read())
				&& (xr.getNodeType() != 15 || !StringUtils.equalsNullSafe(xr.getLocalName(), tagName)))
		{
			skipped = false;
			if (xr.getNodeType() != 1)
				continue;
			// The result is unused, and child elements are skipped, since only attributes are
			// kept.
			DATE_FIELD_NAMES.indexOf(xr.getLocalName());
			xr.skip();
			skipped = true;
		}
	}

}
