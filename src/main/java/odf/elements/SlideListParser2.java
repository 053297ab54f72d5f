/*
 * Reads and writes a list of slide references. Each sld child becomes a RelationIdElement,
 * appended to slides in input order. writeContent writes each entry back as an sld element in the
 * p namespace. The reader constructor creates the empty list in setDefaults before readContent
 * appends to it.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;

public class SlideListParser2 extends ElementBase
{
	public static final AttributeNames SLD_TAG = new AttributeNames("sld");

	/**
	 * Order follows the input; readContent only appends and never removes entries.
	 */
	public ResizableArray<RelationIdElement> slides;
	
	public RelationIdElement.RelationIdNodeBase sldCallback;

    public SlideListParser2(xml.namespace.writer.XmlReader reader)
    {
        super();
        setDefaults();
        initHandlers(); 
  
        readContent(reader);
    }


	@Override
	public void writeContent(String ns, app.media.chunks.OoxmlRelationshipWriter writer, String elName)
	{
		writer.writeStartElement(ns, elName, null);

		{for (ResizableArray.ListEnumerator<RelationIdElement> piv = slides.iterator(); piv.hasNext(); )
			piv.next().writeContent("p", writer, "sld");} 

		writer.writeEndElement(false);
	}

    public SlideListParser2()
    {
        super();
        initialize();
    } 

    //#region ======================================= Initializers =======================================
    @Override
    public void setDefaults()
    {
        slides = new ResizableArray<RelationIdElement>();

    } 

    @Override
    public void readContent(xml.namespace.writer.XmlReader reader)
    {
		// The end-tag check compares with getName, while children are matched by getLocalName.
		String elName = reader.getName();

		if (reader.isEmpty())
			return; 

        // true right after an unknown element was skipped
        boolean __afterSkip = false;

        do
        {
			if (!__afterSkip || reader.isAtEnd())
			{
				if (!reader.moveNext())
					break; 
			}

			__afterSkip = false;

            switch (reader.getEventType())
            {
                case 1: // start element
                {
                    // Matching by local name ignores the prefix, so "p:sld" maps to index 0.
                    switch ((SLD_TAG).indexOf(reader.getLocalName()))
					{
                         case 0: 
                        {
                            // Each sld child adds its own entry, so repeated references are all
                            // kept.
                            RelationIdElement n0 = new RelationIdElement(reader);

                            slides.appendItem(n0);

                            continue;
                        }
					}

                    // After an unknown child is skipped, the next pass inspects the following node
                    // without calling moveNext.
                    reader.skip();
                    __afterSkip = true;

                    break;
                }

                case 15: // end element
                {
                    // Only this element's own closing tag ends parsing; the end tags of sld
                    // children do not.
                    if (app.text.StringUtils.equalsNullSafe(reader.getName(), elName))
						return; 

                    break;
                }
            }

        }
        while (true);
    }

    @Override
    public void initDefaults()
    {

    } 

    //#endregion ================================================================================================

    //#region Initialize handlers
    @Override
    public void initHandlers()
    {
		
		{ sldCallback = new RelationIdElement.RelationIdNodeBase() { @Override public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideRelationshipListElementData.AddSldInternal()"; }}; }
    }
    //#endregion ================================================================================================
}
