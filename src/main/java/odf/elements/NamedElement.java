/*
 * Reads and writes an element whose only kept data is its svg:name attribute. Reading skips every
 * child, and writing emits the attribute alone, with no children.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NamedElement extends ElementBase
{
  /**
   * One-entry table: index 0 means svg:name, for attributes and children alike.
   */
  public static final AttributeNames nameAttribute = new AttributeNames("svg:name");

  public String name;

  public NamedElement(XmlReader reader)
  {
    readContent(reader);
  }

  @Override
  public void readContent(XmlReader reader)
  {
    String elemName = reader.getLocalName();

    boolean wasRead;

    while (reader.moveToNextAttribute())
    {
      // Namespace declarations are ignored when looking for the name.
      if ("xmlns".equals(reader.getPrefix())) continue;
      wasRead = false;

      // The literal attribute name is tried first. The name from resolvePrefixedName is tried only
      // when that fails, so either spelling can set name.
      if (nameAttribute.indexOf(reader.getName()) == 0)
      {
        name = reader.getValue();
        wasRead = true;
      }
      if (!wasRead && nameAttribute.indexOf(resolvePrefixedName(reader)) == 0)
      {
        name = reader.getValue();
        wasRead = true;
      }
    }
    // Moves back from the attributes to the element before testing for children.
    reader.moveToElement();

    if (reader.isEmptyElement()) return;
    // after skip() the reader already stands on the next node
    wasRead = false;

    // After skip() the loop checks the current node without reading; a type-15 node with this
    // element's name ends it.
    while ((wasRead && !reader.isEof()) || reader.read())
    {
      if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elemName))
      {
        break;
      }
      wasRead = false;
      if (reader.getNodeType() == 1)
      {
        // Only a default case exists, so every child is skipped, including one whose name is in
        // the table.
        switch (nameAttribute.indexOf(reader.getLocalName()))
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
  public void writeContent(String ns, OoxmlRelationshipWriter writer, String name)
  {
    writer.writeStartElement(ns, name, null);

    // The name parameter hides the field, hence this.name. A null name writes a bare element.
    if (this.name != null)
    {
      writer.writeAttribute("svg:name", this.name);
    }
    writer.writeEndElement(false);
  }

  public NamedElement()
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
}
