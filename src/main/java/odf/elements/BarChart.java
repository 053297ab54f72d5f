/*
 * Models a bar-chart element: readContent fills the fields from a reader, writeContent emits them
 * again, and initHandlers builds factory objects through which callers add children one at a time.
 * Reading matches each child by its local name's position in elementNames, so children may come in
 * any order and a repeated single child replaces the earlier one, while ser, serLines and axId
 * accumulate in lists. Writing always follows the fixed elementNames order. The lists are created
 * in setDefaults, which must run before any read or add, and the overrides return fields under the
 * accessor names that AnimationNode3 declares.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.helpers.Calculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * 
 * barChart (Bar Chart)
 *
 */
public class BarChart extends AnimationNode3
{
    /**
     * Order matters: readContent switches on each child's position in this list, so case 0 is
     * barDir and case 9 is extLst; inserting or reordering a name shifts every case after it.
     */
    public static final AttributeNames elementNames = 
        new AttributeNames("barDir", "grouping", "varyColors", "ser", "dLbls", "gapWidth", "overlap", "serLines", "axId", "extLst");

    /**
     * barDir
     */
	public ColumnIndexValue barDirection;
    
    /**
     * grouping
     */
    public Grouping grouping;
    
    /**
     * varyColors
     */
    public BoolValue2 varyColors;
    
    /**
     * ser (Bar Series)
     */
    public ResizableArray<BarSeriesElement> series;

    /**
     * dLbls
     */
    public DataLabels dataLabels;
    
    /**
     * gapWidth
     */
    public GapWidth gapWidth;
    
    /**
     * overlap
     */
    public ValByteElement overlap;
    
    /**
     * serLines
     */
    public ResizableArray<ChartLinesElement> serLines;

    /**
     * axId
     */
    public ResizableArray<IntValueElement3> axIds;
    
    /**
     * extLst
     */
    public ExtensionList extList;
    
    /**
     * 
     * Initializes a new instance of the <see cref="BarChart"/> class.
     * 
     */
    public BarChart()
    {
        super();
        initialize();
    }
    
    /**
     * 
     * Reads a new instance from the reader.
     * 
     * @param r the reader positioned on the element
     */
    public BarChart(XmlReader r)
    {
        super();
        // setDefaults must run before readContent, since the ser, serLines and axId cases append
        // to lists it creates; without it the first such child would meet a null list.
        setDefaults();
        initHandlers();
        readContent(r);
    }

    /**
     * 
     * Sets the default values.
     * 
     */
    @Override
    public void setDefaults()
    {
        // Only the repeating children get an empty list here; single children stay null until read
        // or added, and writeContent omits a null grouping, varyColors, dLbls, gapWidth, overlap
        // or extLst.
        series = new ResizableArray<BarSeriesElement>();
        serLines = new ResizableArray<ChartLinesElement>();
        axIds = new ResizableArray<IntValueElement3>();
    }

    @Override
    public void readContent(XmlReader r)
    {
    	// The local name is taken before reading on, so the loop can stop at this element's own
    	// end tag whatever name the caller used.
    	String blockName = r.getLocalName();
    	
        // A self-closing element has no children, so every field keeps its default.
        if(r.isEmptyElement())
            return;
    	
    	// Set right after a child was skipped, so the reader already stands on the next node.
    	boolean sequenceComplete = false;
    	
        // When the last child was skipped, the short-circuit leaves read() uncalled so the node
        // skip() landed on is examined; otherwise read() advances and the loop ends when it
        // returns false.
        while ((sequenceComplete && !r.isEOF()) || r.read())
        {
            // 15: end of this element
            if (r.getNodeType() == 15 && StringUtils.equalsNullSafe(r.getLocalName(), blockName))
                break;

            // Cleared for every node so that only a skip in this pass lets the next pass reuse the
            // current node.
            sequenceComplete = false;

            // 1: child element
            if (r.getNodeType() == 1)
            {
                // Names outside elementNames fall to default, so an unknown child is skipped whole
                // rather than read into a field.
                switch (elementNames.indexOf(r.getLocalName()))
                {
                	case 0:
                		barDirection = new ColumnIndexValue(r);
                		break;
                	case 1:
                		grouping = new Grouping(r);
                		break;
                	case 2:
                		varyColors = new BoolValue2(r);
                		break;
                	case 3:
                		// Each ser child is appended, so series keeps document order; the same
                		// holds for serLines and axId below.
                		series.appendItem(new BarSeriesElement(r));
                		break;
                	case 4:
                		dataLabels = new DataLabels(r);
                		break;
                	case 5:
                		gapWidth = new GapWidth(r);
                		break;
                	case 6:
                        overlap = new ValByteElement(r);
                        break;
                	case 7:
                        serLines.appendItem(new ChartLinesElement(r));
                        break;
                	case 8:
                        axIds.appendItem(new IntValueElement3(r));
                        break;
                	case 9:
                        extList = new ExtensionList(r);
                        break;
                    default:
                        // Flag first, then skip: skip leaves the reader on the following node,
                        // which the loop condition must not read past.
                        sequenceComplete = true;
                        r.skip();
                        break;
                }
            }
        }
    }

    /**
     * 
     * @param nsPrefix namespace prefix of the element
     * @param ow the writer
     * @param elementName local name of the element
     */
    @Override
    public void writeContent(String nsPrefix, OoxmlRelationshipWriter ow, String elementName)
    {
    	// Writes children in the order of elementNames regardless of the order they were read in.
    	ow.writeStartElement(nsPrefix, elementName, null);
    	
    	// Children always get the "c" prefix; nsPrefix and elementName apply only to this
    	// element's own start and end tags.
    	this.barDirection.writeContent("c", ow, "barDir");
    	
    	if (grouping != null)
    	{
    		grouping.writeContent("c", ow, "grouping");
    	}
    	
    	if (varyColors != null)
    	{
    		varyColors.writeContent("c", ow, "varyColors");
    	}
        // Every series is written, in list order, each as a ser element.
        for (ResizableArray.ListEnumerator<BarSeriesElement> IterSer = series.iterator(); IterSer.hasNext();)
        {
        	BarSeriesElement barSeries = IterSer.next();
        	barSeries.writeContent("c", ow, "ser");
        }
		
        if (dataLabels != null)
        {
        	dataLabels.writeContent("c", ow, "dLbls");
        }
        
        if (gapWidth != null)
        {
        	gapWidth.writeContent("c", ow, "gapWidth");
        }
        
        if (overlap != null)
        {
            overlap.writeContent("c", ow, "overlap");
        }
        for (ResizableArray.ListEnumerator<ChartLinesElement> IterSerLine = serLines.iterator(); IterSerLine.hasNext();)
        {
        	ChartLinesElement serLine = IterSerLine.next();
        	serLine.writeContent("c", ow, "serLines");
        }
		
        // Only two axId children are written, the first and second list entries through getTarget
        // and getTargetElement; further entries read into axIds are not written.
        getTarget().writeContent("c", ow, "axId");
        getTargetElement().writeContent("c", ow, "axId");
        
        if (extList != null)
        {
        	extList.writeContent("c", ow, "extLst");
        }
        
        ow.writeEndElement(false);
    }

    /**
     * These overrides return fields under the names AnimationNode3 uses: getNodeSequence is
     * varyColors, getMotion is dLbls, getTimeNodeAlt is gapWidth and getCommonParams is overlap.
     */
    @Override
    public BoolValue2 getNodeSequence()
    {
        return this.varyColors;
    }

    @Override
    public DataLabels getMotion()
    {
        return this.dataLabels;
    }

    @Override
    public SheetBase[] getChildren()
    {
        // The series list is returned as an array typed BarSeriesElement; an empty list gives an
        // empty array.
        return this.series.toArray(new BarSeriesElement[0]);
    }

    @Override
    public GapWidth getTimeNodeAlt()
    {
        return this.gapWidth;
    }

    @Override
    public ValByteElement getCommonParams()
    {
        return this.overlap;
    }

    @Override
    public ChartLinesElement[] getCoOrdinates()
    {
        return this.serLines.toArray(new ChartLinesElement[0]);
    }

    @Override
    public IntValueElement3 getTarget()
    {
        // The first axId entry; writeContent writes it before the one from getTargetElement.
        return this.axIds.getAt(0);
    }

    @Override
    public IntValueElement3 getTargetElement()
    {
        return this.axIds.getAt(1);
    }

    @Override
    public ChainedNode getChainedNode()
    {
        return this.extList;
    }

    /**
     * Gives a new chart the barDir object that writeContent writes first, and passes axIds to
     * addDefaultHandler twice.
     */
    @Override
    public void initDefaults()
    {
        this.barDirection = new ColumnIndexValue();

        app.chart2.SlidesCalculations.addDefaultHandler(this.axIds);
        app.chart2.SlidesCalculations.addDefaultHandler(this.axIds);
    }

	@Override
	public SheetBase.SheetBaseFactory getChildBuilder()
	{
		// The adders returned by these getters are null until initHandlers has run.
		return this.serAdder;
	}
	
	public SheetBase.SheetBaseFactory serAdder;
	
	@Override
	public BoolValue2.ValueCreator getSetBuilder()
	{
		return this.varyColorsAdder;
	}

	public BoolValue2.ValueCreator varyColorsAdder;

	@Override
	public DataLabels.DataLabelsBuilder getMotionWindow()
	{
		return this.dataLabelsAdder;
	}

	public DataLabels.DataLabelsBuilder dataLabelsAdder;
	
	@Override
	public GapWidth.GapWidthFactory getTimeNodeParams()
	{
		return this.gapWidthAdder;
	}

	public GapWidth.GapWidthFactory gapWidthAdder;
	
	@Override
	public ValByteElement.ValByteBase getGroupParams()
	{
		return this.overlapAdder;
	}

	public ValByteElement.ValByteBase overlapAdder;
	
	@Override
	public ChartLinesElement.ChartLinesFactory getCoBuilderAlt()
	{
		return this.serLinesAdder;
	}

	public ChartLinesElement.ChartLinesFactory serLinesAdder;
	
	public Grouping.GroupingFactory groupingAdder;

	/**
	 * Builds the adders. Those for grouping, varyColors, dLbls and gapWidth throw if their field
	 * is already set, so each can be created once; ser and serLines append, so they allow any
	 * count. Each create stores the new object in its field before returning it, so the caller
	 * fills in the same instance the chart will write.
	 */
	@Override
	public void initHandlers()
	{
		groupingAdder = new Grouping.GroupingFactory()
		{
			@Override
			public Grouping create()
			{
				if (grouping != null)
				{
					throw new com.aspose.slides.exceptions.Exception("Only one <grouping> element can be added.");
				}

				return grouping = new Grouping();
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BarChartElementData.AddGroupingInternal()";
			}
		};
		
		varyColorsAdder = new BoolValue2.ValueCreator()
		{
			@Override
			public BoolValue2 create()
			{
				if (varyColors != null)
				{
					throw new com.aspose.slides.exceptions.Exception("Only one <varyColors> element can be added.");
				}

				return varyColors = new BoolValue2();
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BarChartElementData.AddVaryColorsInternal()";
			}
		};
		
		serAdder = new SheetBase.SheetBaseFactory()
		{
			@Override
			public SheetBase create()
			{
				// A new series is appended before it is returned, so it is written after all
				// existing series.
				BarSeriesElement barSeries = new BarSeriesElement();
				series.appendItem(barSeries);
				return barSeries;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BarChartElementData.AddSerInternal()";
			}
		};
		
		dataLabelsAdder = new DataLabels.DataLabelsBuilder()
		{
			@Override
			public DataLabels create()
			{
				if (dataLabels != null)
				{
					throw new com.aspose.slides.exceptions.Exception("Only one <dLbls> element can be added.");
				}

				return dataLabels = new DataLabels();
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BarChartElementData.AddDLblsInternal()";
			}
		};
		
		gapWidthAdder = new GapWidth.GapWidthFactory()
		{
			@Override
			public GapWidth create()
			{
				if (gapWidth != null)
				{
					throw new com.aspose.slides.exceptions.Exception("Only one <gapWidth> element can be added.");
				}

				return gapWidth = new GapWidth();
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BarChartElementData.AddGapWidthInternal()";
			}
		};
		
		overlapAdder = new ValByteElement.ValByteBase()
		{
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BarChartElementData.AddOverlapInternal()";
			}
		};
		
		serLinesAdder = new ChartLinesElement.ChartLinesFactory()
		{
			@Override
			public ChartLinesElement create()
			{
				ChartLinesElement serLine = new ChartLinesElement();
				serLines.appendItem(serLine);
				return serLine;
			}
			
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BarChartElementData.AddSerLinesInternal()";
			}
		};
		
		// The node is cast to ExtensionList, so any other ChainedNode type makes setParent throw
		// ClassCastException; a second call replaces the first list.
		extListSetter = new ChainedNode.ParentSetter()
		{
			@Override
			public void setParent(ChainedNode node)
			{
				extList = (ExtensionList)node;
			}
			
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BarChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}
		};
	}

	public ChainedNode.ParentSetter extListSetter;

	@Override
	public ChainedNode.ParentSetter getFillBuilder()
	{
		// getFillBuilder hands out this setter, so attaching an extension list goes through
		// setParent above.
		return this.extListSetter;
	}

}
