/*
 * Models a 3-D line chart: a grouping, an optional varyColors flag, any number of series, optional
 * data labels, drop lines and gap depth, three axis ids and an optional extension list.
 * readContent accepts these children in any order, while writeContent always emits them in one
 * fixed order. The factory objects built by initHandlers let callers add children in code;
 * single-valued children may be added only once. The getter overrides expose fields and factories
 * through the AnimationNode3 contract, and the three axis getters read slots 0 to 2 of axes.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.helpers.Calculations;
import app.chart2.SlidesCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import com.aspose.slides.exceptions.Exception;
import xml.namespace.writer.XmlReader;

public class Line3DChartElement extends AnimationNode3 {
	  /**
	   * Indexes follow schema order, grouping 0 through extLst 7; readContent's switch depends on
	   * these numbers, not on the order of its cases.
	   */
	  public static final AttributeNames ATTRIBUTE_KEYS = new AttributeNames(
	      "grouping", "varyColors", "ser", "dLbls", "dropLines", "gapDepth", 
	      "axId", "extLst");
	  
	  public BoolValue2.ValueCreator varyColorsFactory;
	  public SheetBase.SheetBaseFactory serFactory;
	  public DataLabels.DataLabelsBuilder dLblsFactory;
	  public ChartLinesElement.ChartLinesFactory dropLinesFactory;
	  public GapWidth.GapWidthFactory gapDepthFactory;
	  public ChainedNode.ParentSetter extLstSetter;
	  
	  /**
	   * Both lists are created by setDefaults before readContent runs, so parsed series and axis
	   * ids are appended in document order.
	   */
	  public ResizableArray<LineSerData> series;
	  public ResizableArray<IntValueElement3> axes;
	  
	  public GroupingElement grouping;
	  public BoolValue2 varyColors;
	  public DataLabels dLbls;
	  public ChartLinesElement dropLines;
	  public GapWidth gapDepth;
	  public ExtensionList extLst;

	  public Line3DChartElement(XmlReader xmlReader)
	  {
	    // initHandlers runs here too, so the factories work on a parsed chart; initDefaults does
	    // not, so grouping and the axes come only from the XML.
	    setDefaults();
	    initHandlers();
	    readContent(xmlReader);
	  }
	  
	  @Override
	  public void writeContent(String ns, OoxmlRelationshipWriter writer, String localName)
	  {
	    writer.writeStartElement(ns, localName, (String) null);

	    // grouping is written unconditionally and must be non-null; initDefaults supplies one when
	    // none is read.
	    grouping.writeContent("c", writer, "grouping");
	    if (varyColors != null)
	      varyColors.writeContent("c", writer, "varyColors");
	    ResizableArray.ListEnumerator<LineSerData> enumerator = series.iterator();
		    try {
		      while (enumerator.hasNext()) {
		        enumerator.next().writeContent("c", writer, "ser");
		      }
		    } finally {
		      if (Callback.class.isInstance(enumerator));
		    }
	    if (dLbls != null)
	      dLbls.writeContent("c", writer, "dLbls");
	    if (dropLines != null)
	      dropLines.writeContent("c", writer, "dropLines");
	    if (gapDepth != null)
	      gapDepth.writeContent("c", writer, "gapDepth");
	    // Exactly three axId elements are written, from axes slots 0, 1 and 2, whatever the list
	    // holds beyond them.
	    getTarget().writeContent("c", writer, "axId");
	    getTargetElement().writeContent("c", writer, "axId");
	    getTargetLayer().writeContent("c", writer, "axId");
	    if (extLst != null)
	      extLst.writeContent("c", writer, "extLst");
	    writer.writeEndElement(false);
	  }

	  public Line3DChartElement()
	  {
	    initialize();
	  }

	  @Override
	  public void setDefaults()
	  {
	    series = new ResizableArray<LineSerData>();
	    axes = new ResizableArray<IntValueElement3>();
	  }

	  
	  @Override
	  public void readContent(XmlReader xmlReader)
	  {
	    String elementName = xmlReader.getLocalName();

	    boolean isEmptyElement = xmlReader.isEmptyElement();

	    if (isEmptyElement) {
	      return;
	    }

	    // after skip() the reader is only advanced with read() once isEof() is true
	    boolean skipped = false;
	    while ((skipped && !xmlReader.isEof() || xmlReader.read())
	      && (xmlReader.getNodeType() != 15
	      || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName)))
	    {
	      skipped = false;
	      if (xmlReader.getNodeType() != 1)
	      {
	        continue;
	      }

	      // A repeated single-valued child simply replaces the earlier one; the duplicate check
	      // exists only in the factories below.
	      switch (ATTRIBUTE_KEYS.indexOf(
	        xmlReader.getLocalName()))
	      {
	      case 0:
	        grouping = new GroupingElement(xmlReader);

	        continue;
	      case 1:
	        varyColors = new BoolValue2(xmlReader);

	        continue;
	      // Case 6 sits before case 2, but case order has no effect; every axId is appended to
	      // axes.
	      case 6:
	        IntValueElement3 axis = new IntValueElement3(xmlReader);
	        axes.appendItem(axis);

	        continue;
	      case 2:
	        LineSerData ser = new LineSerData(xmlReader);
	        series.appendItem(ser);

	        continue;
	      case 3:
	        dLbls = new DataLabels(xmlReader);

	        continue;
	      case 4:
	        dropLines = new ChartLinesElement(xmlReader);

	        continue;
	      case 5:
	        gapDepth = new GapWidth(xmlReader);

	        continue;
	      case 7:
	        extLst = new ExtensionList(xmlReader);

	        continue;
	      }
	      xmlReader.skip();
	      skipped = true;
	    }
	  }

	  @Override
	  public void initHandlers()
	  {
	    // Each factory's getText returns a fixed string naming its operation, and create builds a
	    // new child and stores it in this element's field.
	    varyColorsFactory = new BoolValue2.ValueCreator() {

			@Override
			public String getText() {
				
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Line3DChartElementData.AddVaryColorsInternal()";
			}

			@Override
			public BoolValue2 create() {
	        // A second add is refused with an exception instead of silently replacing the first
	        // varyColors.
	        if (varyColors != null) {
	          throw new Exception("Only one <varyColors> element can be added.");
	        }

	        return varyColors = new BoolValue2();
			}
	    	
	    };
	    serFactory = new SheetBase.SheetBaseFactory() {

			@Override
			public String getText() {
				
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Line3DChartElementData.AddSerInternal()";
			}

			@Override
			public SheetBase create() {
				// Series have no limit: each call appends a fresh LineSerData and returns it for
				// the caller to fill.
				LineSerData lineSerData = new LineSerData();

		        series.appendItem(lineSerData);

		        return lineSerData;
			}
	    };
	    dLblsFactory = new DataLabels.DataLabelsBuilder() {

			@Override
			public String getText() {
	
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Line3DChartElementData.AddDLblsInternal()";
			}

			@Override
			public DataLabels create() {
	        if (dLbls != null) {
	          throw new Exception("Only one <dLbls> element can be added.");
	        }

	        return dLbls = new DataLabels();
			}
	    	
	    };
	    dropLinesFactory = new ChartLinesElement.ChartLinesFactory() {

			@Override
			public String getText() {
				
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Line3DChartElementData.AddDropLinesInternal()";
			}

			@Override
			public ChartLinesElement create() {
				if (dropLines != null) {
			          throw new Exception("Only one <dropLines> element can be added.");
			        }

			        return dropLines = new ChartLinesElement();
			}
	    	
	    };
	    gapDepthFactory = new GapWidth.GapWidthFactory() {

			@Override
			public String getText() {
				
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Line3DChartElementData.AddGapDepthInternal()";
			}

			@Override
			public GapWidth create() {
				if (gapDepth != null) {
			          throw new Exception("Only one <gapDepth> element can be added.");
			        }

			        return gapDepth = new GapWidth();
			}
	    };
	    extLstSetter = new ChainedNode.ParentSetter() {

			@Override
			public String getText() {
				
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Line3DChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}

			@Override
			public void setParent(ChainedNode node) {
		        
	        // Unlike the factories, this setter replaces any existing extension list without
	        // complaint; the cast fails if node is not an ExtensionList.
	        extLst = ((ExtensionList) node);
			}
	    	
	    };
	  }

	  @Override
	  public void initDefaults() {
	    // The three addDefaultHandler calls on axes match the three axis slots that writeContent
	    // and the axis getters read.
	    grouping = new GroupingElement();
	    
	    SlidesCalculations.addDefaultHandler(axes);
	    SlidesCalculations.addDefaultHandler(axes);
	    SlidesCalculations.addDefaultHandler(axes);
	  }

	  @Override
	  public IntValueElement3 getTarget() {
		    return axes.getAt(0);
		  }

	  @Override
	  public IntValueElement3 getTargetElement()
	  {
	    return axes.getAt(1);
	  }

	  @Override
	  public IntValueElement3 getTargetLayer()
	  {
	    return axes.getAt(2);
	  }

	  @Override
	  public SheetBase.SheetBaseFactory getChildBuilder()
	  {
	    return serFactory;
	  }

	  @Override
	  public SheetBase[] getChildren()
	  {
	    // Returns the series as an array of LineSerData typed as SheetBase.
	    return series.toArray(new LineSerData[0]);
	  }

	  @Override
	  public BoolValue2.ValueCreator getSetBuilder()
	  {
	    return varyColorsFactory;
	  }

	  @Override
	  public GapWidth.GapWidthFactory getTimeNodeBuilder() {
	    return gapDepthFactory;
	  }

	  @Override
	  public GapWidth getTimeNode() {
	    return gapDepth;
	  }

	  @Override
	  public ChartLinesElement.ChartLinesFactory getCoordinateBuilder()
	  {
	    return dropLinesFactory;
	  }

	  @Override
	  public ChartLinesElement getCoordinate() {
	    return dropLines;
	  }

	  @Override
	  public BoolValue2 getNodeSequence() {
	    return varyColors;
	  }

	  @Override
	  public DataLabels.DataLabelsBuilder getMotionWindow()
	  {
	    return dLblsFactory;
	  }

	  @Override
	  public DataLabels getMotion() {
	    return dLbls;
	  }

	  @Override
	  public ChainedNode.ParentSetter getFillBuilder() {
	    return extLstSetter;
	  }

	  @Override
	  public ChainedNode getChainedNode() {
	    return extLst;
	  }

}
