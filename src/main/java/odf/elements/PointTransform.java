/*
 * Reads and writes an element carrying a number-format attribute, a letter-sync flag and character
 * content. Attributes are matched first; after that, text nodes are concatenated while child
 * elements are skipped. writeContent emits each part only when it holds a value.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PointTransform extends ElementBase {

	public static final AttributeNames ATTRIBUTE_NAMES =
			new AttributeNames("style:num-format", "style:num-letter-sync");
	
	public String numberFormat;
	/**
	 * -1 marks the flag as absent and suppresses it on write; 1 writes "true" and anything else
	 * writes "false".
	 */
	public byte letterSync;
	public String text;
	
	public PointTransform(XmlReader reader) {
		// Without this the byte would start at 0, and a missing attribute would be written back as
		// "false".
		letterSync = -1;
		readContent(reader);
	}

	public PointTransform() {
		initialize();
	}

	@Override
	public void setDefaults() {
		letterSync = -1;
	}

	@Override
	public void readContent(XmlReader reader) {
		String localName = reader.getLocalName();
		for (boolean flag = reader.moveToNextAttribute(); flag; flag = reader.moveToNextAttribute()) {
			// Namespace declaration attributes carry no data and are ignored.
			if ("xmlns".equals(reader.getPrefix())) continue;
			boolean flag2 = true;
			switch(ATTRIBUTE_NAMES.indexOf(reader.getName())) {
				case 0:
					this.numberFormat = reader.getValue();
					break;
				case 1:
					this.letterSync = parseBoolean(reader.getValue());
					break;
				default:
					flag2 = false;
			}
			if (!flag2) {
				// Fallback lookup by the name resolvePrefixedName returns; a name that matches
				// neither way is ignored.
				switch(ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader))) {
					case 0:
						this.numberFormat = reader.getValue();
						break;
					case 1:
						this.letterSync = parseBoolean(reader.getValue());
						break;
					default:
				}
			}
		}
		// Moves back from the attributes to the element node before asking whether it is empty.
		reader.moveToElement();
		if (!reader.isEmptyElement()) {
			// after a skipped element the reader already stands on the next node
			boolean skipped = false;
			while ((skipped && !reader.isEof() || reader.read())
					&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
				skipped = false;
				switch(reader.getNodeType()) {
					case 1:
					{
						ATTRIBUTE_NAMES.indexOf(reader.getLocalName());
						reader.skip();
						skipped = true;
						break;
					}
					// text, whitespace and significant whitespace
					case 3:
					case 13:
					case 14:
					{
						// Pieces are appended in document order; character content nested inside
						// skipped children is not collected.
						text = StringUtils.concatStrings(text, reader.getValue());
						break;
					}
					default:
				}
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		if (this.numberFormat != null) {
			writer.writeAttributeString("style:num-format", numberFormat);
		}
		if (this.letterSync != -1) {
			writer.writeAttributeString("style:num-letter-sync", (this.letterSync == 1) ? "true" : "false");
		}
		if (text != null) {
			writer.writeString(text);
		}
		writer.writeEndElement(false);
	}

	@Override
	public void initDefaults() {}

	@Override
	public void initHandlers() {}

}
