/*
 * Holds one string from the text:name attribute. Reading collects it, trying the local name first
 * and then the name resolvePrefixedName returns, and skips any child elements. Writing always
 * emits text:name with the stored string, as an element with no content.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NameElement2 extends ElementBase {
	/**
	 * Stays null when the attribute is absent, since nothing else assigns it.
	 */
	public String name;
	public static final AttributeNames nameAttribute;

	public NameElement2(XmlReader baseReader) {
		readContent(baseReader);
	}

	public void readContent(XmlReader baseReader) {
		String localName = baseReader.getLocalName();
		while (baseReader.moveNextAttribute()) {
			if (!"xmlns".equals(baseReader.getAttributeName())) {
				boolean processed = false;
				String attributeLocalName = baseReader.getAttributeLocalName();
				switch (nameAttribute.indexOf(attributeLocalName)) {
					case 0:
						this.name = baseReader.getValue();
						processed = true;
						break;
				}
				if (!processed) {
					switch (nameAttribute.indexOf(resolvePrefixedName(baseReader))) {
						case 0:
							this.name = baseReader.getValue();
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
						// There is only a default case, so all nested elements are skipped.
						switch (nameAttribute.indexOf(baseReader.getLocalName())) {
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
		// Written with no null check, whatever name holds.
		xmlWriterBase.writeAttribute("text:name", this.name);
		xmlWriterBase.endElement(false);
	}

	public NameElement2() {
		initialize();
	}

	public void setDefaults() {
	}

	public void initDefaults() {
	}

	public void initHandlers() {
	}

	static {
		nameAttribute = new AttributeNames(new String[]{"text:name"});
	}
}
