/*
 * Reads and writes an element that carries an entityId attribute and an optional geoChildTypes
 * child. The attribute loop fills only entityId, and the child loop builds only geoChildTypes.
 * Both loops look names up in the same list: index 0 is the child and index 1 is the attribute. On
 * output, entityId is written first, then the child under the cx prefix when it is present.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class GeoEntity extends ElementBase
{
  public static final AttributeNames attrNames =
    new AttributeNames("geoChildTypes", "entityId");

  public EntityTypeList geoChildTypes;
  public String entityId;

  public GeoEntity(XmlReader reader)
  {
    // Reads straight from the reader; no defaults or handlers are set up first.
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
      // A name that does not match as reported is tried again below after resolving its prefix.
      switch (attrNames.indexOf(reader.getAttributeName()))
      {
        case 1:
        {
          entityId = reader.getValue();
          attrRead = true;
          break;
        }
      }

      if (!attrRead)
      {
        switch (attrNames.indexOf(resolvePrefixedName(reader)))
        {
          case 1:
          {
            entityId = reader.getValue();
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
        // geoChildTypes is matched by local name only; a second such child replaces the first.
        switch (attrNames.indexOf(reader.getLocalName()))
        {
          case 0:
          {
            geoChildTypes = new EntityTypeList(reader);
            break;
          }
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

    // entityId is written with no null check, unlike the optional child below.
    out.writeAttribute("entityId", entityId);

    if (geoChildTypes != null)
    {
      geoChildTypes.writeContent("cx", out, "geoChildTypes");
    }

    out.endElement(false);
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
}
