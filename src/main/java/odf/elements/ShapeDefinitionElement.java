/*
 * Holds the name, display name, view box and path data of a shape definition, read from an
 * element's attributes and written back as the attributes of a new element. Child elements are
 * skipped while reading, and the end tag is matched on the element's full name from getName().
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ShapeDefinitionElement extends ElementBase {

	public static final AttributeNames shapeAttrKeys
									= new AttributeNames("draw:name", //0
											"draw:display-name", //1
											"svg:viewBox", //2
											"svg:d"); //3

	public String drawName;
	public String displayName;
	public String viewBox;
	public String pathData;
	

	public ShapeDefinitionElement(XmlReader reader) {
		super();
		// No defaults are applied before reading, so each field stays null unless its attribute is
		// present.
		readContent(reader);
	}
	
	public ShapeDefinitionElement() {
		super();
		initialize();
	}

	@Override
	public void readContent(XmlReader reader) {
		final String rootName = reader.getName();
		for (; reader.hasNextAttribute();) {
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}

			// Each attribute is matched first by local name and, on a miss, by its resolved
			// prefixed name; a miss in both leaves every field unchanged.
			switch (shapeAttrKeys.indexOf(reader.getAttributeLocalName())) {
			case 0:
				drawName = reader.getAttributeValue();
				continue;
			
			case 1:
				displayName = reader.getAttributeValue();
				continue;

			case 2:
				viewBox = reader.getAttributeValue();
				continue;

			case 3:
				pathData = reader.getAttributeValue();
				continue;
			default:
				break;

			}

			switch (shapeAttrKeys.indexOf(resolvePrefixedName(reader))) {
			case 0:
				drawName = reader.getAttributeValue();
				continue;
			
			case 1:
				displayName = reader.getAttributeValue();
				continue;

			case 2:
				viewBox = reader.getAttributeValue();
				continue;

			case 3:
				pathData = reader.getAttributeValue();
				continue;
			default:
				continue;

			}

		}

		reader.moveToElementContent();

		if (reader.isEmptyElement()) {
			return;
		}

		boolean isKnown = false;
		// When isKnown is set after a skip, the test does not call hasNext() unless atEnd() is
		// true.
		for (; isKnown && !reader.atEnd() || reader.hasNext();) {
			if (reader.getEventType() == 15 // end element
					&& StringUtils.equalsNullSafe(reader.getName(), rootName)) {
				return;
			}
			if (reader.getEventType() != 1) { // not a start element
				isKnown = false;
				continue;
			}

			switch (shapeAttrKeys.indexOf(reader.getName())) {

			default:
				reader.skipElement();
				isKnown = true;
				continue;
			}
		}
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer,
			String name) {
		writer.startElement(prefix, name, null);
		// Only draw:display-name is optional on output; draw:name, svg:viewBox and svg:d are
		// passed to the writer whether or not they were read.
		writer.writeAttribute("draw:name", drawName);
		if (displayName != null) {
			writer.writeAttribute("draw:display-name", displayName);
		}
		writer.writeAttribute("svg:viewBox", viewBox);
		writer.writeAttribute("svg:d", pathData);
		writer.endElement(false);
	}

	@Override
	public void setDefaults() {
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

}
