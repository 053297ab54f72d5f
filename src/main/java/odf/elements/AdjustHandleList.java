/*
 * Holds an ordered list of adjust-handle entries, each either an ahXY entry wrapping a
 * GuidePosition or an ahPolar entry wrapping a ShapeGuideElement. readContent appends one entry
 * for each recognised child element in document order and skips any other child. writeContent
 * walks the same list and writes each entry under the "a" prefix inside a wrapper element named by
 * the caller. handleFactory is a second way to grow the list, creating a blank entry by name.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class AdjustHandleList extends ElementBase {
  /**
   * Position in this table picks the branch throughout the class: 0 is ahXY, 1 is ahPolar, and any
   * other index is treated as unknown.
   */
  public static final AttributeNames attributeNames = new AttributeNames("ahXY", "ahPolar");
  public ResizableArray<StyleEntry> handles;
  public StyleEntry.StyleFactory handleFactory;

  /**
   * setDefaults must run before readContent, because reading appends to handles and a null list
   * would fail on the first child.
   */
  public AdjustHandleList(XmlReader xmlReader) {
    setDefaults();
    initHandlers();
    readContent(xmlReader);
  }

  @Override
  public void writeContent(String ns, OoxmlRelationshipWriter relationshipWriter,
      String nodeName) {
    relationshipWriter.startElement(ns, nodeName, null);

    ResizableArray.ListEnumerator<StyleEntry> it4 = handles.iterator();
    try {
      while (it4.hasNext()) {
        StyleEntry handle = it4.next();

        label47:
        {
          // Dispatch uses the stored entry name, so the value is cast to the type that name was
          // paired with when the entry was made; an entry with any other name writes nothing.
          int index = attributeNames.indexOf(handle.name);
          if (index != 0) {
            if (index != 1) {
              break label47;
            }
            ((ShapeGuideElement) handle.value).writeContent("a", relationshipWriter,
                handle.name);
          } else {
            ((GuidePosition) handle.value).writeContent("a", relationshipWriter, handle.name);
          }
        }
      }
    } finally {
      Callback.class.isInstance(it4);
    }
    relationshipWriter.endElement(false);
  }

  public AdjustHandleList() {
    initialize();
  }

  @Override
  public void setDefaults() {
    handles = new ResizableArray<>();
  }

  @Override
  public void readContent(XmlReader xmlReader) {
    String nodeName = xmlReader.getElementName();
    // An empty wrapper has no children, so the list stays as setDefaults left it.
    if (xmlReader.isEmptyElement()) {
      return;
    }

    label40:
    while (true) {
      boolean flag = false;

      // After a skipped element the reader already stands on the next node.
      while ((flag && !xmlReader.isEof() || xmlReader.readNext())
          && (xmlReader.getNodeType() != 15
              || !StringUtils.equalsNullSafe(xmlReader.getElementName(), nodeName))) {
        if (xmlReader.getNodeType() != 1) {
          continue label40;
        }

        int index = attributeNames.indexOf(xmlReader.getElementName());
        if (index != 0) {
          if (index != 1) {
            xmlReader.skipElement();
            flag = true;
            continue;
          } else {
            ShapeGuideElement shapeGuideElement2 = new ShapeGuideElement(xmlReader);
            handles.add(new StyleEntry("ahPolar", shapeGuideElement2));
          }
        } else {
          GuidePosition guidePosition = new GuidePosition(xmlReader);
          handles.add(new StyleEntry("ahXY", guidePosition));
        }
        continue label40;
      }

      return;
    }
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
    // create(name) makes a blank entry for ahXY or ahPolar, appends it to handles and returns it
    // for the caller to fill in; any other name throws with "Wrong element: " followed by the
    // name.
    handleFactory = new StyleEntry.StyleFactory() {
      @Override
      public StyleEntry create(String string) {
        AdjustHandleList list = AdjustHandleList.this;
        if (list == null) {
          throw null;
        }

        StyleEntry entry;
        int index = AdjustHandleList.attributeNames.indexOf(string);
        if (index != 0) {
          if (index != 1) {
            throw new com.aspose.slides.exceptions.Exception(
                StringUtils.concatStrings("Wrong element: ", string));
          }
          entry = new StyleEntry("ahPolar", new ShapeGuideElement());
        } else {
          entry = new StyleEntry("ahXY", new GuidePosition());
        }

        list.handles.add(entry);
        return entry;
      }

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_AdjustHandleListElementData.AddAdjustHandleInternal(System.String)";
      }
    };
  }

  /**
   * Returns the entries in the order they were added, whether by reading or by create.
   */
  public final StyleEntry[] getHandles() {
    return handles.toArray(new StyleEntry[0]);
  }

  /** getHandles */
  public final StyleEntry[] toHandleArray() {
    return getHandles();
  }

  public abstract static class Base extends MemberInfoBase {
  }
}
