/*
 * Holds a list of border entries and an optional count attribute. The constructor calls
 * setDefaults before readContent, so the list exists and count starts at 0xffffffff. readContent
 * parses count, then turns each border child into a CellBorders. writeContent writes count only
 * when it differs from 0xffffffff, then writes each border with the ssml prefix.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class BorderListElement extends ElementBase {
	/**
	 * Index 0 is the child element name and index 1 is the attribute name.
	 */
	public static final AttributeNames ATTR_NAMES = new AttributeNames(
			"border", "count");
	public long count;
	public ResizableArray<CellBorders> borders;

	public BorderListElement(XmlReader reader) {
		this.setDefaults();
		this.readContent(reader);
	}

	@Override
	public void setDefaults() {
		// writeContent omits count for this value, so a document that gives count="4294967295" is
		// written back without the attribute.
		this.count = 0xffffffffL;
		this.borders = new ResizableArray();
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
		for (;;) {
			boolean handled;
			if (!reader.moveToNextAttribute()) {
				break;
			}
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}
			handled = false;
			switch (ATTR_NAMES.indexOf(reader.getAttributeLocalName())) {
			case 1:
				// The mask keeps only the low 32 bits, so the stored count always lies in 0 to
				// 4294967295.
				this.count = XmlValues.parseUInt(reader.getValue()) & 0xffffffffL;
				handled = true;
			}

			if ((!handled)
					&& (ATTR_NAMES.indexOf(resolvePrefixedName(reader)) == 1)) {
				this.count = XmlValues.parseUInt(reader.getValue()) & 0xffffffffL;
			}
		}
		reader.moveToElementContent();
		if (reader.isEmptyElement()) {
			return;
		}
		boolean skipRead = false;
		for (;;) {
			if (skipRead && !reader.isAtEnd() || reader.read()) {
				skipRead = false;
				// stop at the closing tag of this element
				if (reader.getNodeType() == 15
						&& StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
					break;
				}
				if (reader.getNodeType() != 1) {
					continue;
				}
				// Border children are appended in document order, and every other child element is
				// skipped.
				switch (ATTR_NAMES.indexOf(reader.getLocalName())) {
				case 0:
					CellBorders child = new CellBorders(reader);
					this.borders.appendItem(child);
					break;
				default:
					reader.skip();
					skipRead = true;
				}
			} else {
				return;
			}
		}
	}

	@Override
	public void writeContent(String prefix,
			OoxmlRelationshipWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		if ((this.count & 0xffffffffL) != 0xffffffffL) {
			writer.writeAttribute("count", XmlValues.formatUInt(this.count));
		}
		ResizableArray.ListEnumerator<CellBorders> borderIterator = this.borders.iterator();
		try {
			while (borderIterator.hasNext()) {
				borderIterator.next().writeContent("ssml",
						writer, "border");
			}
		} finally {
			if (Callback.class.isInstance(borderIterator))
				;
		}
		writer.writeEndElement(false);
	}

	public static abstract class Base extends MemberInfoBase {
	}
}
