/*
 * Holds the ext children of an extension list in document order: readContent parses each ext child
 * into a PlainElement and appends it to extensions, skipping any other child, and writeContent
 * writes them back in that order as c ext elements. extFactory, returned by getChildBuilder,
 * appends a new empty PlainElement on each create call, and getChildren returns the current list
 * as an array.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * <h3>&lt;c:extLst&gt;</h3>
 */
public class ExtensionList extends ChainedNode
{
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames
	(
			/* 0 */ "ext"
	);

	public ResizableArray<PlainElement> extensions;
	public FormulaElement.FormulaFactory extFactory;

	/**
	 * setDefaults must run before readContent, because reading appends to extensions, which
	 * setDefaults creates.
	 */
	public ExtensionList(XmlReader reader)
	{
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	@Override
	public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name)
	{
		writer.writeStartElement(namespace, name, null);

		for (ResizableArray.ListEnumerator<PlainElement> i = extensions.iterator(); i.hasNext(); )
			i.next().writeContent("c", writer, "ext");

		writer.writeEndElement(false);
	}

	public ExtensionList()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		extensions = new ResizableArray<PlainElement>();
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String name = reader.getLocalName();
		if (reader.isEmptyElement()) return;
		// done: the reader already stands on the next node and must not be advanced
		for (boolean done = false; (done && !reader.isEOF()) || reader.read(); )
		{
			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), name)) break;
			if (reader.getNodeType() != 1)
			{
				done = false;
				continue;
			}

			if (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()) == 0)
			{
				// The loop treats a PlainElement built from the reader as leaving it on the
				// following node, so done is set to keep the header from calling read.
				PlainElement ext = new PlainElement(reader);
				extensions.appendItem(ext);
				done = true;
				continue;
			}

			reader.skip();
			done = true;
		}
	}

	@Override
	public void initDefaults()
	{

	}

	@Override
	public void initHandlers()
	{
		extFactory = new FormulaElement.FormulaFactory()
		{
			@Override
			public FormulaElement create()
			{
				PlainElement ext = new PlainElement();
				extensions.appendItem(ext);
				return ext;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ExtensionListElementData.AddExtInternal()";
			}

		};
	}

	@Override
	public FormulaElement[] getChildren()
	{
		return extensions.toArray(new PlainElement[0]);
	}

	@Override
	public FormulaElement.FormulaFactory getChildBuilder()
	{
		return extFactory;
	}

	@Override
	public ChainedNode getParent()
	{
		return new ExtensionList();
	}
}
