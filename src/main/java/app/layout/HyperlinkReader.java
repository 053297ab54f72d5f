/*
 * Reads one element into a ShapeRecord3, first its recognized attributes and then its child
 * elements up to the element's end.
 */
package app.layout;

import app.codec2.NameTable;

public final class HyperlinkReader extends XmlReaderBase
{
    public static ShapeRecord3 read(DocxContext docxContext) throws Exception
    {
		HyperlinkReader hyperlinkReader = new HyperlinkReader(docxContext);
		// The first name read is kept as endName, so the child loop stops at the matching end of
		// this element.
		String endName = hyperlinkReader.reader.nextName();
		ShapeRecord3 result = new ShapeRecord3();

		// Attributes
		while(hyperlinkReader.reader.hasNextChild())
		{
		    // Indices refer to attrNames: 0 "id" is resolved through the context into title, 1
		    // "tgtFrame" goes to subtitle and 2 "tooltip" to description; any other attribute is
		    // reported as unexpected.
		    int tag = attrNames.indexOf(hyperlinkReader.reader.nextName());
		    switch(tag)
		    {
			case 0:
			    result.title = hyperlinkReader.context.resolveName(hyperlinkReader.reader.readText());
			    break;
			case 1:
			    result.subtitle = hyperlinkReader.reader.readText();
			    break;
			case 2:
			    result.description = hyperlinkReader.reader.readText();
			    break;
			default:
			    XmlReaderBase.reportUnexpectedTag(hyperlinkReader.reader);
		    }
		}

		// Child elements
		while(hyperlinkReader.reader.hasNextSibling(endName))
		{
		    switch(attrNames.indexOf(hyperlinkReader.reader.nextName()))
		    {
			// Only index 8, "extLst", is read, as drawings into items; any other child is reported
			// as unsupported.
			case 8:
			    result.items = DrawingReader2.readDrawings(hyperlinkReader.context);
			    break;
			default:
			    XmlReaderBase.reportUnsupportedTag(hyperlinkReader.reader);
		    }
		}

		return result;
    }

    public HyperlinkReader(DocxContext context)
    {
		this.context = context;
		this.reader = context.currentReader;
    }

    public AttributeReader reader;
    public DocxContext context;
    public static final NameTable attrNames;

    static
    {
		attrNames = new NameTable("id", "tgtFrame", "tooltip", "action", "endSnd", "highlightClick", "history", "invalidUrl", "extLst", "snd");
    }

    /**
     * Delegates to read with the same context.
     */
    public static ShapeRecord3 readHyperlink(DocxContext docxContext) throws Exception
    {
        return read(docxContext);
    }
}
