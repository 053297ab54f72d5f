/*
 * Reads a border element from an XmlReader into a line-style index and an optional color child,
 * and writes it back out. The constructor parses at once; style starts at the index of "none" from
 * its field initializer, because the constructor never calls setDefaults. readContent scans the
 * attributes first, then walks the children up to the matching end tag. writeContent emits style
 * only when it differs from that default, so an explicit "none" is dropped on a round trip.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class BorderParser extends ElementBase {
  public Color2 color;
  public int style = BorderParser.DEFAULT_STYLE;
  public static final AttributeNames ATTRIBUTES = new AttributeNames(
      new String[] { "color", "style" });
  /**
   * Computed once at class load; both the field initializer and setDefaults use it as the "no
   * border" marker.
   */
  public static final int DEFAULT_STYLE = LineStyles.toStyleIndex("none");

  public BorderParser(XmlReader reader) {
    readContent(reader);
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
  }

  @Override
  public void setDefaults() {
    style = DEFAULT_STYLE;
  }

  @Override
  public void readContent(XmlReader reader) {
    // Kept so that the child loop can recognise this element's own closing node.
    String name = reader.getLocalName();
    while (true) {
      if (!reader.hasNextAttribute())
        break;
      if ("xmlns".equals(reader.getAttributeName())) {
        continue;
      }

      boolean processed = false;
      // Only index 1 ("style") is taken from attributes; "color" at index 0 is handled as a child
      // element instead.
      switch (ATTRIBUTES.indexOf(reader.getAttributeLocalName())) {
      case 1:
        style = LineStyles
            .toStyleIndex(reader.getAttributeValue());
        processed = true;
      }

      // When the local name gives no match, the name from resolvePrefixedName is tried, so a
      // prefixed spelling is still accepted.
      if (!processed)
        switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
        case 1:
          style = LineStyles
              .toStyleIndex(reader.getAttributeValue());
        }
    }
    reader.moveToElement();
    if (reader.isEmptyElement())
      return;
    boolean skipRead = false;
    // After skipNode the reader already stands on the next node, so skipRead makes the test check
    // only isFinished instead of advancing again. The loop ends at node type 15 whose local name
    // equals this element's name.
    while ((skipRead && !reader.isFinished() || reader.hasMoreNodes())
        && (reader.getNodeType() != 15
            || !StringUtils.equalsNullSafe(reader.getLocalName(), name))) {
      skipRead = false;
      if (reader.getNodeType() != 1)
        continue;
      // Only a "color" child is parsed; each other child is skipped whole.
      if (ATTRIBUTES.indexOf(reader.getLocalName()) == 0) {
        color = new Color2(reader);
      } else {
        reader.skipNode();
        skipRead = true;
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter begin,
      String tagName) {
    begin.writeStartElement(prefix, tagName, null);
    // Writes the table name at style minus baseIndex; a default style writes no attribute.
    if (style != DEFAULT_STYLE) {
      begin.writeAttribute("style",
          LineStyles.lineStyles.names[(style - LineStyles.lineStyles.baseIndex)]);
    }
    if (color != null)
      color.writeContent("ssml", begin, "color");
    begin.writeEndElement(false);
  }
}
