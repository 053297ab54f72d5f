/*
 * Reads and writes a scatter chart element. Its scatterStyle, varyColors, ser, dLbls, axId and
 * extLst children are matched by local name into fields, and writeContent emits them in that fixed
 * order under the "c" prefix. The overridden accessors expose those fields to the base class. The
 * factories built by initHandlers let callers add varyColors, a series or data labels, or set the
 * extension list, after construction. The reading constructor runs setDefaults, then initHandlers,
 * then readContent, and supplies a default scatterStyle only when none was read.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.helpers.Calculations;
import app.chart2.SlidesCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ScatterChart extends AnimationNode3
{
   public static final AttributeNames scatterChartAttributes;

   /**
    * Non-null after the reading constructor or initDefaults; writeContent relies on that.
    */
   public MarkerEnumValElement scatterStyle;

   public BoolValue2 varyColors;

   /**
    * Holds one entry per ser child in document order. seriesFactory also appends to it, without
    * any limit.
    */
   public ResizableArray<ScatterSeriesData> series;

   public DataLabels dataLabels;

   /**
    * Every axId child is appended. writeContent emits only positions 0 and 1, through getTarget
    * and getTargetElement, so it needs at least two entries.
    */
   public ResizableArray<IntValueElement3> axes;

   public ExtensionList extensionList;


   /**
    * Created by initHandlers, as are the three members below. Each writes into this instance's
    * fields, and each stays null until initHandlers runs.
    */
   public BoolValue2.ValueCreator varyColorsFactory;

   public SheetBase.SheetBaseFactory seriesFactory;

   public DataLabels.DataLabelsBuilder dataLabelsFactory;

   public ChainedNode.ParentSetter extensionListSetter;

   @Override
   public void writeContent(String PrefixNS, OoxmlRelationshipWriter oxmlRelatshionshipWriter, String optional)
   {
      // Children go out in a fixed order: style, optional varyColors, every series, optional data
      // labels, two axis ids, then the optional extension list.
      oxmlRelatshionshipWriter.writeStartElement(PrefixNS, optional, null);
      // scatterStyle is written without a null check. readContent sets it only when a scatterStyle
      // child is present, and a default instance is set otherwise.
      scatterStyle.writeContent("c", oxmlRelatshionshipWriter, "scatterStyle");
      if (varyColors != null)
      {
         varyColors.writeContent("c", oxmlRelatshionshipWriter, "varyColors");
      }

      ResizableArray.ListEnumerator<ScatterSeriesData> listEnumerator = series.iterator();
      try
      {
         while (listEnumerator.hasNext())
         {
            ScatterSeriesData item = listEnumerator.next();
            item.writeContent("c", oxmlRelatshionshipWriter, "ser");
         }
      }
      finally
      {
         Callback.class.isInstance(listEnumerator);
      }
      if (dataLabels != null)
      {
         dataLabels.writeContent("c", oxmlRelatshionshipWriter, "dLbls");
      }

      // Positions 0 and 1 of axes, written as two axId children.
      getTarget().writeContent("c", oxmlRelatshionshipWriter, "axId");
      getTargetElement().writeContent("c", oxmlRelatshionshipWriter, "axId");
      if (extensionList != null)
      {
         extensionList.writeContent("c", oxmlRelatshionshipWriter, "extLst");
      }

      oxmlRelatshionshipWriter.writeEndElement(false);
   }


   public ScatterChart(XmlReader xmlReader)
   {
      setDefaults();
      initHandlers();
      readContent(xmlReader);
      // readContent sets scatterStyle only when a scatterStyle child is present, and initDefaults
      // is not called here, so without this step writeContent would dereference null.
      if (scatterStyle == null)
         scatterStyle = new MarkerEnumValElement();
   }

   @Override
   public IntValueElement3 getTarget()
   {
      return axes.getAt(0);
   }

   @Override
   public IntValueElement3 getTargetElement()
   {
      return axes.getAt(1);
   }

   @Override
   public BoolValue2 getNodeSequence()
   {
      return varyColors;
   }

   @Override
   public ChainedNode getChainedNode()
   {
      return extensionList;
   }

   @Override
   public SheetBase[] getChildren()
   {
      return series.toArray(new ScatterSeriesData[0]);
   }

   @Override
   public BoolValue2.ValueCreator getSetBuilder()
   {
      return varyColorsFactory;
   }


   public ScatterChart()
   {
      initialize();
   }

   @Override
   public void setDefaults()
   {
      // Creates the empty lists that readContent and the factories append to, so it must run
      // before either of them.
      series = new ResizableArray<ScatterSeriesData>();
      axes = new ResizableArray<IntValueElement3>();
   }

   @Override
   public void readContent(XmlReader xmlReader)
   {
      String memberName = xmlReader.getLocalName();
      // No attributes are read and there is no moveToElement call, so the reader must already be
      // on the element node.
      if (xmlReader.isEmptyElement())
         return;
      // A skipped child already leaves the reader on the following node
      boolean skipped = false;
      while ((skipped && !xmlReader.isEof() || xmlReader.read())
         && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), memberName)))
      {
         skipped = false;
         if (xmlReader.getNodeType() != 1)
            continue;
         String memberName1 = xmlReader.getLocalName();
         // Positions follow scatterChartAttributes, from 0 for scatterStyle to 5 for extLst, and
         // any other child is skipped whole. Single-valued children replace an earlier one, while
         // ser and axId append.
         int handlerIndex = scatterChartAttributes.indexOf(memberName1);
         if (handlerIndex == 0)
         {
            scatterStyle =
               new MarkerEnumValElement(xmlReader);
         }
         else if (handlerIndex == 1)
         {
            varyColors = new BoolValue2(xmlReader);
         }
         else if (handlerIndex == 2)
         {
            ScatterSeriesData scatterItem = new ScatterSeriesData(xmlReader);
            series.appendItem(scatterItem);
         }
         else if (handlerIndex == 3)
         {
            dataLabels = new DataLabels(xmlReader);
         }
         else if (handlerIndex == 4)
         {
            IntValueElement3 idRef = new IntValueElement3(xmlReader);
            axes.appendItem(idRef);
         }
         else if (handlerIndex == 5)
         {
            extensionList = new ExtensionList(xmlReader);
         }
         else
         {
            xmlReader.skip();
            skipped = true;
         }
      }
   }

   @Override
   public ChainedNode.ParentSetter getFillBuilder()
   {
      return extensionListSetter;
   }

   @Override
   public void initDefaults()
   {
      // Default state for an instance not built from a reader. The reading constructor does not
      // call this method, so there axes holds only the axId children that were read.
      scatterStyle = new MarkerEnumValElement();
      SlidesCalculations.addDefaultHandler(axes);
      SlidesCalculations.addDefaultHandler(axes);
   }

   @Override
   public SheetBase.SheetBaseFactory getChildBuilder()
   {
      return seriesFactory;
   }

   @Override
   public DataLabels getMotion()
   {
      return dataLabels;
   }

   @Override
   public DataLabels.DataLabelsBuilder getMotionWindow()
   {
      return dataLabelsFactory;
   }

   /**
    * The factories check and assign this instance's fields, and seriesFactory needs the list
    * setDefaults creates. varyColors and dLbls may be added once each, and a second create throws;
    * series may be added any number of times.
    */
   @Override
   public void initHandlers()
   {
      varyColorsFactory = new BoolValue2.ValueCreator() {
         @Override
         public BoolValue2 create()
         {
            // A varyColors read from the input counts too, so create throws on any instance that
            // already has one.
            if (varyColors != null)
               throw new com.aspose.slides.exceptions.Exception("Only one <varyColors> element can be added.");
            BoolValue2 vary = new BoolValue2();
            varyColors = vary;
            return vary;
         }
         
         @Override
         public String getText()
         {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterChartElementData.AddVaryColorsInternal()";
         }
      };

      
      seriesFactory = new SheetBase.SheetBaseFactory() {
         @Override
         public SheetBase create()
         {
            // Appends without a limit and returns the new series for the caller to fill in.
            ScatterSeriesData ser = new ScatterSeriesData();
            series.appendItem(ser);
            return ser;
         }

         @Override
         public String getText()
         {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterChartElementData.AddSerInternal()";
         }
      };

      dataLabelsFactory = new DataLabels.DataLabelsBuilder() {
         @Override
         public DataLabels create()
         {
            // As with varyColors, data labels read from the input also make this throw.
            if (dataLabels != null)
               throw new com.aspose.slides.exceptions.Exception("Only one <dLbls> element can be added.");
            DataLabels dLabels = new DataLabels();
            dataLabels = dLabels;
            return dLabels;
         }

         @Override
         public String getText()
         {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterChartElementData.AddDLblsInternal()";
         }
      };
	    
      extensionListSetter = new ChainedNode.ParentSetter()
      {
         @Override
         public void setParent(ChainedNode extensionBase)
         {
            // The cast throws ClassCastException for any other ChainedNode subtype. Passing
            // null clears the list.
            extensionList = (ExtensionList)extensionBase;
         }

         @Override
         public String getText()
         {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScatterChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
         }
      };
   }

   static
   {
      // readContent dispatches on these positions, so the order must match its branches.
      scatterChartAttributes = new AttributeNames("scatterStyle", "varyColors",
         "ser", "dLbls", "axId", "extLst");
   }
}
