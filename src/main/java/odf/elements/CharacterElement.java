/*
 * Reads and writes an element that keeps no data. Reading walks past all of its children, and
 * writing emits only an empty start and end tag.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CharacterElement extends ElementBase
{
  public static final AttributeNames textValueMatcher = new AttributeNames("");

  public CharacterElement(XmlReader reader)
  {
    readContent(reader);
  }

  @Override
  public void writeContent(String ns, OoxmlRelationshipWriter writer, String name)
  {
    writer.writeStartElement(ns, name, null);

    writer.writeEndElement(false);
  }

  public CharacterElement()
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

    // An empty element has no children to walk, so reading stops at once.
    if (reader.isEmptyElement()) return;
    // after skip() the reader already stands on the next node
    boolean wasRead = false;

    // read() is called only when the last step did not already move the reader; after skip() the
    // current node is examined as it is, unless the input has ended.
    while ((wasRead && !reader.isEof()) || reader.read())
    {
      // A type-15 node with this element's own local name ends the walk and leaves the reader on
      // that node.
      if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elemName))
      {
        break;
      }
      wasRead = false;
      if (reader.getNodeType() == 1)
      {
        // Only a default case exists, so every child element is skipped whatever the matcher
        // returns.
        switch (textValueMatcher.indexOf(reader.getLocalName()))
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
