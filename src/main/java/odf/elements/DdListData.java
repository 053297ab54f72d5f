/*
 * Reads and writes a drop-down list data element. readContent walks the children of the current
 * element, keeping one result value and one default value and collecting list entries in document
 * order. writeContent emits these as w:result, w:default and w:listEntry children under the
 * element name the caller passes.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DdListData extends ElementBase {

	public DdListData() {
		initialize();
	}

	@Override
	public void setDefaults() {
		// The list is created here, not at its declaration, so the reader constructor must call
		// setDefaults before readContent appends to it. writeContent iterates the list without a
		// null check.
		listEntries = new ResizableArray<>();
	}

	/**
	 * Lookup order gives the case numbers in readContent: result is 0, default is 1 and listEntry
	 * is 2. Reordering these names changes which field a child fills.
	 */
	public static final AttributeNames ddListNames;
    public WordValueElement resultItem;
    public WordValueElement defaultItem;
    public ResizableArray<ValueElement10> listEntries;

	public DdListData(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
		writer.writeStartElement(prefix, elementName, null);
		if (resultItem != null) {
            WordValueElement result = resultItem;
            result.writeContent("w", writer, "result");
        }
		if (defaultItem != null) {
            WordValueElement def = defaultItem;
            def.writeContent("w", writer, "default");
        }
		// Entries are written after result and default, in the order they were read, whatever
		// their order in the input.
		ResizableArray.ListEnumerator<ValueElement10> iterator = listEntries.iterator();
		try {
			while (iterator.hasNext()) {
				ValueElement10 listEntry = iterator.next();
                listEntry.writeContent("w", writer, "listEntry");
			}
		} finally {
			if ((Object)iterator instanceof Callback) {}
		}

		writer.writeEndElement(false);
	}

	@Override
	public void initDefaults() {
		return;

	}

	@Override
	public void readContent(XmlReader reader) {

		boolean skipped = false;

		String localName = reader.getLocalName();

		// if empty
		if (reader.isEmptyElement())
			return;

		// after skip() the reader already stands on the next node, so it is not read again
		while ((skipped && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
			skipped = false;
			if (reader.getNodeType() != 1)
				continue;
			// Only the local name is compared, so the child's prefix does not matter. A repeated
			// result or default replaces the earlier one, while every listEntry is appended.
			switch (ddListNames.indexOf(reader.getLocalName())) {
			case 0: {
				this.resultItem = new WordValueElement(reader);
				break;
			}
			case 1: {
				this.defaultItem = new WordValueElement(reader);
				break;
			}
			case 2: {
				listEntries.appendItem(new ValueElement10(reader));
				break;
			}
			default: {
				reader.skip();
				skipped = true;
				break;
			}
			}
		}
	}

	@Override
	public void initHandlers() {
		return;
	}

	static {
		ddListNames = new AttributeNames("result", "default", "listEntry");
	}
}
