/*
 * Wraps a single "cont" child that holds effect properties. Reading builds part from a "cont"
 * child and skips every other child. Writing always emits part under prefix "a" as "cont".
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ContentElement extends ElementBase
{
  /**
   * Holds one name, so index 0 is the only case in the reading switch.
   */
  public static final AttributeNames contMatcher = new AttributeNames("cont");
  public EffectDagProperties part;

  public ContentElement(XmlReader reader)
  {
    readContent(reader);
  }

  @Override
  public void writeContent(String ns, OoxmlRelationshipWriter writer, String name)
  {
    writer.writeStartElement(ns, name, null);

    // Writing relies on part being set, either by reading a cont child or by initDefaults.
    part.writeContent("a", writer, "cont");

    writer.writeEndElement(false);
  }

  public ContentElement()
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
    String elemName = reader.getLocalName();

    if (reader.isEmptyElement()) return;
    // after skip() the reader already stands on the next node
    boolean wasRead = false;

    // When skip() has already moved the reader, the loop checks the current node instead of
    // reading again.
    while ((wasRead && !reader.isEof()) || reader.read())
    {
      if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elemName))
      {
        break;
      }
      wasRead = false;
      if (reader.getNodeType() == 1)
      {
        switch (contMatcher.indexOf(reader.getLocalName()))
        {
          case 0:
            // A later cont child replaces an earlier one.
            part = new EffectDagProperties(reader);
            break;
          default:
            reader.skip();
            wasRead = true;
            break;
        }
      }
    }
  }

  @Override
  public void initDefaults()
  {
    // Gives part an empty properties object, so a newly built element can be written without
    // reading.
    part = new EffectDagProperties();
  }

  @Override
  public void initHandlers()
  {
  }
}
