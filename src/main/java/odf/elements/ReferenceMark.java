/*
 * Reads and writes a reference mark made of ref-name and reference-format attributes plus the
 * element's text content. Attribute names and the closing node are compared through getName,
 * prefix included. Text nodes of types 3, 13 and 14 are joined into content. Child elements are
 * skipped whole, so text inside them is not collected. A format of 0 means none; it is the default
 * and is then not written.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ReferenceMark extends ElementBase
{
  public static final AttributeNames attrNames =
    new AttributeNames("text:ref-name", "text:reference-format");

  /**
   * Joined text of the element's direct text nodes; null when there are none.
   */
  public String content;
  public String refName;
  public int format;

  public ReferenceMark(XmlReader reader)
  {
    format = 0;
    readContent(reader);
  }

  @Override
  public void readContent(XmlReader reader)
  {
    String elemName = reader.getName();
    while (reader.moveNextAttribute())
    {
      if ("xmlns".equals(reader.getAttributeLocalName()))
      {
        continue;
      }

      boolean attrRead = false;
      switch (attrNames.indexOf(reader.getAttributeName()))
      {
        case 0:
        {
          refName = reader.getValue();
          attrRead = true;
          break;
        }

        case 1:
        {
          // Stored as a position in TargetNameTable; writeContent turns it back into a name with
          // nameAt.
          format = TargetNameTable.indexOf(reader.getValue());
          attrRead = true;
          break;
        }
      }

      if (!attrRead)
      {
        switch (attrNames.indexOf(resolvePrefixedName(reader)))
        {
          case 0:
          {
            refName = reader.getValue();
            break;
          }
          case 1:
          {
            format = TargetNameTable.indexOf(reader.getValue());
            break;
          }
        }
      }
    }
    reader.finishAttributes();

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

      if ((reader.getNodeType() == 15) && StringUtils.equalsNullSafe(reader.getName(), elemName))
      {
        done = true;
      }
      if (done)
      {
        break;
      }

      if (reader.getNodeType() == 1)
      {
        switch (attrNames.indexOf(reader.getName()))
        {
          default:
          {
            reader.skipElement();
            skipping = true;
            break;
          }
        }
      }
      else if ((reader.getNodeType() == 3) ||
               (reader.getNodeType() == 13) ||
               (reader.getNodeType() == 14))
      {
        // Each text node is appended in document order, so text split across several nodes ends up
        // in one string.
        content = StringUtils.concatNonNull(content, reader.getValue());
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter out, String localName)
  {
    out.startElement(prefix, localName, null);

    if (refName != null)
    {
      out.writeAttribute("text:ref-name", refName);
    }
    // 0 is the unset value, so a format that looked up to 0 is dropped on write.
    if (format != 0)
    {
      String formatName = TargetNameTable.nameAt(format);
      out.writeAttribute("text:reference-format", formatName);
    }
    if (content != null)
    {
      // Text goes after the attributes, which must be written before any element content.
      out.writeText(content);
    }
    out.endElement(false);
  }

  public ReferenceMark()
  {
    initialize();
  }

  @Override
  public void setDefaults()
  {
    format = 0;
  }

  @Override
  public void initDefaults()
  {
  }

  @Override
  public void initHandlers()
  {
  }

}
