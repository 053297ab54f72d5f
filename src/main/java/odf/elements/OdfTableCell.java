/*
 * Holds one ODF table cell: its address, matrix and span data, formula, typed value in the office
 * attributes, and the text:p paragraphs inside it. readContent fills the fields from an XmlReader
 * positioned on the cell element, and writeContent emits them back. Each attribute is written only
 * when its field differs from the value setDefaults puts there. The reader constructor calls
 * setDefaults before reading, so absent attributes keep those sentinel values.
 */
package odf.elements;

import app.collections2.ResizableArray;
import globalization.CultureInfo;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.DateTimeValue;
import app.text.Disposable;
import app.text.DurationValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class OdfTableCell extends ElementBase {

	/**
	 * NULL_DATE and NULL_TIME are copies of the EMPTY values, used as sentinels for an unset date
	 * or time. writeContent compares against them to decide whether to emit office:date-value or
	 * office:time-value.
	 */
	public static final DateTimeValue NULL_DATE = DateTimeValue.EMPTY.copy();

	public static final DurationValue NULL_TIME = DurationValue.EMPTY.copy();

	/**
	 * One table serves both lookups: index 0 names the paragraph child element and indexes 1 to 12
	 * name attributes, so each switch below uses only its own range.
	 */
	public static final AttributeNames attributeLookup = new AttributeNames( //
			"p", // 0
			"table:cell-address", // 1
			"table:matrix-covered", // 2
			"table:formula", // 3
			"table:number-matrix-columns-spanned", // 4
			"table:number-matrix-rows-spanned", // 5
			"office:value-type", // 6
			"office:value", // 7
			"office:currency", // 8
			"office:date-value", // 9
			"office:time-value", // 10
			"office:boolean-value", // 11
			"office:string-value"); // 12

	public String cellAddress;

	public boolean matrixCovered;

	public String formula;

	public long columnsSpanned;

	public long rowsSpanned;

	public int valueType;

	public double value;

	public String currency;

	public DateTimeValue dateValue = new DateTimeValue();

	public DurationValue timeValue = new DurationValue();

	/**
	 * -1 means unset and 1 means true; any other value is written as false.
	 */
	public byte booleanValue;

	public String stringValue;

	public ResizableArray<MixedContentElement2> paragraphs;

	public OdfTableCell() {
		this.initialize();
	}

	public OdfTableCell(XmlReader reader) {
		this.setDefaults();

		this.readContent(reader);
	}

	@Override
	public void setDefaults() {
		matrixCovered = false;
		// 4294967295, all 32 bits set, marks a span as absent, and writeContent skips the
		// attribute while the low 32 bits equal it.
		columnsSpanned = 4294967295L;
		rowsSpanned = 4294967295L;
		valueType = 0;
		value = Double.NaN;
		// The sentinel date and time are copied into the existing objects, so the fields are not
		// pointed at the shared static instances.
		NULL_DATE.copyTo(dateValue);
		timeValue.ticks = NULL_TIME.ticks;
		booleanValue = -1;
		paragraphs = new ResizableArray<MixedContentElement2>();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void readContent(XmlReader reader) {
		// The start element's local name is kept so the child loop can stop at its matching end
		// element.
		String parentName = reader.getLocalName();

		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName()))
				continue;

			boolean isResolved = true;

			// The table holds prefixed names, so when the local name finds no entry, the name from
			// resolvePrefixedName is tried against the same cases.
			switch (attributeLookup.indexOf(reader.getAttributeLocalName())) {
			case 1:
				cellAddress = reader.getAttributeValue();
				break;
			case 2:
				matrixCovered = XmlValues.parseBoolean(reader.getAttributeValue());
				break;
			case 3:
				formula = reader.getAttributeValue();
				break;
			case 4:
				// Masking keeps the low 32 bits as an unsigned value, so an attribute of
				// 4294967295 equals the absent sentinel and is not written back.
				columnsSpanned = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 4294967295L;
				break;
			case 5:
				rowsSpanned = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 4294967295L;
				break;
			case 6:
				valueType = ValueTypeCodes.parseValueType(reader.getAttributeValue());
				break;
			case 7:
				value = parseDouble(reader.getAttributeValue());
				break;
			case 8:
				currency = reader.getAttributeValue();
				break;
			case 9:
				DateTimeValue.parse(reader.getAttributeValue(), CultureInfo.getInvariantCulture(), 16)
						.copyTo(dateValue);
				break;
			case 10:
				timeValue.ticks = parseDuration(reader.getAttributeValue()).ticks;
				break;
			case 11:
				booleanValue = parseBoolean(reader.getAttributeValue());
				break;
			case 12:
				stringValue = reader.getAttributeValue();
				break;
			default:
				isResolved = false;
				break;
			}

			if (isResolved)
				continue;

			switch (attributeLookup.indexOf(resolvePrefixedName(reader))) {
			case 1:
				cellAddress = reader.getAttributeValue();
				break;
			case 2:
				matrixCovered = XmlValues.parseBoolean(reader.getAttributeValue());
				break;
			case 3:
				formula = reader.getAttributeValue();
				break;
			case 4:
				columnsSpanned = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 4294967295L;
				break;
			case 5:
				rowsSpanned = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 4294967295L;
				break;
			case 6:
				valueType = ValueTypeCodes.parseValueType(reader.getAttributeValue());
				break;
			case 7:
				value = parseDouble(reader.getAttributeValue());
				break;
			case 8:
				currency = reader.getAttributeValue();
				break;
			case 9:
				DateTimeValue.parse(reader.getAttributeValue(), CultureInfo.getInvariantCulture(), 16)
						.copyTo(dateValue);
				break;
			case 10:
				timeValue.ticks = parseDuration(reader.getAttributeValue()).ticks;
				break;
			case 11:
				booleanValue = parseBoolean(reader.getAttributeValue());
				break;
			case 12:
				stringValue = reader.getAttributeValue();
				break;
			default:
				break;
			}
		}

		// An empty element has no children or end tag, so reading on would run into the following
		// sibling.
		if (reader.isEmptyElement())
			return;

		boolean skipRead = false;

		// node type 15 is an end element, 1 an element; after a skip the reader already stands on the next node
		while ((skipRead && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), parentName))) {
			skipRead = false;

			if (reader.getNodeType() != 1)
				continue;

			// Each text:p child becomes a MixedContentElement2 appended in document order. Any
			// other element is skipped whole, and skipRead stops the loop from reading past the
			// node the skip already moved to.
			switch (attributeLookup.indexOf(reader.getLocalName())) {
			case 0:
				MixedContentElement2 p = new MixedContentElement2(reader);
				paragraphs.appendItem(p);
				break;
			default:
				reader.skip();
				skipRead = true;
				break;
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);

		if (cellAddress != null)
			writer.writeAttribute("table:cell-address", cellAddress);
		if (matrixCovered)
			writer.writeAttribute("table:matrix-covered", matrixCovered ? "true" : "false");
		if (formula != null)
			writer.writeAttribute("table:formula", formula);
		if ((columnsSpanned & 4294967295L) != 4294967295L)
			writer.writeAttribute("table:number-matrix-columns-spanned",
					XmlValues.formatUnsignedInt(columnsSpanned));
		if ((rowsSpanned & 4294967295L) != 4294967295L)
			writer.writeAttribute("table:number-matrix-rows-spanned", XmlValues.formatUnsignedInt(rowsSpanned));
		if (valueType != 0)
			writer.writeAttribute("office:value-type", ValueTypeCodes.valueTypeName(valueType));
		// NaN is the unset marker for value, so office:value is written only after a number was
		// parsed or assigned.
		if (!Double.isNaN(value))
			writer.writeAttribute("office:value", XmlValues.formatDouble(value));
		if (currency != null)
			writer.writeAttribute("office:currency", currency);
		// The date is formatted from a copy, with seven fractional digits and a zone suffix.
		if (DateTimeValue.notEqual(dateValue, NULL_DATE))
			writer.writeAttribute("office:date-value",
					XmlValues.formatDate(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		if (DurationValue.notEqual(timeValue, NULL_TIME))
			writer.writeAttribute("office:time-value", formatDuration(timeValue.copy()));
		if (booleanValue != -1)
			writer.writeAttribute("office:boolean-value", (booleanValue == 1) ? "true" : "false");
		if (stringValue != null)
			writer.writeAttribute("office:string-value", stringValue);

		// Paragraphs are written as text:p children after all attributes, in array order.
		ResizableArray.ListEnumerator<MixedContentElement2> paragraphIterator = paragraphs.iterator();
		try {
			while (paragraphIterator.hasNext())
				paragraphIterator.next().writeContent("text", writer, "p");
		} finally {
			Disposable.class.isInstance(paragraphIterator);
		}

		writer.writeEnd(false);
	}
}
