/*
 * Reads and writes a fraction: optional fPr properties followed by num and den math children. Each
 * child is parsed by its own parser from the shared reader. writeContent emits fPr only when it is
 * set and always emits num and den, always in fPr, num, den order. Child names are compared as
 * getName reports them, not by local name.
 */
package odf.elements;

import app.registry.AttributeNames;

public class FractionParser extends ElementBase
{
	/**
	 * The order gives case labels 0 for fPr, 1 for num and 2 for den.
	 */
	public static final AttributeNames CHILD_TAGS = new AttributeNames("fPr", "num", "den");

	public MathRunPropsParser fPr;
	public OMathParser numerator;
	public OMathParser denominator;

	/**
	 * Without initDefaults here, numerator and denominator are assigned only from num and den
	 * children in the input.
	 */
	public FractionParser(xml.namespace.writer.XmlReader reader)
	{
		super();
		initHandlers();
		readContent(reader);
	}


	@Override
	public void writeContent(String ns, app.media.chunks.OoxmlRelationshipWriter writer, String elName)
	{
		writer.writeStartElement(ns, elName, null);

		if (fPr != null)
			fPr.writeContent("m", writer, "fPr"); 

		numerator.writeContent("m", writer, "num");

		denominator.writeContent("m", writer, "den");

		writer.writeEndElement(false);
	}

	public FractionParser()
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
		// Captured up front so that only this element's own end tag stops the loop.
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
                    // getName is used rather than getLocalName, so a child name must equal the
                    // table entry exactly as the reader reports it.
                    switch ((CHILD_TAGS).indexOf(reader.getName()))
					{
                         case 0: 
                        {
                            this.fPr = new MathRunPropsParser(reader);
                            continue;
                        }

                         case 1: 
                        {
                            // A repeated num child replaces the earlier numerator; only the last
                            // one is kept, and the same holds for den.
                            this.numerator = new OMathParser(reader);
                            continue;
                        }

                         case 2: 
                        {
                            this.denominator = new OMathParser(reader);
                            continue;
                        }
					}

                    // An unrecognised child is skipped, and the next pass examines the node after
                    // it without calling moveNext first.
                    reader.skip();
                    __afterSkip = true;

                    break;
                }

                case 15: // end element
                {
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
		// Used by the no-argument path so that writeContent has empty num and den parsers to
		// write.
		numerator = new OMathParser();
		denominator = new OMathParser();
	}

	//#endregion ================================================================================================

	//#region Initialize handlers
	@Override
	public void initHandlers()
	{
		
		{ fPrCallback = new MathRunPropsParser.MathRunPropsCallback() { @Override public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_FElementData.SetFPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_FPrElementData)"; }}; }
	}
	//#endregion ================================================================================================


	 public MathRunPropsParser.MathRunPropsCallback fPrCallback;
}
