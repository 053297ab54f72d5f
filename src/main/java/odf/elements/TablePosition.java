/*
 * Reads and writes an element carrying three integer attributes: a position, a start position and
 * an end position. Parsing sets all three to 0 and then overwrites the ones it finds, and child
 * elements are skipped unread. writeContent emits only non-zero values, so an attribute given as 0
 * in the input is not written back.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TablePosition
  extends ElementBase {
  /**
   * The entries carry the table: prefix, the same names writeContent emits, and their order
   * matches the switch cases.
   */
  public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("table:position", "table:start-position", "table:end-position");
  public int position;
  public int startPosition;
  public int endPosition;
  
  /**
   * setDefaults runs first so that attributes missing from the input stay 0.
   */
  public TablePosition(XmlReader aReader) {
    setDefaults();
    readContent(aReader);
  }
  
  @Override
  public void readContent(XmlReader aReader) {
    String name = aReader.currentName();
    boolean contentRead;
    while (aReader.hasNextAttribute()) {
      contentRead = false;
      if ("xmlns".equals(aReader.attributePrefix()))
        continue;
      // Positions 0 to 2 map to the three fields. An attribute that matches neither lookup is
      // ignored.
      int attrIndex = ATTRIBUTE_NAMES.indexOf(aReader.attributeLocalName());
      switch (attrIndex) {
        case 0:
          position = XmlValues.parseInt(aReader.attributeValue());
          contentRead = true;
          break;
        case 1:
          startPosition = XmlValues.parseInt(aReader.attributeValue());
          contentRead = true;
          break;
        case 2:
          endPosition = XmlValues.parseInt(aReader.attributeValue());
          contentRead = true;
          break;
        default:
          break;
      } 
      if (!contentRead) {
        // Not matched by its local name, so try the prefixed name
        int index = ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(aReader));
        switch (index) {
          case 0:
            position = XmlValues.parseInt(aReader.attributeValue());
            break;
          case 1:
            startPosition = XmlValues.parseInt(aReader.attributeValue());
            break;
          case 2:
            endPosition = XmlValues.parseInt(aReader.attributeValue());
            break;
          default:
            break;
        } 
      } 
    } 
    aReader.finishAttributes();
    if (aReader.isEmptyElement())
      return; 
    children:
    while (true) {
      // Child elements are skipped; after a skip the reader already stands on the next node
      for (contentRead = false;
          (contentRead && !aReader.isEof() || aReader.read())
              && (aReader.nodeType() != 15 || !StringUtils.equalsNullSafe(aReader.currentName(), name));
          contentRead = true) {
        // A non-element node restarts the outer loop, which reads the next node.
        if (aReader.nodeType() != 1)
          continue children;
        ATTRIBUTE_NAMES.indexOf(aReader.currentName());
        // Every child element is skipped. skip moves past it, so the for update sets contentRead
        // and the next test does not read again.
        aReader.skip();
      } 
      return;
    }
  }
  
  @Override
  public void writeContent(String aPrefix, OoxmlRelationshipWriter aWriter, String aName) {
    aWriter.startElement(aPrefix, aName, null);
    // 0 also means "not set", so it is never written. For example, position 5 writes "5", but
    // position 0 writes nothing.
    if (position != 0)
      aWriter.writeAttribute("table:position", XmlValues.intToString(position)); 
    if (startPosition != 0)
      aWriter.writeAttribute("table:start-position", XmlValues.intToString(startPosition)); 
    if (endPosition != 0)
      aWriter.writeAttribute("table:end-position", XmlValues.intToString(endPosition)); 
    aWriter.endElement(false);
  }

  public TablePosition() { initialize(); }
  
  @Override
  public void setDefaults() {
    position = 0;
    startPosition = 0;
    endPosition = 0;
  }
  
  @Override
  public void initDefaults() {}
  
  @Override
  public void initHandlers() {}
}
