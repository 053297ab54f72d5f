/*
 * Element with a single ref attribute, which readContent captures and writeContent writes back
 * only when present; child elements are skipped and not kept. Attribute lookup tries the reported
 * name first and falls back to resolvePrefixedName, and attributes with the xmlns prefix are
 * namespace declarations and are ignored.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class ReferenceElement3 extends ElementBase {

	public static final AttributeNames attributeNames =
			new AttributeNames("ref");
	
	/**
	 * Null until a ref attribute is read; if the attribute is absent it stays null, and
	 * writeContent then emits the element with no attributes.
	 */
	public String reference;
	
	public ReferenceElement3(XmlReader p) {
		super();
		readContent(p);
	}
	
	@Override
	public void readContent(XmlReader p) {
		String elementName = p.getElementName();
		
		int attrIndex;
		boolean sticky;
		boolean skipped;
		
		while (p.moveToNextAttribute()) {
			sticky = false;
			
			if ("xmlns".equals(p.getAttributePrefix()))
				continue;
			
			attrIndex = attributeNames.indexOf(p.getAttributeName());
			
			switch(attrIndex) {
			case 0:
				reference = p.getAttributeValue();
				sticky = true;
				break;
			}
			
			if (!sticky) {
				attrIndex = attributeNames.indexOf(resolvePrefixedName(p));
					
				switch(attrIndex) {
				case 0:
					reference = p.getAttributeValue();
					break;
				}
			}			
		}
		
		p.moveToContent();
		if (p.isEmptyElement()) return;			// <odf:element/>
		
		skipped = false;
		while (true) {
			// after skipNode() the reader already stands on the next node
			if (!(skipped && !p.isComplete()) &&
				!p.hasMoreNodes()) break;
			if (p.getNodeType() == 15 &&			// end element
				StringUtils.equalsNullSafe(p.getElementName(), elementName))
				break;
			
			skipped = false;
			if (p.getNodeType() != 1) continue;		// start element
			attributeNames.indexOf(p.getElementName());
			
			// Every child is skipped whole; the loop ends at this element's own end tag or when
			// input runs out.
			p.skipNode();
			skipped = true;
		}
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter w, String elementName) {
		w.writeStartElement(prefix, elementName, null);
		
		if (reference != null)
			w.writeAttribute("ref", reference);
		
		w.writeEndElement(false);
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

	public ReferenceElement3() {
		super();
		initialize();
	}

}
