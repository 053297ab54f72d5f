/*
 * Reads and writes a border-box math element that has an optional borderBoxPr properties child and
 * an e child holding the boxed content. The reader constructor runs initDefaults before
 * readContent, so eqElement starts as an empty OMathParser and is replaced only if an e child
 * appears. writeContent emits borderBoxPr only when it is set but always emits e, in that order,
 * whatever order the input used.
 */
package odf.elements;

import app.registry.AttributeNames;

public class BorderBoxParser extends ElementBase
{
	/**
	 * Positions 0 and 1 are the case labels that readContent switches on.
	 */
	public static final AttributeNames BORDER_TAGS = new AttributeNames("borderBoxPr", "e");
	
	public BorderBoxProperties borderPr;
	public OMathParser eqElement;

	public BorderBoxParser(xml.namespace.writer.XmlReader reader)
	{
		super();
		initHandlers();
		initDefaults();
		readContent(reader);
	}


	@Override
	public void writeContent(String ns, app.media.chunks.OoxmlRelationshipWriter writer, String elName)
	{
		writer.writeStartElement(ns, elName, null);

		if (borderPr != null)
			borderPr.writeContent("m", writer, "borderBoxPr"); 

		eqElement.writeContent("m", writer, "e");

		writer.writeEndElement(false);
	}

	public BorderBoxParser()
	{
        super();
        initialize();
	}

	//#region ======================================= Initializers =======================================
	@Override
	public void setDefaults()
	{

	}

	@Override
	public void readContent(xml.namespace.writer.XmlReader reader)
	{
		// The local name is used here and in the end-element check, so a prefixed closing tag
		// still matches.
		String elName = reader.getLocalName();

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
                    // Children are matched by local name, so "m:e" maps to index 1.
                    switch ((BORDER_TAGS).indexOf(reader.getLocalName()))
					{
                         case 0: 
                        {
                            // The properties parser reads from the shared reader; continue leads
                            // to a moveNext on the next pass.
                            this.borderPr = new BorderBoxProperties(reader);
                            continue;
                        }

                         case 1: 
                        {
                            this.eqElement = new OMathParser(reader);
                            continue;
                        }
					}

                    // After an unknown child is skipped, the next pass looks at the node after it
                    // without advancing first.
                    reader.skip();
                    __afterSkip = true;

                    break;
                }

                case 15: // end element
                {
                    if (app.text.StringUtils.equalsNullSafe(reader.getLocalName(), elName))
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
		// Gives writeContent an e child to write even when the input has none.
		eqElement = new OMathParser();
	}

	//#endregion ================================================================================================

	//#region Initialize handlers
	@Override
	public void initHandlers()
	{
		
		{ borderCallback = new BorderBoxProperties.BorderBoxReader() { @Override public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BorderBoxElementData.SetBorderBoxPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BorderBoxPrElementData)"; }}; }
	}
	//#endregion ================================================================================================


	 public BorderBoxProperties.BorderBoxReader borderCallback;
}
