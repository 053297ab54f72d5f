/*
 * Reads and writes an element carrying a play-full flag and four XLink attributes. readContent
 * fills the fields from attributes matched first by local name and then by prefixed name, turning
 * the type, actuate and show values into integers through their lookup classes, and then skips any
 * child elements. writeContent always writes href and writes each other attribute only when its
 * field differs from the value setDefaults gives it.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PlayMediaLink extends ElementBase {
	/**
	 * The index of simple is the default type, so a link of that type is written without an
	 * xlink:type attribute.
	 */
	public static final int DEFAULT_TYPE = SimpleModeValues.parseMode("simple");
	public static final AttributeNames ATTRIBUTES = new AttributeNames(
		"presentation:play-full",
		"xlink:href",
		"xlink:type",
		"xlink:actuate",
		"xlink:show");

	/**
	 * Three states: -1 when the attribute was absent, otherwise the result of parseBoolean,
	 * written as true only when it equals 1 and as false otherwise.
	 */
	public byte playFull;
	public String href;
	public int type;
	public int actuate;
	public int show;
	public PlayMediaLink(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}
	@Override
	public void readContent(XmlReader reader) {
		// The full name, not the local name, is kept here and compared against end tags in the
		// child loop below.
		String elementName = reader.getName();

		for (;;) {
			boolean handled = false;
			if (!(reader.moveToNextAttribute())) break;
			if ("xmlns".equals(reader.getAttributeName())) continue;

			switch (ATTRIBUTES.indexOf(reader.getAttributeLocalName())) {
				case 0:
					{
						playFull = parseBoolean(reader.getAttributeValue());
						handled = true;
					}
					break;
				case 1:
					{
						href = reader.getAttributeValue();
						handled = true;
					}
					break;
				case 2:
					{
						type = SimpleModeValues.parseMode(reader.getAttributeValue());
						handled = true;
					}
					break;
				case 3:
					{
						actuate = RequestEvents.indexOf(reader.getAttributeValue());
						handled = true;
					}
					break;
				case 4:
					{
						show = CopyMode.modeIndex(reader.getAttributeValue());
						handled = true;
					}
					break;
			}
			// fall back to the prefixed attribute name
			if (!handled) {
				switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
					case 0:
						{
							playFull = parseBoolean(reader.getAttributeValue());
						}
						break;
					case 1:
						{
							href = reader.getAttributeValue();
						}
						break;
					case 2:
						{
							type = SimpleModeValues.parseMode(reader.getAttributeValue());
						}
						break;
					case 3:
						{
							actuate = RequestEvents.indexOf(reader.getAttributeValue());
						}
						break;
					case 4:
						{
							show = CopyMode.modeIndex(reader.getAttributeValue());
						}
						break;
				}
			}
		}
		// Moves back from the attributes to the element before checking whether it is empty.
		reader.moveToElementContent();

		if (reader.isEmptyElement()) return;

		outer:
		for (;;) {
			boolean skipped = false;
			// child elements are not kept, only skipped
			while ((skipped && !reader.isAtEnd() || reader.read())
				&& (reader.getNodeType() != 15 ||
					!StringUtils.equalsNullSafe(reader.getName(), elementName))) {
				if (reader.getNodeType() != 1) continue outer;

				ATTRIBUTES.indexOf(reader.getName());
				reader.skip();
				skipped = true;
			}
			return;
		}
	}
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
		writer.writeStart(prefix, localName, null);

		if (playFull != -1) {
			writer.writeAttribute("presentation:play-full", playFull == 1 ? "true" : "false");
		}

		writer.writeAttribute("xlink:href", href);

		if (type != DEFAULT_TYPE) {
			writer.writeAttribute("xlink:type", SimpleModeValues.formatMode(type));
		}

		// Zero is the setDefaults value for actuate and show, so each of these is written only
		// when a non-zero index was read or set.
		if (actuate != 0) {
			writer.writeAttribute("xlink:actuate", RequestEvents.nameAt(actuate));
		}

		if (show != 0) {
			writer.writeAttribute("xlink:show", CopyMode.modeName(show));
		}

		writer.writeEnd(false);
	}
	@Override
	public void setDefaults() {
		// -1 means the attribute is not set
		playFull = -1;
		type = DEFAULT_TYPE;
		actuate = 0;
		show = 0;
	}
	@Override
	public void initDefaults() {
	}
	@Override
	public void initHandlers() {
	}
}
