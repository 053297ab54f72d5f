/*
 * Holds up to four optional children: text, shape properties, text-body properties and an
 * extension list. They are read from XML by local name and written back in that fixed order under
 * the cx prefix. initHandlers sets up a second way to fill them through handler objects. Two of
 * these store an object passed in, and the other two create an empty object and refuse a second
 * one. The reading constructor calls initHandlers before readContent.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class AxisUnitsLabel extends ElementBase
{
  /**
   * Indices match the cases in readContent: 0 tx, 1 spPr, 2 txPr, 3 extLst.
   */
  public static final AttributeNames childNames =
    new AttributeNames("tx", "spPr", "txPr", "extLst");

  public TextElement4 tx;
  public ShapeProperties2 spPr;
  public TextBody2 txPr;
  public ExtensionList3 extLst;
  /**
   * Handler fields filled by initHandlers; each handler writes straight into the matching field of
   * this instance.
   */
  public TextElement4.ContentVisitor txAdder;
  public ShapeProperties2.PropsFactory spPrAdder;
  public TextBody2.TextBodyProvider txPrAdder;
  public ExtensionList3.ExtensionVisitor extLstAdder;

  public AxisUnitsLabel(XmlReader reader)
  {
    initHandlers();
    readContent(reader);
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter out, String localName)
  {
    // The given prefix and localName apply only to this element; children use cx and their own
    // names.
    out.startElement(prefix, localName, null);

    if (tx != null)
    {
      tx.writeContent("cx", out, "tx");
    }

    if (spPr != null)
    {
      spPr.writeContent("cx", out, "spPr");
    }

    if (txPr != null)
    {
      txPr.writeContent("cx", out, "txPr");
    }

    if (extLst != null)
    {
      extLst.writeContent("cx", out, "extLst");
    }

    out.endElement(false);
  }

  public AxisUnitsLabel()
  {
    initialize();
  }

  @Override
  public void setDefaults()
  {
  }

  @Override
  public void readContent(XmlReader reader)
  {
    // No attributes are read here; the local name is kept so the loop can stop at this element's
    // own closing node.
    String elemName = reader.getLocalName();
    
    // Do nothing if it's an empty element.
    if (reader.isEmptyElement())
    {
      return;
    }

    boolean done = false;
    boolean skipping = false;
    for(;;)
    {
      // After a skipped element the reader already stands on the next node.
      if ((!skipping || reader.isDone()) && !reader.moveNext())
      {
        break;
      }
      skipping = false;

      if ((reader.getNodeType() == 15) && StringUtils.equalsNullSafe(reader.getLocalName(), elemName))
      {
        done = true;
      }

      if (done)
      {
        break;
      }

      // Only nodes of type 1 are dispatched; other node types are passed over.
      if (reader.getNodeType() != 1)
      {
        continue;
      }

      // A repeated child replaces the earlier one without error, unlike the spPr and txPr
      // handlers.
      switch (childNames.indexOf(reader.getLocalName()))
      {
        case 0:
        {
          tx = new TextElement4(reader);
          break;
        }
        case 1:
        {
          spPr = new ShapeProperties2(reader);
          break;
        }
        case 2:
        {
          txPr = new TextBody2(reader);
          break;
        }
        case 3:
        {
          extLst = new ExtensionList3(reader);
          break;
        }
        // Unknown children are skipped whole; the flag keeps the next pass from advancing past the
        // node skipElement left the reader on.
        default:
        {
          reader.skipElement();
          skipping = true;
        }
      }
    }
  }

  @Override
  public void initDefaults()
  {
  }

  @Override
  public void initHandlers()
  {
    // Setter-style handler: the visited object replaces tx, with no duplicate check.
    txAdder = new TextElement4.ContentVisitor()
    {
      @Override
      public void visit(TextElement4 newTx)
      {
        tx = newTx;
      }

      // getText on each handler returns a constant string and does not touch the element's data.
      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisUnitsLabelElementData.SetTxInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_TextElementData)";
      }
    };

    spPrAdder = new ShapeProperties2.PropsFactory()
    {
      @Override
      public ShapeProperties2 create()
      {
        // A second create call throws, so this route builds spPr at most once; readContent does
        // not go through this check.
        if (spPr != null)
        {
          throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
        }

        spPr = new ShapeProperties2();
        return spPr;
      }

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisUnitsLabelElementData.AddSpPrInternal()";
      }
    };

    txPrAdder = new TextBody2.TextBodyProvider()
    {
      @Override
      public TextBody2 create()
      {
        // Same single-instance rule as spPr: the new body is stored in txPr before being returned
        // for the caller to fill.
        if (txPr != null)
        {
          throw new com.aspose.slides.exceptions.Exception("Only one <txPr> element can be added.");
        }

        txPr = new TextBody2();
        return txPr;
      }

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisUnitsLabelElementData.AddTxPrInternal()";
      }
    };

    extLstAdder = new ExtensionList3.ExtensionVisitor()
    {
      @Override
      public void visit(ExtensionList3 newExtLst)
      {
        extLst = newExtLst;
      }

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisUnitsLabelElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
      }
    };
  }

  /**
   * Empty abstract nested type extending MemberInfoBase; it declares no members.
   */
  public abstract static class AxisUnitsLabelBase extends MemberInfoBase
  {
  }
}
