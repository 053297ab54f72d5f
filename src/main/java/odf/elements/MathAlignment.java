/*
 * Reads and writes a math element whose only data is a byte alignment taken from its m:alnAt
 * attribute; all child elements are skipped.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class MathAlignment extends ElementBase {
	public byte alignment;

	public static final AttributeNames KEYS = new AttributeNames(new String[]{"m:alnAt"});

	/**
	 * Sets alignment to 0 directly rather than through setDefaults; an element without the
	 * attribute keeps that 0.
	 */
	public MathAlignment(XmlReader reader) {
		alignment = 0;
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		// The qualified name is kept, and the end of the element is found by comparing qualified
		// names rather than local names.
		String elementName = reader.getName();
		boolean read = false;
		while (true) {
			if (!reader.nextAttribute()) {
				break;
			}
			read = false;
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}
			// The key is tried first against the attribute's local name and then against the name
			// from resolvePrefixedName; read stops the second try when the first one matched.
			if (KEYS.indexOf(reader.getAttributeLocalName()) == 0) {
				read = true;
				alignment = XmlValues.parseByte(reader.getAttributeValue());
			}
			if (!read && KEYS.indexOf(resolvePrefixedName(reader)) == 0) {
				alignment = XmlValues.parseByte(reader.getAttributeValue());
			}
		}
		reader.finishAttributes();
		if (reader.isEmpty()) {
			return;
		}
		read = false;
		while (true) {
			if ((!read || reader.isAtEnd()) && !reader.next()) {
				return;
			}
			read = false;
			if (reader.getNodeType() != 15) {
				if (reader.getNodeType() != 1) {
					continue;
				}
				KEYS.indexOf(reader.getName());
				reader.skip();
				read = true;
			}
			else if (StringUtils.equalsNullSafe(reader.getName(), elementName)) {
				return;
			}
		}
	}

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String tag) {
		writer.writeStartElement(ns, tag, null);
		// The attribute is written only for a non-zero alignment, so the default 0 is omitted on
		// output.
		if ((this.alignment & 0xFF) != 0) {
			writer.writeAttribute("m:alnAt", XmlValues.formatByte(this.alignment));
		}
		writer.closeElement(false);
	}

	public MathAlignment() {
		initialize();
	}

	@Override
	public void setDefaults() {
		alignment = 0;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	public abstract static class AlignmentHandler extends MemberInfoBase {
		public abstract void apply(MathAlignment alignment);

		/** The form of {@link #apply} that some callers use. */
		public final void set(MathAlignment value) { apply(value); }
	}
}
