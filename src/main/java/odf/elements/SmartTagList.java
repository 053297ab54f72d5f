/*
 * Holds an ordered list of cellSmartTags children. readContent builds a CellSmartTag for each
 * child and appends it, and writeContent writes them back in the same order under the ssml prefix.
 * smartTags must be non-null before either call; setDefaults creates an empty list, and the reader
 * constructor runs it first.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SmartTagList extends ElementBase {
		
	// 0..n cellSmartTags children
	public ResizableArray<CellSmartTag> smartTags;
	
	public static abstract class SmartTagBase extends MemberInfoBase
	{}
	
	public static final AttributeNames smartTagsAttribute = new AttributeNames(
			// 0: child element
			"cellSmartTags");
	
	public SmartTagList(XmlReader reader)
	{
		setDefaults();
		readContent(reader);
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// An empty list writes just the start and end tags.
		ResizableArray<CellSmartTag> values = smartTags;
		// write each item in the list:
		ResizableArray.ListEnumerator<CellSmartTag> enumerate = values.iterator();
		try
		{
			while(enumerate.hasNext())
			{
				enumerate.next().writeContent("ssml", writer, "cellSmartTags");
			}
		}
		finally
		{
			Callback.class.isInstance(enumerate);
		}

		writer.writeEndElement(false);
	}
	
	@Override
	public void setDefaults()
	{
		// Always a fresh list, so calling setDefaults again discards any tags already read.
		smartTags = new ResizableArray<CellSmartTag>();
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String parentName = reader.getLocalName();

		// process optional children (node types: 1 = element, 15 = end element);
		// after a skip the reader already stands on the next node
		if(reader.isEmptyElement());
		else
			for(boolean found = false; ((found && !reader.isEof()) || reader.read()) &&
				(reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), parentName)) ;)
			{
				found = false;
				if(reader.getNodeType() == 1)
				{
					switch(smartTagsAttribute.indexOf(reader.getLocalName()))
					{
					// Children are appended in document order; found stays false, so the loop
					// condition calls read to move on.
					case 0: { CellSmartTag newItem = new CellSmartTag(reader); smartTags.appendItem(newItem); } break;
					// Any other child is skipped together with its contents.
					default: reader.skip(); found = true; break;

					}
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
