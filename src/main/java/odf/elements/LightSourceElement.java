/*
 * Stores a 3D light source's diffuse colour, direction and enabled/specular flags, all taken from
 * attributes, and writes them back as attributes. readContent skips every child element until it
 * reaches the end of this element, and writeContent emits no children. Names are compared with
 * getName() rather than the local name used in the other element classes here.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class LightSourceElement extends ElementBase {

	public String diffuseColor;
	public String direction;
	/**
	 * Tri-state byte: -1 is unset and omitted, 1 is true, and any other value is false. specular
	 * uses the same encoding.
	 */
	public byte   enabled;
	public byte   specular;

	/**
	 * Names of the supported attributes: <code>dr3d:diffuse-color</code>, <code>dr3d:direction</code>,
	 * <code>dr3d:enabled</code>, <code>dr3d:specular</code>.
	 */
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("dr3d:diffuse-color", "dr3d:direction", "dr3d:enabled", "dr3d:specular");
	
	/**
	 * Both flags are marked unset before parsing so that flags absent from the input are not
	 * written.
	 */
	public LightSourceElement(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}
	
	/**
	 * Reads the attributes and the child elements of the element.
	 */
	@Override
	public void readContent(XmlReader reader) {

		// Full name from getName(); the end test below compares against the same form of name.
		String elem = reader.getName();

		for (; reader.hasNextAttribute(); ) {

			if ("xmlns".equals(reader.getAttributeName()))
				continue;

			boolean proc = false;

			// attributes without namespace prefixes
			switch (ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName())) {
				case 0:  // dr3d:diffuse-color
					diffuseColor = reader.getAttributeValue();
					proc = true;
					break;
				case 1:  // dr3d:direction
					direction = reader.getAttributeValue();
					proc = true;
					break;
				case 2:  // dr3d:enabled
					enabled = parseBoolean(reader.getAttributeValue());
					proc = true;
					break;
				case 3:  // dr3d:specular
					specular = parseBoolean(reader.getAttributeValue());
					proc = true;
					break;
			}

			if (!proc) {
				// attributes with namespace prefixes
				switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader))) {
					case 0:  // dr3d:diffuse-color
						diffuseColor = reader.getAttributeValue();
						break;
					case 1:  // dr3d:direction
						direction = reader.getAttributeValue();
						break;
					case 2:  // dr3d:enabled
						enabled = parseBoolean(reader.getAttributeValue());
						break;
					case 3:  // dr3d:specular
						specular = parseBoolean(reader.getAttributeValue());
						break;
				}
			}
		}

		reader.moveToContent();
		if (reader.isEmptyElement())
			return;

		boolean next = false;

		while ((next && !reader.needsAdvance() || reader.hasNext()) && !(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getName(), elem))) {

			next = false;

			if (reader.getNodeType() != 1)
				continue;

			// The switch has only a default case, so every child element is skipped. next stops
			// the loop from advancing past the node where skipElement left the reader, unless
			// needsAdvance() asks for an advance.
			switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
				default:
					reader.skipElement();
					next = true;
			}
		}
	}

	/**
	 * Writes the attributes and the child elements of the element.
	 */
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {

		writer.startElement(prefix, name, null);

		// attributes
		if (diffuseColor != null)
			writer.writeAttribute("dr3d:diffuse-color", diffuseColor);

		// direction is written with no null check, unlike diffuseColor.
		writer.writeAttribute("dr3d:direction", direction);

		if (enabled != -1)
			writer.writeAttribute("dr3d:enabled", enabled == 1 ? "true" : "false");

		if (specular != -1)
			writer.writeAttribute("dr3d:specular", specular == 1 ? "true" : "false");
		
		// no sub-elements

		writer.endElement(false);
	}

	@Override
	public void initDefaults() {}

	@Override
	public void initHandlers() {}

	public LightSourceElement() { initialize(); }

	@Override
	public void setDefaults() {
		enabled = -1;
		specular = -1;
	}
}
