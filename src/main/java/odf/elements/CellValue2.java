/*
 * Holds the typed value attributes of a cell element. It reads them from an XmlReader into fields
 * and writes back only the ones that differ from their unset markers. setDefaults sets the
 * markers: NaN, the shared date and duration defaults, and -1. readContent then overwrites them
 * from attributes and skips every child element. writeContent compares each field with its marker
 * to decide whether to emit it, so the reader constructor must run setDefaults before readContent
 * for absent attributes to stay unset.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.DateTimeValue;
import app.text.DurationValue;
import app.text.StringUtils;
import globalization.CultureInfo;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CellValue2 extends ElementBase {
	/**
	 * Reference value for "no date set"; writeContent omits the date attribute while dateValue
	 * still equals it.
	 */
	public static final DateTimeValue DEFAULT_DECIMAL = DateTimeValue.DEFAULT.getValue();
	public static final DurationValue DEFAULT_TIME = DurationValue.EMPTY.copy();
	public static final AttributeNames ATTRIBUTES =
			new AttributeNames("office:value", "office:currency", "office:date-value", "office:time-value", "office:boolean-value", "office:string-value");
	// CellValue2 attributes
	public double numberValue;
	public String currency;
	public DateTimeValue dateValue = new DateTimeValue();
	public DurationValue timeValue = new DurationValue();
	/**
	 * -1 means unset, 1 is written as "true", and any other value is written as "false".
	 */
	public byte booleanValue;
	public String stringValue;
	public CellValue2() {
		initialize();
	}
	public CellValue2(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}
	@Override
	public void setDefaults() {
		// NaN marks the number as absent, and writeContent tests it with Double.isNaN because NaN
		// never compares equal to itself.
		numberValue = Double.NaN;
		// Copies into the field's own instance instead of assigning the shared static, so later
		// parsing into dateValue cannot alter DEFAULT_DECIMAL.
		DEFAULT_DECIMAL.copyTo(dateValue);
		DurationValue defaultTime = DEFAULT_TIME;
		timeValue.ticks = defaultTime.ticks;
		booleanValue = -1;
	}
	@Override
	public void initDefaults() {
	}
	@Override
	public void initHandlers() {
	}
	@Override
	public void readContent(XmlReader reader) {
		String parentElementLocalName = reader.getLocalName();
		while(reader.nextAttribute()) {
			// Namespace declarations are not value attributes and are passed over.
			if("xmlns".equals(reader.getAttributePrefix())) continue;
			// Looks up by local name first; when that misses, the fallback below retries with the
			// key from getAttributeId. A repeated attribute overwrites the earlier value.
			int attributeId = ATTRIBUTES.indexOf(reader.getAttributeLocalName());
			boolean handled = true;
			switch(attributeId) {
				case 0: // "office:value"
					numberValue = parseDouble(reader.readText()); break;
				case 1: // "office:currency"
					currency = reader.readText(); break;
				case 2: // "office:date-value"
					DateTimeValue.parse(reader.readText(), CultureInfo.getInvariant(), 16).copyTo(dateValue); break;
				case 3: // "office:time-value"
					// Only the ticks are copied, so timeValue stays a separate object from the one
					// parseDuration returns.
					DurationValue d = parseDuration(reader.readText());
					timeValue.ticks = d.ticks; break;
				case 4: // "office:boolean-value"
					booleanValue = parseBoolean(reader.readText()); break;
				case 5: // "office:string-value"
					stringValue = reader.readText(); break;
				default: handled = false;
			}
			if(!handled) {
				attributeId = ATTRIBUTES.indexOf(getAttributeId(reader));
				switch(attributeId) {
					case 0: // "office:value"
						numberValue = parseDouble(reader.readText()); break;
					case 1: // "office:currency"
						currency = reader.readText(); break;
					case 2: // "office:date-value"
						DateTimeValue.parse(reader.readText(), CultureInfo.getInvariant(), 16).copyTo(dateValue); break;
					case 3: // "office:time-value"
						DurationValue d = parseDuration(reader.readText());
						timeValue.ticks = d.ticks; break;
					case 4: // "office:boolean-value"
						booleanValue = parseBoolean(reader.readText()); break;
					case 5: // "office:string-value"
						stringValue = reader.readText(); break;
				}
			}
		}
		reader.moveToContent();
		// A self-closed element has no children to walk.
		if(reader.isEmptyElement()) return;
		boolean reading = false;
		for(;;) {
			// after a skip the reader already stands on the next node
			boolean eof = !(!reading || reader.isAtEnd());
			if(!eof && !reader.hasNextNode()) break;
			reading = false;
			// 15: end element, 1: start element
			if(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), parentElementLocalName)) break;
			if(reader.getNodeType() != 1) continue;
			int attributeId = ATTRIBUTES.indexOf(reader.getLocalName());
			boolean handled = true;
			// No child element name is matched here, so every child start element falls to the
			// skip branch.
			switch(attributeId) {
				default: handled = false; break;
			}
			if(!handled) {
				reader.next();
				reading = true;
			}
		}
	}
	@Override
	public void writeContent(String hintNamespace, OoxmlRelationshipWriter writer, String elementName) {
		writer.writeStartElement(hintNamespace, elementName, null);
		if(!Double.isNaN(numberValue)) writer.writeAttribute("office:value", XmlValues.formatDouble(numberValue));
		if(currency != null) writer.writeAttribute("office:currency", currency);
		if(DateTimeValue.notEquals(dateValue, DEFAULT_DECIMAL)) writer.writeAttribute("office:date-value", XmlValues.formatDateTime(dateValue.getValue(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		// Passes a copy, so formatDuration works on its own object rather than on the field.
		if(DurationValue.notEquals(timeValue, DEFAULT_TIME)) writer.writeAttribute("office:time-value", formatDuration(timeValue.copy()));
		if(booleanValue != -1) writer.writeAttribute("office:boolean-value", booleanValue == 1 ? "true" : "false");
		if(stringValue != null) writer.writeAttribute("office:string-value", stringValue);
		writer.writeEndElement(false);
	}
}
