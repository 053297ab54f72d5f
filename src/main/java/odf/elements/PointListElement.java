/*
 * Collects the pt children of a point list into points in document order, and writes back exactly
 * the first three. Parsing starts from the empty list that setDefaults makes. initDefaults instead
 * fills three blank points, which is what writeContent relies on when the list is built rather
 * than read.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

// PtLst contains points in child elements
public class PointListElement extends ElementBase {
	
	public static final AttributeNames attributeNames =
			new AttributeNames("pt");
	
	/**
	 * writeContent reads indices 0, 1 and 2, so the list needs at least three entries before
	 * writing; entries past the third are kept but never written.
	 */
	public ResizableArray<PointParser> points;
	
	public PointListElement(XmlReader p) {
		super();
		setDefaults();
		readContent(p);
	}
	
	@Override
	public void setDefaults() {
		points = new ResizableArray<PointParser>();
	}
	
	@Override
	public void readContent(XmlReader p) {
		String elementName = p.getElementName();
		
		int attrIndex;
		PointParser pt;
		boolean skipped;
				
		// A self-closing list leaves points empty.
		if (p.isEmptyElement()) return;			// <a:ptLst/>
		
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
				pt = new PointParser(p);
				points.appendItem(pt);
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
		
		// Output is always three pt children no matter how many were read; for example, five
		// points read give three written.
		getFirstPoint().writeContent("a", w, "pt");
		getSecondPoint().writeContent("a", w, "pt");
		getThirdPoint().writeContent("a", w, "pt");
		
		w.writeEndElement(false);
	}
	
	@Override
	public void initDefaults() {
		points.appendItem(new PointParser());
		points.appendItem(new PointParser());
		points.appendItem(new PointParser());		
	}
	
	@Override
	public void initHandlers() {
		
	}
	
	public final PointParser getFirstPoint() {
		return points.getAt(0);
	}
	
	public final PointParser getSecondPoint() {
		return points.getAt(1);
	}
	
	public final PointParser getThirdPoint() {
		return points.getAt(2);
	}	

	public PointListElement() {
		super();
		initialize();
	}

}
