/*
 * Holds one enumerated val attribute as an index into the LayoutAlignment name table, reading it
 * from an XmlReader and writing it back through an OoxmlRelationshipWriter. The reader constructor
 * parses the attributes first, then walks and skips every child element, so only the attribute is
 * kept. writeContent emits the attribute only when the index differs from NONE_VALUE.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class AnimModeElement extends ElementBase {
	public AnimModeElement(XmlReader reader) {
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		// The element's name is captured before the attribute pass so the child loop can stop at a
		// node of type 15 that carries the same local name.
		String parentName = reader.getLocalName();
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributePrefix())) {
				continue;
			}
			// A match on the bare local name is tried first; the name from resolvePrefixedName is
			// the fallback for the same attribute.
			if (valAttr.indexOf(reader.getAttributeLocalName()) == 0) {
				mode = LayoutAlignment.indexOf(reader.getAttributeValue());
			} else if (valAttr.indexOf(resolvePrefixedName(reader)) == 0) {
				mode = LayoutAlignment.indexOf(reader.getAttributeValue());
			}
		}
		reader.moveToContent();
		if (reader.isEmptyElement()) {
			return;
		}
		// skip() already advances the reader, so no read() follows it
		boolean skipped = false;
		while ((skipped && !reader.isEndOfElement()
				|| reader.hasMoreChildren())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), parentName))) {
			skipped = false;
			if (reader.getNodeType() != 1) {
				continue;
			}
			switch (valAttr.indexOf(reader.getLocalName()))

			{

				default:
					reader.skip();
					skipped = true;
					break;
			}
		}
	}

	@Override
	public void setDefaults() {
		mode = NONE_VALUE;
	}

	@Override
	public void initHandlers() {

	}

	@Override
	public void initDefaults() {

	}

	@Override
	public void writeContent(String scope, OoxmlRelationshipWriter writer, String name) {
		writer.startElement(scope, name, null);
		if (mode != NONE_VALUE) {
			NameTable2 values = LayoutAlignment.values;
			// The table is indexed relative to its base: with baseIndex 1 and mode 3, the written
			// value is names[2].
			writer.writeAttribute("val", values.names[mode - values.baseIndex]);
		}
		writer.closeElement(false);
	}

	/**
	 * Starts at NONE_VALUE through this initializer, since the reader constructor does not call
	 * setDefaults.
	 */
	public int mode = NONE_VALUE;

	public static final int NONE_VALUE = LayoutAlignment.indexOf("none");
	public static final AttributeNames valAttr = new AttributeNames("val");
}
