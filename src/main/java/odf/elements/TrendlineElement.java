/*
 * Reads and writes a chart trendline element with a name, shape properties, a trendline type,
 * numeric settings, display flags, a label and an extension list. Reading walks the children until
 * the matching end tag, builds each known one through its own reader constructor and skips the
 * rest. Writing emits the present children in a fixed order regardless of input order. The handler
 * fields set up by initHandlers are a second, factory-style way to create children, six of which
 * refuse a second instance.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TrendlineElement extends ElementBase
{
  public abstract static class TrendlineFactory extends MemberInfoBase
  {
    public abstract TrendlineElement newTrendline();
  }

  /**
   * The order matches the write order in writeContent, and readContent switches on these
   * positions.
   */
  public static final AttributeNames CHILD_KEYS = new AttributeNames("name", "spPr", "trendlineType", "order", "period", "forward", "backward", "intercept", "dispRSqr", "dispEq", "trendlineLbl", "extLst");

  // <c:name>
  public String name;

  // <c:spPr>
  public ShapeProperties2 spPr;

  // <c:trendlineType>
  public LinearValueSetting trendlineType;

  // <c:order>
  public ValueAttr order;

  // <c:period>
  public ValueAttr period;

  // <c:forward>
  public NumericValueElement2 forward;

  // <c:backward>
  public NumericValueElement2 backward;

  // <c:intercept>
  public NumericValueElement2 intercept;

  // <c:dispRSqr>
  public BoolValue2 dispRSqr;

  // <c:dispEq>
  public BoolValue2 dispEq;

  // <c:trendlineLbl>
  public TrendlineLabelElement trendlineLabel;

  // <c:extLst>
  public ExtensionList extLst;

  /**
   * Handler fields filled by initHandlers; each getText returns a fixed descriptive string, and
   * the create or setParent methods, where present, assign the matching field.
   */
  public ShapeProperties2.PropsFactory spPrFactory;

  public ValueAttr.ValueAttrBase orderFactory;

  public ValueAttr.ValueAttrBase periodFactory;

  public NumericValueElement2.Factory forwardFactory;

  public NumericValueElement2.Factory backwardFactory;

  public NumericValueElement2.Factory interceptFactory;

  public BoolValue2.ValueCreator dispRSqrFactory;

  public BoolValue2.ValueCreator dispEqFactory;

  public TrendlineLabelElement.ParserBase labelFactory;

  public ChainedNode.ParentSetter extLstFactory;

  public TrendlineElement()
  {
    initialize();
  }

  public TrendlineElement(XmlReader xmlReader)
  {
    // Only the handlers are set up before reading, so initDefaults does not run here and
    // trendlineType comes only from a c:trendlineType child.
    initHandlers();
    readContent(xmlReader);
  }

  @Override
  public void readContent(XmlReader xmlReader)
  {
    String nodeName = xmlReader.getLocalName();
    // No attributes are read; the reader goes straight to the children, and an empty element
    // leaves every child field null.
    if (!xmlReader.isEmptyElement()) {
      boolean skipped = false;
      for (;;) {
        // after a skip the reader already stands on the next node
        if ((!skipped || xmlReader.isDone()) && !xmlReader.readNext()) {
          break;
        }
        // 15: end element
        if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), nodeName)) {
          break;
        }
        skipped = false;
        switch (xmlReader.getNodeType())
        {
          case 1: // element
            switch (CHILD_KEYS.indexOf(xmlReader.getLocalName()))
            {
              case 0: // c:name
                // The name starts as the first readString result; for a non-empty element, further
                // pieces are appended until an end-element node (15).
                name = xmlReader.readString();
                if (!xmlReader.isEmptyElement()) {
                  while (xmlReader.getNodeType() != 15) {
                    xmlReader.readNext();
                    name = StringUtils.concatNonNull(name, xmlReader.readString());
                  }
                }
                break;
              case 1: // c:spPr
                // Children built straight from the reader bypass the factories' one-instance
                // checks, so a repeated child replaces the earlier one.
                spPr = new ShapeProperties2(xmlReader);
                break;
              case 2: // c:trendlineType
                trendlineType = new LinearValueSetting(xmlReader);
                break;
              case 3: // c:order
                order = new ValueAttr(xmlReader);
                break;
              case 4: // c:period
                period = new ValueAttr(xmlReader);
                break;
              case 5: // c:forward
                forward = new NumericValueElement2(xmlReader);
                break;
              case 6: // c:backward
                backward = new NumericValueElement2(xmlReader);
                break;
              case 7: // c:intercept
                intercept = new NumericValueElement2(xmlReader);
                break;
              case 8: // c:dispRSqr
                dispRSqr = new BoolValue2(xmlReader);
                break;
              case 9: // c:dispEq
                dispEq = new BoolValue2(xmlReader);
                break;
              case 10: // c:trendlineLbl
                trendlineLabel = new TrendlineLabelElement(xmlReader);
                break;
              case 11: // c:extLst
                extLst = new ExtensionList(xmlReader);
                break;
              default:
                // Unknown children are skipped whole, and skipped tells the loop not to advance
                // again before checking the node the skip left the reader on.
                xmlReader.skip();
                skipped = true;
                break;
            }
            break;
          default:
            break;
        }
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriter, String outerTag)
  {
    // Written under the caller's prefix and outer tag, while every child uses the c prefix.
    xmlWriter.startElement(prefix, outerTag, null);
    if (name != null) {
      writeStringElement("c", xmlWriter, "name", name, false);
    }
    if (spPr != null) {
      spPr.writeContent("c", xmlWriter, "spPr");
    }
    // trendlineType is the only child written without a null check.
    trendlineType.writeContent("c", xmlWriter, "trendlineType");
    if (order != null) {
      // order and period are written inline as an empty c:order or c:period element whose val
      // attribute is the formatted integer value, rather than through a writeContent call.
      xmlWriter.startElement("c", "order", null);
      xmlWriter.writeAttribute("val", XmlValues.formatInt(order.value));
      xmlWriter.endElement(false);
    }
    if (period != null) {
      xmlWriter.startElement("c", "period", null);
      xmlWriter.writeAttribute("val", XmlValues.formatInt(period.value));
      xmlWriter.endElement(false);
    }
    if (forward != null) {
      forward.writeContent("c", xmlWriter, "forward");
    }
    if (backward != null) {
      backward.writeContent("c", xmlWriter, "backward");
    }
    if (intercept != null) {
      intercept.writeContent("c", xmlWriter, "intercept");
    }
    if (dispRSqr != null) {
      dispRSqr.writeContent("c", xmlWriter, "dispRSqr");
    }
    if (dispEq != null) {
      dispEq.writeContent("c", xmlWriter, "dispEq");
    }
    if (trendlineLabel != null) {
      // The label field is written under the tag name trendlineLbl, matching the key it was read
      // from.
      trendlineLabel.writeContent("c", xmlWriter, "trendlineLbl");
    }
    if (extLst != null) {
      extLst.writeContent("c", xmlWriter, "extLst");
    }
    xmlWriter.endElement(false);
  }

  @Override
  public void setDefaults()
  {
  }

  @Override
  public void initDefaults()
  {
    // Supplies a LinearValueSetting so the no-argument path has a trendline type to write.
    trendlineType = new LinearValueSetting();
  }

  @Override
  public void initHandlers()
  {
    // Each create below checks its field, builds an empty child, stores it in the field and
    // returns the same object for the caller to fill.
    spPrFactory = new ShapeProperties2.PropsFactory() {
      @Override
      public ShapeProperties2 create()
      {
        // Raises if an spPr already exists, so this factory can only add the first one.
        if (spPr != null) {
          throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
        }
        spPr = new ShapeProperties2();
        return spPr;
      }

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.AddSpPrInternal()";
      }
    };
    // orderFactory, periodFactory and labelFactory only override getText; they create nothing
    // themselves.
    orderFactory = new ValueAttr.ValueAttrBase() {
      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.AddOrderInternal()";
      }
    };
    periodFactory = new ValueAttr.ValueAttrBase() {

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.AddPeriodInternal()";
      }
    };
    forwardFactory = new NumericValueElement2.Factory() {
      @Override
      public NumericValueElement2 create()
      {
        // Same one-instance rule as spPr; backward and intercept below follow it too.
        if (forward != null) {
          throw new com.aspose.slides.exceptions.Exception("Only one <forward> element can be added.");
        }
        forward = new NumericValueElement2();
        return forward;
      }

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.AddForwardInternal()";
      }
    };
    backwardFactory = new NumericValueElement2.Factory() {
      @Override
      public NumericValueElement2 create()
      {
        if (backward != null) {
          throw new com.aspose.slides.exceptions.Exception("Only one <backward> element can be added.");
        }
        backward = new NumericValueElement2();
        return backward;
      }

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.AddBackwardInternal()";
      }
    };
    interceptFactory = new NumericValueElement2.Factory() {
      @Override
      public NumericValueElement2 create()
      {
        if (intercept != null) {
          throw new com.aspose.slides.exceptions.Exception("Only one <intercept> element can be added.");
        }
        intercept = new NumericValueElement2();
        return intercept;
      }

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.AddInterceptInternal()";
      }
    };
    dispRSqrFactory = new BoolValue2.ValueCreator() {
      @Override
      public BoolValue2 create()
      {
        // The two flag factories keep the same rule: a second create call throws.
        if (dispRSqr != null) {
          throw new com.aspose.slides.exceptions.Exception("Only one <dispRSqr> element can be added.");
        }
        dispRSqr = new BoolValue2();
        return dispRSqr;
      }

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.AddDispRSqrInternal()";
      }
    };
    dispEqFactory = new BoolValue2.ValueCreator() {
      @Override
      public BoolValue2 create()
      {
        if (dispEq != null) {
          throw new com.aspose.slides.exceptions.Exception("Only one <dispEq> element can be added.");
        }
        dispEq = new BoolValue2();
        return dispEq;
      }

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.AddDispEqInternal()";
      }
    };
    // Like orderFactory, it only identifies itself through getText.
    labelFactory = new TrendlineLabelElement.ParserBase() {
      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.AddTrendlineLblInternal()";
      }
    };
    extLstFactory = new ChainedNode.ParentSetter() {
      @Override
      public void setParent(ChainedNode child)
      {
        // Unlike the other handlers, this one accepts a replacement: it casts the child to
        // ExtensionList and stores it over any earlier list, and a child of another type fails the
        // cast.
        extLst = (ExtensionList) child;
      }

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
      }
    };
  }
}
