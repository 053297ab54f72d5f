/*
 * Element with no attributes and no kept children: readContent only walks past whatever the
 * element contains, and writeContent emits an empty element tied to the DrawingML main namespace.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

// Denotes the main namespace
public class MainNamespaceElement extends ElementBase {

	public static final AttributeNames attributeNames =
			new AttributeNames("");
	
	public MainNamespaceElement(XmlReader p) {
		super();
		readContent(p);
	}
	
	@Override
	public void readContent(XmlReader p) {
		String elementName = p.getElementName();
		boolean skipped;
		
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
			
			// Each child is skipped whole, so nothing inside it is stored.
			p.skipNode();
			skipped = true;
		}
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter w, String elementName) {
		// The namespace URI is passed only when strictToTransitional does not map it to the prefix
		// a; when it does map to a, null is passed instead.
		w.writeStartElement(prefix, elementName,
				"a".equals(w.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/main")) ?
						null : "http://schemas.openxmlformats.org/drawingml/2006/main");
		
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
	
	public MainNamespaceElement() {
		super();
		initialize();
	}	
	

}
