/*
 * Holds a bullet symbol name and a size read from one element's attributes, and writes them back
 * as attributes only when set; child elements carry nothing and are skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class BulletSymbol extends ElementBase {
	public int symbol;
	public int size;

	public BulletSymbol(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String localName = reader.name();
		boolean flag2 = false;

		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}

			boolean flag = false;
			switch (SYMBOL_SIZE_ATTRS.indexOf(reader.localName())) {
				case 0:
					String value = reader.value();
					// Stores the name's position in MarkerSymbols.symbols, or 0 when the name is
					// not listed; 0 means absent, and writeContent maps back through names[symbol
					// - baseIndex].
					symbol = MarkerSymbols.symbols.containsName(value) ? MarkerSymbols.symbols.indexOf(value) : 0;
					flag = true;
					break;
				case 1:
					size = XmlValues.parseUnsignedShort(reader.value());
					flag = true;
					break;
				default:
					break;
			}

			if (!flag) {
				// Runs when the local name matches neither entry: the same two attributes are
				// looked up again by the name resolvePrefixedName builds.
				switch (SYMBOL_SIZE_ATTRS.indexOf(resolvePrefixedName(reader))) {
					case 0:
						String value = reader.value();
						symbol = MarkerSymbols.symbols.containsName(value) ? MarkerSymbols.symbols.indexOf(value) : 0;
						break;
					case 1:
						size = XmlValues.parseUnsignedShort(reader.value());
						break;
					default:
						break;
				}
			}
		}

		reader.moveToElement();

		if (reader.isEmptyElement()) {
			return;
		}

		// after a skip the reader already stands on the next node
		while ((flag2 && !reader.isEof() || reader.read()) && (reader.nodeType() != 15 || !StringUtils.equalsNullSafe(reader.name(), localName))) {
			switch (reader.nodeType()) {
				case 1:
					SYMBOL_SIZE_ATTRS.indexOf(reader.name());
					reader.skip();
					flag2 = true;
					break;
				default:
					flag2 = false;
					break;
			}
		}
	}

	@Override
	public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement(namespace, name, null);
		if (symbol != 0) {
			writer.writeAttribute("symbol", MarkerSymbols.symbols.names[symbol - MarkerSymbols.symbols.baseIndex]);
		}
		// Only the low 16 bits are tested, so the default size 0 writes nothing, while a size of
		// 12 is written.
		if ((0xffff & size) != 0) {
			writer.writeAttribute("size", XmlValues.formatUnsignedShort(size));
		}
		writer.writeEndElement(false);
	}

	public static final AttributeNames SYMBOL_SIZE_ATTRS = new AttributeNames("symbol", "size");

	@Override
	public void setDefaults() {
		this.symbol = 0;
		this.size = 0;
	}

	@Override
	public void initDefaults() {

	}

	@Override
	public void initHandlers() {
	}
}
