/*
 * Reads and writes an element with three attributes: a relationship id under r:embed, a name and a
 * builtIn flag. readContent matches each attribute by local name, then by prefixed name if that
 * fails, and then steps past any child elements without keeping them. writeContent declares the
 * relationships namespace under r when the writer has no prefix for it yet, and leaves out name
 * when it is empty and builtIn when it is false.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class EmbedRef extends ElementBase {
	public static final AttributeNames ATTRIBUTES = new AttributeNames(
		"r:embed",
		"name",
		"builtIn");

	public String embedId;
	public String name;
	public boolean builtIn;
	public EmbedRef(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}
	@Override
	public void readContent(XmlReader reader) {
		String elementName = reader.getLocalName();

		for (;;) {
			boolean handled = false;
			if (!(reader.moveToNextAttribute())) break;
			if ("xmlns".equals(reader.getAttributeName())) continue;

			switch (ATTRIBUTES.indexOf(reader.getAttributeLocalName())) {
				case 0:
					{
						embedId = reader.getAttributeValue();
						handled = true;
					}
					break;
				case 1:
					{
						name = reader.getAttributeValue();
						handled = true;
					}
					break;
				case 2:
					{
						builtIn = XmlValues.parseBoolean(reader.getAttributeValue());
						handled = true;
					}
					break;
			}
			// fall back to the prefixed attribute name
			if (!handled) {
				switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
					case 0:
						{
							embedId = reader.getAttributeValue();
						}
						break;
					case 1:
						{
							name = reader.getAttributeValue();
						}
						break;
					case 2:
						{
							builtIn = XmlValues.parseBoolean(reader.getAttributeValue());
						}
						break;
				}
			}
		}
		// Moves the reader from its last attribute back to the element, so the empty-element test
		// and the child loop start from the element itself.
		reader.moveToElementContent();

		if (reader.isEmptyElement()) return;

		outer:
		for (;;) {
			boolean skipped = false;
			// child elements are not kept, only skipped
			while ((skipped && !reader.isAtEnd() || reader.read())
				&& (reader.getNodeType() != 15 ||
					!StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
				if (reader.getNodeType() != 1) continue outer;

				ATTRIBUTES.indexOf(reader.getLocalName());
				reader.skip();
				skipped = true;
			}
			return;
		}
	}
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
		writer.writeStart(prefix, localName, null);

		// Declares the r prefix only when it is not already in scope, so r:embed stays resolvable
		// without a repeated declaration.
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
			writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}

		writer.writeAttribute("r:embed", embedId);

		// The empty string that setDefaults assigns stands for no name, so that value is not
		// written.
		if (!"".equals(name)) {
			writer.writeAttribute("name", name);
		}

		if (builtIn) {
			writer.writeAttribute("builtIn", builtIn ? "1" : "0");
		}

		writer.writeEnd(false);
	}
	/**
	 * Builds an instance without reading XML; its starting state comes from initialize() in the
	 * base class.
	 */
	public EmbedRef() {
		initialize();
	}
	@Override
	public void setDefaults() {
		name = "";
		builtIn = false;
	}
	@Override
	public void initDefaults() {
	}
	@Override
	public void initHandlers() {
	}
}
