/*
 * Reads and writes an element with a formula string, a display code and a data style name as
 * attributes, plus character content gathered into text. The reader constructor starts display at
 * 0, collects the attributes, then walks the content. It skips every child element and appends the
 * value of event types 3, 13 and 14. writeContent emits each attribute only when it is non-null or
 * non-zero, then the text. An element read with none of these writes back bare.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FormulaElement2 extends ElementBase {
	public String formula;
	/**
	 * This is a code produced by ValueTypeCodes2.fromName. 0 is the default, and a 0 code means
	 * the attribute is not written.
	 */
	public int display;
	public String dataStyleName;
	public String text;
	public static final AttributeNames attributeNames;

	public FormulaElement2(XmlReader baseReader) {
		this.display = 0;
		readContent(baseReader);
	}

	public void readContent(XmlReader baseReader) {
		String localName = baseReader.getLocalName();
		while (baseReader.moveNextAttribute()) {
			if (!"xmlns".equals(baseReader.getAttributeName())) {
				boolean processed = false;
				String attributeLocalName = baseReader.getAttributeLocalName();
				// The table entries carry the text: and style: prefixes. When the local name alone
				// finds no entry, the second lookup tries the name resolvePrefixedName returns.
				switch (attributeNames.indexOf(attributeLocalName)) {
					case 0:
						this.formula = baseReader.getValue();
						processed = true;
						break;
					case 1:
						this.display = ValueTypeCodes2.fromName(baseReader.getValue());
						processed = true;
						break;
					case 2:
						this.dataStyleName = baseReader.getValue();
						processed = true;
						break;
				}
				if (!processed) {
					switch (attributeNames.indexOf(resolvePrefixedName(baseReader))) {
						case 0:
							this.formula = baseReader.getValue();
							break;
						case 1:
							this.display = ValueTypeCodes2.fromName(baseReader.getValue());
							break;
						case 2:
							this.dataStyleName = baseReader.getValue();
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
						// There is only a default case, so any nested element is skipped rather
						// than parsed.
						switch (attributeNames.indexOf(baseReader.getLocalName())) {
							default:
								baseReader.skipElement();
								hasMore = true;
								break;
						}
					} else {
						switch (baseReader.getEventType()) {
							case 3:
							case 13:
							case 14:
								// Each piece is appended to what was gathered before. Text split
								// across several events, such as text before and after a skipped
								// child, ends up as one string.
								this.text = StringUtils.concatNonNull(this.text, baseReader.getValue());
								hasMore = false;
								break;
							default:
								hasMore = false;
								break;
						}
					}
				} else {
					return;
				}
			}
		}
	}

	public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriterBase, String elementName) {
		xmlWriterBase.writeStartElement(prefix, elementName, null);
		if (this.formula != null) {
			xmlWriterBase.writeAttribute("text:formula", this.formula);
		}
		if (this.display != 0) {
			// toName gives the attribute text for the stored code, the counterpart of the fromName
			// call used when reading.
			xmlWriterBase.writeAttribute("text:display", ValueTypeCodes2.toName(this.display));
		}
		if (this.dataStyleName != null) {
			xmlWriterBase.writeAttribute("style:data-style-name", this.dataStyleName);
		}
		// The text goes out after all attributes and before the element is closed.
		if (this.text != null) {
			xmlWriterBase.writeText(this.text);
		}
		xmlWriterBase.endElement(false);
	}

	public FormulaElement2() {
		initialize();
	}

	public void setDefaults() {
		this.display = 0;
	}

	public void initDefaults() {
	}

	public void initHandlers() {
	}

	static {
		attributeNames = new AttributeNames(new String[]{"text:formula", "text:display", "style:data-style-name"});
	}
}
