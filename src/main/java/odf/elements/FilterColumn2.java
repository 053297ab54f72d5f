/*
 * Reads and writes a filter column whose attributes set blank and calendarType and whose children
 * fill two lists, filter values and date group items. The reader constructor runs setDefaults
 * first, so both lists exist and calendarType starts at the "none" index before any attribute
 * overrides it. writeContent emits the attributes only when they differ from those defaults, then
 * every filter, then every date group item.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.collections2.ResizableArray;

public class FilterColumn2 extends ElementBase {
	/**
	 * Index of "none" in CalendarTypeValues, computed once at class load; it serves as both the
	 * default and the do-not-write marker for calendarType.
	 */
	public static final int NONE_CALENDAR;
	/**
	 * Indices 0 and 1 are child element names, and 2 and 3 are attribute names.
	 */
	public static final AttributeNames NAMES;

	public ResizableArray<StringValueElement2> filters;
	public ResizableArray<DateFormatElement> dateGroupItems;
	public boolean blank;
	public int calendarType;

	public FilterColumn2(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		boolean skipNode;
		int index;
		int index2;
		String name = reader.readName();
		while (reader.moveNext()) {
			skipNode = false;
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}
			// The local name is tried first and the resolved prefixed name below is the fallback;
			// blank goes through XmlValues.parseBool and calendarType through
			// CalendarTypeValues.parseValue.
			index2 = NAMES.indexOf(reader.getAttributeLocalName());
			if (index2 != 2) {
				if (index2 == 3) {
					skipNode = true;
					calendarType = CalendarTypeValues.parseValue(reader.getValue());
				}
			} else {
				skipNode = true;
				blank = XmlValues.parseBool(reader.getValue());
			}
			if (skipNode) {
				continue;
			}
			index = NAMES.indexOf(resolvePrefixedName(reader));
			if (index != 2) {
				if (index != 3) {
					continue;
				}
				calendarType = CalendarTypeValues.parseValue(reader.getValue());
				continue;
			}
			blank = XmlValues.parseBool(reader.getValue());
		}
		reader.finishAttributes();
		if (reader.isEmptyElement()) {
			return;
		}
		boolean skipped;
		children: while (true) {
			skipped = false;
			// node type 1 starts an element, 15 ends one
			while ((skipped && !reader.isAtEnd() || reader.readNext())
					&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.readName(), name))) {
				if (reader.getNodeType() != 1) {
					continue children;
				}
				int index3 = NAMES.indexOf(reader.readName());
				if (index3 == 0) {
					StringValueElement2 stringValueElement2 = new StringValueElement2(reader);
					filters.appendItem(stringValueElement2);
					continue children;
				} else if (index3 == 1) {
					DateFormatElement dateFormatElement = new DateFormatElement(reader);
					dateGroupItems.appendItem(dateFormatElement);
					continue children;
				}
				reader.skipNode();
				skipped = true;
			}
			return;
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localname) {
		writer.startElement(prefix, localname, (String) null);
		// blank is written only when true, so the attribute, when present, is always "1".
		if (blank) {
			writer.writeAttribute("blank", blank ? "1" : "0");
		}
		// A calendarType equal to the "none" index is omitted, so a column read without the
		// attribute is written without it again.
		if (calendarType != NONE_CALENDAR) {
			writer.writeAttribute("calendarType", CalendarTypeValues.VALUES.names[calendarType
					- CalendarTypeValues.VALUES.baseIndex]);
		}
		ResizableArray.ListEnumerator<StringValueElement2> e = filters.iterator();
		try {
			while (e.hasNext()) {
				StringValueElement2 item = e.next();
				// Filters are written inline as ssml:filter, with a val attribute only when the
				// value is non-null, not through the element's own writeContent.
				writer.startElement("ssml", "filter", (String) null);
				String value = item.value;
				if (value != null) {
					writer.writeAttribute("val", value);
				}
				writer.endElement(false);
			}
		} finally {
			// the result of this check is not used
			Disposable.class.isInstance(e);
		}
		ResizableArray.ListEnumerator<DateFormatElement> e2 = dateGroupItems.iterator();
		try {
			while (e2.hasNext()) {
				DateFormatElement item2 = e2.next();
				item2.writeContent("ssml", writer, "dateGroupItem");
			}
		} finally {
			Disposable.class.isInstance(e2);
		}
		writer.endElement(false);
	}

	@Override
	public void setDefaults() {
		blank = false;
		calendarType = NONE_CALENDAR;
		filters = new ResizableArray<StringValueElement2>();
		dateGroupItems = new ResizableArray<DateFormatElement>();
	}

	public FilterColumn2() {
		initialize();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	static {
		NONE_CALENDAR = CalendarTypeValues.parseValue("none");
		NAMES = new AttributeNames("filter", "dateGroupItem", "blank", "calendarType");
	}
}
