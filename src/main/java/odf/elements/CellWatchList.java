/*
 * Holds the cellWatch children of one element as a list. readContent appends a CellWatch built
 * from each cellWatch child in document order and skips all others. writeContent emits each entry
 * as an ssml cellWatch element carrying only its r value. Attributes on the list element itself
 * are not read.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CellWatchList extends ElementBase
{
	public ResizableArray<CellWatch> cellWatches;
	
	public static final AttributeNames attributeNames;
	
	@Override
	public void setDefaults()
	{
		// Starts as a fresh empty list, so an empty element yields zero entries and writes back as
		// an empty element.
		this.cellWatches = new ResizableArray<>();
	}
	
	@Override
	public void readContent(final XmlReader reader)
	{
		final String endTagName = reader.getLocalName();
		if (reader.isEmptyElement()) {
			return;
		}
		outer:
		while (true) {
			// after a skip the reader already stands on the next node
			for (boolean skipped = false; (skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), endTagName)); skipped = true) {
				if (reader.getNodeType() != 1) {
					continue outer;
				}
				switch (CellWatchList.attributeNames.indexOf(reader.getLocalName())) {
					case 0: {
						final CellWatch item = new CellWatch(reader);
						this.cellWatches.appendItem(item);
						continue outer;
					}
					default: {
						reader.skip();
						break;
					}
				}
			}
			return;
		}
	}
	
	@Override
	public void writeContent(final String ns, final OoxmlRelationshipWriter writer, final String elementName)
	{
		writer.writeStartElement(ns, elementName, null);
		final ResizableArray.ListEnumerator<CellWatch> enumerator = this.cellWatches.iterator();
		try {
			while (enumerator.hasNext()) {
				final CellWatch item = enumerator.next();
				// A null entry stops writing with NullPointerException after the start tag, by
				// which point the earlier entries are already written.
				if (item == null) {
					throw new NullPointerException();
				}
				writer.writeStartElement("ssml", "cellWatch", null);
				// Only ref is written here; any other state a CellWatch holds is not carried to
				// output.
				writer.writeAttribute("r", item.ref);
				writer.writeEndElement(false);
			}
		}
		finally {
			if (Callback.class.isInstance(enumerator)) {}
		}
		writer.writeEndElement(false);
	}
	
	@Override
	public void initHandlers() {
	}
	
	@Override
	public void initDefaults() {
	}
	
	public CellWatchList(final XmlReader reader) {
		this.setDefaults();
		this.readContent(reader);
	}
	
	static {
		attributeNames = new AttributeNames("cellWatch");
	}
	
	public abstract static class CellWatchListBase extends MemberInfoBase
	{
	}
}
