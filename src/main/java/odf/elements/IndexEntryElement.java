/*
 * Reads and writes an element with a bibliography-type attribute, a style-name attribute and an
 * ordered list of span, tab-stop and bibliography children. readContent stores each child as a
 * StyleEntry named after its element. writeContent casts each one back by that name's position in
 * ELEMENT_NAMES and writes it with the "text" prefix. The bibliography type is kept as an index
 * from BibliographyTypes2 and turned back into text on writing.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class IndexEntryElement extends ElementBase
{
	/**
	 * Positions 0 to 2 are child element names, and 3 and 4 are attribute names.
	 */
	public static final AttributeNames ELEMENT_NAMES = new AttributeNames("index-entry-span", "index-entry-tab-stop", "index-entry-bibliography",
	"text:bibliography-type",               
	"text:style-name");
	/**
	 * An index from BibliographyTypes2.typeIndexOf, which writeContent converts back to text
	 * through TYPE_NAMES.
	 */
	public int bibliographyType;
	public String styleName;
	public ResizableArray<StyleEntry> children;
	
	/**
	 * setDefaults runs first so children exists before readContent appends to it.
	 */
	public IndexEntryElement(XmlReader reader)
	{
		setDefaults();
		readContent(reader);
	}
	
	@Override
	public void readContent(XmlReader reader)
	{
		String name = reader.getLocalName();
		while (reader.moveToNextAttribute())
		{
			boolean needSkip = false;
			if (!"xmlns".equals(reader.getPrefix()))
			{
				// The qualified name is tried first; resolvePrefixedName is used only when that
				// matches neither attribute.
				int opt = ELEMENT_NAMES.indexOf(reader.getName());
				switch (opt)
				{
				    case 3:
					    bibliographyType = BibliographyTypes2.typeIndexOf(reader.getValue());
					    needSkip = true;
					    break;
	
				    case 4:
					    styleName = reader.getValue();
					    needSkip = true;
					    break;
	
				}
				if (!needSkip)
				{
					opt = ELEMENT_NAMES.indexOf(resolvePrefixedName(reader));
					switch (opt)
					{
					    case 3:
						    bibliographyType = BibliographyTypes2.typeIndexOf(reader.getValue());
						    break;
	
					    case 4:
						    styleName = reader.getValue();
						    break;
	
					}
				}
			}
		}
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
					    children.appendItem(new StyleEntry("index-entry-span", new StyleNameElement(reader)));
					    break;
	
				    case 1:
					    children.appendItem(new StyleEntry("index-entry-tab-stop", new TabStop(reader)));
					    break;
	
				    case 2:
					    children.appendItem(new StyleEntry("index-entry-bibliography", new BibliographyDataField(reader)));
					    break;
	
				    // Children with other names are skipped and not kept, so they are lost on
				    // writing.
				    default:
					    reader.skip();
					    skipped = true;
					    break;
				}
			}
		}
	
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
	{
		writer.startElement(prefix, name, null);
		NameTable2 typeNames = BibliographyTypes2.TYPE_NAMES;
		// The array index is the stored type minus baseIndex; for example, with baseIndex 1 a
		// stored 3 reads names[2]. The attribute is written even when it was never read, so the
		// default type 0 minus baseIndex must still be a valid index.
		writer.writeAttribute("text:bibliography-type", typeNames.names[bibliographyType - typeNames.baseIndex]);
		writer.writeAttribute("text:style-name", styleName);
		ResizableArray.ListEnumerator<StyleEntry> iterator = children.iterator();
		try
		{
			while (iterator.hasNext())
			{
				StyleEntry entry = iterator.next();
				// Each entry's name is looked up again to pick the cast: 0 for a span, 1 for a tab
				// stop, 2 for a bibliography field.
				int opt = ELEMENT_NAMES.indexOf(entry.name);
				switch (opt)
				{
				    case 0:
					    ((StyleNameElement)entry.value).writeContent("text", writer, entry.name);
					    break;
	
				    case 1:
					    ((TabStop)entry.value).writeContent("text", writer, entry.name);
					    break;
	
				    case 2:
					    ((BibliographyDataField)entry.value).writeContent("text", writer, entry.name);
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
	
	public IndexEntryElement()
	{
		initialize();
	}

	@Override
	public void setDefaults()
    {
		// Reset to 0 so an element read without the attribute still holds an index.
		bibliographyType = 0;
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
