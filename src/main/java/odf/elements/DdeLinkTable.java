/*
 * Reads a table of DDE links from XML and writes it back out. The constructor resets the link
 * list, then parses the reader's current element. Each dde-link child becomes a DdeSourceTable,
 * and any other child subtree is skipped. writeContent emits the wrapper element, then each stored
 * link as a dde-link element under the table namespace key.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DdeLinkTable extends ElementBase {
	/**
	 * This table has one entry, so a child's local name matches only when indexOf returns 0.
	 */
	public static final AttributeNames DDE_LINK_NAME = new AttributeNames("dde-link");

	public ResizableArray<DdeSourceTable> links;

	public DdeLinkTable(XmlReader xmlReader) {
		this.setDefaults();
		this.readContent(xmlReader);
	}

	@Override
	public void writeContent(String str, OoxmlRelationshipWriter OoxmlRelationshipWriter, String str2) {

		OoxmlRelationshipWriter.writeStartElement(str, str2, null);

		// Links are written in the order they were appended while reading.
		ResizableArray.ListEnumerator<DdeSourceTable> it = this.links.iterator();
		try {
			while (it.hasNext()) {
				it.next().writeContent("table", OoxmlRelationshipWriter, "dde-link");
			}
		}

		finally {
			Callback.class.isInstance(it);
		}

		OoxmlRelationshipWriter.writeEndElement(false);
	}

	@Override
	public void setDefaults() {
		this.links = new ResizableArray<DdeSourceTable>();
	}

	@Override
	public void initDefaults(){}

	@Override
	public void readContent(XmlReader xmlReader) {
		// The wrapper's local name is kept so the loop can stop at a type-15 node carrying this
		// same name.
		String str = xmlReader.getLocalName();

		// A self-closing element has no children, so the link list stays empty.
		if (xmlReader.isEmptyElement()) {
			return;
		}

		// after skip() the reader already stands on the next node, so no read is needed
		boolean skipped = false;

		// Unless a skip already moved the reader, each pass reads one node. The loop ends when
		// reading fails or at a type-15 node whose local name equals the wrapper's.
		while ((skipped && !xmlReader.isEof() || xmlReader.read())
				&& ((xmlReader.getNodeType() != 15)
						|| !StringUtils.equalsNullSafe(xmlReader.getLocalName(), str))) {

			skipped = false;

			if (xmlReader.getNodeType() != 1) {
				continue;
			}

			if (DDE_LINK_NAME.indexOf(xmlReader.getLocalName()) == 0) {

				this.links.appendItem(new DdeSourceTable(xmlReader));
			} else {
				xmlReader.skip();
				skipped = true;
			}

		}

	}

    @Override
    public void initHandlers() {}
}
