/*
 * Holds a string data series made of an optional point count, a list of points and an optional
 * extension list. These are read by local name and written back in that order under the c prefix.
 * Points build up in pts, which setDefaults must create first, because readContent appends to it
 * and writeContent iterates over it. initHandlers adds a second way in: one handler creates the
 * single ptCount and the other appends a new empty point.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class StrDataElement extends ElementBase
{
  public static final AttributeNames childNames =
    new AttributeNames("ptCount", "pt", "extLst");

  public LongValueAttr ptCount;
  /**
   * Points in document order; each pt child adds one entry.
   */
  public ResizableArray<SequenceValue> pts;
  public LongValueAttr.LongValueVisitor ptCountAdder;
  public SequenceValue.Factory ptAdder;
  public ExtensionList extLst;

  public StrDataElement(XmlReader reader)
  {
    // setDefaults runs first so pts exists before readContent appends to it.
    setDefaults();
    initHandlers();
    readContent(reader);
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter out, String localName)
  {
    out.startElement(prefix, localName, null);

    if (ptCount != null)
    {
      ptCount.writeContent("c", out, "ptCount");
    }

    // Points are written in stored order; an empty list writes no pt children.
    for(SequenceValue item : pts)
    {
      item.writeContent("c", out, "pt");
    }

    if (extLst != null)
    {
      extLst.writeContent("c", out, "extLst");
    }

    out.endElement(false);
  }

  public StrDataElement()
  {
    initialize();
  }

  @Override
  public void setDefaults()
  {
    pts = new ResizableArray<SequenceValue>();
  }

  @Override
  public void readContent(XmlReader reader)
  {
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

      if (reader.getNodeType() != 1)
      {
        continue;
      }

      // A repeated ptCount or extLst overwrites the earlier one, while each pt child adds another
      // entry.
      switch (childNames.indexOf(reader.getLocalName()))
      {
        case 0:
        {
          ptCount = new LongValueAttr(reader);
          break;
        }
        case 1:
        {
          SequenceValue item = new SequenceValue(reader);
          pts.appendItem(item);
          break;
        }
        case 2:
        {
          extLst = new ExtensionList(reader);
          break;
        }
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
    ptCountAdder = new LongValueAttr.LongValueVisitor()
    {
      @Override
      public LongValueAttr visit()
      {
        // Throws on a second call, so this route yields at most one ptCount; readContent
        // overwrites instead.
        if (ptCount != null)
        {
          throw new com.aspose.slides.exceptions.Exception("Only one <ptCount> element can be added.");
        }

        ptCount = new LongValueAttr();
        return ptCount;
      }

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StrDataElementData.AddPtCountInternal()";
      }
    };

    ptAdder = new SequenceValue.Factory()
    {
      @Override
      public SequenceValue create()
      {SequenceValue item = new SequenceValue();
        // The new empty point is appended before it is returned, so the caller fills it in place
        // inside the list.
        pts.appendItem(item);
        return item;
      }

      @Override
      public String getText()
      {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_StrDataElementData.AddPtInternal()";
      }
    };
  }

  /**
   * Abstract accessor type: subclasses supply getOwner, and create and ensure both just return it
   * without building a new element.
   */
  public abstract static class StrDataParser extends MemberInfoBase
  {
    public abstract StrDataElement getOwner();

    /** The form of {@link #getOwner} that some callers use. */
    public final StrDataElement create() { return getOwner(); }
    public final StrDataElement ensure() { return getOwner(); }
  }

  // ================= Properties =================

  public final SequenceValue[] getPts()
  {
    // Returns the points as an array in list order.
    return pts.toArray(new SequenceValue[0]);
  }
}
