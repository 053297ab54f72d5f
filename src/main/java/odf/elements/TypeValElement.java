/*
 * Holds an integer type, stored as an index into LayoutValues.layoutAttributeValues, and a string
 * val. Reading turns the type name into that index and reads past any child elements without
 * keeping them. Writing turns the index back into a name through the table's baseIndex and always
 * emits both attributes.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Element holding a "type" and a "val" attribute.
 */
public class TypeValElement extends ElementBase {
  public static final AttributeNames ATTRIBUTES = new AttributeNames(
          "type", "val"
  );

  public String val;
  /**
   * Defaults to 0, both in setDefaults and in the reader constructor.
   */
  public int type;

  public TypeValElement() {
    initialize();
  }

  public TypeValElement(XmlReader reader) {
    type = 0;
    readContent(reader);
  }

  @Override
  public void setDefaults() {
    type = 0;
  }

  @Override
  public void readContent(XmlReader reader) {
    String elementName = reader.getLocalName();
    while (reader.moveToNextAttribute()) {
      if ("xmlns".equals(reader.getPrefix())) {
        continue;
      }

      boolean parsed = true;
      switch (ATTRIBUTES.indexOf(reader.getName())) {
        case 0: // type
          // Stores whatever indexOf returns; writeContent later reads names[type - baseIndex] to
          // restore the name.
          type = LayoutValues.layoutAttributeValues
                  .indexOf(reader.getValue());
          break;
        case 1: // val
          val = reader.getValue();
          break;
        default:
          parsed = false;
      }

      if (!parsed) {
        switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
          case 0: // type
            type = LayoutValues.layoutAttributeValues
                    .indexOf(reader.getValue());
            break;
          case 1: // val
            val = reader.getValue();
            break;
          default:
        }
      }
    }

    reader.moveToElement();
    if (reader.isEmptyElement()) {
      return;
    }

    // Child elements are skipped; the reader then already stands on the next node.
    boolean skipped = false;
    while ((skipped && !reader.isEof() || reader.read()) &&
            (reader.getNodeType() != 15 ||
                    !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
      skipped = false;
      if (reader.getNodeType() == 1) {
        // The lookup result is discarded; every child is skipped whatever its name.
        ATTRIBUTES.indexOf(reader.getLocalName());
        reader.skip();
        skipped = true;
      }
    }
  }

  @Override
  public void writeContent(String name, OoxmlRelationshipWriter writer,
                           String childName) {
    writer.writeStartElement(name, childName, null);

    // type is written even while it holds the default 0. The array slot is type minus baseIndex,
    // so with a baseIndex of 1, an index of 2 writes names[1].
    writer.writeAttribute(
            "type",
            LayoutValues.layoutAttributeValues.names[(type -
                    LayoutValues.layoutAttributeValues.baseIndex)]
    );

    // val has no default and stays null when the input has no val attribute.
    writer.writeAttribute("val", val);
    writer.writeEndElement(false);
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }
}
