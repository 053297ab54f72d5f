/*
 * Holds a bounce setting made of a direction code and a flag, read from an XML reader and written
 * back through a relationship writer. The reader constructor runs setDefaults before readContent,
 * so attributes missing from the input keep their defaults. readContent takes the two known
 * attributes and skips every child element, and writeContent leaves out values that still equal
 * their defaults.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class Bounce extends ElementBase {
  /**
   * Direction code used when no dir attribute is present; writeContent leaves dir out while it
   * still equals this value.
   */
  public static final int DEFAULT_DIR = Direction2.parseDirection("in");
  public static final AttributeNames ATTRIBUTES =
    new AttributeNames("dir", "hasBounce");

  public int dir;
  public boolean hasBounce;

  public Bounce(XmlReader reader) {
    setDefaults();

    readContent(reader);
  }

  @Override
  public void readContent(XmlReader reader) {
    String tag = reader.getLocalName();

    while (reader.moveToNextAttribute()) {
      if ("xmlns".equals(reader.getPrefix())) {
        continue;
      }

      boolean handled = false;

      // The name is first looked up as the reader reports it; only on a miss is a second lookup
      // made with the name from resolvePrefixedName, so either form sets the same field.
      int handler = ATTRIBUTES.indexOf(reader.getName());

      switch (handler) {
        case 0: {
          dir = Direction2.parseDirection(reader.getValue());

          handled = true;
          break;
        }

        case 1: {
          hasBounce = XmlValues.parseBoolean(reader.getValue());

          handled = true;
          break;
        }
      }

      if (handled) {
        continue;
      }

      String qName = resolvePrefixedName(reader);
      handler = ATTRIBUTES.indexOf(qName);

      switch (handler) {
        case 0: {
          dir = Direction2.parseDirection(reader.getValue());

          break;
        }

        case 1: {
          hasBounce = XmlValues.parseBoolean(reader.getValue());

          break;
        }
      }
    }

    // Moves the reader from the last attribute back to the element itself before its emptiness is
    // checked and its children are read.
    reader.moveToElement();

    if (reader.isEmptyElement()) {
      return;
    }

    // After a skip the reader already stands on the next node, so it is only read again when nothing was skipped.
    for (boolean unknownSkipped = false; (unknownSkipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !app.text.StringUtils.equalsNullSafe(reader.getLocalName(), tag)); ) {
      unknownSkipped = false;

      if (reader.getNodeType() != 1) {
        continue;
      }

      int handler = ATTRIBUTES.indexOf(reader.getLocalName());

      switch (handler) {
        // No case here reads a child, so every child element is skipped, even one whose name
        // appears in ATTRIBUTES.
        default:
          reader.skip();
          unknownSkipped = true;
          break;
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter baseWriter, String tag) {
    baseWriter.writeStartElement(prefix, tag, null);

    if (dir != DEFAULT_DIR) {
      baseWriter.writeAttribute("dir", Direction2.directionName(dir));
    }

    // hasBounce is written only when true; a false flag is left out and reads back as the default
    // false.
    if (hasBounce) {
      baseWriter.writeAttribute("hasBounce", hasBounce ? "1" : "0");
    }

    baseWriter.writeEndElement(false);
  }

  public Bounce() {
    initialize();
  }

  @Override
  public void setDefaults() {
    dir = DEFAULT_DIR;
    hasBounce = false;
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }
}
