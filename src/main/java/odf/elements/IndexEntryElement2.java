/*
 * Reads and writes an index entry template made of a text:style-name attribute plus an ordered mix
 * of four kinds of child element. Each child is stored in entries as a StyleEntry that pairs its
 * element name with the parsed object, so one list keeps document order across all kinds.
 * writeContent writes the style name, then replays entries in that same order. It uses each
 * entry's name both to choose the cast and as the element name written. One attributeNames table
 * serves both roles: indexes 0 to 3 are child names and index 4 is the attribute.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class IndexEntryElement2 extends ElementBase {
	public static final AttributeNames attributeNames;
	public String styleName;
	/**
	 * Created by setDefaults. The reader constructor calls setDefaults before readContent so that
	 * appends have a list to go into.
	 */
	public ResizableArray<StyleEntry> entries;

	public IndexEntryElement2(XmlReader baseReader) {
		setDefaults();
		readContent(baseReader);
	}

	public void readContent(XmlReader baseReader) {
		String localName = baseReader.getLocalName();
		while (baseReader.moveNextAttribute()) {
			if (!"xmlns".equals(baseReader.getAttributeName())) {
				boolean processed = false;
				String attributeLocalName = baseReader.getAttributeLocalName();
				// Only index 4 is an attribute here; an attribute whose name matches one of the
				// child names at 0 to 3 is ignored.
				switch (attributeNames.indexOf(attributeLocalName)) {
					case 4:
						this.styleName = baseReader.getValue();
						processed = true;
						break;
				}
				if (!processed) {
					switch (attributeNames.indexOf(resolvePrefixedName(baseReader))) {
						case 4:
							this.styleName = baseReader.getValue();
							break;
					}
				}
			}
		}
		baseReader.moveToContent();
		if (!baseReader.isEmptyElement()) {
			boolean hasMore = false;
			while (true) {
				if ((!hasMore || baseReader.isAtEnd()) && !baseReader.hasMore()) {
					return;
				}
				if (baseReader.getEventType() != 15 || !StringUtils.equalsNullSafe(baseReader.getLocalName(), localName)) {
					if (baseReader.getEventType() == 1) {
						switch (attributeNames.indexOf(baseReader.getLocalName())) {
							case 0:
								// Children of any kind and count are appended in reading order.
								// Page-number and text entries both hold a TextStyle and are told
								// apart only by the stored name.
								this.entries.appendItem(new StyleEntry("index-entry-page-number", new TextStyle(baseReader)));
								hasMore = false;
								break;
							case 1:
								this.entries.appendItem(new StyleEntry("index-entry-text", new TextStyle(baseReader)));
								hasMore = false;
								break;
							case 2:
								this.entries.appendItem(new StyleEntry("index-entry-span", new StyleNameElement(baseReader)));
								hasMore = false;
								break;
							case 3:
								this.entries.appendItem(new StyleEntry("index-entry-tab-stop", new TabStop(baseReader)));
								hasMore = false;
								break;
							default:
								baseReader.skipElement();
								hasMore = true;
								break;
						}
					} else {
						hasMore = false;
					}
				} else {
					return;
				}
			}
		}
	}

	public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriterBase, String elementName) {
		xmlWriterBase.writeStartElement(prefix, elementName, null);
		// style-name is written unconditionally, before any child.
		xmlWriterBase.writeAttribute("text:style-name", this.styleName);
		ResizableArray.ListEnumerator<StyleEntry> listEnumerator = this.entries.iterator();
		try {
			while (listEnumerator.hasNext()) {
				StyleEntry pair = listEnumerator.next();
				// The stored name selects the cast, so each entry's name and value type must stay
				// paired as readContent made them. A name outside indexes 0 to 3 matches no case
				// and that entry is left out of the output.
				switch (attributeNames.indexOf(pair.name)) {
					case 0:
						((TextStyle) pair.value).writeContent("text", xmlWriterBase, pair.name);
						break;
					case 1:
						((TextStyle) pair.value).writeContent("text", xmlWriterBase, pair.name);
						break;
					case 2:
						((StyleNameElement) pair.value).writeContent("text", xmlWriterBase, pair.name);
						break;
					case 3:
						((TabStop) pair.value).writeContent("text", xmlWriterBase, pair.name);
						break;
				}
			}
		} finally {
			Callback.class.isInstance(listEnumerator);
		}
		xmlWriterBase.endElement(false);
	}

	public void setDefaults() {
		this.entries = new ResizableArray<>();
	}

	public void initDefaults() {
	}

	public void initHandlers() {
	}

	static {
		attributeNames = new AttributeNames(new String[]{"index-entry-page-number", "index-entry-text", "index-entry-span", "index-entry-tab-stop", "text:style-name"});
	}
}
