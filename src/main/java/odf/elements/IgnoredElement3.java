/*
 * Consumes an element and all its content without keeping anything, then writes it back as an
 * empty element under the given prefix and name. Every child, whatever its name, goes through
 * reader.skip(), because index 0 and the default case share one branch.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class IgnoredElement3 extends ElementBase {
  public static final AttributeNames TEXT_ATTRIBUTES;

  public IgnoredElement3(XmlReader reader) {
    this.readContent(reader);
  }

  public IgnoredElement3() {
    this.initialize();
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

  @Override
  public void readContent(XmlReader reader) {
    String elementName = reader.elementName();
    // Nothing is stored, so an empty element needs no further reading.
    if (reader.isEmptyElement())
      return;

    boolean skipped = false;

    do {
      // After a skip, the next node is only fetched when isEndOfElement() holds
      if (!skipped || reader.isEndOfElement()) {
        if (!reader.hasMoreNodes())
          break;
      }

      if (reader.nodeType() == 15 && StringUtils.equalsNullSafe(reader.elementName(), elementName))
        break;

      skipped = false;
      if (reader.nodeType() == 1)
        switch (TEXT_ATTRIBUTES.indexOf(reader.elementName())) {
          case 0:
          default:
            reader.skip();
            skipped = true;
        }
    } while (true);

  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
    // Neither the attributes nor the children of the source element are reproduced.
    writer.startElement(prefix, localName, (String)null);
    writer.endElement(false);
  }

  static {
    TEXT_ATTRIBUTES = new AttributeNames(new String[]{""});
  }
}
