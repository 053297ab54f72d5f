/*
 * Reads and writes an element that carries no data of its own. Reading consumes and discards all
 * child content, and writing produces an empty tag pair.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextElement extends ElementBase
{
  public static final AttributeNames textMatcher = new AttributeNames("");

  public TextElement(XmlReader reader)
  {
    readContent(reader);
  }

  @Override
  public void writeContent(String ns, OoxmlRelationshipWriter writer, String name)
  {
    writer.writeStartElement(ns, name, null);

    writer.writeEndElement(false);
  }

  public TextElement()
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

    // With no children there is nothing to walk, so the method returns right away.
    if (reader.isEmptyElement()) return;
    // after skip() the reader already stands on the next node
    boolean wasRead = false;

    // The loop reads again only when skip() has not already advanced the reader, and it stops at
    // end of input.
    while ((wasRead && !reader.isEof()) || reader.read())
    {
      // Reaching a type-15 node named like this element ends the walk, with the reader left on
      // that node.
      if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elemName))
      {
        break;
      }
      wasRead = false;
      if (reader.getNodeType() == 1)
      {
        // The switch holds nothing but a default case, so each child element is skipped.
        switch (textMatcher.indexOf(reader.getLocalName()))
        {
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
  }

  @Override
  public void initHandlers()
  {
  }
}
