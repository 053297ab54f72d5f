/*
 * Reads and writes an element with an unsigned 32-bit level attribute, lvl, and a tnLst child that
 * holds a time node list. Reading parses lvl and builds timeNodeList from tnLst, skipping other
 * children. Writing emits lvl only when it is nonzero, then writes the list under the p prefix.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TimeNodeListElement2 extends ElementBase
{
  public static final AttributeNames attrNames = new AttributeNames("tnLst",
    "lvl");
  public TimeNodeListElement timeNodeList;
  /**
   * Held as a long so that the full unsigned 32-bit range fits; readContent keeps it within 0 to
   * 4294967295.
   */
  public long level;

  public TimeNodeListElement2(XmlReader reader)
  {
    level = 0L;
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
      if (!assigned && attrNames.indexOf(reader.getName()) == 1)
      {
        // Masking the parsed result with 0xFFFFFFFF reinterprets it as unsigned: for example, a
        // parsed -1 becomes 4294967295, while 5 stays 5.
        this.level = XmlValues.parseInt(reader.getValue()) & 4294967295L;
        assigned = true;
      }
      boolean assigned1 = assigned;
      if (!assigned1 && attrNames.indexOf(this.resolvePrefixedName(reader)) == 1)
      {
        this.level = XmlValues.parseInt(reader.getValue()) & 4294967295L;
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
      switch (attrNames.indexOf(reader.getLocalName()))
      {
        case 0 :
          timeNodeList = new TimeNodeListElement(reader);
          continue;
        default :
          reader.skip();
          skipped = true;
          continue;
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
  {
    writer.writeStartElement(prefix, localName, null);
    // Only the low 32 bits are tested, so 0 means no attribute is written; formatUnsignedInt then
    // renders the value in unsigned form.
    if ((this.level & 4294967295L) != 0L)
    {
      writer.writeAttribute("lvl", XmlValues.formatUnsignedInt(this.level));
    }
    this.timeNodeList.writeContent("p", writer, "tnLst");
    writer.writeEndElement(false);
  }

  public TimeNodeListElement2()
  {
    initialize();
  }

  @Override
  public void setDefaults()
  {
    this.level = 0L;
  }

  @Override
  public void initDefaults()
  {
    // When the element is built from a reader this is not called, so timeNodeList is set only by a
    // tnLst child.
    this.timeNodeList = new TimeNodeListElement();
  }

  @Override
  public void initHandlers()
  {
  }

}
