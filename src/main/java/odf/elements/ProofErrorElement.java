/*
 * Reads a single type attribute into an index within ProofErrorTypes.errorTypes and writes it back
 * as the matching name. Any child elements are skipped. The reader constructor sets type to 0
 * directly instead of calling setDefaults, then reads.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
	
public class ProofErrorElement extends ElementBase {
	public static final AttributeNames ATTR_NAMES = new AttributeNames("w_Type");
	
	/**
	 * Index returned by errorTypes.indexOf, or 0 when the attribute is absent or is not a known
	 * name.
	 */
	public int type;

	public ProofErrorElement(XmlReader reader) {
		super();
		this.type = 0;
		readContent(reader);
	}

	public ProofErrorElement() {
		super();
		initialize();
	}

	@Override
	public void setDefaults() {

		this.type = 0;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void readContent(XmlReader reader) {
		String elementName = reader.getLocalName();
		
		int attrType;
		boolean handled;
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix()))
				continue;
			handled = false;
			attrType = ATTR_NAMES.lookup(reader.getName());
			switch (attrType) {
			case 0:
				String v1 = reader.getValue();
				// A name outside errorTypes falls back to 0 rather than failing the parse.
				if (ProofErrorTypes.errorTypes.containsName(v1))
					this.type = ProofErrorTypes.errorTypes.indexOf(v1);
				else
					this.type = 0;
				handled = true;
				break;

			default:
				break;
			}
			if (!handled) {
				attrType = ATTR_NAMES.lookup(resolvePrefixedName(reader));

				switch (attrType) {
					case 0:
						String v1 = reader.getValue();
						if (ProofErrorTypes.errorTypes.containsName(v1))
							this.type = ProofErrorTypes.errorTypes.indexOf(v1);
						else
							this.type = 0;
						break;

				    default:
					    break;
				}
			}
		}
		reader.moveToElement();

		if (reader.isEmptyElement())
			return;
		// after skip() the reader already stands on the next node
		boolean skipped = false;
		while ((skipped && !reader.isEof()) || reader.read()) {
			skipped = false;
			int token = reader.getNodeType();
			// node types: 1 = element, 15 = end element
			if (token == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
				return;
			if (token == 1) {
				attrType = ATTR_NAMES.lookup(reader.getLocalName());
				// The table holds no child names, so every child element reaches the default
				// branch and is skipped whole.
				switch (attrType) {
				default:
					reader.skip();
					skipped = true;
				}
			}
		}
	}

	@Override
	public void writeContent(String elementPrefix, OoxmlRelationshipWriter writer, String elementName) {
		writer.writeStartElement(elementPrefix, elementName, null);
		
		// w:type is written unconditionally. The stored index is turned back into a name by
		// subtracting baseIndex before indexing names, so type must come from indexOf or from the
		// 0 fallback.
		writer.writeAttribute("w:type", ProofErrorTypes.errorTypes.names[this.type - ProofErrorTypes.errorTypes.baseIndex]);
		
		writer.writeEndElement(false);
	}
}
