/*
 * Reads and writes an element whose only data is an unsigned 32-bit idx attribute; child elements
 * are skipped on reading and never written. The value is parsed, masked to 32 bits and held in a
 * long, then written back with formatUnsigned so it keeps its unsigned form.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class IndexRef extends ElementBase
{
  public static final AttributeNames attrNames =
    new AttributeNames("idx");

  /**
   * Stays 0 when the attribute is absent, since nothing sets it before reading.
   */
  public long idx;

  public IndexRef(XmlReader reader)
  {
    readContent(reader);
  }

  @Override
  public void readContent(XmlReader reader)
  {
    String elemName = reader.getLocalName();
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
          // Masking to the low 32 bits keeps the stored long non-negative, read as an unsigned
          // number.
          idx = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFffffL;
          attrRead = true;
          break;
        }
      }

      if (!attrRead)
      {
        // Second lookup after resolving the prefix, for names the first lookup did not match.
        switch (attrNames.indexOf(resolvePrefixedName(reader)))
        {
          case 0:
          {
            idx = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFffffL;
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

      if ((reader.getNodeType() == 15) && StringUtils.equalsNullSafe(reader.getLocalName(), elemName))
      {
        done = true;
      }
      if (done)
      {
        break;
      }

      if (reader.getNodeType() == 1)
      {
        // The list holds only idx, so no child name matches a case and each child is skipped
        // whole.
        switch (attrNames.indexOf(reader.getLocalName()))
        {
          default:
          {
            reader.skipElement();
            skipping = true;
            break;
          }
        }
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter out, String localName)
  {
    out.startElement(prefix, localName, null);

    // idx is written on every call, including when it is 0.
    out.writeAttribute("idx", XmlValues.formatUnsigned(idx));
    out.endElement(false);
  }

  public IndexRef()
  {
    initialize();
  }

  @Override
  public void setDefaults()
  {
  }

  @Override
  public void initDefaults()
  {
  }

  @Override
  public void initHandlers()
  {
  }

  /**
   * Empty abstract nested type; it declares no members.
   */
  public abstract static class IndexRefBase extends MemberInfoBase
  {
  }

}
