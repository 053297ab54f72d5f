/*
 * Models a chart element whose children are a pie type, optional single-valued settings,
 * repeatable series and series lines, and an extension list. Reading walks child elements only,
 * maps each local name to its position in ATTRS, then either replaces a single-valued field or
 * appends to a list, and skips unknown children. Writing emits the children in that same ATTRS
 * order, leaving out null ones and writing every list item. The initHandlers factories let callers
 * add children one by one: those for single-valued children throw if the child already exists,
 * while the series and series-lines factories append without limit. The inherited accessors map
 * the base class's names onto these fields and factories.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class OfPieChart extends AnimationNode3
{

   /**
    * Child local names; a child's index here picks its case in readContent, and writeContent
    * follows this order.
    */
   public static final AttributeNames ATTRS =
           new AttributeNames(         
            "ofPieType",   
            "varyColors",
            "ser",
            "dLbls",
            "gapWidth",
            "splitType",            
            "splitPos",
            "custSplit",
            "secondPieSize",
            "serLines",            
            "extLst"
           );
   public ValueElement6 ofPieType;
   public BoolValue2 varyColors;
   /**
    * Repeatable children; setDefaults creates both lists empty, so reading can append and writing
    * can iterate without a null check.
    */
   public ResizableArray<PieSeries> series;
   public DataLabels dataLabels;
   public GapWidth gapWidth;
   public EnumValueElement4 splitType;
   public NumericValueElement2 splitPos;
   public PathSegment custSplit;
   public PercentageValue secondPieSize;
   public ResizableArray<ChartLinesElement> serLines;
   public ExtensionList extLst;
   public BoolValue2.ValueCreator varyColorsFactory;
   public SheetBase.SheetBaseFactory seriesFactory;
   public DataLabels.DataLabelsBuilder dataLabelsFactory;
   public GapWidth.GapWidthFactory gapWidthFactory;
   public EnumValueElement4.AutoValueBuilder splitTypeFactory;
   public NumericValueElement2.Factory splitPosFactory;
   public PathSegment.PieListBase custSplitFactory;
   public PercentageValue.PercentageValueBase secondPieSizeFactory;
   public ChartLinesElement.ChartLinesFactory serLinesFactory;
   public ChainedNode.ParentSetter extLstSetter;

   /**
    * setDefaults runs first so the lists exist before readContent appends to them, and
    * initHandlers fills every factory field.
    */
   public OfPieChart(XmlReader reader) {
      setDefaults();
      initHandlers();
      readContent(reader);
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String objectName){
	   writer.writeStartElement(prefix, objectName, null);
	   // ofPieType is dereferenced without a null check, unlike the other children; initDefaults
	   // is what creates it.
	   this.ofPieType.writeContent("c", writer, "ofPieType");
	   if(this.varyColors != null) {
		   this.varyColors.writeContent("c", writer, "varyColors");
 	   }

 	   // Each series is written as a ser element in list order, so the order in which series were
 	   // read is kept.
 	   ResizableArray.ListEnumerator<PieSeries> seriesEnumerator = this.series.iterator();
 	   try {
 		   while(seriesEnumerator.hasNext()) {
 			   seriesEnumerator.next().writeContent("c", writer, "ser");
 		   }
 	   } finally {
 		   Callback.class.isInstance(seriesEnumerator);
 	   }

 	   if(this.dataLabels != null) {
 		   this.dataLabels.writeContent("c", writer, "dLbls");
 	   }

 	   if(this.gapWidth != null) {
 		   this.gapWidth.writeContent("c", writer, "gapWidth");
 	   }

 	   if(this.splitType != null) {
 		   this.splitType.writeContent("c", writer, "splitType");
 	   }

 	   if(this.splitPos != null) {
 		   this.splitPos.writeContent("c", writer, "splitPos");
 	   }

 	   if(this.custSplit != null) {
 		   this.custSplit.writeContent("c", writer, "custSplit");
 	   }

 	   if(this.secondPieSize != null) {
 		   this.secondPieSize.writeContent("c", writer, "secondPieSize");
 	   }

 	   // Series lines go out after secondPieSize and before extLst, each as its own serLines
 	   // element.
 	   ResizableArray.ListEnumerator<ChartLinesElement> serLinesEnumerator = this.serLines.iterator();
 	   try {
 		   while(serLinesEnumerator.hasNext()) {
 			   serLinesEnumerator.next().writeContent("c", writer, "serLines");
 		   }
 	   } finally {
 		   Callback.class.isInstance(serLinesEnumerator);
 	   }

 	   if(this.extLst != null) {
 		   this.extLst.writeContent("c", writer, "extLst");
 	   }

 	   writer.writeEndElement(false);
   }
   
   public OfPieChart() {
      initialize();
   }

   @Override
   public GapWidth.GapWidthFactory getTimeNodeParams() {
      return this.gapWidthFactory;
   }

   @Override
   public PathSegment getVmParams() {
      return this.custSplit;
   }

   @Override
   public PathSegment.PieListBase getRootSequenceBuilder() {
      return this.custSplitFactory;
   }

   @Override
   public PercentageValue getNodeProperties() {
      return this.secondPieSize;
   }

   @Override
   public BoolValue2 getNodeSequence() {
      return this.varyColors;
   }

   @Override
   public EnumValueElement4 getRangeTarget() {
      return this.splitType;
   }

   @Override
   public EnumValueElement4.AutoValueBuilder getRangeTargetBuilder() {
      return this.splitTypeFactory;
   }

   @Override
   public ChainedNode getChainedNode() {
      return this.extLst;
   }

   /**
    * Returns the series as a PieSeries array typed as SheetBase, in list order.
    */
   @Override
   public SheetBase[] getChildren() {
      return this.series.toArray(new PieSeries[0]);
   }

   @Override
   public PercentageValue.PercentageValueBase getNodeBuilder() {
      return this.secondPieSizeFactory;
   }

   /**
    * Returns the series lines as an array in list order.
    */
   @Override
   public ChartLinesElement[] getCoOrdinates() {
      return this.serLines.toArray(new ChartLinesElement[0]);
   }

   @Override
   public NumericValueElement2 getTimeline() {
      return this.splitPos;
   }

   @Override
   public BoolValue2.ValueCreator getSetBuilder() {
      return this.varyColorsFactory;
   }

   @Override
   public void setDefaults() {
      this.series = new ResizableArray<>();
      this.serLines = new ResizableArray<>();
   }

   @Override
   public void readContent(XmlReader reader)
   {
	// Unlike most elements here, no attributes are read; an empty element returns at once and
	// leaves every field as it was.
	String localName2 = reader.getLocalName();
	if(reader.isEmptyElement()) {
		return;
	}

	// node type 1 is an element, 15 an end element
	label196:
	while(true) {
		int flag46 = 0;
		// Ends on the end element whose local name equals the one captured on entry. After a
		// skipped child the flag makes the test check isFinished rather than calling
		// hasMoreChildren again.
		while((flag46 != 0 && !reader.isFinished() || reader.hasMoreChildren()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName2))) {
			if(reader.getNodeType() != 1) {
				continue label196;
			}

			ElementBase element;
			ResizableArray target;
			switch(ATTRS.indexOf(reader.getLocalName()))
			{
			case 0:
				this.ofPieType = new ValueElement6(reader);
				continue label196;
			case 1:
				this.varyColors = new BoolValue2(reader);
				continue label196;
			case 2:
				// Series and series lines break out of the switch so one shared append adds them
				// to their list. Every other case assigns its field and restarts at the label, so
				// a repeated single child overwrites the earlier one.
				element = new PieSeries(reader);
				target = this.series;
				break;
			case 3:
				this.dataLabels = new DataLabels(reader);
				continue label196;
			case 4:
				this.gapWidth = new GapWidth(reader);
				continue label196;
			case 5:
				this.splitType = new EnumValueElement4(reader);
				continue label196;
			case 6: 
				this.splitPos = new NumericValueElement2(reader);
				continue label196;
			case 7:
				this.custSplit = new PathSegment(reader);
				continue label196;
			case 8: 
				this.secondPieSize = new PercentageValue(reader);
				continue label196;
			case 9:
				element = new ChartLinesElement(reader);
				target = this.serLines;
				break;
			case 10:
				this.extLst = new ExtensionList(reader);
				continue label196;
			// Unknown children are skipped; the plain continue re-tests the inner condition with
			// the flag still set, instead of resetting it at the label.
			default:
				reader.skipNode();
				flag46 = 1;
				continue;
			}

			target.appendItem(element);
			continue label196;
		}
		return;
	}
   }

   @Override
   public ChainedNode.ParentSetter getFillBuilder() {
      return this.extLstSetter;
   }
   
   @Override
   public NumericValueElement2.Factory getStyleBuilder() {
      return this.splitPosFactory;
   }

   @Override
   public void initDefaults() {
      // Creates the only child that writeContent writes without a null check.
      this.ofPieType = new ValueElement6();
   }

   @Override
   public SheetBase.SheetBaseFactory getChildBuilder() {
      return this.seriesFactory;
   }
   
   @Override
   public DataLabels getMotion() {
      return this.dataLabels;
   }
   
   @Override
   public void initHandlers() {
      this.varyColorsFactory = new BoolValue2.ValueCreator() {
         @Override
         public BoolValue2 create() {
            // A varyColors parsed from input counts too, so a factory call after reading such a
            // child throws.
            if(OfPieChart.this.varyColors != null) {
               throw new com.aspose.slides.exceptions.Exception("Only one <varyColors> element can be added.");
            } else {
            	OfPieChart.this.varyColors = new 
                            BoolValue2();
               return OfPieChart.this.varyColors;
            }
         }
         
         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.AddVaryColorsInternal()";
         }
      };
      this.seriesFactory = new SheetBase.SheetBaseFactory() {
         @Override
         public SheetBase create() {
            // Series creation has no limit; each new series is appended and then returned for the
            // caller to fill.
            PieSeries ser = new 
            PieSeries();
            OfPieChart.this.series.appendItem(ser);
            return ser;
         }
         
         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.AddSerInternal()";
         }
      };
      this.dataLabelsFactory = new DataLabels.DataLabelsBuilder() {
         @Override
         public DataLabels create() {
            if(OfPieChart.this.dataLabels != null) {
               throw new 
            com.aspose.slides.exceptions.Exception("Only one <dLbls> element can be added.");
            } else {
            	OfPieChart.this.dataLabels = new 
            DataLabels();
               return OfPieChart.this.dataLabels;
            }
         }
         
         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.AddDLblsInternal()";
         }
      };
      this.gapWidthFactory = new GapWidth.GapWidthFactory() {
         @Override
         public GapWidth create() {
            if(OfPieChart.this.gapWidth != null) {
               throw new 
            com.aspose.slides.exceptions.Exception("Only one <gapWidth> element can be added.");
            } else {
            	OfPieChart.this.gapWidth = new 
            GapWidth();
               return OfPieChart.this.gapWidth;
            }
         }
         
         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.AddGapWidthInternal()";
         }
      };
      // This builder, like those for custSplit and secondPieSize, overrides only getText here and
      // assigns no field of this chart.
      this.splitTypeFactory = new EnumValueElement4.AutoValueBuilder() {
         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.AddSplitTypeInternal()";
         }
      };
      this.splitPosFactory = new NumericValueElement2.Factory() {
         @Override
         public NumericValueElement2 create() {
            if(OfPieChart.this.splitPos != null) {
               throw new 
            com.aspose.slides.exceptions.Exception("Only one <splitPos> element can be added.");
            } else {
            	OfPieChart.this.splitPos = new 
            NumericValueElement2();
               return OfPieChart.this.splitPos;
            }
         }
         
         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.AddSplitPosInternal()";
         }
      };
      this.custSplitFactory = new PathSegment.PieListBase() {
         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.AddCustSplitInternal()";
         }
      };
      this.secondPieSizeFactory = new PercentageValue.PercentageValueBase() {
         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.AddSecondPieSizeInternal()";
         }
      };
      this.serLinesFactory = new ChartLinesElement.ChartLinesFactory() {
         @Override
         public ChartLinesElement create() {
            ChartLinesElement serLines = new 
            ChartLinesElement();
            OfPieChart.this.serLines.appendItem(serLines);
            return serLines;
         }
         
         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.AddSerLinesInternal()";
         }
      };
      this.extLstSetter = new ChainedNode.ParentSetter() {
         @Override
         public void setParent(ChainedNode newExt) {
        	 // Replaces any existing extension list; the cast throws ClassCastException if the
        	 // node is not an ExtensionList.
        	 OfPieChart.this.extLst = (ExtensionList)newExt;
         }
         
         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_OfPieChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
         }
      };
   }

   @Override
   public GapWidth getTimeNodeAlt() {
      return this.gapWidth;
   }

   @Override
   public ChartLinesElement.ChartLinesFactory getCoBuilderAlt() {
      return this.serLinesFactory;
   }

   @Override
   public DataLabels.DataLabelsBuilder getMotionWindow() {
      return this.dataLabelsFactory;
   }
}
