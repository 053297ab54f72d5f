/*
 * Models a gradient definition with units, transform, spread, name, display name and start and end
 * coordinates, plus a list of stop children. Reading fills the fields from attributes first, then
 * collects stop elements. Writing emits only the attributes that differ from the values set in
 * setDefaults, except draw:name, which is always written, and then writes each stop as svg:stop.
 * setDefaults must run before readContent so that absent attributes keep their default values and
 * the stops list exists.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class GradientFill extends ElementBase {
	/// Default value of svg:gradientUnits
	public static final int DEFAULT_UNITS = GradientPathEnum.indexOf("objectBoundingBox");

	/// Default value of svg:spreadMethod
	public static final int DEFAULT_SPREAD = SpreadMethod.parseSpreadMethod("pad");

	/**
	 * Index 0 is the child element name; indices 1 to 9 are attribute keys and line up with the
	 * case labels in readContent.
	 */
	public static final AttributeNames gradientAttrNames = new AttributeNames("stop", "svg:gradientUnits", "svg:gradientTransform",
			"svg:spreadMethod", "draw:name", "draw:display-name", "svg:x1", "svg:y1", "svg:x2", "svg:y2" );

	public int gradientUnits;

	public String gradientTransform;

	public int spreadMethod;

	public String name;

	public String displayName;

	/// Starting x-coordinate for gradient fill
	public String x1;

	/// Starting y-coordinate for gradient fill
	public String y1;

	/// Ending x-coordinate for gradient fill.
	public String x2;

	/// Ending y-coordinate for gradient fill.
	public String y2;

	/// Gradient stops, written as svg:stop elements
	public ResizableArray<GradientStop> stops;

	@Override
	public void writeContent(final String nsPrefix, final OoxmlRelationshipWriter xmlWriter, final String elementName) {
		xmlWriter.writeStart(nsPrefix, elementName, null);
		if (gradientUnits != DEFAULT_UNITS) {
			NameTable2 unitValues = GradientPathEnum.boundingBoxValues;
			// The stored value is offset by the table's base, so baseIndex is subtracted before
			// picking a name; with a base of 1, a stored 2 selects names[1].
			xmlWriter.writeAttribute("svg:gradientUnits", unitValues.names[gradientUnits - unitValues.baseIndex]);
		}

		if (gradientTransform != null) {
			xmlWriter.writeAttribute("svg:gradientTransform", gradientTransform);
		}

		if (spreadMethod != DEFAULT_SPREAD) {
			NameTable2 spreadValues = SpreadMethod.spreadMethods;
			xmlWriter.writeAttribute("svg:spreadMethod", spreadValues.names[spreadMethod - spreadValues.baseIndex]);
		}

		xmlWriter.writeAttribute("draw:name", name);

		if (displayName != null) {
			xmlWriter.writeAttribute("draw:display-name", displayName);
		}

		// Coordinates equal to their defaults are omitted, so an x2 of "100%" produces no svg:x2
		// attribute while "50%" does.
		if(!"0%".equals(x1))
		xmlWriter.writeAttribute("svg:x1", x1);
		if(!"0%".equals(y1))
		xmlWriter.writeAttribute("svg:y1", y1);
		if(!"100%".equals(x2))
		xmlWriter.writeAttribute("svg:x2", x2);
		if(!"100%".equals(y2))
		xmlWriter.writeAttribute("svg:y2", y2);


		for (GradientStop item : stops) {
			item.writeContent("svg", xmlWriter, "stop");
		}

		xmlWriter.writeEnd(false);
	}

	@Override
	public void setDefaults() {
		gradientUnits = DEFAULT_UNITS ;
		spreadMethod = DEFAULT_SPREAD;
		x1 = "0%";
		y1 = "0%";
		x2 = "100%";
		y2 = "100%";
		stops = new ResizableArray<>();
	}

	public GradientFill(final XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	public GradientFill() {
		initialize();
	}

	@Override
	public void readContent(final XmlReader reader) {
		boolean childItemRead;
		String elName;
		GradientStop gs;

		elName = reader.getLocalName();

		// Each attribute is looked up by local name first and, if no case matches, by the name
		// from resolvePrefixedName. A bare local name such as x1 does not equal a prefixed table
		// key such as svg:x1, so those keys are left to the second lookup.
		while (reader.hasNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}

			boolean attrRead = false;
			switch (gradientAttrNames.indexOf(reader.getLocalName())) {
			case 1:
				gradientUnits = GradientPathEnum.indexOf(reader.getAttributeValue());
				attrRead = true;
				break;

			case 2:
				gradientTransform = reader.getAttributeValue();
				attrRead = true;
				break;

			case 3:
				spreadMethod = SpreadMethod.parseSpreadMethod(reader.getAttributeValue());
				attrRead = true;
				break;

			case 4:
				name = reader.getAttributeValue();
				attrRead = true;
				break;
				
			case 5:
				displayName = reader.getAttributeValue();
				attrRead = true;
				break;
				
			case 6:
				x1 = reader.getAttributeValue();
				attrRead = true;
				break;
				
			case 7:
				y1 = reader.getAttributeValue();
				attrRead = true;
				break;
				
			case 8:
				x2 = reader.getAttributeValue();
				attrRead = true;
				break;
				
			case 9:
				y2 = reader.getAttributeValue();
				attrRead = true;
				break;
			}
			if (!attrRead) {
				switch (gradientAttrNames.indexOf(resolvePrefixedName(reader))) {
				case 1:
					gradientUnits = GradientPathEnum.indexOf(reader.getAttributeValue());
					break;

				case 2:
					gradientTransform = reader.getAttributeValue();
					break;

				case 3:
					spreadMethod = SpreadMethod.parseSpreadMethod(reader.getAttributeValue());
					break;

				case 4:
					name = reader.getAttributeValue();
					break;
					
				case 5:
					displayName = reader.getAttributeValue();
					break;
					
				case 6:
					x1 = reader.getAttributeValue();
					break;
					
				case 7:
					y1 = reader.getAttributeValue();
					break;
					
				case 8:
					x2 = reader.getAttributeValue();
					break;
					
				case 9:
					y2 = reader.getAttributeValue();
					break;
				}
			}
		}
				
		// moveToContent is called after the attributes and before isEmpty; an element reported
		// empty keeps an empty stop list.
		reader.moveToContent();
		if (reader.isEmpty()) return;

		// after a skip the reader already stands on the next node, so no further read is needed
		childItemRead = false;

		// The skip flag short-circuits hasNext(), so the node a skip left the reader on is
		// examined next; a type 15 node with this element's name ends the loop.
		while (childItemRead && !reader.isAtEnd() || reader.hasNext()) {
			childItemRead = false;
			if (reader.getNodeType() == 15) {
				if (StringUtils.equalsNullSafe(reader.getLocalName(), elName))
					break;
			}

			if (reader.getNodeType() != 1)
				continue;

			// Only children named stop (index 0) become GradientStop entries, kept in document
			// order; every other child is skipped.
			switch (gradientAttrNames.indexOf(reader.getLocalName())) {
			case 0:
				gs = new GradientStop(reader);
				stops.appendItem(gs);
				break;

			default:
				reader.skip();
				childItemRead = true;
				break;
			}
		}
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {

	}
}
