/*
 * Holds one byte read from the val attribute of an XML element and writes it back. Reading takes
 * the attributes first, then walks past and skips every child element. Writing emits the attribute
 * only when the value differs from its default of 10, which the reader constructor sets before
 * reading.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ByteValueElement2 extends ElementBase {
	public static final AttributeNames VAL_ATTR = new AttributeNames(
			"val");
	public byte value;

	public ByteValueElement2(XmlReader reader) {
		value = (byte) 10;
		readContent(reader);
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void setDefaults() {
		value = (byte) 10;
	}

	@Override
	public void readContent(XmlReader reader) {

		String propName = reader.getLocalName();

		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}

			// match by local name first, then by the prefixed name
			boolean valueFound = false;
			// Only "val" is listed, so index 0 is the only hit; every other attribute is ignored
			// in both passes.
			switch (VAL_ATTR.indexOf(reader.getAttributeLocalName())) {
			case 0:
				this.value = XmlValues.parseByte(reader
						.getAttributeValue());
				valueFound = true;
				break;
			default:

			}

			if (!valueFound) {
				switch (VAL_ATTR.indexOf(this
						.resolvePrefixedName(reader))) {
				case 0:
					this.value = XmlValues.parseByte(reader
							.getAttributeValue());
					break;
				default:

				}
			}
		}

		reader.moveToContent();
		if (reader.isEmptyElement()) {
			return;
		}

		// node type 1 is an element, 15 an end element
		label69: while (true) {
			// Ends when the reader sits on an end element whose local name equals the one captured
			// on entry. After each skipNode the update sets the flag to 1, so the next test checks
			// isFinished and short-circuits past hasMoreChildren. A non-element node jumps back to
			// the label, which resets the flag.
			for (int nodeLevel2 = 0; (nodeLevel2 != 0 && !reader.isFinished()
					|| reader.hasMoreChildren())
					&& (reader.getNodeType() != 15 || !StringUtils
							.equalsNullSafe(reader.getLocalName(),
									propName)); nodeLevel2 = 1) {
				if (reader.getNodeType() != 1) {
					continue label69;
				}
				VAL_ATTR.indexOf(reader.getLocalName());
				reader.skipNode();
			}
			return;
		}

	}

	@Override
	public void writeContent(String prefix,OoxmlRelationshipWriter writer, String objectName){

		writer.writeStartElement(prefix, objectName, null);
		// Masking with 255 compares the unsigned bit pattern, so a stored 10 writes no attribute,
		// and reading such an element again keeps the constructor's 10.
		if ((this.value & 255) != 10) {
			writer.writeAttribute(
					"val",
					XmlValues.formatByte(this.value));

		}

		writer.writeEndElement(false);
	}
	
	public ByteValueElement2() {
		initialize();
	}

	public static abstract class ValueBase extends MemberInfoBase {
	}

}
