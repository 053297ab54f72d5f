/*
 * Reads and writes five boolean print settings held as attributes. The reader constructor runs
 * setDefaults before readContent, so a missing attribute keeps its default: false for all of them
 * except gridLinesSet, which defaults to true. readContent parses each attribute with
 * XmlValues.parseBoolean and skips every child element. writeContent writes an attribute only when
 * its value differs from that default, as 1 or 0. PrintOptionsHandler declares an
 * apply(PrintOptions) hook that is not implemented here.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class PrintOptions extends ElementBase
{
  /**
   * Each name's position is the case number used in both attribute switches in readContent.
   */
  public static final AttributeNames ATTRIBUTE_NAMES =
    new AttributeNames("horizontalCentered", "verticalCentered", "headings", "gridLines", "gridLinesSet");

  ////////////////////////////////////////////////////////////////////////////

  public boolean horizontallyCentered;
  public boolean verticallyCentered;
  public boolean headings;
  public boolean gridLines;
  public boolean gridLinesSet;

  ////////////////////////////////////////////////////////////////////////////

  public PrintOptions(XmlReader r)
  {
    setDefaults();
    readContent(r);
  }
  
  @Override
  public void readContent(XmlReader r)
  {
    // Local names are compared, so an end tag with this local name under any prefix ends the
    // content loop.
    String outerElementName = r.getLocalName();

    while (r.moveToNextAttribute())
    {
      if ("xmlns".equals(r.getAttributePrefix()))
        continue;

      boolean recognized = false;

      // These names carry no prefix, so the bare local name usually matches here.
      // resolvePrefixedName is used only when it does not.
      switch (ATTRIBUTE_NAMES.indexOf(r.getAttributeLocalName()))
      {
        case 0:
          horizontallyCentered = XmlValues.parseBoolean(r.getValue());
          recognized = true;
          break;
        case 1:
          verticallyCentered = XmlValues.parseBoolean(r.getValue());
          recognized = true;
          break;
        case 2:
          headings = XmlValues.parseBoolean(r.getValue());
          recognized = true;
          break;
        case 3:
          gridLines = XmlValues.parseBoolean(r.getValue());
          recognized = true;
          break;
        case 4:
          gridLinesSet = XmlValues.parseBoolean(r.getValue());
          recognized = true;
          break;
      }

      if (!recognized)
      {
        switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(r)))
        {
          case 0:
            horizontallyCentered = XmlValues.parseBoolean(r.getValue());
            break;
          case 1:
            verticallyCentered = XmlValues.parseBoolean(r.getValue());
            break;
          case 2:
            headings = XmlValues.parseBoolean(r.getValue());
            break;
          case 3:
            gridLines = XmlValues.parseBoolean(r.getValue());
            break;
          case 4:
            gridLinesSet = XmlValues.parseBoolean(r.getValue());
            break;
        }
      }
    }

    // Returns the reader from the attribute list to the element node before the empty check and
    // the child loop.
    r.moveToElement();

    if (r.isEmptyElement())
      return;

    boolean skipContentReading = false;

    // node type 1 starts an element, 15 ends one
    while ((skipContentReading && !r.isEof() || r.hasMoreContent()) && !((r.getNodeType() == 15) && StringUtils.equalsNullSafe(r.getLocalName(), outerElementName)))
    {
      // only a skipped element leaves the reader already on the next node
      skipContentReading = false;

      switch (r.getNodeType())
      {
        case 1:
          boolean recognized = false;

          // The switch has no cases, so every child element is skipped whole.
          switch (ATTRIBUTE_NAMES.indexOf(r.getLocalName()))
          {
          }

          if (!recognized)
          {
            r.skipElement();
            skipContentReading = true;
          }

          break;
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter w, String localName)
  {
    w.writeStartElement(prefix, localName, null);

    String value;

    if (horizontallyCentered != false)
    {
      // This branch runs only when the value is true, so 1 is written and the ternary never yields
      // 0 here; the same holds for the next three flags.
      value = horizontallyCentered ? "1" : "0";
      w.writeAttribute("horizontalCentered", value);
    }

    if (verticallyCentered != false)
    {
      value = verticallyCentered ? "1" : "0";
      w.writeAttribute("verticalCentered", value);
    }

    if (headings != false)
    {
      value = headings ? "1" : "0";
      w.writeAttribute("headings", value);
    }

    if (gridLines != false)
    {
      value = gridLines ? "1" : "0";
      w.writeAttribute("gridLines", value);
    }

    // The reverse test applies to gridLinesSet: only false is written, as 0, and gridLinesSet true
    // writes nothing.
    if (gridLinesSet != true)
    {
      value = gridLinesSet ? "1" : "0";
      w.writeAttribute("gridLinesSet", value);
    }

    w.writeEndElement(false);
  }

  ////////////////////////////////////////////////////////////////////////////

  @Override
  public void setDefaults()
  {
    // These values must match the tests in writeContent; a default changed here without changing
    // those tests would make writeContent emit default values or leave out real ones.
    horizontallyCentered = false;
    verticallyCentered = false;
    headings = false;
    gridLines = false;
    gridLinesSet = true;
  }

  @Override
  public void initDefaults()
  {
   
  }

  @Override
  public void initHandlers()
  {
   
  }
  
  public static abstract class PrintOptionsHandler extends MemberInfoBase
  {
    /**
     * Implementations receive the PrintOptions instance to act on; none is defined in this class.
     */
    public abstract void apply(PrintOptions data);
  }
}
