/*
 * Reads and writes a linked frame element: a frame name, an href, and three link options held as
 * table indices. The reader constructor sets the defaults: the "simple" type, and 0 for show and
 * actuate. readContent overwrites them from attributes and skips every child. writeContent always
 * emits the href and emits each other attribute only when it differs from its default.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;

public class LinkedFrame extends ElementBase {
	/**
	 * Resolved once at class load, so setDefaults and the writer compare against the same index.
	 */
	public static final int SIMPLE_TYPE = SimpleModeValues.parseMode("simple");
	public static final AttributeNames ATTRIBUTES = new AttributeNames("draw:frame-name", "xlink:href", "xlink:type", "xlink:show", "xlink:actuate");
	/**
	 * Stays null when absent, and writeContent then leaves draw:frame-name out.
	 */
	public String frameName;
	public String href;
	public int type;
	public int show;
	public int actuate;
	public LinkedFrame() {
		initialize();
	}
	public LinkedFrame(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}
	@Override
	public void setDefaults() {
		type = SIMPLE_TYPE;
		show = 0;
		actuate = 0;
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
		while(reader.nextAttribute()) {
			if("xmlns".equals(reader.getAttributePrefix())) continue;
			// Looks up by local name first and, when that misses, retries with the getAttributeId
			// key.
			int attributeId = ATTRIBUTES.indexOf(reader.getAttributeLocalName());
			boolean handled = true;
			switch(attributeId) {
				case 0: frameName = reader.readText(); break;
				case 1: href = reader.readText(); break;
				case 2: type = SimpleModeValues.parseMode(reader.readText()); break;
				// An unknown show value parses to 0, which writeContent treats as unset and omits.
				case 3: show = EmbedTypes.parseEmbedType(reader.readText()); break;
				case 4: actuate = TriggerTypes.indexOf(reader.readText()); break;
				default: handled = false; break;
			}
			if(!handled) {
				attributeId = ATTRIBUTES.indexOf(getAttributeId(reader));
				switch(attributeId) {
					case 0: frameName = reader.readText(); break;
					case 1: href = reader.readText(); break;
					case 2: type = SimpleModeValues.parseMode(reader.readText()); break;
					case 3: show = EmbedTypes.parseEmbedType(reader.readText()); break;
					case 4: actuate = TriggerTypes.indexOf(reader.readText()); break;
				}
			}
		}
		reader.moveToContent();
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
			// No child name is matched, so each child element is skipped up to the matching end
			// element.
			switch(attributeId) {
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
		if(frameName != null) writer.writeAttribute("draw:frame-name", frameName);
		// Written even when no href was read.
		writer.writeAttribute("xlink:href", href);
		// A "simple" type equals the default, so it is left out of the output.
		if(type != SIMPLE_TYPE) writer.writeAttribute("xlink:type", SimpleModeValues.formatMode(type));
		if(show != 0) writer.writeAttribute("xlink:show", EmbedTypes.formatEmbedType(show));
		if(actuate != 0) writer.writeAttribute("xlink:actuate", TriggerTypes.nameOf(actuate));
		writer.writeEndElement(false);
	}
}
