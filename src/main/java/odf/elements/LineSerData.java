/*
 * Holds one chart series element: its idx and order, optional title, shape properties, marker,
 * labels, error bars, category and value data, smooth flag and extensions, plus repeatable data
 * points and trendlines. The XmlReader constructor prepares the two lists and the handlers, then
 * readContent fills the fields from child elements; writeContent emits them again in CHILD_NAMES
 * order. idx and order are written without a null check, so they must be set by reading or by
 * initDefaults before any write. The adders in initHandlers add children one at a time, and each
 * single-child adder refuses a second copy.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class LineSerData extends SheetBase {
   /**
    * Positions here are the case numbers in readContent, from idx at 0 to extLst at 12, and they
    * also give the order writeContent uses.
    */
   public static final AttributeNames CHILD_NAMES = new AttributeNames("idx", "order", "tx", "spPr", "marker", "dPt", "dLbls", "trendline", "errBars", "cat", "val", "smooth", "extLst");
   /**
    * No adder exists for idx or order; they come only from readContent or initDefaults.
    */
   public LongValueAttr idx;
   public LongValueAttr order;
   public TextDataElement tx;
   public ShapeProperties2 spPr;
   public MarkerElement marker;
   /**
    * Data points and trendlines are the two repeatable children, kept in read or add order.
    */
   public ResizableArray<DataPointElement2> dPts;
   public DataLabels dLbls;
   public ResizableArray<TrendlineElement> trendlines;
   public ErrBars errBars;
   public AxisDataSource cat;
   public DataSourceElement val;
   public BoolValue2 smooth;
   public ExtensionList extLst;
   public TextDataElement.TextBase txAdder;
   public ShapeProperties2.PropsFactory spPrAdder;
   public MarkerElement.MarkerElementFactory markerAdder;
   public DataPointElement2.DataPointFactory dPtAdder;
   public DataLabels.DataLabelsBuilder dLblsAdder;
   public TrendlineElement.TrendlineFactory trendlineAdder;
   public ErrBars.ErrBarsFactory errBarsAdder;
   public AxisDataSource.Factory catAdder;
   public DataSourceElement.DataSourceFactory valAdder;
   public BoolValue2.ValueCreator smoothAdder;
   /**
    * There are two ways to set extLst: extLstAdder creates one and throws if one exists, while
    * extLstSetter stores a given node and replaces any existing one.
    */
   public ChainedNode.ParentBuilder extLstAdder;
   public ChainedNode.ParentSetter extLstSetter;

   public LineSerData() {
      this.initialize();
   }

   /**
    * Prepares lists and handlers, then reads; initDefaults is not called, so idx and order stay
    * null unless the XML holds them.
    */
   public LineSerData(XmlReader reader) {
      this.setDefaults();
      this.initHandlers();
      this.readContent(reader);
   }

   /**
    * Emits the series with its children under the c prefix and leaves out null optional children;
    * data points follow marker and trendlines follow dLbls, e.g. a series read as val, idx, order
    * is written back as idx, order, val.
    */
   @Override
   public void writeContent(String elementTitle, OoxmlRelationshipWriter writer, String requiredNs) {
      writer.writeStartElement(elementTitle, requiredNs, (String)null);
      // Not null-checked, unlike every child after it.
      this.idx.writeContent("c", writer, "idx");
      this.order.writeContent("c", writer, "order");
      if (this.tx != null) {
         this.tx.writeContent("c", writer, "tx");
      }

      if (this.spPr != null) {
         this.spPr.writeContent("c", writer, "spPr");
      }

      if (this.marker != null) {
         this.marker.writeContent("c", writer, "marker");
      }

      // An empty dPts list writes no dPt elements.
      ResizableArray.ListEnumerator<DataPointElement2> dPtEnumerator = this.dPts.iterator();

      try {
         while(dPtEnumerator.hasNext()) {
            DataPointElement2 dPt = dPtEnumerator.next();
            dPt.writeContent("c", writer, "dPt");
         }
      } finally {
         Callback.class.isInstance(dPtEnumerator);
      }

      if (this.dLbls != null) {
         this.dLbls.writeContent("c", writer, "dLbls");
      }

      // Trendlines are written between dLbls and errBars, in list order.
      ResizableArray.ListEnumerator<TrendlineElement> trendlineEnumerator = this.trendlines.iterator();

      try {
         while(trendlineEnumerator.hasNext()) {
            TrendlineElement trendline = trendlineEnumerator.next();
            trendline.writeContent("c", writer, "trendline");
         }
      } finally {
         Callback.class.isInstance(trendlineEnumerator);
      }

      if (this.errBars != null) {
         this.errBars.writeContent("c", writer, "errBars");
      }

      if (this.cat != null) {
         this.cat.writeContent("c", writer, "cat");
      }

      if (this.val != null) {
         this.val.writeContent("c", writer, "val");
      }

      if (this.smooth != null) {
         this.smooth.writeContent("c", writer, "smooth");
      }

      if (this.extLst != null) {
         this.extLst.writeContent("c", writer, "extLst");
      }

      writer.writeEndElement(false);
   }

   /**
    * These overrides expose fields and adders through the SheetBase accessors, whose names do not
    * match the fields: getAlignmentSpec is idx, getAlignment is order, getNumberFormat is tx,
    * getTable is spPr, getRow is errBars, getFillStyle is cat, getFontOptions is val; rely on the
    * returned field.
    */
   @Override
   public LongValueAttr getAlignmentSpec() {
      return this.idx;
   }

   @Override
   public MarkerElement getColorSpec() {
      return this.marker;
   }

   @Override
   public AxisDataSource getFillStyle() {
      return this.cat;
   }

   @Override
   public ErrBars getRow() {
      return this.errBars;
   }

   @Override
   public TextDataElement getNumberFormat() {
      return this.tx;
   }

   @Override
   public ShapeProperties2 getTable() {
      return this.spPr;
   }

   /**
    * Data points as an array, in list order.
    */
   @Override
   public DataPointElement2[] getStyleArray() {
      return this.dPts.toArray(new DataPointElement2[0]);
   }

   @Override
   public TrendlineElement[] getFillsArray() {
      return this.trendlines.toArray(new TrendlineElement[0]);
   }

   @Override
   public DataSourceElement getFontOptions() {
      return this.val;
   }

   @Override
   public BoolValue2 getBorderOptionsRef() {
      return this.smooth;
   }

   @Override
   public DataLabels getProtection() {
      return this.dLbls;
   }

   @Override
   public ChainedNode getFill() {
      return this.extLst;
   }

   @Override
   public LongValueAttr getAlignment() {
      return this.order;
   }

   @Override
   public MarkerElement.MarkerElementFactory getColorBuilder() {
      return this.markerAdder;
   }

   @Override
   public ErrBars.ErrBarsFactory getRowBuilder() {
      return this.errBarsAdder;
   }

   @Override
   public TrendlineElement.TrendlineFactory getFillsBuilder() {
      return this.trendlineAdder;
   }

   @Override
   public AxisDataSource.Factory getFillStyleBuilder() {
      return this.catAdder;
   }

   @Override
   public ShapeProperties2.PropsFactory getTableBuilder() {
      return this.spPrAdder;
   }

   @Override
   public BoolValue2.ValueCreator getBorderBuilder() {
      return this.smoothAdder;
   }

   @Override
   public TextDataElement.TextBase getNumberFormatBuilder() {
      return this.txAdder;
   }

   @Override
   public DataSourceElement.DataSourceFactory getFontBuilderRef() {
      return this.valAdder;
   }

   @Override
   public ChainedNode.ParentBuilder getFillBuilderRef() {
      return this.extLstAdder;
   }

   @Override
   public ChainedNode.ParentSetter getFillSpec() {
      return this.extLstSetter;
   }

   @Override
   public DataLabels.DataLabelsBuilder getProtectionBuilder() {
      return this.dLblsAdder;
   }

   @Override
   public DataPointElement2.DataPointFactory getDataPointBuilder() {
      return this.dPtAdder;
   }

   /**
    * Runs before readContent in the reader constructor so appendItem has lists to add to.
    */
   @Override
   public void setDefaults() {
      this.dPts = new ResizableArray<>();
      this.trendlines = new ResizableArray<>();
   }

   /**
    * Gives idx and order new LongValueAttr values, the two children writeContent cannot omit.
    */
   @Override
   public void initDefaults() {
      this.idx = new LongValueAttr();
      this.order = new LongValueAttr();
   }

   /**
    * Every handler writes into this instance's fields, so handlers fetched through the accessors
    * keep filling the object they came from.
    */
   @Override
   public void initHandlers() {
      // Creates tx only once; a second call throws because tx is no longer null, and readContent
      // sets tx directly without this check.
      this.txAdder = new TextDataElement.TextBase() {
         @Override
         public TextDataElement create() {
            if (LineSerData.this.tx != null) {
               throw new com.aspose.slides.exceptions.Exception("Only one <tx> element can be added.");
            } else {
               TextDataElement result = new TextDataElement();
               LineSerData.this.tx = result;
               return result;
            }
         }

         // getText returns a fixed label for the handler and plays no part in creating the child.
         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.AddTxInternal()";
         }
      };
      this.spPrAdder = new ShapeProperties2.PropsFactory() {
         @Override
         public ShapeProperties2 create() {
            if (LineSerData.this.spPr != null) {
               throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
            } else {
               ShapeProperties2 result = new ShapeProperties2();
               LineSerData.this.spPr = result;
               return result;
            }
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.AddSpPrInternal()";
         }
      };
      this.markerAdder = new MarkerElement.MarkerElementFactory() {
         @Override
         public MarkerElement create() {
            if (LineSerData.this.marker != null) {
               throw new com.aspose.slides.exceptions.Exception("Only one <marker> element can be added.");
            } else {
               MarkerElement result = new MarkerElement();
               LineSerData.this.marker = result;
               return result;
            }
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.AddMarkerInternal()";
         }
      };
      // No limit and no check: each call adds one more data point to dPts and returns it.
      this.dPtAdder = new DataPointElement2.DataPointFactory() {
         @Override
         public DataPointElement2 create() {
            DataPointElement2 result = new DataPointElement2();
            LineSerData.this.dPts.appendItem(result);
            return result;
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.AddDPtInternal()";
         }
      };
      this.dLblsAdder = new DataLabels.DataLabelsBuilder() {
         @Override
         public DataLabels create() {
            if (LineSerData.this.dLbls != null) {
               throw new com.aspose.slides.exceptions.Exception("Only one <dLbls> element can be added.");
            } else {
               DataLabels result = new DataLabels();
               LineSerData.this.dLbls = result;
               return result;
            }
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.AddDLblsInternal()";
         }
      };
      // Same append rule as dPtAdder, applied to trendlines.
      this.trendlineAdder = new TrendlineElement.TrendlineFactory() {
         @Override
         public TrendlineElement newTrendline() {
            TrendlineElement result = new TrendlineElement();
            LineSerData.this.trendlines.appendItem(result);
            return result;
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.AddTrendlineInternal()";
         }
      };
      this.errBarsAdder = new ErrBars.ErrBarsFactory() {
         @Override
         public ErrBars create() {
            if (LineSerData.this.errBars != null) {
               throw new com.aspose.slides.exceptions.Exception("Only one <errBars> element can be added.");
            } else {
               ErrBars result = new ErrBars();
               LineSerData.this.errBars = result;
               return result;
            }
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.AddErrBarsInternal()";
         }
      };
      this.catAdder = new AxisDataSource.Factory() {
         @Override
         public AxisDataSource create() {
            if (LineSerData.this.cat != null) {
               throw new com.aspose.slides.exceptions.Exception("Only one <cat> element can be added.");
            } else {
               AxisDataSource result = new AxisDataSource();
               LineSerData.this.cat = result;
               return result;
            }
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.AddCatInternal()";
         }
      };
      this.valAdder = new DataSourceElement.DataSourceFactory() {
         @Override
         public DataSourceElement create() {
            if (LineSerData.this.val != null) {
               throw new com.aspose.slides.exceptions.Exception("Only one <val> element can be added.");
            } else {
               DataSourceElement result = new DataSourceElement();
               LineSerData.this.val = result;
               return result;
            }
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.AddValInternal()";
         }
      };
      this.smoothAdder = new BoolValue2.ValueCreator() {
         @Override
         public BoolValue2 create() {
            if (LineSerData.this.smooth != null) {
               throw new com.aspose.slides.exceptions.Exception("Only one <smooth> element can be added.");
            } else {
               BoolValue2 result = new BoolValue2();
               LineSerData.this.smooth = result;
               return result;
            }
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.AddSmoothInternal()";
         }
      };
      // Refuses to run once extLst is set, including after readContent has read one.
      this.extLstAdder = new ChainedNode.ParentBuilder() {
         @Override
         public ChainedNode build() {
            if (LineSerData.this.extLst != null) {
               throw new com.aspose.slides.exceptions.Exception("Only one <extLst> element can be added.");
            } else {
               ExtensionList result = new ExtensionList();
               LineSerData.this.extLst = result;
               return result;
            }
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.AddExtLstInternal()";
         }
      };
      // Overwrites extLst without the check that extLstAdder makes.
      this.extLstSetter = new ChainedNode.ParentSetter() {
         @Override
         public void setParent(ChainedNode result) {
            // Any ChainedNode that is not an ExtensionList makes this cast throw.
            LineSerData.this.extLst = (ExtensionList)result;
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LineSerElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
         }
      };
   }

   /**
    * Reads this series' children from the reader, which should sit on the series element; an empty
    * element returns at once and leaves every field as it was.
    */
   @Override
   public void readContent(XmlReader reader) {
      // Captured before read() moves the reader, so the loop can recognise the type-15 node
      // carrying this same name.
      String elemName = reader.getLocalName();
      if (!reader.isEmptyElement()) {
         // set after skip(), which already leaves the reader on the next node
         boolean textHandled = false;

         // read() runs on every pass except the one right after skip() while input remains; the
         // loop ends when read() returns false or at the type-15 node named elemName.
         while((textHandled && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elemName))) {
            textHandled = false;
            // Type-1 nodes are the only ones dispatched; any other node is passed over by the next
            // read().
            if (reader.getNodeType() == 1) {
               String childName = reader.getLocalName();
               // A repeated single child replaces the earlier object, so the last one read wins,
               // while dPt and trendline append, e.g. three dPt elements leave three entries in
               // dPts.
               switch(CHILD_NAMES.indexOf(childName)) {
               case 0:
                  this.idx = new LongValueAttr(reader);
                  break;
               case 1:
                  this.order = new LongValueAttr(reader);
                  break;
               case 2:
                  this.tx = new TextDataElement(reader);
                  break;
               case 3:
                  this.spPr = new ShapeProperties2(reader);
                  break;
               case 4:
                  this.marker = new MarkerElement(reader);
                  break;
               case 5:
                  DataPointElement2 dPt = new DataPointElement2(reader);
                  this.dPts.appendItem(dPt);
                  break;
               case 6:
                  this.dLbls = new DataLabels(reader);
                  break;
               case 7:
                  TrendlineElement trendline = new TrendlineElement(reader);
                  this.trendlines.appendItem(trendline);
                  break;
               case 8:
                  this.errBars = new ErrBars(reader);
                  break;
               case 9:
                  this.cat = new AxisDataSource(reader);
                  break;
               case 10:
                  this.val = new DataSourceElement(reader);
                  break;
               case 11:
                  this.smooth = new BoolValue2(reader);
                  break;
               case 12:
                  this.extLst = new ExtensionList(reader);
                  break;
               // Names outside CHILD_NAMES are skipped along with their content, and textHandled
               // then stops the next pass from calling read().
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
