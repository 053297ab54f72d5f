/*
 * Reads and writes an index-entry element with three attributes: string value, outline level and
 * index name. Names are compared in full, prefix included, through getName, both for attributes
 * and for finding the closing node. No children are kept, so every child element is skipped.
 * outlineLevel uses 0xFFFFFFFF as an unset marker, which the constructor and setDefaults set and
 * which keeps the attribute out of the output.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class IndexEntry2 extends ElementBase
{
  public static final AttributeNames attrNames =
    new AttributeNames("text:string-value", "text:outline-level", "text:index-name");

  public String stringValue;
  /**
   * Unsigned 32-bit value held in a long; 0xFFFFFFFF marks it as unset.
   */
  public long outlineLevel;
  public String indexName;

  public IndexEntry2(XmlReader reader)
  {
    // Set before reading so an absent text:outline-level stays unset.
    outlineLevel = 0xFFFFffffL;
    readContent(reader);
  }

  @Override
  public void readContent(XmlReader reader)
  {
    // The full name is kept, so the closing node has to match both prefix and local name.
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
          stringValue = reader.getValue();
          attrRead = true;
          break;
        }

        case 1:
        {
          // Masking keeps only the low 32 bits, so the stored value lies in 0..4294967295; a
          // document value of 4294967295 equals the unset marker and is not written back.
          outlineLevel = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFffffL;
          attrRead = true;
          break;
        }

        case 2:
        {
          indexName = reader.getValue();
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
            stringValue = reader.getValue();
            break;
          }
          case 1:
          {
            outlineLevel = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFffffL;
            break;
          }
          case 2:
          {
            indexName = reader.getValue();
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
        // No child names are listed for this element, so every child element falls to default and
        // is skipped.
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
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter out, String localName)
  {
    out.startElement(prefix, localName, null);

    // string-value and index-name are written with no null check, while outline-level depends on
    // the marker.
    out.writeAttribute("text:string-value", stringValue);
    if ((outlineLevel & 0xFFFFffffL) != 0xFFFFffffL)
    {
      out.writeAttribute("text:outline-level", XmlValues.formatUnsigned(outlineLevel));
    }
    out.writeAttribute("text:index-name", indexName);

    out.endElement(false);
  }

  public IndexEntry2()
  {
    initialize();
  }

  @Override
  public void setDefaults()
  {
    outlineLevel = 0xFFFFffffL;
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
