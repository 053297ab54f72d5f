/*
 * Reads the string held in an element's val attribute and writes it back as w:val, skipping any
 * child elements on input. value stays null when no val is read, and a null value writes the
 * element with no attribute.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ValStringElement extends ElementBase {
	public static final AttributeNames attributeNames = new AttributeNames("val");
	public String value;
	
	/**
	 * Unlike the no-argument constructor, this one does not call initialize before reading.
	 */
	public ValStringElement(XmlReader reader) {
		readContent(reader);
	}
	
	@Override
	public void readContent(XmlReader reader) {
		String endName = reader.getLocalName();
		boolean flag;
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName()))
				continue;
			flag = false;
			switch (attributeNames.indexOf(reader.getAttributeLocalName())) {
				case 0:
					this.value = reader.readString();
					flag = true;
					break;
				default:
					break;
			}
			if (flag)
				continue;
			// An attribute whose local name is not val still counts if resolvePrefixedName maps it
			// to val.
			if (attributeNames.indexOf(resolvePrefixedName(reader)) == 0)
				this.value = reader.readString(); 
		} 
		reader.finishStartTag();
		if (reader.isEmptyElement())
			return; 
		flag = false;
		// node type 1 is an element, 15 an end element; child elements are skipped
		while ((flag && !reader.isEof() || reader.hasMore()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), endName))) {
			if (reader.getNodeType() != 1) {
				flag = false;
				continue;
			}
			attributeNames.indexOf(reader.getLocalName());
			reader.skip();
			flag = true;
		}
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);
		String str;
		if ((str = this.value) != null)
			writer.writeAttribute("w:val", str); 
		writer.writeEndElement(false);
	}
	public ValStringElement() {
		this.initialize();
	}
	@Override
	public void setDefaults() {
		
	}
	@Override
	public void initDefaults() {
		
	}
	@Override
	public void initHandlers() {
		
	}
}
