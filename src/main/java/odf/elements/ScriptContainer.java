/*
 * Parses a container that holds any number of script children and at most one kept event-listeners
 * child, then writes them back. Scripts are appended in document order, while the event-listener
 * list is a single field. On write, all scripts come first and the listener list follows, so
 * output order can differ from input order when the two were mixed.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class ScriptContainer extends ElementBase {
	
	
	public static final AttributeNames attributeNames =
			new AttributeNames("script", "event-listeners");
	
	public ResizableArray<ScriptElement> scripts;
	/**
	 * Null unless an event-listeners child was read; a second such child replaces the first, and a
	 * null field writes no element.
	 */
	public EventListenerList eventListeners;
	
	public ScriptContainer(XmlReader p) {
		super();
		setDefaults();
		readContent(p);
	}
	
	@Override
	public void setDefaults() {
		scripts = new ResizableArray<ScriptElement>();
	}
	
	@Override
	public void readContent(XmlReader p) {
		String elementName = p.getElementName();
		int attrIndex;
		boolean skipped;
		ScriptElement scriptElement;
		
		// Self-closing input leaves scripts empty and eventListeners null.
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
				scriptElement = new ScriptElement(p);
				scripts.appendItem(scriptElement);
				break;
			case 1:
				eventListeners = new EventListenerList(p);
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
		
		// Each script is written with the prefix office and the name script.
		ResizableArray.ListEnumerator<ScriptElement> n = scripts.iterator();
		try {
			while (n.hasNext()) {
				n.next().writeContent("office", w, "script");
			}
		} finally {
			Callback.class.isInstance(n);
		}
		
		if (eventListeners != null)
			eventListeners.writeContent("office", w, "event-listeners");
		
		w.writeEndElement(false);
	}
	
	@Override
	public void initDefaults() {
	
	}
	
	@Override
	public void initHandlers() {
	
	}

	public ScriptContainer() {
		super();
		initialize();
	}
	

}
