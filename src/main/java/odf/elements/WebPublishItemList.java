/*
 * Reads and writes a list element with an optional unsigned count attribute and any number of
 * webPublishItem children. Each child is parsed into a WebPublishItemElement and appended in
 * order. count holds an unsigned 32-bit value in a long, with 4294967295 as the sentinel for an
 * absent attribute. The only constructor reads from XML and calls setDefaults first, so the
 * sentinel and an empty list exist before parsing.
 */
package odf.elements;

import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.collections2.ResizableArray;

/**
 * List of web publish items.
 */
public class WebPublishItemList extends ElementBase
{
	public abstract static class WebPublishItemListBase extends MemberInfoBase
	{
	}
	
	public static final AttributeNames attributeNames =
		new AttributeNames
		(
			"webPublishItem",
			"count"
		);
	
	/**
	 * 4294967295 means absent, and writeContent omits the attribute at that value.
	 */
	public long count;
	
	public ResizableArray<WebPublishItemElement> publishItems;
	
	public WebPublishItemList(XmlReader xr)
	{
		super();
		
		setDefaults();
		
		readContent(xr);
	}
	
	@Override
	public void readContent(XmlReader xr)
	{
		String name = xr.getLocalName();
		
		while (xr.moveNext())
		{
			if ("xmlns".equals(xr.getAttributeName()))
				continue;
			
			boolean atcf = true;
			
			switch (attributeNames.indexOf(xr.getAttributeLocalName()))
			{
			case 1:
				// The mask keeps only the low 32 bits as a non-negative long, so a value that
				// arrives as the int -1 becomes 4294967295. For example, count="3" stores 3.
				count = XmlValues.parseUInt32(xr.getAttributeValue()) & 0xFFFFFFFFL;
				break;
			
			default:
				atcf = false;
			}
			
			if (atcf)
				continue;
			
			switch (attributeNames.indexOf(resolvePrefixedName(xr)))
			{
			case 0:
				break;
			case 1:
				count = XmlValues.parseUInt32(xr.getAttributeValue()) & 0xFFFFFFFFL;
				break;
			
			default:
			}
		}
		
		xr.readStartTagEnd();
		
		if (xr.isEmptyElement())
			return;
		
		// Reads child elements until the end tag (node type 15) of this element; node type 1 is an element.
		children:
		while (true)
		{
			boolean skipped = false;
			
			while ((skipped && !xr.isEof() || xr.hasMoreChildren())
				&& (xr.getNodeType() != 15 || !StringUtils.equalsNullSafe(xr.getLocalName(), name)))
			{
				if (xr.getNodeType() != 1)
					continue children;
				
				if (attributeNames.indexOf(xr.getLocalName()) == 0)
				{
					WebPublishItemElement e0 = new WebPublishItemElement(xr);
					publishItems.appendItem(e0);
					continue children;
				}
				
				xr.skipElement();
				skipped = true;
			}
			
			return;
		}
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter xw, String localName)
	{
		xw.startElement(prefix, localName, null);
		
		long luitmp;
		
		luitmp = count;
		// An input of count="4294967295" equals the sentinel and is dropped on output, while
		// count="3" is written back as "3".
		if ((luitmp & 0xFFFFFFFFL) != 4294967295L)
			xw.writeAttribute("count", XmlValues.formatUInt32(luitmp));
		
		ResizableArray.ListEnumerator<WebPublishItemElement> it = publishItems.typedIterator();
		try
		{
			// Items are written in list order under the fixed "ssml" prefix, which does not follow
			// the prefix argument.
			while (it.hasNext())
				it.next().writeContent("ssml", xw, "webPublishItem");
		}
		finally
		{
			Disposable.class.isInstance(it);
		}
		
		xw.endElement(false);
	}
	
	@Override
	public void setDefaults()
	{
		// This sentinel must match the value that writeContent tests against.
		count = 4294967295L;
		publishItems = new ResizableArray<>();
	}
	
	@Override
	public void initDefaults()
	{
		
	}
	
	/**
	 * Left empty: this element builds no factories, and the constructor never calls it.
	 */
	@Override
	public void initHandlers()
	{
	}
}
