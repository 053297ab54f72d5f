/*
 * Collects a list of connection entries: readContent appends one DiagramPointElement for each cxn
 * child, and writeContent writes them back in the same order under the dgm prefix. The reader
 * constructor creates the empty list in setDefaults and sets connectionFactory in initHandlers
 * before reading, so the list exists before the first append.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DiagramConnections extends ElementBase {
  public static final AttributeNames CXN_ELEMENTS =
    new AttributeNames("cxn");

  /**
   * Keeps connections in document order; a repeated entry is stored again as a separate item.
   */
  public ResizableArray<DiagramPointElement> connections;

  public DiagramPointElement.PointHandler connectionFactory;

  public DiagramConnections(XmlReader reader) {
    setDefaults();
    initHandlers();
    readContent(reader);
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter result, String name) {
    result.writeStartElement(prefix, name, null);

    // Each stored connection is written in turn; with an empty list only the start and end of the
    // wrapper element come out.
    ResizableArray.ListEnumerator<DiagramPointElement> enumerator =
      connections.iterator();

    try {
      while (enumerator.hasNext()) {
        DiagramPointElement cxn = enumerator.next();
        cxn.writeContent("dgm", result, "cxn");
      }
    } finally {
      Callback.class.isInstance(enumerator);
    }

    result.writeEndElement(false);
  }

  public DiagramConnections() {
    initialize();
  }

  @Override
  public void setDefaults() {
    connections = new ResizableArray<DiagramPointElement>();
  }

  @Override
  public void readContent(XmlReader reader) {
    String tag = reader.getLocalName();

    // No attributes are read here; a self-closing element leaves the list empty.
    if (reader.isEmptyElement()) {
      return;
    }

    // After a skip the reader already stands on the next node, so it is only read again when nothing was skipped.
    for (boolean unknownSkipped = false; (unknownSkipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), tag)); ) {
      unknownSkipped = false;

      if (reader.getNodeType() != 1) {
        continue;
      }

      int handler = CXN_ELEMENTS.indexOf(reader.getLocalName());

      switch (handler) {
        case 0:
          DiagramPointElement cxn = new DiagramPointElement(reader);
          // Each cxn child becomes a new entry at the end of the list.
          connections.appendItem(cxn);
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
    // connectionFactory overrides only getText, returning a fixed descriptive string.
    connectionFactory = new DiagramPointElement.PointHandler() {
      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CxnListElementData.AppendCxnInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_CxnElementData)";
      }
    };
  }

  public abstract static class Builder extends MemberInfoBase {
    public abstract DiagramConnections build();
  }
}
