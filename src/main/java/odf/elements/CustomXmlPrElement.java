/*
 * Holds three string attributes for a custom XML binding, read from the reader and written back
 * with the "w:" prefix. Each lookup tries the KEYS spellings first against the attribute's local
 * name, then against the name resolvePrefixedName returns. On output xpath and storeItemId are
 * required and prefixMappings is optional. The reading constructor doesn't call setDefaults, which
 * is empty here.
 */
package odf.elements;

import app.logging.DebugLog;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CustomXmlPrElement extends ElementBase {
	/**
	 * Index order fixes the switch cases: 0 prefix mappings, 1 xpath, 2 store item ID.
	 */
	public static final AttributeNames KEYS = new AttributeNames("w_PrefixMappings", "w_Xpath", "w_StoreItemID");

	public String prefixMappings;

	public String xpath;

	public String storeItemId;

	public CustomXmlPrElement(final XmlReader reader) {
		readContent(reader);
	}

	public CustomXmlPrElement() {
		initialize();
	}

	@Override
	public void setDefaults() {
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
					this.prefixMappings = reader.readValue();
					break;

				case 1:
					this.xpath = reader.readValue();
					break;

				case 2:
					this.storeItemId = reader.readValue();
					break;

				default:
					prefixCheckNeeded = true;
					break;
			}

			if (prefixCheckNeeded) {
				switch (KEYS.indexOf(resolvePrefixedName(reader))) {
					case 0:
						this.prefixMappings = reader.readValue();
						break;

					case 1:
						this.xpath = reader.readValue();
						break;

					case 2:
						this.storeItemId = reader.readValue();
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
					// No child is kept; each one is skipped and alreadyAdvanced stops the loop
					// from stepping past the next node.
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

		// Omitted when null; the other two attributes have no such condition.
		if (this.prefixMappings != null) {
			writer.writeAttribute("w:prefixMappings", this.prefixMappings);
		}

		// xpath must be set before writing; checkWithMessage reports the given message when it is
		// null.
		DebugLog.checkWithMessage(this.xpath != null, "Required property \"W_Xpath\" is uninitialized.");
		writer.writeAttribute("w:xpath", this.xpath);

		// storeItemId is required in the same way as xpath.
		DebugLog.checkWithMessage(this.storeItemId != null, "Required property \"W_StoreItemID\" is uninitialized.");
		writer.writeAttribute("w:storeItemID", this.storeItemId);

		writer.finishElement(false);
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void initDefaults() {
	}

}
