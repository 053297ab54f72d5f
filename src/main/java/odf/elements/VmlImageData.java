/*
 * Reads and writes image-data attributes: two plain strings (id and style), five flags coded as
 * BooleanParser indices, and an attribute named "string" stored in text. setDefaults sets each
 * flag to 0, which writeContent treats as absent. The string fields are omitted when null, and
 * children are skipped.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class VmlImageData extends ElementBase {
	/**
	 * Positions map to the switch cases: 0 id, 1 style, 2 to 6 the flags, 7 the "string"
	 * attribute.
	 */
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(
		"id",
		"style",
		"on",
		"fitshape",
		"fitpath",
		"trim",
		"xscale",
		"string"
	);

	public String id;

	public String style;

	/**
	 * BooleanParser index of the attribute value; 0 means the attribute is not written.
	 */
	public int on;

	public int fitShape;

	public int fitPath;

	public int trim;

	public int xScale;

	/**
	 * Backs the XML attribute named "string", not a text node.
	 */
	public String text;

	public VmlImageData(final XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	public VmlImageData() {
		initialize();
	}

	@Override
	public void setDefaults() {
		on = 0;
		fitShape = 0;
		fitPath = 0;
		trim = 0;
		xScale = 0;
	}

	@Override
	public void readContent(final XmlReader reader) {
		String elementName = reader.getLocalName();
		// true right after skip(), which already moved the reader to the next node
		boolean alreadyAdvanced = false;

		while (reader.nextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}

			boolean prefixCheckNeeded = false;

			switch (ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName())) {
				case 0:
					id = reader.readValue();
					break;

				case 1:
					style = reader.readValue();
					break;

				case 2:
					// indexOfValue turns the text into an index; valueAt turns it back on output.
					on = BooleanParser.indexOfValue(reader.readValue());
					break;

				case 3:
					fitShape = BooleanParser.indexOfValue(reader.readValue());
					break;

				case 4:
					fitPath = BooleanParser.indexOfValue(reader.readValue());
					break;

				case 5:
					trim = BooleanParser.indexOfValue(reader.readValue());
					break;

				case 6:
					// xscale goes through the same BooleanParser mapping as the other flags.
					xScale = BooleanParser.indexOfValue(reader.readValue());
					break;

				case 7:
					text = reader.readValue();
					break;

				default:
					prefixCheckNeeded = true;
					break;
			}

			if (prefixCheckNeeded) {
				// Local names that didn't match get a second try through resolvePrefixedName;
				// names still unmatched are dropped.
				switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader))) {
					case 0:
						id = reader.readValue();
						break;

					case 1:
						style = reader.readValue();
						break;

					case 2:
						on = BooleanParser.indexOfValue(reader.readValue());
						break;

					case 3:
						fitShape = BooleanParser.indexOfValue(reader.readValue());
						break;

					case 4:
						fitPath = BooleanParser.indexOfValue(reader.readValue());
						break;

					case 5:
						trim = BooleanParser.indexOfValue(reader.readValue());
						break;

					case 6:
						xScale = BooleanParser.indexOfValue(reader.readValue());
						break;

					case 7:
						text = reader.readValue();
						break;

				}

			}

		}

		reader.moveToContent();

		if (reader.isEmptyElement()) {
			return; // no elements
		}

		// After skip() the reader is already on the next node, so isDone is checked instead of
		// hasMoreNodes to avoid stepping over it.
		while (((alreadyAdvanced) && (!reader.isDone())) || reader.hasMoreNodes()) {
			alreadyAdvanced = false;

			switch (reader.getNodeType()) {
				case 15:
					if (!StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
						// element is not our
						continue;
					}

					// done with the element
					return;

				case 1:
					switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
						default:
							reader.skip();
							alreadyAdvanced = true;
							break;

					}
					break;

				default:
					continue;
			}
		}
	}

	@Override
	public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String elementName) {
		writer.startElement(prefix, elementName, null);

		if (this.id != null) {
			writer.writeAttribute("id", this.id);
		}

		if (this.style != null) {
			writer.writeAttribute("style", this.style);
		}

		// A flag whose index is 0, whether defaulted or mapped to 0 on read, is left out of the
		// output.
		if (this.on != 0) {
			writer.writeAttribute("on", BooleanParser.valueAt(this.on));
		}

		if (this.fitShape != 0) {
			writer.writeAttribute("fitshape", BooleanParser.valueAt(this.fitShape));
		}

		if (this.fitPath != 0) {
			writer.writeAttribute("fitpath", BooleanParser.valueAt(this.fitPath));
		}

		if (this.trim != 0) {
			writer.writeAttribute("trim", BooleanParser.valueAt(this.trim));
		}

		if (this.xScale != 0) {
			writer.writeAttribute("xscale", BooleanParser.valueAt(this.xScale));
		}

		if (this.text != null) {
			writer.writeAttribute("string", this.text);
		}

		writer.finishElement(false);
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void initDefaults() {
	}

}
