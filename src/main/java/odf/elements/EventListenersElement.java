/*
 * Reads and writes an element that carries an optional "text:name" attribute and an ordered mix of
 * nested event-listener lists and text. Both kinds are kept in one children list so their order
 * survives a round trip. readContent fills the list, and writeContent replays it by switching on
 * each entry name's position in ELEMENT_NAMES.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class EventListenersElement extends ElementBase
{
	/**
	 * Position 0 names the child element, 1 the attribute and 2 the tag used for text entries; the
	 * switches below use these positions.
	 */
	public static final AttributeNames ELEMENT_NAMES = new AttributeNames("event-listeners", 
	"text:name",
	"_TEXT");
	public String name;
	public ResizableArray<StyleEntry> children;
    
	/**
	 * setDefaults runs first because readContent appends to children, which must already exist.
	 */
	public EventListenersElement(XmlReader reader)
	{
		setDefaults();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader)
	{
		// The local name of this element shadows the name field and marks the node that ends the
		// child loop.
		String name = reader.getLocalName();
		// Each attribute is matched first by its qualified name and, if that misses, by
		// resolvePrefixedName. Attributes with the "xmlns" prefix are ignored.
		while (reader.moveToNextAttribute())
		{
		    boolean needSkip = false;
			if (!"xmlns".equals(reader.getPrefix()))
			{
				int opt = ELEMENT_NAMES.indexOf(reader.getName());
				switch (opt)
				{
				    case 1:
				    	this.name = reader.getValue();
				    	needSkip = true;
				    	break;
				}
				
				if(!needSkip) 
				{
					opt = ELEMENT_NAMES.indexOf(resolvePrefixedName(reader));
					switch (opt)
					{
				
				      case 1:
					    this.name = reader.getValue();
					    break;
					}
				}
			}
		}
		// Moves back from the attributes to the element so the empty check and the child loop
		// start from it.
		reader.moveToElement();
		if (reader.isEmptyElement())
			return;
		// after skip() the reader already stands on the next node, so no read() is needed
		boolean skipped = false;
		while (((skipped && !reader.isEof()) || reader.read())
			&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name)))
		{
			skipped = false;
			if (reader.getNodeType() == 1)
			{
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
				{
				    case 0:
					    children.appendItem(new StyleEntry("event-listeners", new EventListenerList(reader)));
					    break;
	
				    default:
					    reader.skip();
					    skipped = true;
					    break;
				}
			}
			else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
			{
                // Nodes of type 3, 13 or 14 keep their value as a "_TEXT" entry, in place among
                // the child lists.
                String tmpName = reader.getValue();
				children.appendItem(new StyleEntry("_TEXT", tmpName));
			}
		}
	
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
	{
		writer.startElement(prefix, name, null);
		if (this.name != null)
			writer.writeAttribute("text:name", this.name);
		// Entries are written in stored order: "event-listeners" entries use the "office" prefix,
		// "_TEXT" entries go out as raw text, and other names are passed over.
		ResizableArray.ListEnumerator<StyleEntry> iterator = children.iterator();
		try
		{
			while (iterator.hasNext())
			{
				StyleEntry entry = iterator.next();
				int opt = ELEMENT_NAMES.indexOf(entry.name);
				switch (opt)
				{
				    case 0:
					    ((EventListenerList)entry.value).writeContent("office", writer, entry.name);
					    break;
	
				    case 2:
					    writer.writeText((String)entry.value);
					    break;
	
				}
			}
		}
		finally
		{
			Disposable.class.isInstance(iterator);
		}
	
	    writer.endElement(false);
	}
	
	public EventListenersElement()
	{
		initialize();
	}

	@Override
	public void setDefaults()
    {
		children = new ResizableArray<StyleEntry>();
	}

	@Override
	public void initDefaults()
    {
	}

	@Override
	public void initHandlers()
    {
	}
}
