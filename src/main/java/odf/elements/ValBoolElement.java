/*
 * Reads an element whose only meaningful data is a boolean val attribute and writes it back,
 * treating a missing val as true. Child elements are skipped on input, and on output val is
 * written only when the value is false, so true round-trips as an element with no val.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ValBoolElement extends ElementBase {
	public static final AttributeNames attributeNames = new AttributeNames("val");
	public boolean enabled;
	
	public ValBoolElement(XmlReader reader) {
		// The default is set before reading so an element with no val attribute reads as enabled.
		this.enabled = true;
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
					this.enabled = XmlValues.parseBoolean(reader.readString());
					flag = true;
					break;
				default:
					break;
			}
			if (flag)
				continue;
			// When the local name does not match, the name resolved through resolvePrefixedName is
			// tried as well.
			if (attributeNames.indexOf(resolvePrefixedName(reader)) == 0)
				this.enabled = XmlValues.parseBoolean(reader.readString()); 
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
		// Example: enabled false writes val as 0; enabled true writes no attribute at all.
		if (!this.enabled)
			writer.writeAttribute("val", this.enabled ? "1" : "0"); 
		writer.writeEndElement(false);
	}
	
	public ValBoolElement() {
		this.initialize();
	}
	
	@Override
	public void setDefaults() {
		this.enabled = true;
	}
	@Override
	public void initDefaults() {
		
	}
	@Override
	public void initHandlers() {
		
	}
}
