/*
 * Parses and writes a diagram definition element. Repeated title, desc and styleLbl children are
 * collected in lists, alongside an optional catLst and extLst and the uniqueId and minVer
 * attributes. The reader constructor runs setDefaults first, so the lists exist before readContent
 * appends to them and the attributes have defaults. writeContent always uses the dgm prefix,
 * declares the a namespace when the writer lacks it, and omits attributes still at their defaults.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DiagramParser extends ElementBase
{
	/**
	 * One table serves both children and attributes: indices 0 to 4 are child element names, and 5
	 * and 6 are attribute names. This keeps the two branches of readContent apart.
	 */
	public static final AttributeNames CHILD_TAGS = new AttributeNames("title", "desc", "catLst", "styleLbl", "extLst",
					"uniqueId", "minVer");

	public ResizableArray<LangValElement> titles;
	public ResizableArray<LanguageTag> descriptions;
	public CategoryList catLst;
	public ResizableArray<ColorSchemeList> styleLabels;
	public ExtensionList2 extLst;
	public String uniqueId;
	public String minVer;

	public DiagramParser(XmlReader reader)
	{
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		// The prefix argument is ignored; the element is always written as dgm with its namespace
		// URI.
		writer.writeStartElement("dgm", localName, "http://schemas.openxmlformats.org/drawingml/2006/diagram");

		// lookupPrefix returning null means no prefix is bound to that URI, so xmlns:a is added
		// only in that case.
		String nsUri1 = writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main");
		if (nsUri1 == null) writer.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");

		// Attributes equal to the setDefaults values are omitted, so a file that had neither
		// writes neither.
		if (!"".equals(uniqueId)) writer.writeAttribute("uniqueId", uniqueId);
		if (!"http://schemas.openxmlformats.org/drawingml/2006/diagram".equals(minVer)) writer.writeAttribute("minVer", minVer);

		ResizableArray.ListEnumerator<LangValElement> enumerator1 = titles.iterator();
		try
		{
			while (enumerator1.hasNext())
			{
				LangValElement item = enumerator1.next();
				item.writeContent("dgm", writer, "title");
			}
		}
		finally
		{
			Disposable.class.isInstance(enumerator1);
		}

		ResizableArray.ListEnumerator<LanguageTag> enumerator2 = this.descriptions.iterator();
		try
		{
			while (enumerator2.hasNext())
			{
				LanguageTag item = enumerator2.next();
				item.writeContent("dgm", writer, "desc");
			}
		}
		finally
		{
			Disposable.class.isInstance(enumerator2);
		}

		if (this.catLst != null) catLst.writeContent("dgm", writer, "catLst");

		ResizableArray.ListEnumerator<ColorSchemeList> enumerator3 = styleLabels.iterator();
		try
		{
			while (enumerator3.hasNext())
			{
				ColorSchemeList item = enumerator3.next();
				item.writeContent("dgm", writer, "styleLbl");
			}
		}
		finally
		{
			Disposable.class.isInstance(enumerator3);
		}

		if (this.extLst != null) extLst.writeContent("dgm", writer, "extLst");

		writer.writeEndElement(false);
	}

	@Override
	public void setDefaults()
	{
		uniqueId = "";
		minVer = "http://schemas.openxmlformats.org/drawingml/2006/diagram";
		titles = new ResizableArray<LangValElement>();
		descriptions = new ResizableArray<LanguageTag>();
		styleLabels = new ResizableArray<ColorSchemeList>();
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String tagName = reader.getLocalName();
		
		// Each attribute is first matched by its name as read, and only if that fails, by the name
		// from resolvePrefixedName. For example, uniqueId="x" matches index 5 directly and sets
		// uniqueId to x.
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix())) continue;

			boolean handled = false;
			int cmpResult = CHILD_TAGS.indexOf(reader.getName());
			if (cmpResult == 5)
			{
				uniqueId = reader.getValue();
				handled = true;
			}
			else if (cmpResult == 6)
			{
				minVer = reader.getValue();
				handled = true;
			}

			if (!handled)
			{
				cmpResult = CHILD_TAGS.indexOf(resolvePrefixedName(reader));
				if (cmpResult == 5)
				{
					uniqueId = reader.getValue();
				}
				else if (cmpResult == 6)
				{
					minVer = reader.getValue();
				}
			}
		}
		
		// Moves the reader from the last attribute back to the element, so isEmptyElement and the
		// child loop below see the element itself.
		reader.moveToElement();

		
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
			
			
			int cmpResult = CHILD_TAGS.indexOf(reader.getLocalName());
			// Titles, descriptions and style labels accumulate in file order, while catLst and
			// extLst keep only the last occurrence.
			if (cmpResult == 0)
			{
				ResizableArray<LangValElement> _items = this.titles;
				_items.appendItem(new LangValElement(reader));
			}
			else
			{
				if (cmpResult == 1)
				{
					ResizableArray<LanguageTag> _items = descriptions;
					_items.appendItem(new LanguageTag(reader));
				}
				else
				{
					if (cmpResult == 2)
					{
						catLst = new CategoryList(reader);
					}
					else
					{

						if (cmpResult == 3)
						{
							ResizableArray<ColorSchemeList> _items1 = styleLabels;
							_items1.appendItem(new ColorSchemeList(reader));
						}
						else
						{
							if (cmpResult == 4)
							{
								extLst = new ExtensionList2(reader);
							}
							else
							{
								// Anything else is skipped, including a child named like the
								// uniqueId or minVer attributes (indices 5 and 6).
								reader.skip();
								consumed = true;
							}
						}
					}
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
