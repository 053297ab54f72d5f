/*
 * Holds one enumerated value taken from the val attribute, parsed and named through
 * LabelPositionEnum. Reading starts from the value of "auto", overwrites it from val if present,
 * and skips any child elements. Writing emits val only when the value differs from that default,
 * so the default goes out as an element with no attributes.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class EnumValueElement4 extends ElementBase {
	public int value;
	/**
	 * Computed once at class load. The reader constructor and setDefaults reset to it, and
	 * writeContent compares against it.
	 */
	public static final int DEFAULT_VALUE = LabelPositionEnum.parseValue("auto");
	public static final AttributeNames valAttribute;

	public static abstract class AutoValueBuilder extends MemberInfoBase {
	}

	public EnumValueElement4(XmlReader baseReader) {
		// Set before reading so that an element without val ends up holding the value of "auto".
		this.value = DEFAULT_VALUE;
		readContent(baseReader);
	}

	public void readContent(XmlReader baseReader) {
		String localName = baseReader.getLocalName();
		// Each attribute is matched first by its local name and, if that misses, by the name
		// resolvePrefixedName returns. Attributes named exactly xmlns are passed over.
		while (baseReader.moveNextAttribute()) {
			if (!"xmlns".equals(baseReader.getAttributeName())) {
				boolean processed = false;
				String attributeLocalName = baseReader.getAttributeLocalName();
				switch (valAttribute.indexOf(attributeLocalName)) {
					case 0:
						this.value = LabelPositionEnum.parseValue(baseReader.getValue());
						processed = true;
						break;
				}
				if (!processed) {
					switch (valAttribute.indexOf(resolvePrefixedName(baseReader))) {
						case 0:
							this.value = LabelPositionEnum.parseValue(baseReader.getValue());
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
		int auto = this.value;
		if (auto != DEFAULT_VALUE) {
			// Values are offset by baseIndex before indexing names; for example, with baseIndex 1
			// a value of 3 reads names[2].
			xmlWriterBase.writeAttribute("val", LabelPositionEnum.VALUES.names[auto - LabelPositionEnum.VALUES.baseIndex]);
		}
		xmlWriterBase.endElement(false);
	}

	public EnumValueElement4() {
		initialize();
	}

	public void setDefaults() {
		this.value = DEFAULT_VALUE;
	}

	public void initDefaults() {
	}

	public void initHandlers() {
	}

	static {
		valAttribute = new AttributeNames(new String[]{"val"});
	}
}
