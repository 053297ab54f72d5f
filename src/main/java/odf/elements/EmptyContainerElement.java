/*
 * Models an element that carries no data: reading consumes and discards its whole subtree, and
 * writing emits just an empty start and end pair under the given prefix and name.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class EmptyContainerElement extends ElementBase
{
  public static final AttributeNames emptyName = new AttributeNames("");

  public EmptyContainerElement(XmlReader reader)
  {
    this.readContent(reader);

  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
  {
    writer.writeStartElement(prefix, localName, null);
    writer.writeEndElement(false);
  }


  public EmptyContainerElement()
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
    String s = reader.getLocalName();
    if (reader.isEmptyElement())
    {
      return;
    }
    // a skipped child leaves the reader on the next node, so no read is needed then
    boolean skipped = false;

    // The loop ends on a node of type 15 whose local name matches this element's own, which leaves
    // the reader on that closing node for the caller.
    while (((skipped && !reader.isEof()) || reader.read())
      && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), s)))
    {
      skipped = false;
      if (reader.getNodeType() != 1)
      {
        continue;
      }
      // The switch has only a default branch, so every child element is skipped with its
      // descendants, whatever its name.
      switch (emptyName.indexOf(reader.getLocalName()))
      {
        default :
          reader.skip();
          skipped = true;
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
  }
}
