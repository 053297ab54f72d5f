/*
 * Reads the dx, dy and dz attributes of an element into three doubles and writes them back as
 * attributes; any child content is passed over without being stored.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.wmf.math.ValueConverter;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.media.chunks.OoxmlRelationshipWriter;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;

//// Wraps an offset of a shape along 3 axes.
//// The attribute values are scaled by 12700 when read and written.
public class ShapeOffset3D extends ElementBase
{
    /**
     * setDefaults runs before reading, so any axis missing from the attributes stays NaN instead
     * of 0.
     */
    public ShapeOffset3D(XmlReader reader)
    {
        setDefaults();
        readContent(reader);
    }

	public static final AttributeNames ELEMENTS = new AttributeNames("dx", "dy", "dz");

	public double offsetX;
	public double offsetY;
	public double offsetZ;

	@Override
	public void writeContent(String elementName, OoxmlRelationshipWriter writer, String defaultNs) {
		writer.writeStartElement(elementName, defaultNs, null);
		RuntimeCalculations.storeProductEncoded(offsetX, 12700.0, 14, writer, "dx");
		RuntimeCalculations.storeProductEncoded(offsetY, 12700.0, 14, writer, "dy");
		// dz is multiplied by 12700, rounded half to even and written as a whole number. Example:
		// offsetZ 2.0 gives 25400, and a product of exactly 0.5 rounds to 0.
		writer.writeAttribute("dz", XmlValues.formatLong(ObjectConverter.toInt64(ValueConverter.roundHalfToEven(offsetZ * 12700), 14)));
		writer.writeEndElement(false);
	}

	@Override
	public void readContent(XmlReader reader) {
		String offName = reader.getLocalName();

		// Namespace declarations are skipped. Each attribute is matched by its name as written,
		// then once more after resolvePrefixedName if that fails; names matching neither way are
		// ignored.
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix()))
				continue;

			int index = ELEMENTS.indexOf(reader.getName());
			boolean read = false;
			switch (index) {
			case 0:
				offsetX = Calculations.divideEncodedField(reader, 12700.0);
				read = true;
				break;
			case 1:
				offsetY = Calculations.divideEncodedField(reader, 12700.0);
				read = true;
				break;
			case 2:
				offsetZ = Calculations.divideEncodedField(reader, 12700.0);
				read = true;
				break;
			}
			if (read)
				continue;

			// retry with the prefix resolved
			String attrName = resolvePrefixedName(reader);
			index = ELEMENTS.indexOf(attrName);
			switch (index) {

			case 0:
				offsetX = Calculations.divideEncodedField(reader, 12700.0);
				break;

			case 1:
				offsetY = Calculations.divideEncodedField(reader, 12700.0);
				break;

			case 2:
				offsetZ = Calculations.divideEncodedField(reader, 12700.0);
				break;

			}
		}
		// Moves back from the attributes to the element node, so that isEmptyElement and the child
		// loop look at the element itself.
		reader.moveToElement();

		if (reader.isEmptyElement())
			return;

		// after a skip the reader already stands on the next node
		boolean isFaulted = false;
		while ((isFaulted && !reader.isEof()) || reader.read()) {
			isFaulted = false;
			if (reader.getNodeType() == 15 /* end element */ && StringUtils.equalsNullSafe(reader.getLocalName(), offName)) {
				break;
			}

			// standard handling of unexpected tags
			if (reader.getNodeType() != 1 /* element */)
				continue;
			// Any child element is handed to dispatchAndReset, and isFaulted then stops the header
			// from calling read() on the next pass.
			RuntimeCalculations.dispatchAndReset(reader, ELEMENTS);
			isFaulted = true;
		}
	}


	public ShapeOffset3D() {

		initialize();
	}

	@Override
	public void setDefaults() {
		offsetX = Double.NaN;
		offsetY = Double.NaN;
		offsetZ = Double.NaN;
	}


	@Override
	public void initHandlers() {
	}

	@Override
	public void initDefaults() {
	}
}
