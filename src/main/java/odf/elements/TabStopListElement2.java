/*
 * Reads a list of tab-stop children into TabLeader objects in document order and writes them back
 * in that order. Other child elements are skipped whole, and a self-closing element leaves the
 * list empty, as setDefaults made it.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class TabStopListElement2 extends ElementBase {
	
	public static final AttributeNames attributeNames =
			new AttributeNames("tab-stop");
	
	/**
	 * writeContent iterates this list without a null check, so it must be set before writing.
	 */
	public ResizableArray<TabLeader> tabStops;
	
	public TabStopListElement2(XmlReader p) {
		super();
		setDefaults();
		readContent(p);
	}
	
	@Override
	public void setDefaults() {
		tabStops = new ResizableArray<TabLeader>();
	}
	
	@Override
	public void readContent(XmlReader p) {
		String elementName = p.getElementName();
		
		int attrIndex;
		TabLeader child;
		boolean skipped;
		
		if (p.isEmptyElement()) return;			// <odf:element/>
		
		skipped = false;
		// Ends at this list's own end tag or when the reader has no more nodes; a skipped node is
		// examined without advancing first.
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
				child = new TabLeader(p);
				tabStops.appendItem(child);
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
		
		ResizableArray.ListEnumerator<TabLeader> n = tabStops.iterator();
		try {
			while (n.hasNext()) {
				// Every entry is written as a tab-stop child with the style prefix, whatever
				// prefix it was read with.
				n.next().writeContent("style", w, "tab-stop");
			}
		} finally {
			Callback.class.isInstance(n);
		}
		
		w.writeEndElement(false);
	}
	
	@Override
	public void initDefaults() {
	
	}
	
	@Override
	public void initHandlers() {
	
	}	
	

	public TabStopListElement2() {
		super();
		initialize();
	}

}
