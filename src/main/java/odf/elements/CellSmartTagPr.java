/*
 * Reads a smart-tag properties element into a numeric type, two flags and a list of
 * KeyValueProperty children, then writes them back out. The reading constructor calls setDefaults
 * before readContent, so the flags start false and the tag list exists before children are
 * appended.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CellSmartTagPr extends ElementBase {
	
	/**
	 * Index 0 is matched against child element names in readContent, and indexes 1 to 3 against
	 * attribute names, so the case numbers in both switches depend on this order.
	 */
	public static final AttributeNames attributeNames = new AttributeNames("cellSmartTagPr", "type", "deleted", "xmlBased");
	
	public long type;
	
	public boolean deleted;
	
	public boolean xmlBased;
	
	public ResizableArray<KeyValueProperty> tags;
	
	public CellSmartTagPr(XmlReader xr) {
		setDefaults();
		readContent(xr);
	}
	
	@Override
	public void readContent(XmlReader xr) {
		
		String elName = xr.getLocalName();
		
		while(xr.moveToNextAttribute()) {
			if("xmlns".equals(xr.getPrefix())) continue;
			int id = attributeNames.indexOf(xr.getName());
			// attributes not matched by their name are looked up again by the resolved name
			boolean skip = false;
			switch(id) {
				case 1:
					// The mask keeps the low 32 bits as a non-negative long, so a 32-bit pattern
					// with its top bit set, such as -1, is stored as 4294967295.
					type = XmlValues.parseUInt(xr.getValue()) & 0xFFFFFFFFL;
					skip = true;
				break;
				case 2:
					deleted = XmlValues.parseBoolean(xr.getValue());
					skip = true;
				break;
				case 3:
					xmlBased = XmlValues.parseBoolean(xr.getValue());
					skip = true;
				break;
			}
			if(skip)
				continue;
			String name = resolvePrefixedName(xr);
			id = attributeNames.indexOf(name);
			switch(id) {
				case 1:
					type = XmlValues.parseUInt(xr.getValue()) & 0xFFFFFFFFL;
				break;
				case 2:
					deleted = XmlValues.parseBoolean(xr.getValue());
				break;
				case 3:
					xmlBased = XmlValues.parseBoolean(xr.getValue());
				break;
				default: break;
			}
		}
		
		// Puts the reader back on the element node after the last attribute, so isEmptyElement and
		// the child loop start from the element itself.
		xr.moveToElement();
		
		// A self-closing element has no children to read, so reading stops here.
		if(xr.isEmptyElement()) return;
		
		// after skip() the reader already stands on the next node, so it is not read again
		boolean skipTag = false;
		
		do {
			while(
				(skipTag && !xr.isEof() || xr.read()) &&
				!(xr.getNodeType() == 15 && StringUtils.equalsNullSafe(xr.getLocalName(), elName))
			) {
				if(xr.getNodeType() != 1) {
					skipTag = false;
					continue;
				}
				int id = attributeNames.indexOf(xr.getLocalName());
				switch(id) {
					case 0:
						KeyValueProperty tagPropery = new KeyValueProperty(xr);
						tags.appendItem(tagPropery);
						skipTag = false;
					break;
					default:
						xr.skip();
						skipTag = true;
					break;
				}
			}
			// The enclosing do-while runs exactly once, and this break leaves it after the child
			// loop ends.
			break;
		}
		while(true);
	}
	
	@Override
	public void writeContent(String w, OoxmlRelationshipWriter xw, String elName) {
		
		xw.writeStartElement(w, elName, null);
		
		xw.writeAttributeString("type", XmlValues.formatLong(type));
		// deleted and xmlBased are only written when true, so each appears as "1" and a false flag
		// is left out; type is always written.
		if(deleted)
			xw.writeAttributeString("deleted", deleted ? "1" : "0");
		if(xmlBased)
			xw.writeAttributeString("xmlBased", xmlBased ? "1" : "0");
		for(KeyValueProperty tagProperty : tags) {
			tagProperty.writeContent("ssml", xw, "cellSmartTagPr");
		}
		xw.writeEndElement(false);
	}
	
	public CellSmartTagPr() {
		initialize();
	}
	
	@Override
	public void setDefaults() {
		deleted = false;
		xmlBased = false;
		tags = new ResizableArray<>();
	}
	
	@Override
	public void initDefaults() {
		
	}
	
	@Override
	public void initHandlers() {
		
	}
}
