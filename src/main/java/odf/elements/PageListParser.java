/*
 * Parses and writes a list of page children, each read into a MasterPageRef and kept in pages in
 * file order. writeContent turns every entry back into a text:page element that carries only its
 * master page name. Other children are skipped on reading and not written.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PageListParser extends ElementBase
{

	public ResizableArray<MasterPageRef> pages;
	/**
	 * Single-name table: page is index 0, and any other tag fails that test and is skipped.
	 */
	public static final AttributeNames PAGE_TAG = new AttributeNames("page");

	public PageListParser(XmlReader reader)
	{
		// setDefaults must run first so that pages exists before readContent appends to it.
		setDefaults();
		readContent(reader);
	}


	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		ResizableArray.ListEnumerator<MasterPageRef> enumerator = pages.iterator();
		try
		{
			while (enumerator.hasNext())
			{
				MasterPageRef item = enumerator.next();
				// Child elements always use the text prefix, whatever prefix the list element
				// itself was given.
				writer.writeStartElement("text", "page", null);
				writer.writeAttribute("text:master-page-name", item.masterPageName);
				writer.writeEndElement(false);
			}
		}
		finally
		{
			Disposable.class.isInstance(enumerator);
		}

		writer.writeEndElement(false);
	}

	public PageListParser()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		pages = new ResizableArray<MasterPageRef>();
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String tagName = reader.getLocalName();

		if (reader.isEmptyElement())
		{
			return;
		}

		// walk the child nodes until the element's own end tag; a skipped element leaves the reader on the next node
		boolean consumed = false;
		while ((consumed && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), tagName)))
		{
			consumed = false;

			if (reader.getNodeType() != 1) continue;

			int cmpResult = PAGE_TAG.indexOf(reader.getLocalName());
			if (cmpResult == 0)
			{
				MasterPageRef item = new MasterPageRef(reader);
				pages.appendItem(item);
			}
			else
			{
				reader.skip();
				consumed = true;
			}
		}
	}

	@Override
	public void initHandlers()
	{
	}

	@Override
	public void initDefaults()
	{
	}

}
