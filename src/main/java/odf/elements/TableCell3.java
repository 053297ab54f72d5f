/*
 * Holds one ODF table cell's value attributes and its text content, read from a reader and written
 * back. setDefaults sets each value field to a sentinel that means absent: 0 for valueType and
 * display, NaN for value, -1 for booleanValue, and the shared ZERO_DATE and ZERO_TIME for date and
 * time. readContent fills fields from matching attributes. writeContent emits an attribute only
 * when its field differs from its sentinel or, for strings, is non-null, in VALUE_ATTRIBUTES
 * order.
 */
package odf.elements;

import app.text.DateTimeValue;
import app.text.DurationValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import globalization.CultureInfo;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class TableCell3 extends ElementBase {
    
    public String formula;
    public int valueType;
    public double value;
    public String currency;
    /**
     * This class only fills these objects in place, through copyTo and by setting ticks, so a
     * holder of the reference sees each update.
     */
    public DateTimeValue dateValue = new DateTimeValue();
    public DurationValue timeValue = new DurationValue();
    public byte booleanValue;
    public String stringValue;
    public int display;
    public String dataStyleName;
    public String text;

    public static final DateTimeValue ZERO_DATE;
    public static final DurationValue ZERO_TIME;
    public static final AttributeNames VALUE_ATTRIBUTES;

	public TableCell3(XmlReader reader) {
		// Defaults are set before parsing so that attributes missing from the element stay at
		// their sentinels.
		setDefaults();
		readContent(reader);
	}

	@Override
	public void setDefaults() {
		valueType = 0;
		value = Double.NaN;
		ZERO_DATE.copyTo(dateValue);
		timeValue.ticks = ZERO_TIME.ticks;
		booleanValue = -1;
		display = 0;
	}
	
	@Override
	public void readContent(final XmlReader reader) {
		String startName = reader.getLocalName();
		while (reader.moveToNextAttribute()) {
			if (!"xmlns".equals(reader.getPrefix())) {
				boolean processed = false;
				// Each attribute is matched first by its written name and, if that fails, by
				// resolvePrefixedName; both switches set the same fields.
				switch (VALUE_ATTRIBUTES.indexOf(reader.getName())) {
				case 0:
					formula = reader.getValue();
					processed = true;
					break;
				case 1:
					valueType = ValueTypeCodes.parseValueType(reader.getValue());
					processed = true;
					break;
				case 2:
					// For example, office:value="3.5" stores 3.5 through parseDouble, and
					// writeContent writes it back through formatDouble; a cell without the
					// attribute keeps NaN and gets no office:value.
					value = parseDouble(reader.getValue());
					processed = true;
					break;
				case 3:
					currency = reader.getValue();
					processed = true;
					break;
				case 4:
					// Dates are parsed with the invariant culture, so the result does not depend
					// on the machine's locale.
					DateTimeValue.parse(reader.getValue(), CultureInfo.getInvariantCulture(), 16).copyTo(dateValue);
					processed = true;
					break;
				case 5: {
					DurationValue duration = parseDuration(reader.getValue());
					timeValue.ticks = duration.ticks;
					processed = true;
					break;
				}
				case 6:
					booleanValue = parseBoolean(reader.getValue());
					processed = true;
					break;
				case 7:
					stringValue = reader.getValue();
					processed = true;
					break;
				case 8:
					// display is read through ValueTypeCodes2 and written back through its toName,
					// separately from ValueTypeCodes.
					display = ValueTypeCodes2.fromName(reader.getValue());
					processed = true;
					break;
				case 9:
					dataStyleName = reader.getValue();
					processed = true;
					break;
				}
				if (!processed) {
					switch (VALUE_ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
					case 0:
						formula = reader.getValue();
						break;
					case 1:
						valueType = ValueTypeCodes.parseValueType(reader.getValue());
						break;
					case 2:
						value = parseDouble(reader.getValue());
						break;
					case 3:
						currency = reader.getValue();
						break;
					case 4:
						DateTimeValue.parse(reader.getValue(), CultureInfo.getInvariantCulture(), 16).copyTo(dateValue);
						break;
					case 5: {
						DurationValue duration = parseDuration(reader.getValue());
						timeValue.ticks = duration.ticks;
						break;
					}
					case 6:
						booleanValue = parseBoolean(reader.getValue());
						break;
					case 7:
						stringValue = reader.getValue();
						break;
					case 8:
						display = ValueTypeCodes2.fromName(reader.getValue());
						break;
					case 9:
						dataStyleName = reader.getValue();
						break;
					}
				}
			}
		}
		reader.moveToElement();
		if (!reader.isEmptyElement()) {
			// set after skip(), which already leaves the reader on the next node
			boolean hasMoreElements = false;
			while (hasMoreElements && !reader.isEOF() || reader.read()) {
				hasMoreElements = false;
				switch (reader.getNodeType()) {
				case 1:
					VALUE_ATTRIBUTES.indexOf(reader.getLocalName());
					reader.skip();
					hasMoreElements = true;
					continue;
				case 3:
				case 13:
				case 14:
					text = StringUtils.concatNonNull(text, reader.getValue());
					continue;
				}
				if (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), startName)) {
					continue;
				}
				break;
			}
		}
	}

	@Override
	public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String localName) {
		writer.writeStartElement(prefix, localName, null);
		if (formula != null) {
			writer.writeAttribute("text:formula", formula);
		}
		// A value type that parses to 0 counts as absent and is not written back; the same holds
		// for display.
		if (valueType != 0) {
			writer.writeAttribute("office:value-type",
					ValueTypeCodes.valueTypeName(valueType));
		}
		if (!Double.isNaN(value)) {
			writer.writeAttribute("office:value", XmlValues.formatDouble(value));
		}
		if (currency != null) {
			writer.writeAttribute("office:currency", currency);
		}
		// A parsed date equal to ZERO_DATE, or a duration equal to ZERO_TIME, can't be told apart
		// from an absent one and is dropped on write.
		if (DateTimeValue.notEquals(dateValue, ZERO_DATE)) {
			writer.writeAttribute("office:date-value",
					XmlValues.formatDate(
							dateValue.copy(),
							"yyyy-MM-ddTHH:mm:ss.fffffffK"));
		}
		if (DurationValue.notEquals(timeValue, ZERO_TIME)) {
			writer.writeAttribute("office:time-value",
					formatDuration(timeValue.copy()));
		}
		if (booleanValue != -1) {
			writer.writeAttribute("office:boolean-value",
					booleanValue == 1 ? "true" : "false");
		}
		if (stringValue != null) {
			writer.writeAttribute("office:string-value", stringValue);
		}
		if (display != 0) {
			writer.writeAttribute("text:display",
					ValueTypeCodes2.toName(display));
		}
		if (dataStyleName != null) {
			writer.writeAttribute("style:data-style-name", dataStyleName);
		}
		if (text != null) {
			writer.writeString(text);
		}
		writer.writeEndElement(false);
	}

	static {
		// These values are built once; setDefaults and writeContent compare against them through
		// notEquals rather than by identity.
		ZERO_DATE = DateTimeValue.DEFAULT_VALUE.copy();
		ZERO_TIME = DurationValue.DEFAULT.copy();
		VALUE_ATTRIBUTES = new AttributeNames("text:formula",
				"office:value-type", "office:value", "office:currency",
				"office:date-value", "office:time-value",
				"office:boolean-value", "office:string-value", "text:display",
				"style:data-style-name");
	}

	public TableCell3() {
		initialize();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}
}
