/*
 * Holds a single m:val number, read as an unsigned 32-bit value and written back with
 * formatUnsigned; child elements are ignored. The nested handler type lets subclasses receive an
 * instance through bind.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class UnsignedLongValue extends ElementBase {
	public static final AttributeNames ATTR_NAMES = new AttributeNames("m:val");
	
	/**
	 * With the reader constructor, this stays at Java's default of 0 when no attribute matches,
	 * because setDefaults is neither called nor assigns anything.
	 */
	public long value;

	public UnsignedLongValue(XmlReader reader) {
		super();
		readContent(reader);
	}

	public UnsignedLongValue() {
		super();
		initialize();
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
				// Masking with 0xFFFFFFFFL keeps the result within 0 to 4294967295, so it is never
				// negative in the long.
				value = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
				handled = true;
				break;

			default:
				break;
			}
			if (!handled) {
				// Reached only when the raw name did not match. The name from resolvePrefixedName
				// gets a second chance against the same entry.
				attrType = ATTR_NAMES.lookup(resolvePrefixedName(reader));

				switch (attrType) {
					case 0:
						value = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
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
				// The table holds no child names, so every child element is skipped with its
				// subtree.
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
		
		// m:val is always written, so an element read without the attribute comes back with m:val
		// set to 0.
		writer.writeAttribute("m:val", XmlValues.formatUnsigned(value));
		
		writer.writeEndElement(false);
	}

	public static abstract class UnsignedLongValueHandler extends MemberInfoBase {
		/**
		 * Subclasses supply bind; setValue only forwards to it.
		 */
		public abstract void bind(UnsignedLongValue x);

		/** The form of {@link #bind} that some callers use. */
		public final void setValue(UnsignedLongValue value) { bind(value); }
	}
}
