/*
 * Models a custom geometry with optional adjust values, guides, adjust handles, connection sites
 * and text rectangle, plus a path list that the reader constructor seeds before reading. Parsing
 * replaces the field matching each child's local name and skips unknown children. The two
 * guide-list factories create their list once and throw on a second request; the other factories
 * only supply an identifying string. writeContent emits children in a fixed order, leaves out the
 * optional ones that are null, and always writes pathLst.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CustomGeometryElement extends ElementBase
{
	/**
	 * Null until an avLst child is read or adjustValuesFactory creates it; written only when
	 * non-null.
	 */
	public GuideListParser adjustValues;
	public GuideListParser guides;
	public AdjustHandleList adjustHandles;
	public ConnectionSiteListElement connectionSites;
	public Margins textRect;
	/**
	 * Written with no null check, so it must be set before writeContent. The reader constructor
	 * sets it through initDefaults.
	 */
	public PathList pathList;
	public GuideListParser.Factory adjustValuesFactory;
	public GuideListParser.Factory guidesFactory;
	public AdjustHandleList.Base adjustHandlesFactory;
	public ConnectionSiteListElement.ElementFactory connectionSitesFactory;
	public Margins.Adapter textRectFactory;
	public static final AttributeNames KEYS = new AttributeNames("avLst", "gdLst", "ahLst", "cxnLst", "rect", "pathLst");

	public CustomGeometryElement()
	{
		initialize();
	}
	
	@Override
	public void setDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
		// Creates and stores a new empty adjust-value list. A second call throws, so it can be
		// created only once per element.
		adjustValuesFactory = new GuideListParser.Factory()
		{
			@Override
			public GuideListParser create()
			{
			    if (adjustValues != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <avLst> element can be added.");
                }
                return adjustValues = new GuideListParser();
			}

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomGeometry2DElementData.AddAvLstInternal()";
            }
		};
		// Same once-only rule as above, applied to the guide list.
		guidesFactory = new GuideListParser.Factory()
		{
			@Override
			public GuideListParser create()
			{
			    if (guides != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <gdLst> element can be added.");
                }
                return guides = new GuideListParser();
			}

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomGeometry2DElementData.AddGdLstInternal()";
            }
		};
		// Unlike the two guide factories, these three override only getText and inherit the rest
		// from their base types.
		adjustHandlesFactory = new AdjustHandleList.Base()
		{
		    @Override
		    public String getText()
		    {
		        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomGeometry2DElementData.AddAhLstInternal()";
		    }
		};
		connectionSitesFactory = new ConnectionSiteListElement.ElementFactory()
		{
		    @Override
		    public String getText()
		    {
		        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomGeometry2DElementData.AddCxnLstInternal()";
		    }
		};
		textRectFactory = new Margins.Adapter()
		{
	        @Override
	        public String getText()
	        {
	            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomGeometry2DElementData.AddRectInternal()";
	        }
		};
	}

	@Override
	public void initDefaults()
	{
		pathList = new PathList();
	}

	/**
	 * initDefaults is called here, so pathList keeps its default unless a pathLst child is read.
	 */
	public CustomGeometryElement(XmlReader reader)
	{
		// setDefaults is not called here; it is empty in this class.
		initHandlers();
		initDefaults();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String elemLocalName = reader.getLocalName();
		if (reader.isEmptyElement()) {
            return;
        }
        // after a skip the reader already stands on the next node and is not read again
        boolean completed = false;
        while ((completed && !reader.isEof()) || reader.read())
        {
            completed = false;
            int nodeType = reader.getNodeType();
            if (nodeType != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elemLocalName))
            {
                if (nodeType != 1) {
                    continue;
                }
                String localName = reader.getLocalName();
                // Example: an input with gdLst and then pathLst sets guides and replaces the
                // seeded pathList. A repeated gdLst child overwrites the first, because this path
                // does not use the factory's duplicate check.
                switch (KEYS.indexOf(localName))
                {
                case 0: 
                    adjustValues = new GuideListParser(reader);
                    break;
                case 1: 
                    guides = new GuideListParser(reader);
                    break;
                case 2: 
                    adjustHandles = new AdjustHandleList(reader);
                    break;
                case 3: 
                    connectionSites = new ConnectionSiteListElement(reader);
                    break;
                case 4: 
                    textRect = new Margins(reader);
                    break;
                case 5: 
                    pathList = new PathList(reader);
                    break;
                default: 
                    reader.skip();
                    completed = true;
                }
            } else {
                return;
            }
        }
        return;
	}

	@Override
	public void writeContent(String localName, OoxmlRelationshipWriter result, String elementLocalName)
	{
		// Passes the DrawingML main namespace URI only when the writer does not already map it to
		// prefix a. If it is unbound or bound to another prefix, the namespace is given
		// explicitly.
		result.writeStartElement(localName, elementLocalName, "a".equals(result.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")) ? null : "http://schemas.openxmlformats.org/drawingml/2006/main");
		// Children are written in KEYS order, avLst through pathLst; reordering these blocks
		// changes the output element order.
		if (adjustValues != null) {
            adjustValues.writeContent("a", result, "avLst");
        }
		if (guides != null) {
            guides.writeContent("a", result, "gdLst");
        }
		if (adjustHandles != null) {
            adjustHandles.writeContent("a", result, "ahLst");
        }
		if (connectionSites != null) {
            connectionSites.writeContent("a", result, "cxnLst");
        }
		if (textRect != null) {
            textRect.writeContent("a", result, "rect");
        }
		// No null check: pathList must be non-null here, or this call fails.
		pathList.writeContent("a", result, "pathLst");
		result.writeEndElement(false);
	}
}
