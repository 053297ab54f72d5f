/*
 * Reads and writes a list element made of an optional lastValue attribute and an ordered sequence
 * of listItem children, each parsed into a DisplayTextElement. readContent matches lastValue among
 * the attributes and listItem among the children, skipping anything else. writeContent writes
 * w:lastValue when it is set, then writes every item, in the order it was read, as a w:listItem
 * element.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ValueListElement extends ElementBase {

	/**
	 * listItem is looked up only among child elements and lastValue only among attributes, so an
	 * attribute named listItem is ignored.
	 */
	public static final AttributeNames ATTRIBUTES = new AttributeNames("listItem",
		"lastValue");

	/**
	 * Items in document order; setDefaults creates the list and reading appends to it.
	 */
	public ResizableArray<DisplayTextElement> listItems;

	public String lastValue;

	public ValueListElement(XmlReader reader) {
		// Creates the empty listItems list that readContent appends to.
		setDefaults();

		readContent(reader);
	}

	public ValueListElement() {
		initialize();
	}

	@Override
	public void readContent(final XmlReader reader) {
		String elementName = reader.getLocalName();

		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}

			boolean isPropagated = false;

			switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
			case 1:
				this.lastValue = reader.getAttributeValue();
				isPropagated = true;
				break;
			}

			if (isPropagated == false) {
				switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
				case 1:
					this.lastValue = reader.getAttributeValue();
					break;
				}
			}
		}

		reader.finishAttributes();

		if (reader.isEmptyElement()) {
			return;
		}

		boolean isPropagated = false;

		while (true) {
			// after a skip the reader already stands on the next node unless
			// it reached the end
			if (((isPropagated == false) || (reader.atEnd() == true))
				&& (reader.moveNext() == false)) {
				break;
			}

			isPropagated = false;

			if (reader.getNodeType() == 15) { // end element
				if (StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
					break;
				}
			} else {
				switch (reader.getNodeType()) {
				case 1: // element
					switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
					case 0:
						// The item constructor consumes the listItem element from the shared
						// reader. continue leaves isPropagated false, so the loop calls moveNext
						// next.
						this.listItems.appendItem(new DisplayTextElement(
							reader));

						continue;
					}

					reader.skip();
					isPropagated = true;
				}
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer,
		String localName) {
		writer.writeStartElement(prefix, localName, null);

		// A null lastValue means the attribute was absent, so it is not written.
		if (this.lastValue != null) {
			writer.writeAttribute("w:lastValue", this.lastValue);
		}

		ResizableArray.ListEnumerator<DisplayTextElement> enumerator2 = this.listItems
			.iterator();

		try {
			while (enumerator2.hasNext() == true) {
				DisplayTextElement item = enumerator2.next();

				item.writeContent("w", writer, "listItem");
			}
		} finally {
			Callback.class.isInstance(enumerator2);
		}

		writer.writeEndElement(false);
	}

	@Override
	public void setDefaults() {
		this.listItems = new ResizableArray<DisplayTextElement>();
	}

	@Override
	public void initDefaults() {

	}

	@Override
	public void initHandlers() {

	}

}
