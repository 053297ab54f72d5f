/*
 * Reads one m:val attribute as a name from AlignmentKeys.ALIGN_VALUES, stores its index, and
 * writes the name back. Value 0 means unset: an unrecognised name maps to 0, and a value of 0 is
 * not written. Child elements are skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class MathValue extends ElementBase {
	public static final AttributeNames mathValAttribute = new AttributeNames("m:val");

	public int value;

	public MathValue(XmlReader xmlReader) {
		// The field is set to 0 first, so an element without m:val reads as unset.
		value = 0;
		readContent(xmlReader);
	}

	@Override
	public void readContent(XmlReader xmlReader) {
		String endElement = xmlReader.getLocalName();
		while (xmlReader.moveToNextAttribute()) {
			if ("xmlns".equals(xmlReader.getPrefix())) {
				continue;
			}
			boolean read = false;
			// containsName is checked before indexOf, so an unknown string gives 0 instead of
			// whatever indexOf returns for a miss.
			if (mathValAttribute.indexOf(xmlReader.getName()) == 0) {
				read = true;
				String temp = xmlReader.getValue();
				if (AlignmentKeys.ALIGN_VALUES.containsName(temp)) {
					value = AlignmentKeys.ALIGN_VALUES.indexOf(temp);
				} else {
					value = 0;
				}
			}
			if (!read) {
				// The fallback match on the resolved name applies the same rule: an unknown name
				// becomes 0.
				if (mathValAttribute.indexOf(resolvePrefixedName(xmlReader)) == 0) {
					String temp = xmlReader.getValue();
					if (AlignmentKeys.ALIGN_VALUES.containsName(temp)) {
						value = AlignmentKeys.ALIGN_VALUES.indexOf(temp);
					} else {
						value = 0;
					}
				}
			}
		}
		xmlReader.moveToElement();
		if (xmlReader.isEmptyElement()) {
			return;
		}
		for (boolean read = false; read && !xmlReader.isEof() || xmlReader.read(); ) {
			// node type 15 is an end element, 1 a start element
			if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), endElement)) {
				break;
			}
			read = false;
			if (xmlReader.getNodeType() != 1) {
				continue;
			}
			// The table has no child names and the switch has no cases, so every child element is
			// skipped.
			switch (mathValAttribute.indexOf(xmlReader.getLocalName())) {
				default: {
					xmlReader.skip();
					read = true;
					break;
				}
			}
		}
	}

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter xmlWriter, String rootName) {
		xmlWriter.writeStartElement(ns, rootName, null);
		if (value != 0) {
			// Subtracting baseIndex turns the stored index back into an array position. For
			// example, with a baseIndex of 1, a value of 2 reads names[1].
			xmlWriter.writeAttribute("m:val", AlignmentKeys.ALIGN_VALUES.names[value - AlignmentKeys.ALIGN_VALUES.baseIndex]);
		}
		xmlWriter.writeEndElement(false);
	}

	public MathValue() {
		initialize();
	}

	@Override
	public void setDefaults() {
		value = 0;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	public abstract static class MathValueBase extends MemberInfoBase {
	}
}
