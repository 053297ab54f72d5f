/*
 * Reads a shape guide: six optional string attributes, named in attributeNames from gdRefR to
 * maxAng, plus an optional pos child parsed as a PointParser. attributeNames covers both parts,
 * with index 0 used only for the pos child and indices 1 to 6 only for attributes. writeContent
 * emits each non-null attribute in table order, then the pos child if it is present.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class ShapeGuideElement extends ElementBase {
	
	/**
	 * Index 0 is the pos child element and indices 1 to 6 are attributes; each switch in
	 * readContent numbers its cases by these positions.
	 */
	public static final AttributeNames attributeNames =
			new AttributeNames("pos", "gdRefR", "minR", "maxR", "gdRefAng", "minAng", "maxAng");
	
	// attribute gdRefR
	public String gdRefRadius;
	// attribute minR
	public String minRadius;
	// attribute maxR
	public String maxRadius;
	
	// attribute gdRefAng
	public String gdRefAngle;
	// attribute minAng
	public String minAngle;
	// attribute maxAng
	public String maxAngle;
	
	public PointParser posElement;
	
	public ShapeGuideElement(XmlReader p) {
		super();
		readContent(p);
	}
	
	@Override
	public void readContent(XmlReader p) {
		String elementName = p.getElementName();
		
		boolean sticky;
		boolean skipped;
		int attrIndex;
		
		while (p.moveToNextAttribute()) {
			sticky = false;
			if ("xmlns".equals(p.getAttributePrefix()))
				continue;
			// Lookup by the reported name comes first, then, if no case matched, by
			// resolvePrefixedName; a pos attribute or an unknown name sets nothing.
			attrIndex = attributeNames.indexOf(p.getAttributeName());
			
			switch(attrIndex) {
			case 1:
				gdRefRadius = p.getAttributeValue();
				sticky = true;
				break;
			case 2:
				minRadius = p.getAttributeValue();
				sticky = true;
				break;
			case 3:
				maxRadius = p.getAttributeValue();
				sticky = true;
				break;
			case 4:
				gdRefAngle = p.getAttributeValue();
				sticky = true;
				break;
			case 5:
				minAngle = p.getAttributeValue();
				sticky = true;
				break;
			case 6:
				maxAngle = p.getAttributeValue();
				sticky = true;
				break;
			}
			
			if (!sticky) {
				attrIndex = attributeNames.indexOf(resolvePrefixedName(p));
				
				switch(attrIndex) {
				case 1:
					gdRefRadius = p.getAttributeValue();
					break;
				case 2:
					minRadius = p.getAttributeValue();
					break;
				case 3:
					maxRadius = p.getAttributeValue();
					break;
				case 4:
					gdRefAngle = p.getAttributeValue();
					break;
				case 5:
					minAngle = p.getAttributeValue();
					break;
				case 6:
					maxAngle = p.getAttributeValue();
					break;
				}	
			}
		}
		
		p.moveToContent();
		if (p.isEmptyElement()) return;		// <a:gd/>
		
		skipped = false;
		// after skipNode() the reader already stands on the next node
		while ((skipped && !p.isComplete()) ||
			   p.hasMoreNodes()) {
			if (p.getNodeType() == 15 &&			// end element
				StringUtils.equalsNullSafe(p.getElementName(), elementName))
				break;
			
			skipped = false;
			if (p.getNodeType() != 1) continue;		// start element
			
			attrIndex = attributeNames.indexOf(p.getElementName());
			
			switch(attrIndex) {
			case 0:
				// A later pos child replaces an earlier one.
				posElement = new PointParser(p);
				break;
			default:
				p.skipNode();
				skipped = true;
				break;	
			}		
		}	
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter w, String elementName) {
		w.writeStartElement(prefix, elementName, null);
		
		// Values are written exactly as read; none is parsed or checked.
		if (gdRefRadius != null)
			w.writeAttribute("gdRefR", gdRefRadius);
		
		if (minRadius != null)
			w.writeAttribute("minR", minRadius);
		
		if (maxRadius != null)
			w.writeAttribute("maxR", maxRadius);
		
		if (gdRefAngle != null)
			w.writeAttribute("gdRefAng", gdRefAngle);
		
		if (minAngle != null)
			w.writeAttribute("minAng", minAngle);
		
		if (maxAngle != null)
			w.writeAttribute("maxAng", maxAngle);
		
		if (posElement != null)
			posElement.writeContent("a", w, "pos");
		
		w.writeEndElement(false);
	}
	
	@Override
	public void initDefaults() {
		// Gives a blank position so that a built guide writes a pos child; a parsed guide without
		// pos keeps it null and writes none.
		posElement = new PointParser();
	}
	
	@Override
	public void initHandlers() {
	
	}
	
	@Override
	public void setDefaults() {
	
	}
	
	public ShapeGuideElement() {
		super();
		initialize();
	}

}
