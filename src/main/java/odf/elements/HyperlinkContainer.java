/*
 * Collects the hyperlink children of one element into a list and writes them back in the same
 * order under the ssml prefix. The reader constructor creates the list through setDefaults before
 * readContent appends to it; attributes on the container itself are not read.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class HyperlinkContainer extends ElementBase {

  public static final AttributeNames
      ELEMENT_NAMES =
      new AttributeNames(
          new String[]{
              "hyperlink"
          });

  public ResizableArray<HyperlinkElement2> children;

  public HyperlinkContainer(XmlReader reader) {
    setDefaults();
    readContent(reader);
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
    writer.startElement(prefix, elementName, null);
    ResizableArray.ListEnumerator<HyperlinkElement2> iterator = this.children.iterator();
    while (iterator.hasNext()) {
      HyperlinkElement2 child = iterator.next();
      child.writeContent("ssml", writer, "hyperlink");
    }
    writer.endElement(false);
  }

  @Override
  public void setDefaults() {
    this.children = new ResizableArray<>();
  }

  @Override
  public void readContent(XmlReader reader) {
    // No attribute pass happens here, so isEmptyElement is asked while the reader has not left the
    // element.
    String elementName = reader.getLocalName();
    if (reader.isEmptyElement()) {
      return;
    }
    outer:
    while (true) {
      // node type 1: start tag, 15: end tag
      for (boolean skipped = false;
          (skipped && !reader.isEof() || reader.read())
              && (reader.getNodeType() != 15
              || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName));
          skipped = true) {
        if (reader.getNodeType() != 1) {
          continue outer;
        }
        switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
          case 0 /* hyperlink */:
            // Each hyperlink child is parsed by its own constructor; continuing the outer loop
            // resets skipped so the next node is fetched with read.
            HyperlinkElement2 child = new HyperlinkElement2(reader);
            children.appendItem(child);
            continue outer;
          default:
            // Other children are skipped; the for-update then sets skipped, so the condition tests
            // the reader's current node without another read.
            reader.skip();
        }
      }
      return;
    }
  }

  @Override
  public void initDefaults() {

  }

  @Override
  public void initHandlers() {

  }

  public abstract static class Base extends MemberInfoBase {

  }

}
