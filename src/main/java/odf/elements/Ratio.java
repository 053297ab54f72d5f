/*
 * Holds a pair of unsigned integers read from attributes n and d, and writes both back as
 * attributes of an element with no children.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class Ratio extends ElementBase {
	public static final AttributeNames names = new AttributeNames("n", "d");

	public long numerator;

	public long denominator;

	@Override
	public void writeContent(final String nsPrefix, final OoxmlRelationshipWriter xmlWriter, final String elementName) {
		xmlWriter.writeStart(nsPrefix, elementName, null);
		// Both attributes are always written, even when they are 0.
		xmlWriter.writeAttribute("n", XmlValues.formatLong(numerator));
		xmlWriter.writeAttribute("d", XmlValues.formatLong(denominator));
		xmlWriter.writeEnd(false);
	}

	/**
	 * The reader constructor calls neither setDefaults nor initialize, so an absent attribute
	 * leaves its field at 0.
	 */
	public Ratio(final XmlReader reader) {
		readContent(reader);
	}

	public Ratio() {
		initialize();
	}

	@Override
	public void readContent(final XmlReader reader) {
		String elName;

		elName = reader.getLocalName();
		while (reader.hasNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}

			boolean attrRead = false;
			// Each attribute is matched by local name first and, failing that, by the name from
			// resolvePrefixedName.
			switch (names.indexOf(reader.getLocalName())) {
			case 0:
				numerator = XmlValues.parseUnsignedInt(reader.getAttributeValue());
				attrRead = true;
				break;
			case 1:
				denominator = XmlValues.parseUnsignedInt(reader.getAttributeValue());
				attrRead = true;
				break;
			}
			if (!attrRead) {
				switch (names.indexOf(resolvePrefixedName(reader))) {
				case 0:
					numerator = XmlValues.parseUnsignedInt(reader.getAttributeValue());
					break;

				case 1:
					denominator = XmlValues.parseUnsignedInt(reader.getAttributeValue());
					break;
				}
			}
		}


		reader.moveToContent();
		if (reader.isEmpty())
			return;

		// after a skip the reader already stands on the next node, so no further read is needed
		boolean childItemRead = false;

		// The switch has no named cases, so every child element is skipped; the loop only consumes
		// the element's content up to the type 15 node carrying its own name.
		while (childItemRead && !reader.isAtEnd() || reader.hasNext()) {
			childItemRead = false;
			if (reader.getNodeType() == 15) {
				if (StringUtils.equalsNullSafe(reader.getLocalName(), elName))
					break;
			}

			if (reader.getNodeType() != 1)
				continue;
			switch (names.indexOf(reader.getLocalName())) {
			default:
				reader.skip();
				childItemRead = true;
				break;
			}
		}
	}

	@Override
	public void setDefaults() {
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}
}
