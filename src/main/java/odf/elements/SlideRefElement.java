/*
 * Holds the name and pages attributes of a slide reference, reading them from the element and
 * writing them back, with every child element skipped. attributeNames stores the qualified forms,
 * so the first lookup matches only when the reader reports the attribute with its presentation
 * prefix, and resolvePrefixedName gives a second try when it does not.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class SlideRefElement extends ElementBase {

	public static final AttributeNames attributeNames =
					new AttributeNames("presentation:name", "presentation:pages");
	
	
	public String name;			// presentation:name
	public String pages;		// presentation:pages
	
	/**
	 * Parses at once with no defaults set first, so any attribute that is not read stays null.
	 */
	public SlideRefElement(XmlReader p) {
		super();
		readContent(p);		
	}
	
	
	@Override
	public void readContent(XmlReader p) {
		String elementName = p.getElementName();
		int attrIndex;
		boolean sticky;
		boolean skipped;
		
		// Unknown attributes fall through both lookups and are dropped.
		while (p.moveToNextAttribute()) {
			sticky = false;
			
			if ("xmlns".equals(p.getAttributePrefix()))
				continue;
			
			attrIndex = attributeNames.indexOf(p.getAttributeName());
			
			switch(attrIndex) {
			case 0:
				name = p.getAttributeValue();
				sticky = true;
				break;
			case 1:
				pages = p.getAttributeValue();
				sticky = true;
				break;
			}
			
			if (!sticky) {
				attrIndex = attributeNames.indexOf(resolvePrefixedName(p));
				
				switch(attrIndex) {
				case 0:
					name = p.getAttributeValue();
					break;
				case 1:
					pages = p.getAttributeValue();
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
			
			// Children are not kept; each one is skipped whole.
			p.skipNode();
			skipped = true;
		}
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter w, String elementName) {
		w.writeStartElement(prefix, elementName, null);
		
		// Both attributes are passed to writeAttribute unconditionally, unlike ReferenceElement3,
		// which checks for null first.
		w.writeAttribute("presentation:name", name);
		w.writeAttribute("presentation:pages", pages);
		
		w.writeEndElement(false);
	}

	@Override
	public void initDefaults() {
	
	}
	
	@Override
	public void initHandlers() {
	
	}

	@Override
	public void setDefaults() {
	
	}
	
	public SlideRefElement() {
		super();
		initialize();
	}	
	

}
