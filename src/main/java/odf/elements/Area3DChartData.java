/*
 * Holds the children of a chart group element (grouping, varyColors, series, data labels, drop
 * lines, gap depth, axis ids and extensions) and moves them between XML and the object model.
 * Reading goes through the XmlReader constructor, which prepares the lists, builds the handlers
 * and then walks the child elements in readContent. Writing goes through writeContent, which emits
 * whatever is set in a fixed order. The adders built in initHandlers are a second way to fill the
 * same fields, one child at a time, and the overrides expose fields and adders to code that only
 * knows the base type.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class Area3DChartData extends AnimationNode3 {
   /**
    * Each case number in readContent's switch is a position in this list, so inserting or
    * reordering a name changes which constructor runs for which element.
    */
   public static final AttributeNames CHILD_NAMES = new AttributeNames("grouping", "varyColors", "ser", "dLbls", "dropLines", "gapDepth", "axId", "extLst");
   public GroupingElement grouping;
   public BoolValue2 varyColors;
   /**
    * Zero or more series, kept in the order they were read or added; writeContent emits them in
    * this order.
    */
   public ResizableArray<ChartSeriesElement> series;
   public DataLabels dLbls;
   public ChartLinesElement dropLines;
   public GapWidth gapDepth;
   /**
    * Repeatable like series, and written after gapDepth.
    */
   public ResizableArray<IntValueElement3> axIds;
   public ExtensionList extLst;
   /**
    * Created by initHandlers; every single-valued adder refuses a second child, while seriesAdder
    * and axIdAdder append with no limit.
    */
   public GroupingElement.GroupingFactory groupingAdder;
   public BoolValue2.ValueCreator varyColorsAdder;
   public SheetBase.SheetBaseFactory seriesAdder;
   public DataLabels.DataLabelsBuilder dLblsAdder;
   public ChartLinesElement.ChartLinesFactory dropLinesAdder;
   public GapWidth.GapWidthFactory gapDepthAdder;
   public IntValueElement3.ValueFactory axIdAdder;
   public ChainedNode.ParentSetter extLstSetter;

   public Area3DChartData() {
      this.initialize();
   }

   /**
    * setDefaults runs first so the series and axId lists exist before readContent appends to them;
    * initDefaults is not called, and it has nothing to set here.
    */
   public Area3DChartData(XmlReader reader) {
      this.setDefaults();
      this.initHandlers();
      this.readContent(reader);
   }

   /**
    * Writes the start element, then each present child under the c prefix in CHILD_NAMES order,
    * whatever order they were read in, then closes it; null single children are left out, while
    * series and axIds are read without a null check and so rely on setDefaults.
    */
   @Override
   public void writeContent(String elementTitle, OoxmlRelationshipWriter writer, String requiredNs) {
      writer.writeStartElement(elementTitle, requiredNs, (String)null);
      if (this.grouping != null) {
         this.grouping.writeContent("c", writer, "grouping");
      }

      if (this.varyColors != null) {
         this.varyColors.writeContent("c", writer, "varyColors");
      }

      // Each series writes itself as a ser element; an empty list writes none.
      ResizableArray.ListEnumerator<ChartSeriesElement> seriesEnumerator = this.series.iterator();

      try {
         while(seriesEnumerator.hasNext()) {
            ChartSeriesElement serie = seriesEnumerator.next();
            serie.writeContent("c", writer, "ser");
         }
      } finally {
         Callback.class.isInstance(seriesEnumerator);
      }

      if (this.dLbls != null) {
         this.dLbls.writeContent("c", writer, "dLbls");
      }

      if (this.dropLines != null) {
         this.dropLines.writeContent("c", writer, "dropLines");
      }

      if (this.gapDepth != null) {
         this.gapDepth.writeContent("c", writer, "gapDepth");
      }

      // Axis ids come after gapDepth and before extLst, matching their place in CHILD_NAMES.
      ResizableArray.ListEnumerator<IntValueElement3> axIdEnumerator = this.axIds.iterator();

      try {
         while(axIdEnumerator.hasNext()) {
            IntValueElement3 axId = axIdEnumerator.next();
            axId.writeContent("c", writer, "axId");
         }
      } finally {
         Callback.class.isInstance(axIdEnumerator);
      }

      if (this.extLst != null) {
         this.extLst.writeContent("c", writer, "extLst");
      }

      writer.writeEndElement(false);
   }

   /**
    * These overrides map the base type's getters onto this element's fields and adders, e.g.
    * getNodeSequence returns varyColors and getTimeNode returns gapDepth; go by the returned
    * field, not the method name.
    */
   @Override
   public BoolValue2 getNodeSequence() {
      return this.varyColors;
   }

   @Override
   public DataLabels getMotion() {
      return this.dLbls;
   }

   @Override
   public ChartLinesElement getCoordinate() {
      return this.dropLines;
   }

   @Override
   public GapWidth getTimeNode() {
      return this.gapDepth;
   }

   @Override
   public IntValueElement3[] getChildTargets() {
      return this.axIds.toArray(new IntValueElement3[0]);
   }

   @Override
   public ChainedNode getChainedNode() {
      return this.extLst;
   }

   /**
    * Series are stored as ChartSeriesElement but handed out as a SheetBase array.
    */
   @Override
   public SheetBase[] getChildren() {
      return this.series.toArray(new ChartSeriesElement[0]);
   }

   @Override
   public ChartLinesElement.ChartLinesFactory getCoordinateBuilder() {
      return this.dropLinesAdder;
   }

   @Override
   public DataLabels.DataLabelsBuilder getMotionWindow() {
      return this.dLblsAdder;
   }

   @Override
   public SheetBase.SheetBaseFactory getChildBuilder() {
      return this.seriesAdder;
   }

   @Override
   public ChainedNode.ParentSetter getFillBuilder() {
      return this.extLstSetter;
   }

   @Override
   public GapWidth.GapWidthFactory getTimeNodeBuilder() {
      return this.gapDepthAdder;
   }

   @Override
   public IntValueElement3.ValueFactory getNrBuilder() {
      return this.axIdAdder;
   }

   @Override
   public BoolValue2.ValueCreator getSetBuilder() {
      return this.varyColorsAdder;
   }

   /**
    * Only the two repeatable children need a starting value; every single child stays null until
    * it is read or added.
    */
   @Override
   public void setDefaults() {
      this.series = new ResizableArray<>();
      this.axIds = new ResizableArray<>();
   }

   @Override
   public void initDefaults() {
   }

   /**
    * Each handler closes over this instance and writes into its fields, so a handler taken from
    * one object keeps filling that object.
    */
   @Override
   public void initHandlers() {
      // Throws once grouping is set, so this adder gives out at most one grouping; readContent
      // does not use it and overwrites instead.
      this.groupingAdder = new GroupingElement.GroupingFactory() {
         @Override
         public GroupingElement newGrouping() {
            if (Area3DChartData.this.grouping != null) {
               throw new com.aspose.slides.exceptions.Exception("Only one <grouping> element can be added.");
            } else {
               GroupingElement result = new GroupingElement();
               Area3DChartData.this.grouping = result;
               return result;
            }
         }

         // getText returns a fixed label for the handler and plays no part in creating the child.
         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Area3DChartElementData.AddGroupingInternal()";
         }
      };
      this.varyColorsAdder = new BoolValue2.ValueCreator() {
         @Override
         public BoolValue2 create() {
            if (Area3DChartData.this.varyColors != null) {
               throw new com.aspose.slides.exceptions.Exception("Only one <varyColors> element can be added.");
            } else {
               BoolValue2 result = new BoolValue2();
               Area3DChartData.this.varyColors = result;
               return result;
            }
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Area3DChartElementData.AddVaryColorsInternal()";
         }
      };
      // Appends a new series on every call and returns it typed as SheetBase.
      this.seriesAdder = new SheetBase.SheetBaseFactory() {
         @Override
         public SheetBase create() {
            ChartSeriesElement result = new ChartSeriesElement();
            Area3DChartData.this.series.appendItem(result);
            return result;
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Area3DChartElementData.AddSerInternal()";
         }
      };
      this.dLblsAdder = new DataLabels.DataLabelsBuilder() {
         @Override
         public DataLabels create() {
            if (Area3DChartData.this.dLbls != null) {
               throw new com.aspose.slides.exceptions.Exception("Only one <dLbls> element can be added.");
            } else {
               DataLabels result = new DataLabels();
               Area3DChartData.this.dLbls = result;
               return result;
            }
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Area3DChartElementData.AddDLblsInternal()";
         }
      };
      this.dropLinesAdder = new ChartLinesElement.ChartLinesFactory() {
         @Override
         public ChartLinesElement create() {
            if (Area3DChartData.this.dropLines != null) {
               throw new com.aspose.slides.exceptions.Exception("Only one <dropLines> element can be added.");
            } else {
               ChartLinesElement result = new ChartLinesElement();
               Area3DChartData.this.dropLines = result;
               return result;
            }
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Area3DChartElementData.AddDropLinesInternal()";
         }
      };
      this.gapDepthAdder = new GapWidth.GapWidthFactory() {
         @Override
         public GapWidth create() {
            if (Area3DChartData.this.gapDepth != null) {
               throw new com.aspose.slides.exceptions.Exception("Only one <gapDepth> element can be added.");
            } else {
               GapWidth result = new GapWidth();
               Area3DChartData.this.gapDepth = result;
               return result;
            }
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Area3DChartElementData.AddGapDepthInternal()";
         }
      };
      // Like seriesAdder, appends each new axis id with no limit on the count.
      this.axIdAdder = new IntValueElement3.ValueFactory() {
         @Override
         public IntValueElement3 build() {
            IntValueElement3 result = new IntValueElement3();
            Area3DChartData.this.axIds.appendItem(result);
            return result;
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Area3DChartElementData.AddAxIdInternal()";
         }
      };
      // Replaces extLst with no check for an existing one; the cast throws ClassCastException for
      // any node that is not an ExtensionList.
      this.extLstSetter = new ChainedNode.ParentSetter() {
         @Override
         public void setParent(ChainedNode result) {
            Area3DChartData.this.extLst = (ExtensionList)result;
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Area3DChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
         }
      };
   }

   /**
    * Expects the reader on this element's start; an empty element leaves every field as it was,
    * otherwise child nodes are read until the type-15 node that carries this element's name.
    */
   @Override
   public void readContent(XmlReader reader) {
      // Taken before the reader moves on, because the loop compares each type-15 node against it.
      String elemName = reader.getLocalName();
      if (!reader.isEmptyElement()) {
         // set after skip(), which already leaves the reader on the next node
         boolean textHandled = false;

         // read() is skipped only right after skip() while input remains; e.g. for
         // <x><grouping/><foo/></x> grouping is built, foo is skipped, and the loop stops at the
         // type-15 node named x.
         while((textHandled && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elemName))) {
            textHandled = false;
            // Only type-1 nodes are dispatched; any other node is passed over by the next read().
            if (reader.getNodeType() == 1) {
               String childName = reader.getLocalName();
               // A repeated single child overwrites the earlier one, so the last grouping,
               // varyColors, dLbls, dropLines, gapDepth or extLst read wins, while ser and axId
               // accumulate.
               switch(CHILD_NAMES.indexOf(childName)) {
               case 0:
                  this.grouping = new GroupingElement(reader);
                  break;
               case 1:
                  this.varyColors = new BoolValue2(reader);
                  break;
               case 2:
                  ChartSeriesElement serie = new ChartSeriesElement(reader);
                  this.series.appendItem(serie);
                  break;
               case 3:
                  this.dLbls = new DataLabels(reader);
                  break;
               case 4:
                  this.dropLines = new ChartLinesElement(reader);
                  break;
               case 5:
                  this.gapDepth = new GapWidth(reader);
                  break;
               case 6:
                  IntValueElement3 axId = new IntValueElement3(reader);
                  this.axIds.appendItem(axId);
                  break;
               case 7:
                  this.extLst = new ExtensionList(reader);
                  break;
               // A name outside CHILD_NAMES is skipped along with its content, and textHandled
               // makes the next pass test the node skip() left current.
               default:
                  reader.skip();
                  textHandled = true;
                  break;
               }
            }
         }

      }
   }
}
