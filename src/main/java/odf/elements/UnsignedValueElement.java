/*
 * Holds one unsigned 32-bit number, stored in a long, from the val attribute. Reading parses val,
 * trying the local name first and then the name resolvePrefixedName returns, and skips child
 * elements. Writing always emits val through XmlValues.formatUnsigned.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class UnsignedValueElement extends ElementBase {
	/**
	 * With the reader constructor, this stays at the long default of 0 when val is absent, since
	 * nothing else assigns it.
	 */
	public long value;
	public static final AttributeNames valAttribute;

	public static abstract class UnsignedValueBuilder extends MemberInfoBase {
	}

	public UnsignedValueElement(XmlReader baseReader) {
		readContent(baseReader);
	}

	public void readContent(XmlReader baseReader) {
		String localName = baseReader.getLocalName();
		while (baseReader.moveNextAttribute()) {
			if (!"xmlns".equals(baseReader.getAttributeName())) {
				boolean processed = false;
				String attributeLocalName = baseReader.getAttributeLocalName();
				switch (valAttribute.indexOf(attributeLocalName)) {
					case 0:
						// The mask keeps only the low 32 bits, read as a non-negative number: a
						// parsed int of -1 becomes 4294967295, while 5 stays 5.
						this.value = XmlValues.parseUnsignedInt(baseReader.getValue()) & 4294967295L;
						processed = true;
						break;
				}
				if (!processed) {
					switch (valAttribute.indexOf(resolvePrefixedName(baseReader))) {
						case 0:
							this.value = XmlValues.parseUnsignedInt(baseReader.getValue()) & 4294967295L;
							break;
					}
				}
			}
		}
		baseReader.moveToContent();
		if (!baseReader.isEmptyElement()) {
			boolean hasMore = false;
			while (true) {
				if ((!hasMore || baseReader.isAtEnd()) && !baseReader.hasMore()) {
					return;
				}
				if (baseReader.getEventType() != 15 || !StringUtils.equalsNullSafe(baseReader.getLocalName(), localName)) {
					if (baseReader.getEventType() == 1) {
						// The table holds only val and the switch has only a default case, so
						// every child element is skipped.
						switch (valAttribute.indexOf(baseReader.getLocalName())) {
							default:
								baseReader.skipElement();
								hasMore = true;
								break;
						}
					} else {
						hasMore = false;
					}
				} else {
					return;
				}
			}
		}
	}

	public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriterBase, String elementName) {
		xmlWriterBase.writeStartElement(prefix, elementName, null);
		// Written unconditionally, so a value of 0 is emitted as well.
		xmlWriterBase.writeAttribute("val", XmlValues.formatUnsigned(this.value));
		xmlWriterBase.endElement(false);
	}

	public UnsignedValueElement() {
		initialize();
	}

	public void setDefaults() {
	}

	public void initDefaults() {
	}

	public void initHandlers() {
	}

	static {
		valAttribute = new AttributeNames(new String[]{"val"});
	}
}
