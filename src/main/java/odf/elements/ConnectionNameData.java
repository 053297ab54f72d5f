/*
 * Reads and writes one element carrying a text:connection-name attribute plus any character
 * content. readContent takes the attribute by local name or, failing that, by its resolved
 * prefixed name, then gathers text nodes into text until this element's end tag while skipping
 * child elements; writeContent emits the same attribute and text back.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ConnectionNameData extends ElementBase
{
	public static final AttributeNames ATTR_NAME = new AttributeNames("text:connection-name");
	
	public ConnectionNameData()
	{
		initialize();
	}
	
	public ConnectionNameData(XmlReader r)
	{
		readContent(r);
	}
	
	@Override
	public void readContent(XmlReader r)
	{
		String rootName = r.getName();
		
		while (r.moveToNextAttribute())
		{
			if ("xmlns".equals(r.getAttributeName()))
				continue;
			
			boolean result = true;
			
			switch (ATTR_NAME.indexOf(r.getAttributeLocalName()))
			{
				case 0:
					connectionName = r.getValue();
					break;
				
				default:
					result = false;
			}
			
			if (!result)
			{
				// Used only when the local name did not match: the resolved prefixed name is
				// compared instead, so either spelling lands in connectionName.
				switch (ATTR_NAME.indexOf(resolvePrefixedName(r)))
				{
					case 0:
						connectionName = r.getValue();
						break;
				}
			}
		}
		
		r.moveToElement();
		if (r.isEmptyElement())
			return;
		
		// walks the child nodes up to the closing tag of this element
		// (node types: 1 = element start, 3/13/14 = text and white space, 15 = element end)
		nextNode:
		for (;;)
		{
			boolean seenContent = false;
			
			// After skip() the reader already sits on the next node, so seenContent skips the
			// read() once; the loop ends at the end tag whose qualified name equals rootName.
			while (((seenContent && !r.isAtEnd()) || r.read())
				&& (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getName(), rootName)))
			{
				if (r.getNodeType() == 1)
				{
					ATTR_NAME.indexOf(r.getName());
					r.skip();
					seenContent = true;
					continue;
				}
				
				if (r.getNodeType() == 3
					|| r.getNodeType() == 13
					|| r.getNodeType() == 14)
				{
					text = StringUtils.concatNonNull(text, r.getValue());
				}
				
				continue nextNode;
			}
			
			return;
		}
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter w, String name)
	{
		w.writeStartElement(prefix, name, null);
		
		w.writeAttribute("text:connection-name", connectionName);
		
		if (text != null)
			w.writeText(text);
		
		w.endElement(false);
	}
	
	@Override
	public void setDefaults()
	{
	}
	
	@Override
	public void initDefaults()
	{
	}
	
	@Override
	public void initHandlers()
	{
	}
	
	public String connectionName;
	public String text;
}
