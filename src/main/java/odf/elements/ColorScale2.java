/*
 * Reads and writes a color scale element that holds a list of cfvo entries and a list of colors.
 * readContent appends each cfvo or color child to its list in the order met and skips other
 * children; attributes on the element are not read. writeContent writes every cfvo first and then
 * every color, both under the ssml prefix. Interleaved input such as cfvo, color, cfvo, color
 * therefore comes out grouped as cfvo, cfvo, color, color.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.collections2.ResizableArray;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ColorScale2 extends ElementBase {
	public ResizableArray<ConditionalFormatValue> cfvoList;

	public ResizableArray<Color2> colorList;

	public static final AttributeNames CFVO_ATTRS;

	public ColorScale2(XmlReader reader) {
		// The lists are created in setDefaults, so it must run before readContent appends to them.
		setDefaults();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String startElemName = reader.getLocalName();
		if (reader.isEmptyElement()) {
			return;
		}
		boolean elementSkipped = false;
		// after a skipped element the reader already stands on the next node
		while ((elementSkipped && !reader.isEndOfElement() || reader.advance())
				&& !((reader.getNodeType() == 15) && StringUtils.equalsNullSafe(reader.getLocalName(), startElemName))) {
			if (reader.getNodeType() != 1) {
				elementSkipped = false;
				continue;
			}
			elementSkipped = false;
			String elemName = reader.getLocalName();
			switch (CFVO_ATTRS.indexOf(elemName)) {
			case 0:
				cfvoList.appendItem(new ConditionalFormatValue(reader));
				break;
			case 1:
				colorList.appendItem(new Color2(reader));
				break;
			default:
				reader.skipElement();
				elementSkipped = true;
			}
		}
	}

	@Override
	public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement(namespace, name, null);
		ResizableArray.ListEnumerator<ConditionalFormatValue> cfvoEnum = cfvoList.iterator();
		try {
			while (cfvoEnum.hasNext()) {
				ConditionalFormatValue cfvo = cfvoEnum.next();
				cfvo.writeContent("ssml", writer, "cfvo");
			}
		} finally {
			Callback.class.isInstance(cfvoEnum);
		}
		ResizableArray.ListEnumerator<Color2> colorEnum = colorList.iterator();
		try {
			while (colorEnum.hasNext()) {
				Color2 color = colorEnum.next();
				color.writeContent("ssml", writer, "color");
			}
		} finally {
			Callback.class.isInstance(colorEnum);
		}
		writer.writeEndElement(false);
	}

	public ColorScale2() {
		initialize();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void setDefaults() {
		// Both lists start empty, so an element without children writes only its start and end
		// tags.
		cfvoList = new ResizableArray<ConditionalFormatValue>();
		colorList = new ResizableArray<Color2>();
	}

	static {
		CFVO_ATTRS = new AttributeNames("cfvo", "color");
	}
}
