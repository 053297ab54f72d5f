package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Keeps property and list-property children in one array so their order is preserved.
 */
public class FormPropertyList extends ElementBase
{

	// Container for form control properties and list item properties. Children include form:property (repeatable) and form:list-property (repeatable). No attributes.


	public static final AttributeNames propertyNames = new AttributeNames(
	"property" /*form*/, "list-property" /*form*/);

	public ResizableArray<ChildEntry> items; // ChildEntry.name is "property" or "list-property"


	/**
	 * setDefaults creates items before readContent appends to it.
	 */
	public FormPropertyList(XmlReader reader) {
		super();
		this.setDefaults();
		this.readContent(reader);
	}


	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriter, String elementName) {
		xmlWriter.startElement(prefix, elementName, null);
		final ResizableArray.ListEnumerator<ChildEntry> childEntries = this.items.iterator();
		try {
			while (childEntries.hasNext()) {
				final ChildEntry childEntry = childEntries.next();
				// The entry name selects the cast. Any other name writes nothing.
				switch (propertyNames.lookup(childEntry.name)) {
				case 0:
					((FormPropertyValue) childEntry.value).writeContent("form", xmlWriter, childEntry.name);
					break;
				case 1:
					((ListBoxItems) childEntry.value).writeContent("form", xmlWriter, childEntry.name);
					break;
				}
			}
		} finally {
			Callback.class.isInstance(childEntries);
		}
		xmlWriter.endElement(false);
	}


	@Override
	public void initHandlers() {
	}


	@Override
	public void initDefaults() {
	}


	@Override
	public void setDefaults() {
		this.items = new ResizableArray<>();
	}


	@Override
	public void readContent(XmlReader reader) {
		String elementName = reader.getLocalName();
		// No attribute loop runs, so the reader is still on the element and its attributes are
		// ignored.
		if (reader.isEmptyElement()) return;
		// After a skipped child the reader already stands on the next node, so it is not read again unless at the end
		for (boolean forceReading = false; ((forceReading && !reader.isEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName));) {
			forceReading = false;
			if (reader.getNodeType() != 1) continue;
			switch (propertyNames.lookup(reader.getLocalName())) {
			case 0:
				// Appended in document order next to list-property entries.
				this.items.appendItem(new ChildEntry("property", new FormPropertyValue(reader)));
				break;
			case 1:
				this.items.appendItem(new ChildEntry("list-property", new ListBoxItems(reader)));
				break;
			default:
				reader.skip();
				forceReading = true;
				break;
			}
		}
	}


}
