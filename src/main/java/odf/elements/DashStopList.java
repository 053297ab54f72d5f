/*
 * Keeps an ordered list of dash stops read from "ds" children and writes them back as "a:ds"
 * elements in the same order. The reader constructor calls setDefaults first so that the list
 * exists before readContent appends to it. No attributes of the element itself are read or
 * written.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import xml.namespace.writer.XmlReader;

public class DashStopList extends ElementBase {
  public ResizableArray<ShapeOffsetElement> stops;
  /**
   * Only supplies an identifying text; readContent builds the stops directly.
   */
  public ShapeOffsetElement.ElementBase dashStopCallback;
  public static final AttributeNames DS_ATTRIBUTES;

  public DashStopList(XmlReader reader) {
    this.setDefaults();
    this.initHandlers();
    this.readContent(reader);
  }

  public DashStopList() {
    this.initialize();
  }

  @Override
  public void setDefaults() {
    this.stops = new ResizableArray();
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
    this.dashStopCallback = new ShapeOffsetElement.ElementBase() {
      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_DashStopListElementData.AddDsInternal()";
      }
    };
  }

  @Override
  public void readContent(XmlReader reader) {
    String elementName = reader.elementName();
    // An empty element returns at once and leaves the list empty, so writeContent later emits a
    // start and an end with no children.
    if (reader.isEmptyElement()) {
      return;
    }
    boolean skipped = false;

    while(true) {
      while(true) {
        // After a skip, the next node is only fetched when isEndOfElement() holds
        if (!skipped || reader.isEndOfElement()) {
          if (!reader.hasMoreNodes()) {
            return;
          }
        }

        // Reading stops at a node of type 15 named like the list element, or when the reader runs
        // out of nodes.
        if (reader.nodeType() == 15 && app.text.StringUtils.equalsNullSafe(reader.elementName(), elementName)) {
          return;
        }

        skipped = false;
        if (reader.nodeType() == 1) {
          switch (DS_ATTRIBUTES.indexOf(reader.elementName())) {
            case 0:
              ShapeOffsetElement dashStop = new ShapeOffsetElement(reader);
              // Stops are appended in document order, and duplicates are all kept.
              this.stops.appendItem(dashStop);
              break;
            default:
              reader.skip();
              skipped = true;
          }
        }
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
    // With a null namespace, the element is started under the caller's prefix and local name only.
    writer.startElement(prefix, localName, (String)null);
    ResizableArray.ListEnumerator enumerator = this.stops.iterator();

    try {
      while(enumerator.hasNext()) {
        ShapeOffsetElement dashStop = (ShapeOffsetElement)enumerator.next();
        dashStop.writeContent("a", writer, "ds");
      }
    } finally {
      Callback.class.isInstance(enumerator);
    }

    writer.endElement(false);
  }

  static {
    DS_ATTRIBUTES = new AttributeNames(new String[]{"ds"});
  }
}
