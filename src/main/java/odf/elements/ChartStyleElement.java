/*
 * Reads an element's chart:style-name attribute into styleName, passes over any child elements
 * without keeping them, and writes the element back with that attribute only when it was set.
 * Building from a reader runs readContent at once, which stops on reaching the end tag bearing the
 * element's own name. The default and handler hooks do nothing here.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ChartStyleElement extends ElementBase {

  public static final AttributeNames
      ATTRIBUTES = new AttributeNames("chart:style-name");

  public String styleName;

  public ChartStyleElement(XmlReader reader) {
    readContent(reader);
  }

  @Override
  public void readContent(XmlReader reader) {
    // The name from getName is saved before the reader moves onto attributes, because the end-tag
    // test below compares against it.
    String elementName = reader.getName();
    while (reader.moveToNextAttribute()) {
      if ("xmlns".equals(reader.getPrefix())) {
        continue;
      }
      boolean handled = false;
      // A qualified-name match is tried first; only when it fails is the name returned by
      // resolvePrefixedName looked up, so either spelling fills styleName.
      switch (ATTRIBUTES.indexOf(reader.getQualifiedName())) {
        case 0 /* chart:style-name */:
          this.styleName = reader.getValue();
          handled = true;
      }
      if (handled) {
        continue;
      }
      switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
        case 0 /* chart:style-name */:
          this.styleName = reader.getValue();
        default:
          break;
      }
    }
    // The reader is moved back from the attributes to the element so the empty-element check
    // applies to the element; a self-closed element has no children or end tag, so reading stops
    // here.
    reader.moveToElement();
    if (reader.isEmptyElement()) {
      return;
    }

    outer:
    while (true) {
      // node type 1: start tag, 15: end tag
      for (boolean skipped = false;
          (skipped && !reader.isEof() || reader.read())
              && (reader.getNodeType() != 15
              || !StringUtils.equalsNullSafe(reader.getName(), elementName));
          skipped = true) {
        if (reader.getNodeType() != 1) {
          continue outer;
        }
        // Every child element is skipped whatever its name; text and other non-start nodes restart
        // the outer loop, which resets skipped and calls read again.
        ATTRIBUTES.indexOf(reader.getName());
        reader.skip();
      }

      return;
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
    writer.startElement(prefix, elementName, null);
    if (this.styleName != null) {
      writer.writeAttribute("chart:style-name", this.styleName);
    }

    writer.endElement(false);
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
