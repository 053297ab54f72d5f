/*
 * Reads a percentage from the "val" attribute into a float scaled down by 100, and writes it back
 * scaled up and rounded to an integer. Child elements are read past and dropped. Without the
 * attribute the value stays NaN.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.wmf.math.ValueConverter;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.media.chunks.OoxmlRelationshipWriter;

/// <summary>
/// Element with a "val" attribute holding a percentage.
/// </summary>
public class PercentValueElement3 extends ElementBase {

	public PercentValueElement3(XmlReader reader) {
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
				// The parsed value is divided by 100, so a parsed 5000 becomes 50.0.
				percentValue = XmlValues.parsePercentValue(reader.getAttributeValue()) / 100.0F;
				isParsed = true;
			}

			if (!isParsed && valAttribute.indexOf(resolvePrefixedName(reader)) == 0) {
				// Same conversion, reached only when the local name was not "val" and the prefixed
				// name is.
				percentValue = XmlValues.parsePercentValue(reader.getAttributeValue()) / 100.0F;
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

			valAttribute.indexOf(reader.getLocalName());
			// unknown child node - skip
			reader.skipNode();
			// Every child is skipped, and the flag makes the next loop test check only isEof,
			// because skipNode has already moved the reader.
			skipped = true;
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String xmlNodeName) {
		writer.writeStartElement(prefix, xmlNodeName, null);
		// The value is scaled back by 100 and rounded half to even before the integer conversion.
		// For example, 0.125 becomes 12.5 and then 12, so fractions beyond two decimals are lost
		// on write.
		writer.writeAttribute("val", XmlValues.toPercentValue(ObjectConverter.toInt32(ValueConverter.roundHalfToEven(percentValue * 100.0F), 14)));
		writer.endElement(false);
	}

	/// <summary>
	/// Creates a new instance with default values.
	/// </summary>
	public PercentValueElement3() {
		initialize();
	}

	@Override
	public void setDefaults() {
		// NaN marks a value that was never read or set.
		percentValue = Float.NaN;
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
	public float percentValue;

	public static final AttributeNames valAttribute = new AttributeNames("val");
}
