/*
 * Reads and writes an element whose single w:val attribute holds a paragraph alignment keyword.
 * The keyword is stored as an index into ParagraphAlignments.alignments. The attribute is matched
 * by local name first and then by the name resolvePrefixedName returns, and all child elements are
 * skipped. Writing converts the index back to its keyword and always writes the attribute.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ValueAttributeElement2 extends ElementBase {
	/**
	 * Index of the value in the paragraph alignment table.
	 */
	public int value;
	public static final AttributeNames VAL_ATTRS;

	public ValueAttributeElement2(XmlReader reader) {
		// Starts at 0, so a missing val attribute leaves the same value as an unrecognized
		// keyword.
		value = 0;
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String startElemName = reader.getLocalName();
		while (reader.hasNextAttribute()) {
			boolean attrsRecognized = false;
			String attrPrefix = reader.getAttributePrefix();
			if ("xmlns".equals(attrPrefix)) {
				continue;
			}
			String attrName = reader.getAttributeLocalName();
			switch (VAL_ATTRS.indexOf(attrName)) {
				case 0:
					String attrValue = reader.getValue();
					// A keyword not in the table maps to 0 instead of failing.
					value = ParagraphAlignments.alignments.containsName(attrValue) ? ParagraphAlignments.alignments.indexOf(attrValue) : 0;
					attrsRecognized = true;
					break;
			}
			if (attrsRecognized) continue;
			attrName = resolvePrefixedName(reader);
			switch (VAL_ATTRS.indexOf(attrName)) {
				case 0:
					String attrValue = reader.getValue();
					value = ParagraphAlignments.alignments.containsName(attrValue) ? ParagraphAlignments.alignments.indexOf(attrValue) : 0;
					break;
			}
		}
		reader.finishStartElement();
		boolean elementSkipped = false;
		if (reader.isEmptyElement()) {
			return;
		}
		// after a skipped element the reader already stands on the next node
		while ((elementSkipped && !reader.isEndOfElement() || reader.advance())
				&& !((reader.getNodeType() == 15) && StringUtils.equalsNullSafe(reader.getLocalName(), startElemName))) {
			if (reader.getNodeType() != 1) {
				elementSkipped = false;
				continue;
			}
			elementSkipped = false;
			String elemName = reader.getLocalName();
			switch (VAL_ATTRS.indexOf(elemName)) {
			default:
				reader.skipElement();
				elementSkipped = true;
			}
		}
	}

	@Override
	public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement(namespace, name, null);
		// The array position is the stored index minus the table's baseIndex. The attribute is
		// written even when value is still 0.
		String attrValue = ParagraphAlignments.alignments.names[value - ParagraphAlignments.alignments.baseIndex];
		writer.writeAttribute("w:val", attrValue);
		writer.writeEndElement(false);
	}

	public ValueAttributeElement2() {
		initialize();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void setDefaults() {
		value = 0;
	}

	static {
		// The single entry sits at position 0, which is the only case the attribute switches
		// handle.
		VAL_ATTRS = new AttributeNames("w_Val");
	}
}
