/*
 * Carries a cache id and a relationship id that are read from attributes and written back as one
 * element. readContent stores cacheId as an unsigned 32-bit value and r:id as a string, then skips
 * every child until the element's end tag. writeContent writes both attributes each time. It
 * declares the relationships namespace for the r prefix when strictToTransitional returns null for
 * that namespace.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class LayoutStyle extends ElementBase
{
  /**
   * Unsigned 32-bit value held in a long. It stays zero until a cacheId attribute is read, and
   * writeContent writes it even then.
   */
  public long                cacheId;
  public String              relationshipId;

  public static final AttributeNames ATTRS = new AttributeNames("cacheId", "r:id");

  public LayoutStyle(final XmlReader in)
  {
    readContent(in);
  }

  @Override
  public void readContent(final XmlReader in)
  {
    final String name = in.getElementName();

    while (in.nextAttribute())
    {
      final String attributePrefix = in.getAttributePrefix();
      if ("xmlns".equals(attributePrefix))
      {
        // namespace declarations carry no element data
      } else
      {
        final String attributeName = in.getAttributeName();
        switch (ATTRS.indexOf(attributeName))
        {
          case 0:
          {
            final String value = in.getAttributeValue();
            // Masking keeps the parsed int's bit pattern as an unsigned value, so an int of -2 is
            // stored as 4294967294.
            this.cacheId = XmlValues.parseInt(value) & 0xffffffffL;
            break;
          }
          case 1:
          {
            final String value = in.getAttributeValue();
            relationshipId = value;
            break;
          }
          default:
            // Retries with the name from resolvePrefixedName when the reader's own name is not in
            // ATTRS.
            final String uri = resolvePrefixedName(in);
            switch (ATTRS.indexOf(uri))
            {
              case 0:
              {
                final String value = in.getAttributeValue();
                this.cacheId = XmlValues.parseInt(value) & 0xffffffffL;
                break;
              }
              case 1:
              {
                final String value = in.getAttributeValue();
                relationshipId = value;
                break;
              }
            }
        }
      }
    }
    in.endAttributes();
    if (in.isEmptyElement())
    {
      return;
    }
    // node type 15 is an end tag, node type 1 a start tag
    outerloop: do
    {
      boolean skipped = false;
      while ((skipped && !in.needsAdvance()) || in.moveNext())
      {
        if (in.getNodeType() == 15 && StringUtils.equalsNullSafe(in.getElementName(), name))
        {
          return;
        }
        if (in.getNodeType() == 1)
        {
          final String uri = in.getElementName();
          // ATTRS lists only attribute names and the switch has just a default branch, so every
          // child is skipped.
          final int n = ATTRS.indexOf(uri);
          switch (n)
          {
            default:
              in.skipElement();
              break;
          }
        } else
        {
          continue outerloop;
        }
        skipped = true;
      }
      return;
    } while (true);
  }


  @Override
  public void writeContent(final String prefix, final OoxmlRelationshipWriter out, final String name)
  {
    out.startElement(prefix, name, null);
    out.writeAttribute("cacheId", XmlValues.formatLong(this.cacheId));
    // When this lookup yields null, xmlns:r is declared on this element first, so the r:id written
    // next has a bound prefix.
    final String mappedUri = out.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships");
    if (mappedUri == null)
    {
      out.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
    }
    out.writeAttribute("r:id", relationshipId);
    out.endElement(false);
  }

  @Override
  public void initHandlers()
  {

  }

  @Override
  public void setDefaults()
  {
  }

  @Override
  public void initDefaults()
  {
  }

  public LayoutStyle()
  {
    initialize();
  }

}
