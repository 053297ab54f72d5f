/*
 * Parses a list of "h" handle elements into PolarParser objects and writes them back in the same
 * order. The reader constructor first makes an empty list through setDefaults and then installs
 * handleFactory, so both parsing and the factory append to that same list. Children with other
 * tags are skipped; writeContent emits every stored handle under the tag "h" with the "v" prefix,
 * whatever prefix the container itself uses.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class HandlesParser extends ElementBase {
  public ResizableArray<PolarParser> handles;
  public PolarParser.PolarBase handleFactory;
  public static final AttributeNames HANDLE_TAG = new AttributeNames(
      new String[] { "h" });

  /**
   * Order matters: setDefaults must create handles before readContent or the factory appends to
   * it.
   */
  public HandlesParser(XmlReader reader) {
    setDefaults();
    initHandlers();
    readContent(reader);
  }

  public HandlesParser() {
    initialize();
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
    handleFactory = new PolarParser.PolarBase() {

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_HandlesElementData.AddHInternal()";
      }

      // Each call makes a new empty handle and appends it, so callers fill it in after it is
      // already in the list.
      @Override
      public PolarParser create() {
        PolarParser h = new PolarParser();
        handles.appendItem(h);
        return h;
      }
    };
  }

  @Override
  public void setDefaults() {
    // A fresh empty list; calling this again throws away every handle read so far.
    handles = new ResizableArray();
  }

  @Override
  public void readContent(XmlReader reader) {
    String name = reader.getLocalName();
    if (reader.isEmptyElement())
      return;
    boolean skipRead = false;
    while ((skipRead && !reader.isFinished() || reader.hasMoreNodes())
        && (reader.getNodeType() != 15
            || !StringUtils.equalsNullSafe(reader.getLocalName(), name))) {
      skipRead = false;
      if (reader.getNodeType() != 1)
        continue;
      // Table index 0 is "h", the only child kept; each match appends one handle, duplicates
      // included.
      if (HANDLE_TAG.indexOf(reader.getLocalName()) == 0) {
        PolarParser handle = new PolarParser(reader);
        handles.appendItem(handle);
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

    ResizableArray.ListEnumerator<PolarParser> it = handles.iterator();
    try {
      while (it.hasNext()) {
        PolarParser currentItem = it.next();
        // Children are always written with prefix "v" and tag "h", independent of the prefix given
        // for the container.
        currentItem.writeContent("v", begin, "h");
      }
    } finally {
      Callback.class.isInstance(it);
    }

    begin.writeEndElement(false);
  }
}
