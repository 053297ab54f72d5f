/*
 * Reads and writes an element holding an r:link attribute and an optional extLst child.
 * readContent stores the link and builds an ExtensionList2 from an extLst child. writeContent
 * emits r:link, first adding an xmlns:r declaration when the writer's strictToTransitional lookup
 * returns null, then writes the extension list if one was read. setDefaults assigns nothing, so
 * link and extList start as null.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class HyperlinkElement extends ElementBase
{
	public String link;
	public ExtensionList2 extList;

	/**
	 * Index 0 is the extLst child and index 1 the r:link attribute. The attribute switches react
	 * only to 1, and the child switch only to 0.
	 */
	public static final AttributeNames linkAttrNames = new AttributeNames("extLst", "r:link");

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}

	@Override
	public void setDefaults()
	{
	}

	public HyperlinkElement(XmlReader node)
	{
		readContent(node);
	}
	@Override
	public void readContent(XmlReader node)
	{
		String __name = node.getLocalName();
		while (node.moveToNextAttribute() == true)
		{
			boolean empty = false;
			if ("xmlns".equals(node.getPrefix()) == true)
			{
				continue;
			}
			switch (linkAttrNames.indexOf(node.getName()))
			{
				case 1:
					link = node.getValue();
					empty = true;
					break;
			}
			if (empty == false)
			{
				switch (linkAttrNames.indexOf(resolvePrefixedName(node)))
				{
					case 1:
						link = node.getValue();
						break;
				}
			}
		}
		node.moveToElement();
		if (node.isEmptyElement() != true)
		{
			boolean __flag = false;
			for (; ; )
			{
				// after a skip the reader already stands on the next node
				if (!(__flag && !node.isEof() || node.read()))
				{
					break;
				}
				if (node.getNodeType() == 15 && StringUtils.equalsNullSafe(node.getLocalName(), __name))
				{
					break;
				}
				__flag = false;
				if (node.getNodeType() == 1)
				{
					switch (linkAttrNames.indexOf(node.getLocalName()))
					{
						case 0:
							extList = new ExtensionList2(node);
							break;
						default:
							node.skip();
							__flag = true;
							break;
					}
				}
			}
		}
	}
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tag)
	{
		writer.writeStartElement(prefix, tag, null);
		// A null result for the relationships namespace is taken as the cue to declare the r
		// prefix on this element before r:link is written.
		String value = writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		if (value == null)
		{
			writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		writer.writeAttribute("r:link", link);
		if (extList != null)
			extList.writeContent("a", writer, "extLst");
		writer.writeEndElement(false);
	}

	public HyperlinkElement() { initialize(); }
}
