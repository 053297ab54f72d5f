/*
 * Reads and writes an element whose only data is a boolean val attribute. readContent matches each
 * attribute first by its name as written and then by the name from resolvePrefixedName. It then
 * reads past any child elements without keeping them, up to the element's own closing node.
 * writeContent emits the flag as "1" or "0" under the "p14" prefix and its namespace, and ignores
 * the name it is passed.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Element holding a single boolean "val" attribute, written in the p14 namespace.
 */
public class BooleanValElement extends ElementBase {
  public static final AttributeNames ATTRIBUTES = new AttributeNames("val");

  /**
   * No default is set, so Java's false remains when the input has no val attribute.
   */
  public boolean value;

  public BooleanValElement(XmlReader reader) {
    readContent(reader);
  }

  @Override
  public void readContent(XmlReader reader) {
    String elementName = reader.getLocalName();

    while (reader.moveToNextAttribute()) {
      // Namespace declarations carry no element data and are passed over.
      if ("xmlns".equals(reader.getPrefix())) {
        continue;
      }

      boolean parsed = true;
      switch (ATTRIBUTES.indexOf(reader.getName())) {
        case 0:    // val
          value = XmlValues.parseBoolean(reader.getValue());
          break;
        default:
          parsed = false;
      }

      if (!parsed) {
        // Fallback lookup under the name from resolvePrefixedName, for an attribute whose written
        // name matched nothing.
        switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
          case 0:    // val
            value = XmlValues.parseBoolean(reader.getValue());
            break;
          default:
        }
      }
    }

    // Moves back from the attributes to the element so that isEmptyElement reports on the element;
    // a self-closing element has nothing more to read.
    reader.moveToElement();
    if (reader.isEmptyElement()) {
      return;
    }

    // Child elements are skipped; the reader then already stands on the next node.
    boolean skipped = false;
    // After a skip the reader already stands on the next node, so read is called only when nothing
    // was skipped or the input has ended. The loop stops at a node of type 15 with this element's
    // local name.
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
    writer.writeStartElement("p14", childName,
            "http://schemas.microsoft.com/office/powerpoint/2010/main");
    writer.writeAttribute("val", value ? "1" : "0");
    writer.writeEndElement(false);
  }

  @Override
  public void setDefaults() {
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }
}
