/*
 * Reads and writes one cell-style record made of attributes plus an optional extension-list child.
 * The reading constructor calls setDefaults before readContent, so absent attributes keep their
 * "not set" markers. writeContent later leaves out any attribute that still holds its marker. The
 * markers are 4294967295L for builtinId and iLevel and -1 for the byte flags, and both methods
 * depend on them.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CellStyleElement extends ElementBase {
	/**
	 * Index 0 only matches child names; indices 1 to 6 only match attribute names, so an attribute
	 * literally named extLst is ignored.
	 */
	public static final AttributeNames KEYS = new AttributeNames("extLst", "name", "xfId", "builtinId", "iLevel", "hidden", "customBuiltin");

	public String name;

	public long xfId;

	public long builtinId;

	public long iLevel;

	/**
	 * Holds -1 when absent, otherwise what parseBoolean returned; on output 1 becomes "1" and
	 * anything else "0".
	 */
	public byte hidden;

	public byte customBuiltin;

	public ExtensionListElement extLst;

	public CellStyleElement(final XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	public CellStyleElement() {
		initialize();
	}

	@Override
	public void setDefaults() {
		// 4294967295L is the largest unsigned 32-bit value; writeContent treats it as "not set"
		// and omits the attribute.
		builtinId = 4294967295L;
		iLevel = 4294967295L;
		hidden = -1;
		customBuiltin = -1;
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

			// A local name that isn't a key gets a second lookup through resolvePrefixedName;
			// names still unmatched are dropped.
			switch (KEYS.indexOf(reader.getAttributeLocalName())) {
				case 1:
					this.name = reader.readValue();
					break;

				case 2:
					// Masking with 0xffffffffL keeps the parsed value in 0..4294967295 as a
					// non-negative long.
					this.xfId = XmlValues.parseUnsignedInt(reader.readValue()) & 0xffffffffL;
					break;

				case 3:
					this.builtinId = XmlValues.parseUnsignedInt(reader.readValue()) & 0xffffffffL;
					break;

				case 4:
					this.iLevel = XmlValues.parseUnsignedInt(reader.readValue()) & 0xffffffffL;
					break;

				case 5:
					this.hidden = parseBoolean(reader.readValue());
					break;

				case 6:
					this.customBuiltin = parseBoolean(reader.readValue());
					break;

				default:
					prefixCheckNeeded = true;
					break;
			}

			if (prefixCheckNeeded) {
				switch (KEYS.indexOf(resolvePrefixedName(reader))) {
					case 1:
						this.name = reader.readValue();
						break;

					case 2:
						this.xfId = XmlValues.parseUnsignedInt(reader.readValue()) & 0xffffffffL;
						break;

					case 3:
						this.builtinId = XmlValues.parseUnsignedInt(reader.readValue()) & 0xffffffffL;
						break;

					case 4:
						this.iLevel = XmlValues.parseUnsignedInt(reader.readValue()) & 0xffffffffL;
						break;

					case 5:
						this.hidden = parseBoolean(reader.readValue());
						break;

					case 6:
						this.customBuiltin = parseBoolean(reader.readValue());
						break;

				}

			}

		}

		reader.moveToContent();

		if (reader.isEmptyElement()) {
			return; // no elements
		}

		// After skip() the reader already sits on the next node, so isDone is checked instead of
		// hasMoreNodes, which would step past it.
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
					switch (KEYS.indexOf(reader.getLocalName())) {
						case 0:
							// The child reads the extLst subtree itself; continue then lets
							// hasMoreNodes advance.
							this.extLst = new ExtensionListElement(reader);
							continue;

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

		if (this.name != null) {
			writer.writeAttribute("name", this.name);
		}

		// xfId has no marker and is always written, as 0 if never read.
		writer.writeAttribute("xfId", XmlValues.formatUnsigned(this.xfId));

		if ((this.builtinId & 0xffffffffL) != 4294967295L) {
			writer.writeAttribute("builtinId", XmlValues.formatUnsigned(this.builtinId));
		}

		if ((this.iLevel & 0xffffffffL) != 4294967295L) {
			writer.writeAttribute("iLevel", XmlValues.formatUnsigned(this.iLevel));
		}

		if (this.hidden != -1) {
			writer.writeAttribute("hidden", this.hidden == 1 ? "1" : "0");
		}

		if (this.customBuiltin != -1) {
			writer.writeAttribute("customBuiltin", this.customBuiltin != 1 ? "0" : "1");
		}

		final ExtensionListElement extLst = this.extLst;

		if (extLst != null) {
			// The child always gets the "ssml" prefix, whatever prefix this element was given.
			extLst.writeContent("ssml", writer, "extLst");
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
