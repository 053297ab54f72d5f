/*
 * Holds an ordered list of sldLayoutId children. Each child is parsed into a SlideLayoutIdElement
 * and appended in document order, and writeContent writes them back in the same order under the
 * "p" prefix. The reader constructor runs setDefaults first so the list exists before parsing
 * begins. Children with any other name are skipped.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class SlideLayoutIdListParser extends ElementBase
{
	public static final AttributeNames SLD_LAYOUT_ID_NAMES = new AttributeNames("sldLayoutId");

	public ResizableArray<SlideLayoutIdElement> layoutIds;

	public SlideLayoutIdListParser(XmlReader reader)
	{
		this.setDefaults();
		this.initHandlers();
		this.readContent(reader);
	}

	@Override
	public void writeContent(String nsPrefix, OoxmlRelationshipWriter writer, String elemName)
	{
		writer.writeStartElement(nsPrefix, elemName, null);

		// When the list is empty, nothing is written between the start and end tags.
		ResizableArray.ListEnumerator<SlideLayoutIdElement> iterator = this.layoutIds.iterator();
		try
		{
			while (iterator.hasNext())
			{
				SlideLayoutIdElement item = iterator.next();
				item.writeContent("p", writer, "sldLayoutId");
			}
		}
		finally
		{
			Callback.class.isInstance(iterator);
		}

		writer.writeEndElement(false);
	}

	public SlideLayoutIdElement.SlideLayoutIdBase layoutIdFactory;

	public SlideLayoutIdListParser()
	{
		this.initialize();
	}

	@Override
	public void setDefaults()
	{
		// Creates a fresh empty list. readContent and writeContent both use layoutIds without a
		// null check, so this must run before either of them.
		this.layoutIds = new ResizableArray<SlideLayoutIdElement>();
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String elemName;

		elemName = reader.getLocalName();

		// For an empty element the list stays as setDefaults left it.
		if (reader.isEmptyElement())
		{
			return;
		}

		// node type 1 is an element start, 15 an element end; after a skip the reader already stands on the next node
		boolean unknownElem = false;
		// Stops at the end node whose local name equals elemName, or when reading fails. Text and
		// other non-element nodes are passed over.
		while ((unknownElem && !reader.isEof() || reader.read())
			&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elemName)))
		{
			unknownElem = false;

			if (reader.getNodeType() != 1)
			{
				continue;
			}

			int index = SLD_LAYOUT_ID_NAMES.indexOf(reader.getLocalName());
			switch (index)
			{
				case 0:
					SlideLayoutIdElement item = new SlideLayoutIdElement(reader);
					// Each matching child is appended, so duplicates are kept, in their document
					// order.
					this.layoutIds.appendItem(item);
					break;
				default:
					reader.skip();
					unknownElem = true;
					break;
			}
		}
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
		this.layoutIdFactory = new SlideLayoutIdElement.SlideLayoutIdBase()
		{
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideLayoutIdListElementData.AddSldLayoutIdInternal()";
			}
		};
	}

	public abstract static class SlideLayoutIdListBase extends MemberInfoBase
	{
	}
}
