/*
 * Reads a single float from the "val" attribute and writes it back in one of two text forms,
 * chosen by the writer's strict mode. Child elements are consumed but not kept. If the attribute
 * is absent, the value stays NaN from setDefaults.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;

/// <summary>
/// Element with a "val" attribute holding a float value.
/// </summary>
public class FloatValueElement2 extends ElementBase {

	public FloatValueElement2(XmlReader reader) {
		setDefaults();
		initHandlers();

		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String endElement = reader.getLocalName();

		readAttributes(reader);
		readContent(reader, endElement);
	}

	private void readAttributes(XmlReader reader) {
		for (; reader.moveNextAttribute(); ) {
			if ("xmlns".equals(reader.getAttributePrefix())) {
				continue;
			}

			boolean isParsed = false;

			if (!isParsed && valAttribute.indexOf(reader.getAttributeLocalName()) == 0) {
				// A value whose field ends in '%' is decoded by decodeSubstringField; any other
				// value goes through parseMeasure and is divided by 1000, so a parsed 50000
				// becomes 50.0.
				floatValue = (Calculations.charFromFieldEnd(reader, 1, reader.getAttributeValue()) == '%') ? (float) Calculations.decodeSubstringField(reader, 1, reader.getAttributeValue(), 0) : XmlValues.parseMeasure(reader.getAttributeValue()) / 1000.0F;
				isParsed = true;
			}

			// Same conversion, applied only when the local name did not match and the prefixed
			// name does.
			if (!isParsed && valAttribute.indexOf(resolvePrefixedName(reader)) == 0) {
				floatValue = (Calculations.charFromFieldEnd(reader, 1, reader.getAttributeValue()) == '%') ? (float) Calculations.decodeSubstringField(reader, 1, reader.getAttributeValue(), 0) : XmlValues.parseMeasure(reader.getAttributeValue()) / 1000.0F;
			}
		}

		reader.moveToContent();
	}

	private void readContent(XmlReader reader, String endElement) {
		if (reader.isEmptyElement()) {
			return;
		}

		// read child nodes until the end tag of this element
		boolean skipped = false;
		while ((skipped && !reader.isEof() || reader.hasNextNode())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), endElement))) {
			skipped = false;

			if (reader.getNodeType() != 1) {
				continue;
			}

			// Each child element is handed to dispatchAndReset, and skipped is then set, so the
			// next loop test checks isEof rather than advancing again.
			RuntimeCalculations.dispatchAndReset(reader, valAttribute);
			skipped = true;
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String xmlNodeName) {
		writer.writeStartElement(prefix, xmlNodeName, null);
		// In strict mode the value is formatted and given a trailing '%'. Otherwise it is
		// multiplied by 1000 before encoding, the reverse of the read path, so 50.0 is written
		// from 50000.
		writer.writeAttribute("val", (writer.strictMode) ? StringUtils.concatStrings(XmlValues.formatMeasure(floatValue), "%") : Calculations.formatEncodedValue(floatValue * 1000.0F, 14));
		writer.endElement(false);
	}

	/// <summary>
	/// Creates a new instance with default values.
	/// </summary>
	public FloatValueElement2() {
		initialize();
	}

	@Override
	public void setDefaults() {
		// NaN marks a value that was never read or set.
		floatValue = Float.NaN;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	/// <summary>
	/// Gets or sets the "val" attribute value.
	/// </summary>
	public float floatValue;

	public static final AttributeNames valAttribute = new AttributeNames("val");
}
