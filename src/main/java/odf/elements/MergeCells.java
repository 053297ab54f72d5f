/*
 * Reads and writes a list of merged ranges: an optional count attribute and a sequence of
 * mergeCell children. Each child is parsed into a RangeRefElement and appended to mergeCellList in
 * document order. writeContent re-emits count when set, then one ssml:mergeCell element per entry
 * that carries only its ref. setDefaults must run before readContent, because it creates the list
 * the parser appends to.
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

public class MergeCells extends ElementBase {
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("mergeCell", "count");

	/**
	 * Unsigned 32-bit count held in a long. 4294967295, with all 32 bits set, marks it as absent.
	 */
	public long count;
	public ResizableArray<RangeRefElement> mergeCellList;

	public MergeCells(XmlReader reader) {
		this.setDefaults();
		this.readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		boolean skipped = false;
		String endName = reader.getLocalName();
		do {
			if (!reader.moveToNextAttribute()) {
				break;
			}
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}
			boolean handled = false;
			if (MergeCells.ATTRIBUTE_NAMES.indexOf(reader.getName()) == 1) {
				// Masking keeps the low 32 bits as an unsigned value, so a parsed result with all
				// bits set becomes 4294967295, while 5 stays 5.
				this.count = (XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL);
				handled = true;
			}
			if (handled) {
				continue;
			}
			if (MergeCells.ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader)) == 1) {
				this.count = (XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL);
			}
		} while (true);
		reader.moveToElement();
		if (reader.isEmptyElement()) {
			return;
		}
		// node type 1 is a start element, 15 an end element; after a skip the reader already stands on the next node
		do {
			if (!((skipped && !reader.isEof()) || reader.read())
					|| (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), endName))) {
				return;
			}
			skipped = false;
			if (reader.getNodeType() != 1) {
				continue;
			}
			// Children match by local name. Only mergeCell is kept, and anything else is skipped
			// whole with the flag set so the next pass does not read again.
			if (MergeCells.ATTRIBUTE_NAMES.indexOf(reader.getLocalName()) == 0) {
				final RangeRefElement rangeRefElement = new RangeRefElement(reader);
				this.mergeCellList.appendItem(rangeRefElement);
			} else {
				reader.skip();
				skipped = true;
			}
		} while (true);
	}

	@Override
	public void writeContent(String name, OoxmlRelationshipWriter writer, String localName) {
		writer.writeStartElement(name, localName, null);
		// An explicit count of 4294967295 equals the absent marker, so it is not written back.
		if ((this.count & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
			writer.writeAttribute("count", XmlValues.formatUnsignedInt(this.count));
		}
		final ResizableArray.ListEnumerator<RangeRefElement> enumerator = this.mergeCellList.iterator();
		try {
			while (enumerator.hasNext()) {
				final RangeRefElement rangeRefElement = enumerator.next();
				// Each entry is written as a fresh mergeCell element holding just its ref, not
				// through the entry's own writer.
				writer.writeStartElement("ssml", "mergeCell", null);
				writer.writeAttribute("ref", rangeRefElement.ref);
				writer.writeEndElement(false);
			}
		} finally {
			Callback.class.isInstance(enumerator);
		}
		writer.writeEndElement(false);
	}

	@Override
	public void setDefaults() {
		// The absent marker, so a missing count attribute is not invented on write.
		this.count = 4294967295L;
		this.mergeCellList = new ResizableArray<>();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	public abstract static class MergeCellsBase extends MemberInfoBase {
	}
}
