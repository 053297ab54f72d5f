/*
 * Groups the header and footer, margins and page setup of a page layout. readContent builds each
 * part from its child element, and writeContent writes the parts present under the cx prefix in
 * that fixed order. No attributes are read, and a part whose element is missing stays null and is
 * left out of the output.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PageLayout2 extends ElementBase {
  public static final AttributeNames PAGE_ELEMENTS = new AttributeNames(
    "headerFooter", "pageMargins", "pageSetup");

  public HeaderFooter headerFooter;
  public PageMargins2 pageMargins;
  public PageSetupParser pageSetup;

  public PageLayout2(XmlReader reader) {
    readContent(reader);
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter result, String name) {
    result.writeStartElement(prefix, name, null);

    // Each part is written under the cx prefix whatever prefix this element itself was given.
    if (headerFooter != null) {
      headerFooter.writeContent("cx", result, "headerFooter");
    }

    if (pageMargins != null) {
      pageMargins.writeContent("cx", result, "pageMargins");
    }

    if (pageSetup != null) {
      pageSetup.writeContent("cx", result, "pageSetup");
    }

    result.writeEndElement(false);
  }

  @Override
  public void setDefaults() {
  }

  @Override
  public void readContent(XmlReader reader) {
    String tag = reader.getLocalName();

    // A self-closing element has no children, so all three parts stay null.
    if (reader.isEmptyElement()) {
      return;
    }

    // After a skip the reader already stands on the next node, so it is only read again when nothing was skipped.
    for (boolean unknownSkipped = false; (unknownSkipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), tag)); ) {
      unknownSkipped = false;

      if (reader.getNodeType() != 1) {
        continue;
      }

      // Children are matched by local name only; a repeated element replaces the part read before
      // it.
      int handler = PAGE_ELEMENTS.indexOf(reader.getLocalName());

      switch (handler) {
        case 0:
          headerFooter = new HeaderFooter(reader);
          break;

        case 1:
          pageMargins = new PageMargins2(reader);
          break;

        case 2:
          pageSetup = new PageSetupParser(reader);
          break;

        default:
          reader.skip();
          unknownSkipped = true;
          break;
      }
    }
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }
}
