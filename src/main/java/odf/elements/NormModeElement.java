/*
 * Holds one val attribute, parsed by NormRevAttr.parseNormRev into an index, that defaults to the
 * index of "norm". The reader constructor sets that default before reading, so an element without
 * val keeps it, and every child element is skipped. writeContent writes val only for a non-default
 * index, so a default value is not written back.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NormModeElement extends ElementBase {
	public static abstract class DirSetter extends MemberInfoBase {
	}

	public NormModeElement(XmlReader reader) {
		mode = NORM_VALUE;
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String parentName = reader.getLocalName();
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributePrefix())) {
				continue;
			}
			if (valAttr.indexOf(reader.getAttributeLocalName()) == 0) {
				// A later val attribute overwrites an earlier one; the name from
				// resolvePrefixedName is tried only when the bare name does not match.
				mode = NormRevAttr.parseNormRev(reader.getAttributeValue());
			} else if (valAttr.indexOf(resolvePrefixedName(reader)) == 0) {
				mode = NormRevAttr.parseNormRev(reader.getAttributeValue());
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
		mode = NORM_VALUE;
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
		// Indexes below the table's base have no entry in names, so they are not written; for the
		// others, with baseIndex 1 and mode 2 the written value is names[1].
		if (mode != NORM_VALUE && mode >= NormRevAttr.VALUES.baseIndex) {
			NameTable2 values = NormRevAttr.VALUES;
			writer.writeAttribute("val", values.names[mode - values.baseIndex]);
		}
		writer.closeElement(false);
	}

	public NormModeElement() {
		initialize();
	}

	public int mode;

	public static final int NORM_VALUE = NormRevAttr.parseNormRev("norm");
	public static final AttributeNames valAttr = new AttributeNames("val");
}
