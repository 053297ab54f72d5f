/*
 * Reads the rPr child elements of an element into an ordered list of run properties and writes
 * them back in the same order under the w prefix. The element's attributes are not read and other
 * children are skipped, so only rPr entries survive a round trip.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class RunPropertiesList extends ElementBase {
  public static final AttributeNames RPR_KEYS = new AttributeNames(new String[] { "rPr" });

  public ResizableArray<ChildEntry> children;

  public RunPropertiesList(XmlReader xr) {
    this.setDefaults();
    this.readContent(xr);
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tagName) {
    writer.writeStartElement(prefix, tagName, null);
    for (ChildEntry child : this.children) {
      // Every stored name is rPr, index 0, so each entry is cast to RunProperties.
      switch (RPR_KEYS.indexOf(child.name)) {
        case 0:
          ((RunProperties)child.value).writeContent("w", writer, child.name);
          break;
      }
    }
    writer.endElement(false);
  }

  @Override
  public void setDefaults() {
    // The reader constructor calls this before readContent, so children exists when the first rPr
    // is appended.
    this.children = new ResizableArray<>();
  }

  @Override
  public void readContent(XmlReader reader) {
    String startName = reader.getLocalName();
    // A self-closing element has no children to walk, so children stays empty.
    if (reader.isEmptyElement())
      return;
    // set after a skip, when the reader already stands on the next node
    boolean man = false;
    while ((man && !reader.isAtEnd() || reader.hasNext()) && (reader
            .getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), startName))) {
      man = false;
      switch (reader.getNodeType()) {
        case 1:
          if (RPR_KEYS.indexOf(reader.getLocalName()) == 0) {
            RunProperties rPr = new RunProperties(reader);
            this.children.appendItem(new ChildEntry("rPr", rPr));
            // RunProperties reads its own element, so the loop advances with hasNext instead of
            // treating the reader as already on the next node.
            continue;
          }
          reader.skip();
          man = true;
          continue;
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
