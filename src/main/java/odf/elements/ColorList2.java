/*
 * Collects the color children of a list element into a resizable array and writes them back in
 * order. readContent reads no attributes and walks the children, building a Color2 from the reader
 * for each "color" element and skipping any other. writeContent emits the list element and writes
 * each Color2 as "color" under the "ssml" hint.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ColorList2 extends ElementBase {
	public static final AttributeNames ATTRIBUTES = new AttributeNames("color");
	public ResizableArray<Color2> colors;
	public ColorList2(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}
	@Override
	public void setDefaults() {
		colors = new ResizableArray<>();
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
		// A self-closed list keeps the empty array from setDefaults.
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
					// Color2 consumes the child from the reader; reading stays false, so the next
					// pass advances with hasNextNode.
					Color2 value = new Color2(reader);
					colors.appendItem(value);
					break;
				}
				default: handled = false; break;
			}
			if(!handled) {
				// An unknown child is stepped past, and reading is set so that the loop does not
				// advance a second time.
				reader.next();
				reading = true;
			}
		}
	}
	@Override
	public void writeContent(String hintNamespace, OoxmlRelationshipWriter writer, String elementName) {
		writer.writeStartElement(hintNamespace, elementName, null);
		ResizableArray.ListEnumerator<Color2> enumerator = colors.iterator();
		try {
			while(enumerator.hasNext()) {
				Color2 item = enumerator.next();
				item.writeContent("ssml", writer, "color");
			}
		} finally {
			Callback.class.isInstance(enumerator);
		}
		writer.writeEndElement(false);
	}
}
