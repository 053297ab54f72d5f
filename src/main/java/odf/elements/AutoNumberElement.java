/*
 * Reads a numbering element's type and startAt attributes from an XmlReader and writes them back
 * out; any child elements are skipped rather than kept. Defaults are type 3 and startAt 1, so
 * missing attributes keep those values. The type is held as a byte index into
 * NumberingSchemes.NUMBERING_SCHEMES and turned back into a name on output, while startAt is
 * written only when it differs from 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class AutoNumberElement extends ElementBase {

	/**
	 * The order is binding: index 0 is "type" and index 1 is "startAt", and both switches in
	 * readContent use these positions.
	 */
	public static final AttributeNames attributeKeys = new AttributeNames(
			"type", "startAt");

	@Override
	public void setDefaults() {
		type = 3;
		startAt = 1;
	}

	/**
	 * Defaults are set before reading, so an attribute missing from the input leaves its default
	 * in place.
	 */
	public AutoNumberElement(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	public AutoNumberElement() {
		initialize();
	}

	/**
	 * The value is whatever index NumberingSchemes.NUMBERING_SCHEMES.indexOf returns for the
	 * attribute text, narrowed to a byte.
	 */
	public byte type;
	public int startAt;

	@Override
	public void readContent(XmlReader reader) {
		String innerNs = reader.getLocalName();
		while (reader.hasNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName()))
				continue;
			{
				boolean processed = false;
				// The local attribute name is tried first; only if it matches no key does the
				// second switch retry with the name from resolvePrefixedName.
				switch (attributeKeys.indexOf(reader.getAttributeLocalName())) {
				case 0:
					type = (byte) NumberingSchemes.NUMBERING_SCHEMES.indexOf(reader
							.getAttributeValue());
					processed = true;
					break;
				case 1:
					startAt = XmlValues.parseInt(reader.getAttributeValue());
					processed = true;
				}
				if (!processed) {
					switch (attributeKeys.indexOf(resolvePrefixedName(reader))) {
					case 0:
						type = (byte) NumberingSchemes.NUMBERING_SCHEMES.indexOf(reader
								.getAttributeValue());
						break;
					case 1:
						startAt = XmlValues.parseInt(reader.getAttributeValue());
					}
				}
			}
		}
		// After the attribute pass, the reader moves to content; an empty element has no children
		// and no end tag to wait for.
		reader.skipToContent();
		if (reader.isEmptyElement())
			return;
		// skipNode() already moves the reader on, so no further read is needed then
		boolean skipped = false;
		readNode: while (true) {
			if ((skipped && false == reader.isAtEnd()) || reader.hasNextNode()) {
				skipped = false;
				// node type 15 ends this element, 1 starts a child element
				if (reader.getNodeType() == 15
						&& StringUtils.equalsNullSafe(reader.getLocalName(), innerNs))
					break;
				if (reader.getNodeType() == 1) {
					// This switch has only a default branch, so every child element is skipped and
					// none is stored.
					switch (attributeKeys.indexOf(reader.getLocalName())) {
					default:
						reader.skipNode();
						skipped = true;
						continue readNode;
					}
				} else
					continue readNode;
			} else
				break;
		}
	}

	@Override
	public void writeContent(String elemname, OoxmlRelationshipWriter writer,
			String parentNs) {
		writer.writeStartElement(elemname, parentNs, null);
		NameTable2 typeNames = NumberingSchemes.NUMBERING_SCHEMES;
		// The name comes from names[type - baseIndex]; for example, with a baseIndex of 1, a type
		// of 3 selects names[2].
		writer.writeAttribute("type", typeNames.names[type - typeNames.baseIndex]);
		// A startAt of 1 is the default and is left out, so reading the output back yields 1
		// again.
		if (startAt != 1)
			writer.writeAttribute("startAt", XmlValues.formatInt(startAt));
		writer.writeEndElement(false);
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void initDefaults() {
	}

}
