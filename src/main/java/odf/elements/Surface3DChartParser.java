/*
 * Parses and writes a 3-D surface chart element: an optional wireframe flag, a list of series,
 * optional band formats, axis id entries and an optional extension list. readContent files each
 * child by its index in SURFACE_TAGS. writeContent emits wireframe, the series, bandFmts, then
 * exactly three axId entries from axes positions 0 to 2, then extLst. The factories and property
 * getters expose the same fields to the AnimationNode3 base type, so children can also be added or
 * bound without a reader.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.helpers.Calculations;
import app.chart2.SlidesCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class Surface3DChartParser extends AnimationNode3
{


	//=========================================================================
	// Fields
	//=========================================================================

	public ResizableArray<FormatInfo> series;
	/**
	 * extLst, bandFormats and wireframe keep only the last occurrence read, while series and axes
	 * accumulate in file order.
	 */
	public ExtensionList extLst;
	public BoolValue2 wireframe;
	/**
	 * writeContent reads positions 0, 1 and 2 through getTarget, getTargetElement and
	 * getTargetLayer. Any entries beyond the third are read but not written.
	 */
	public ResizableArray<IntValueElement3> axes;
	public PlaceholderElement3 bandFormats;
	public ChainedNode.ParentSetter extLstFactory;
	public NamespacedElement.Handler2 bandFmtsFactory;
	public BoolValue2.ValueCreator wireframeFactory;
	public SheetBase.SheetBaseFactory seriesFactory;

  //=========================================================================
  // Methods
  //=========================================================================

	public Surface3DChartParser(XmlReader reader)
	{
		// setDefaults creates the lists that readContent appends to, and initHandlers builds the
		// factories.
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		if (wireframe != null) wireframe.writeContent("c", writer, "wireframe");


		ResizableArray.ListEnumerator<FormatInfo> enumerator4 = series.iterator();
		try
		{
			while (enumerator4.hasNext())
			{
				FormatInfo item = enumerator4.next();
				item.writeContent("c", writer, "ser");
			}
		}
		finally
		{
			Disposable.class.isInstance(enumerator4);
		}
		if (bandFormats != null) bandFormats.writeContent("c", writer, "bandFmts");

		// The three axis ids are written in a fixed order, however many were read.
		getTarget().writeContent("c", writer, "axId");
		getTargetElement().writeContent("c", writer, "axId");
		getTargetLayer().writeContent("c", writer, "axId");

		if (extLst != null) extLst.writeContent("c", writer, "extLst");

		writer.writeEndElement(false);
	}

  public Surface3DChartParser()
  {
    initialize();
  }

  @Override
  public void setDefaults()
  {
    series = new ResizableArray<FormatInfo>();
    axes = new ResizableArray<IntValueElement3>();
  }

	@Override
	public void readContent(XmlReader reader)
	{
		String tagName = reader.getLocalName();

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


			// Index order follows SURFACE_TAGS: 0 wireframe, 1 ser, 2 bandFmts, 3 axId, 4 extLst.
			int cmpResult = SURFACE_TAGS.indexOf(reader.getLocalName());
			if (cmpResult == 0) {
				wireframe = new BoolValue2(reader);
			}
			else {
				if (cmpResult == 1)
				{
					FormatInfo item = new FormatInfo(reader);
					series.appendItem(item);
				}
				else
				{

					if (cmpResult == 2)
					{
						bandFormats = new PlaceholderElement3(reader);
						// Setting consumed makes the next loop pass examine the current node
						// without calling read first, as after a skip.
						consumed = true;
					}
					else
					{
						if (cmpResult == 3)
						{
							IntValueElement3 axis = new IntValueElement3(reader);
							axes.appendItem(axis);
						}
						else
						{
							if (cmpResult == 4)
							{
								extLst = new ExtensionList(reader);
							}
							else
							{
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
  public void initDefaults()
  {
    // The call is made three times, the same count as the axis positions that writeContent reads.
    SlidesCalculations.addDefaultHandler(axes);
    SlidesCalculations.addDefaultHandler(axes);
    SlidesCalculations.addDefaultHandler(axes);
  }

  @Override
  public void initHandlers()
  {
    wireframeFactory = new BoolValue2.ValueCreator()
    {
      @Override
      public BoolValue2 create()
      {
        // At most one wireframe can be created; a second request throws and the first is kept.
        if (wireframe != null)
          throw new com.aspose.slides.exceptions.Exception("Only one <wireframe> element can be added.");
        return wireframe = new BoolValue2();
      }

      @Override
      public String getText()
      {
        return
                "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Surface3DChartElementData.AddWireframeInternal()";
      }
    };

		seriesFactory = new SheetBase.SheetBaseFactory() {
			@Override
			public SheetBase create()
			{
				// Each new series is appended to the end of series and also returned for the
				// caller to fill in.
				FormatInfo newSeries = new FormatInfo();
				series.appendItem(newSeries);
				return newSeries;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Surface3DChartElementData.AddSerInternal()";
			}
		};

		bandFmtsFactory = new NamespacedElement.Handler2()
		{
			@Override
			public void bind(NamespacedElement e)
			{
				// The cast requires the bound element to be a PlaceholderElement3, and it replaces
				// any bandFormats already held.
				bandFormats = (PlaceholderElement3)e;
			}

			@Override
			public String getText()
			{
				return
								"Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Surface3DChartElementData.SetBandFmtsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedOuterXmlElementDataParser)";

			}
		};

		extLstFactory = new ChainedNode.ParentSetter() {
			@Override
			public void setParent(ChainedNode p)
			{
				// Likewise, this requires an ExtensionList and replaces any extLst already held.
				extLst = (ExtensionList)p;
			}

			@Override
			public String getText()
			{
				return
								"Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Surface3DChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";

			}
		};
	}

	/**
	 * Being static, this is initialized before any instance uses it, even though it is declared
	 * after readContent.
	 */
	public static final AttributeNames SURFACE_TAGS = new AttributeNames(
					"wireframe", "ser", "bandFmts", "axId", "extLst");

  //=========================================================================
  // Properties — Surface3DChartParser

  @Override
	public IntValueElement3 getTarget() {
		// Positions 0, 1 and 2 of axes back the three getters that writeContent calls in that
		// order.
		return axes.getAt(0);
	}

  @Override
	public IntValueElement3 getTargetElement() {
		return axes.getAt(1);
	}

  @Override
	public IntValueElement3 getTargetLayer() {
		return axes.getAt(2);
	}

  @Override
  public PlaceholderElement3 getNodeContainer()
  {
    return bandFormats;
  }

  @Override
  public NamespacedElement.Handler2 getBehaviorParams()
  {
    return bandFmtsFactory;
  }

  @Override
  public ChainedNode.ParentSetter getFillBuilder()
  {
    return extLstFactory;
  }

  @Override
  public SheetBase.SheetBaseFactory getChildBuilder()
  {
    return seriesFactory;
  }

  @Override
  public ChainedNode getChainedNode()
  {
    return extLst;
  }

  @Override
	public SheetBase[] getChildren() {

		// The zero-length array only supplies the element type to toArray.
		FormatInfo[] items = new FormatInfo[0];
		return series.toArray(items);

	}

}
