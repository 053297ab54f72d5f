/*
 * Reads and writes an element whose only data is a string val attribute. Reading stores the
 * attribute text and discards any child elements. Writing emits the element with val and no
 * children.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ValueElement4 extends ElementBase
{
  public static final AttributeNames valueAttrName = new AttributeNames("val");
  /**
   * Raw attribute text with no parsing; it stays null when the reader constructor sees no val
   * attribute.
   */
  public String value;

  public ValueElement4(XmlReader reader)
  {
    this.readContent(reader);
  }

  @Override
  public void readContent(XmlReader reader)
  {
    String localName = reader.getLocalName();
    while (reader.moveToNextAttribute())
    {
      if ("xmlns".equals(reader.getPrefix()))
      {
        continue;
      }
      boolean assigned = false;
      if (!assigned && valueAttrName.indexOf(reader.getName()) == 0)
      {
        this.value = reader.getValue();
        assigned = true;
      }
      boolean assigned1 = assigned;
      // Tried only when the raw name missed, using the name given by resolvePrefixedName.
      if (!assigned1 && valueAttrName.indexOf(this.resolvePrefixedName(reader)) == 0)
      {
        this.value = reader.getValue();
      }
    }
    reader.moveToElement();
    if (reader.isEmptyElement())
    {
      return;
    }
    // a skipped child leaves the reader on the next node, so no read is needed then
    boolean skipped = false;
    while (((skipped && !reader.isEof()) || reader.read())
      && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName)))
    {
      skipped = false;
      if (reader.getNodeType() != 1)
      {
        continue;
      }
      // The switch has only a default branch, so every child is skipped along with its subtree.
      switch (valueAttrName.indexOf(reader.getLocalName()))
      {
        default :
          reader.skip();
          skipped = true;
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
  {
    writer.writeStartElement(prefix, localName, null);
    // val is written even when value was never set.
    writer.writeAttribute("val", this.value);
    writer.writeEndElement(false);
  }

  public ValueElement4()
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
