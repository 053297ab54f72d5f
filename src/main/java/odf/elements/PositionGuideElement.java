/*
 * Guide element with one angle attribute and one position child. attributeNames serves both parts:
 * index 1 (ang) is matched against attributes and index 0 (pos) against child elements, so each
 * lookup ignores the other index. The position is parsed into a PointParser or created blank by
 * initDefaults, and writeContent writes the angle and then the position.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class PositionGuideElement extends ElementBase {

	public static abstract class GuideBase extends MemberInfoBase {
		
	}
	
	
	public static final AttributeNames attributeNames =
			new AttributeNames("pos", "ang");
	
	// attribute ang
	public String angle;
	
	/**
	 * Set either from a pos child or by initDefaults; writeContent uses it without a null check,
	 * so one of those must have run.
	 */
	public PointParser position;
	
	public PositionGuideElement(XmlReader p) {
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
			if ("xmlns".equals(p.getAttributePrefix())) continue;
			attrIndex = attributeNames.indexOf(p.getAttributeName());
			
			switch(attrIndex) {
			case 1:
				angle = p.getAttributeValue();
				sticky = true;
				break;
			}
			
			if (!sticky) {
				// Fallback lookup through resolvePrefixedName, tried only when the reported name
				// matched nothing.
				attrIndex = attributeNames.indexOf(resolvePrefixedName(p));
				
				switch(attrIndex) {
				case 1:
					angle = p.getAttributeValue();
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
			attrIndex = attributeNames.indexOf(p.getElementName());
			
			switch(attrIndex) {
			case 0:
				// A repeated pos child replaces the earlier one.
				position = new PointParser(p);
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
		
		// The angle is written unconditionally, unlike the null-checked attributes of the other
		// elements here.
		w.writeAttribute("ang", angle);
		
		position.writeContent("a", w, "pos");
		
		w.writeEndElement(false);
	}
	
	public PositionGuideElement() {
		super();
		initialize();
	}
	
	@Override
	public void setDefaults() {
	
	}
	
	@Override
	public void initDefaults() {
		position = new PointParser();
		
	}
	
	@Override
	public void initHandlers() {
	
	}
	
	
}
