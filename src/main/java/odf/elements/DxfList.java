/*
 * Parses an element whose dxf children become CellFormatProperties entries, together with an
 * optional unsigned count attribute, and writes the same data back out. The constructor first
 * resets the fields through setDefaults. readContent then consumes the reader up to this element's
 * own end tag. writeContent emits count only when it was set, followed by each entry in the order
 * it was read, under the prefix "ssml".
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.collections2.ResizableArray;
	
public class DxfList extends ElementBase {
	public static final AttributeNames ATTR_NAMES = new AttributeNames("dxf", "count");
	
	public ResizableArray<CellFormatProperties> dxf;
	public long count;

	public DxfList(XmlReader reader) {
		super();
		setDefaults();
		readContent(reader);
	}

	@Override
	public void setDefaults() {
		// 0xFFFFFFFF marks count as absent, and writeContent leaves the attribute out while it
		// holds this value.
		this.count = 0xFFFFFFFFL;
		this.dxf = new ResizableArray<CellFormatProperties>();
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
			case 1:
				// The mask keeps the parsed number in the unsigned 32-bit range of the long. A
				// document value that parses to 0xFFFFFFFF cannot be told apart from an absent
				// count, so it is not written back.
				this.count = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
				handled = true;
				break;

			default:
				break;
			}
			if (!handled) {
				attrType = ATTR_NAMES.lookup(resolvePrefixedName(reader));

				switch (attrType) {
					case 1:
						this.count = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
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
		// After skip(), the reader already stands on the next node, so the loop tests that node
		// instead of reading past it. Otherwise read() advances the reader, and the loop ends when
		// input runs out.
		while ((skipped && !reader.isEof()) || reader.read()) {
			skipped = false;
			int token = reader.getNodeType();
			// node types: 1 = element, 15 = end element
			if (token == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
				return;
			if (token == 1) {
				// Child elements are looked up in the same table as the attribute. A child named
				// dxf gives 0, while a child named count gives 1 and is skipped like any unknown
				// element.
				attrType = ATTR_NAMES.lookup(reader.getLocalName());
				switch (attrType) {
				case 0:
					CellFormatProperties dxfEl = new CellFormatProperties(reader);
					this.dxf.appendItem(dxfEl);
					break;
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
		
		// count is written as stored; it is not recomputed from the size of dxf.
		if ((this.count & 0xFFFFFFFFL) != 0xFFFFFFFFL)
			writer.writeAttribute("count", XmlValues.formatUnsigned(this.count));
		
		for (CellFormatProperties dxfEl : this.dxf)
			dxfEl.writeContent("ssml", writer, "dxf");
		
		writer.writeEndElement(false);
	}

	public static abstract class DxfListHandler extends MemberInfoBase {
	}
}
