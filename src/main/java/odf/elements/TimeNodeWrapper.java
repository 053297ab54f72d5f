/*
 * Wraps one cTn child parsed into CommonTimeNodeData and written back under the p prefix; the code
 * reads no attributes and skips any other child. writeContent writes timeNode with no null check,
 * and the reader constructor does not call initDefaults, so on that path timeNode stays null
 * unless a cTn child is read.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TimeNodeWrapper extends ElementBase
{
	public static final AttributeNames ATTRIBUTES = new AttributeNames("cTn");

	public CommonTimeNodeData timeNode;

	public TimeNodeWrapper(XmlReader reader)
	{
		// Only readContent runs here; no defaults or handlers are set up first.
		this.readContent(reader);
	}

	@Override
	public void writeContent(String ns,OoxmlRelationshipWriter writer,String localName)
	{
		writer.writeStartElement(ns,localName,null);
		// Always emits exactly one cTn child, under the p prefix regardless of ns.
		timeNode.writeContent("p",writer,"cTn");
		writer.writeEndElement(false);
	}

	public TimeNodeWrapper()
	{
		this.initialize();
	}

	@Override
	public void setDefaults()
	{
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String elementName = reader.getElementName();
		
		if (reader.isEmptyElement())
			return;
		
		boolean commentReached = false;
		for (;;)
		{
			// After a skipped element the reader already stands on the next node.
			if (!((commentReached && !reader.isAtEnd()) || reader.hasNext()) ||
				(reader.getNodeType() == 15 &&
					StringUtils.equalsNullSafe(reader.getElementName(), elementName)))
			{
				// End of input or end of this element.
				break;
			}
			commentReached = false;
			switch (reader.getNodeType())
			{
			case 1: // element
				
				switch (ATTRIBUTES.indexOf(reader.getElementName()))
				{
				case 0: // cTn
					// A repeated cTn child replaces the earlier one.
					timeNode = new CommonTimeNodeData(reader);
					break;
				default:
					reader.skipElement();
					commentReached = true;
					break;
				}
				break;
			}
		}
	}

	@Override
	public void initDefaults()
	{
		// An empty time node so that writeContent has a cTn to emit on paths that run
		// initDefaults.
		this.timeNode = new CommonTimeNodeData();
	}

	@Override
	public void initHandlers()
	{
	}
}
