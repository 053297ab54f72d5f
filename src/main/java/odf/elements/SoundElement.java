/*
 * Reads and writes a sound element made of a loop flag attribute and a snd child that holds an
 * embedded reference. The attribute pass reads loop, and the child pass builds sound from snd and
 * skips other children. Writing emits loop only when it is true, followed by sound under the p
 * prefix.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SoundElement extends ElementBase
{
  /**
   * Index 0 names the child element and index 1 names the attribute.
   */
  public static final AttributeNames attrNames = new AttributeNames("snd",
    "loop");
  public EmbedRef sound;
  public boolean looping;

  public SoundElement(XmlReader reader)
  {
    this.looping = false;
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
        // Parsed by XmlValues.parseBoolean; when loop is absent, the field keeps the false that
        // the constructor set.
        this.looping = XmlValues.parseBoolean(reader.getValue());
        assigned = true;
      }
      boolean assigned1 = assigned;
      if (!assigned1 && attrNames.indexOf(this.resolvePrefixedName(reader)) == 1)
      {
        this.looping = XmlValues.parseBoolean(reader.getValue());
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
      // Children are matched by local name, so only index 0 (snd) builds a child; every other
      // element is skipped.
      switch (attrNames.indexOf(reader.getLocalName()))
      {
        case 0 :
          sound = new EmbedRef(reader);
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
    // False is the default, so the attribute is written only when the flag is set, and a true flag
    // is written as 1.
    if (this.looping)
    {
      writer.writeAttribute("loop", this.looping ? "1" : "0");
    }
    this.sound.writeContent("p", writer, "snd");
    writer.writeEndElement(false);
  }

  public SoundElement()
  {
    initialize();
  }

  @Override
  public void setDefaults()
  {
    this.looping = false;
  }

  @Override
  public void initDefaults()
  {
    // When the element is built from a reader this is not called, so sound is set only by a snd
    // child.
    this.sound = new EmbedRef();
  }

  @Override
  public void initHandlers()
  {
  }
}
