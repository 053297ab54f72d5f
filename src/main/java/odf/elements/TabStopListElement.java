/*
 * Holds the "tab" children of a tab stop list as TabStop2 objects in document order and writes
 * them back the same way. The element has no attributes, and any other child is skipped.
 * initHandlers sets up tabFactory, and Builder is an abstract hook for code that produces whole
 * lists.
 */
package odf.elements;

import java.util.Iterator;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TabStopListElement extends ElementBase {

	/**
	 * Single key, so index 0 means "tab" and any other child name takes the default branch.
	 */
	public static final AttributeNames tabKey = new AttributeNames("tab");

	@Override
	public void setDefaults() {
		tabs = new ResizableArray<TabStop2>();
	}

	public TabStopListElement(XmlReader reader) {
		setDefaults();
		// The factory is built before reading, so it is set by the time readContent returns.
		initHandlers();
		readContent(reader);
	}

	public TabStopListElement() {
		initialize();
	}

	public ResizableArray<TabStop2> tabs;

	@Override
	public void readContent(XmlReader reader) {
		String innerName = reader.getLocalName();
		// No attribute pass runs, so this check still refers to the start tag the reader was
		// positioned on.
		if (reader.isEmptyElement())
			return;
		// skipNode() already moves the reader on, so no further read is needed then
		boolean skipped = false;
		readNode: while (true) {
			if ((skipped && false == reader.isAtEnd()) || reader.hasNextNode()) {
				skipped = false;
				// node type 15 ends this element, 1 starts a child element
				if (reader.getNodeType() == 15
						&& StringUtils.equalsNullSafe(reader.getLocalName(),
								innerName))
					break;
				if (reader.getNodeType() == 1) {
					// A matching child is consumed by the TabStop2 constructor and appended, so
					// tabs keeps the order the tabs appear in the input.
					switch (tabKey.indexOf(reader.getLocalName())) {
					case 0:
						TabStop2 elemTab = new TabStop2(reader);
						tabs.appendItem(elemTab);
						continue readNode;
					default:
						reader.skipNode();
						skipped = true;
						continue readNode;
					}
				} else
					continue readNode;
			} else
				break;
		}
	}

	@Override
	public void writeContent(String elemname, OoxmlRelationshipWriter writer,
			String parentNs) {
		writer.writeStartElement(elemname, parentNs, null);
		Iterator<TabStop2> tabIterator = tabs.iterator();
		try {
			while (tabIterator.hasNext()) {
				TabStop2 m = tabIterator.next();
				// Each tab writes itself with "a" and "tab", mirroring the name it was read under.
				m.writeContent("a", writer, "tab");
			}
		} finally {
			Callback.class.isInstance(tabIterator);
		}
		writer.writeEndElement(false);
	}

	/**
	 * An anonymous TabStop2.TabStopBase whose only override is getText.
	 */
	public TabStop2.TabStopBase tabFactory;

	@Override
	public void initHandlers() {
		tabFactory = new TabStop2.TabStopBase() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextTabStopListElementData.AddTabInternal()";
			}
		};
	}

	@Override
	public void initDefaults() {
	}

	/**
	 * Subclasses supply build(), which returns a TabStopListElement.
	 */
	public static abstract class Builder extends MemberInfoBase {
		public abstract TabStopListElement build();
	}

}
