/*
 * Reads and writes a conditional-formatting reference held in two attributes, dxfId and cellColor,
 * and keeps no children. setDefaults runs before readContent and sets dxfId to the unsigned 32-bit
 * maximum and cellColor to true. writeContent omits each attribute while it still holds that
 * value.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CfRuleDxfElement extends ElementBase {
	public static final AttributeNames KEYS = new AttributeNames("dxfId", "cellColor");

	public long dxfId;

	public boolean cellColor;

	public CfRuleDxfElement(final XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	public CfRuleDxfElement() {
		initialize();
	}

	@Override
	public void setDefaults() {
		dxfId = 4294967295L;
		cellColor = true;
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

			switch (KEYS.indexOf(reader.getAttributeLocalName())) {
				case 0:
					// Masking keeps the value a non-negative long; a parsed 5 stays 5 and
					// 4294967295 still fits.
					dxfId = XmlValues.parseUnsignedInt(reader.readValue()) & 0xffffffffL;
					break;

				case 1:
					cellColor = XmlValues.parseBoolean(reader.readValue());
					break;

				default:
					prefixCheckNeeded = true;
					break;
			}

			if (prefixCheckNeeded) {
				// Attributes matching neither key directly nor after resolvePrefixedName are
				// ignored.
				switch (KEYS.indexOf(resolvePrefixedName(reader))) {
					case 0:
						dxfId = XmlValues.parseUnsignedInt(reader.readValue()) & 0xffffffffL;
						break;

					case 1:
						cellColor = XmlValues.parseBoolean(reader.readValue());
						break;

				}

			}

		}

		reader.moveToContent();

		if (reader.isEmptyElement()) {
			return; // no elements
		}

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
					// No child names are recognized, so every child element is skipped.
					switch (KEYS.indexOf(reader.getLocalName())) {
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

		if ((this.dxfId & 0xffffffffL) != 4294967295L) {
			writer.writeAttribute("dxfId", XmlValues.formatUnsigned(this.dxfId));
		}

		// Reached only when cellColor is false, so this writes "0"; the default true is left
		// implicit.
		if (!this.cellColor) {
			writer.writeAttribute("cellColor", this.cellColor ? "1" : "0");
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
