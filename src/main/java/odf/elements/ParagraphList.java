/*
 * Keeps an element's paragraph children as an ordered list, reading each "p" child into a
 * MixedContentElement2 and writing them back as "text:p" elements in the same order. Other
 * children are skipped on read, so they disappear on write.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import app.collections2.ResizableArray;
import xml.namespace.writer.XmlReader;

public class ParagraphList extends ElementBase {
	
	public static final AttributeNames ELEMENT_NAMES = new AttributeNames("p");
	
	public ResizableArray<MixedContentElement2> paragraphs;
	
	public ParagraphList(XmlReader reader) {
		// Creates the list that readContent appends to; without this, the first appendItem would
		// fail on null.
		setDefaults();
		readContent(reader);
	}

	@Override
	public void setDefaults() {
		paragraphs = new ResizableArray<>();
	}

	@Override
	public void readContent(XmlReader reader) {
		String localName = reader.getLocalName();
		// An empty element yields an empty list, which writes back as just a start and an end
		// element.
		if (!reader.isEmptyElement()) {
			// after a skipped element the reader already stands on the next node
			boolean skipped = false;
			while ((skipped && !reader.isEof() || reader.read())
					&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
				skipped = false;
				if (reader.getNodeType() == 1) {
					switch(ELEMENT_NAMES.indexOf(reader.getLocalName())) {
						case 0:
						{
							MixedContentElement2 mp = new MixedContentElement2(reader);
							paragraphs.appendItem(mp);
							break;
						}
						default:
							reader.skip();
							skipped = true;
					}
				}
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		ResizableArray.ListEnumerator<MixedContentElement2> it = this.paragraphs.iterator();
		try {
			while (it.hasNext()) {
				MixedContentElement2 md = it.next();
				// Each paragraph writes itself; the prefix and name are fixed whatever the source
				// used.
				md.writeContent("text", writer, "p");
			}
		} finally {
			Callback.class.isInstance(it);
		}
		writer.writeEndElement(false);
	}

	@Override
	public void initDefaults() {}

	@Override
	public void initHandlers() {}

}
