/*
 * Holds three float attributes, lat, lon and rev, read from an element and written back. Reading
 * divides each parsed number by 60000, and writing multiplies by 60000 again, so the stored floats
 * are the attribute values scaled down. NaN marks an attribute as unset: setDefaults puts NaN in
 * all three, and writeContent leaves out any that are still NaN. Child elements are skipped.
 */
package odf.elements;

import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.wmf.math.ValueConverter;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class GeoLocation3 extends ElementBase {

	public static final AttributeNames attrNames = new AttributeNames("lat",
			"lon", "rev");

	// Attribute lat
	public float latitude;

	// Attribute lon
	public float longitude;

	// Attribute rev
	public float revolution;

	public GeoLocation3(XmlReader reader) {
		// The NaN defaults let writeContent tell the attributes the element lacked from the ones
		// it had.
		setDefaults();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String startName = reader.getLocalName();

		while (reader.moveToNextAttribute()) {
			String ns = reader.getPrefix();
			if ("xmlns".equals(ns))
				continue;
			boolean processed = false;
			switch (attrNames.indexOf(reader.getName())) {
			case 0: /* lat */
				// If parseNumber yields 3000000, latitude becomes 50.0; a value of 30000 gives
				// 0.5.
				latitude = XmlValues.parseNumber(reader.getValue()) / 60000.0F;
				processed = true;
				break;
			case 1: /* lon */
				longitude = XmlValues.parseNumber(reader.getValue()) / 60000.0F;
				processed = true;
				break;
			case 2: /* rev */
				revolution = XmlValues.parseNumber(reader.getValue()) / 60000.0F;
				processed = true;
				break;
			}
			if (!processed) {
				// A second lookup through resolvePrefixedName runs when the attribute's written
				// name matched no entry.
				switch (attrNames.indexOf(resolvePrefixedName(reader))) {
				case 0: /* lat */
					latitude = XmlValues.parseNumber(reader.getValue()) / 60000.0F;
					break;
				case 1: /* lon */
					longitude = XmlValues.parseNumber(reader.getValue()) / 60000.0F;
					break;
				case 2: /* rev */
					revolution = XmlValues.parseNumber(reader.getValue()) / 60000.0F;
					break;
				}
			}
		}
		reader.moveToElement();
		if (reader.isEmptyElement()) {
			/* Empty element */
			return;
		}
		/* Parsing nested elements: node type 1 is an element, 15 an end element */
		nodes: while (true) {
			// Skips child elements until the end tag that matches startName, checking isEof rather
			// than reading again after each skip.
			for (boolean skipped = false; (skipped && !reader.isEof() || reader.read())
					&& (reader.getNodeType() != 15
					|| !StringUtils.equalsNullSafe(reader.getLocalName(), startName)); skipped = true) {
				if (reader.getNodeType() != 1)
					continue nodes;
				String name = reader.getLocalName();
				switch (attrNames.indexOf(name)) {
				default:
					reader.skip();
					break;
				}
			}
			return;
		}
	}

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer,
			String name) {
		writer.writeStartElement(ns, name, null);
		if (!Float.isNaN(latitude))
			RuntimeCalculations.storeEncodedValue(latitude * 60000, 14, writer, "lat");
		if (!Float.isNaN(longitude))
			RuntimeCalculations.storeEncodedValue(longitude * 60000, 14, writer, "lon");
		if (!Float.isNaN(revolution))
			writer.writeAttribute("rev", XmlValues.format(ObjectConverter
					.toInt32(ValueConverter.roundHalfToEven(revolution * 60000), 14)));
		writer.endElement(false);
	}

	public GeoLocation3() {
		initialize();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	/**
	 * Subclasses supply create() to build a GeoLocation3.
	 */
	public static abstract class GeoLocationFactory extends MemberInfoBase {
		public abstract GeoLocation3 create();
	}

	@Override
	public void setDefaults() {
		/*
		 * Set default attribute values
		 */
		latitude = Float.NaN;
		longitude = Float.NaN;
		revolution = Float.NaN;
	}
}
