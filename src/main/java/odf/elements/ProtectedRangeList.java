/*
 * Gathers the protectedRange children of an element into a list of SheetProtection2 objects and
 * writes them back in the same order. Attributes of the list element are not read, and a
 * self-closed element leaves the list empty. SheetProtection2's reader constructor parses each
 * protectedRange child, and other children are skipped. writeContent emits each item as
 * "protectedRange" under the "ssml" hint.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ProtectedRangeList extends ElementBase {
	public static final AttributeNames ATTRIBUTES = new AttributeNames("protectedRange");
	public ResizableArray<SheetProtection2> protectedRanges;
	public ProtectedRangeList(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}
	@Override
	public void setDefaults() {
		// Each instance gets a fresh array, so two lists never share storage.
		protectedRanges = new ResizableArray<>();
	}
	@Override
	public void initDefaults() {
	}
	@Override
	public void initHandlers() {
	}
	@Override
	public void readContent(XmlReader reader) {
		String parentElementLocalName = reader.getLocalName();
		if(reader.isEmptyElement()) return;
		boolean reading = false;
		for(;;) {
			// after a skip the reader already stands on the next node
			boolean done = !(!reading || reader.isAtEnd());
			if(!done && !reader.hasNextNode()) break;
			reading = false;
			// 15: end element, 1: start element
			if(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), parentElementLocalName)) break;
			if(reader.getNodeType() != 1) continue;
			int attributeId = ATTRIBUTES.indexOf(reader.getLocalName());
			boolean handled = true;
			switch(attributeId) {
				case 0: {
					// SheetProtection2 consumes the child, so the loop then advances normally with
					// hasNextNode.
					SheetProtection2 value = new SheetProtection2(reader);
					protectedRanges.appendItem(value);
					break;
				}
				default: handled = false; break;
			}
			if(!handled) {
				reader.next();
				reading = true;
			}
		}
	}
	@Override
	public void writeContent(String hintNamespace, OoxmlRelationshipWriter writer, String elementName) {
		writer.writeStartElement(hintNamespace, elementName, null);
		ResizableArray.ListEnumerator<SheetProtection2> enumerator = protectedRanges.iterator();
		try {
			while(enumerator.hasNext()) {
				SheetProtection2 item = enumerator.next();
				item.writeContent("ssml", writer, "protectedRange");
			}
		} finally {
			Callback.class.isInstance(enumerator);
		}
		writer.writeEndElement(false);
	}
	/**
	 * Abstract visitor type that declares no members beyond those of MemberInfoBase.
	 */
	public static abstract class ProtectedRangeVisitor extends MemberInfoBase {
	}
}
