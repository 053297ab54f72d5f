/*
 * Parses and writes an anchor element made of a from position, an extent and at most one drawing
 * object, which is a shape, a group, a graphic frame, a connector or a picture. readContent walks
 * the children and builds each one with its own reader constructor. writeContent emits from, ext
 * and the object in that order, all under the cdr prefix. initDefaults creates empty from and ext
 * objects, while the reader constructor sets them only when they appear in the input.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ShapeAnchor
  extends ElementBase {
  /**
   * Positions 2 to 6 are the drawing-object choices. Both switches depend on this order.
   */
  public static final AttributeNames CHILD_NAMES = new AttributeNames("from", "ext", "sp", "grpSp", "graphicFrame", "cxnSp", "pic");
  
  public PointData from;
  
  public Extent ext;
  
  /**
   * Holds the single drawing object, as its element name paired with the parsed value. A later
   * object in the input replaces an earlier one.
   */
  public ChildEntry child;

  
  public ShapeAnchor(XmlReader aReader) {
    readContent(aReader);
  }

  
  @Override
  public void readContent(XmlReader aReader) {
    ChildEntry child;
    // The name is kept to recognise this element's own closing tag.
    String name = aReader.currentName();

    
    // No attributes are read, and an empty element leaves all three fields null.
    if (aReader.isEmptyElement()) {
      return;
    }
    
    boolean contentRead;
    children:
    while (true) {
      // After a skipped child the reader already stands on the next node, so it is only advanced when needed
      contentRead = false;
      while ((contentRead && !aReader.isEof() || aReader.read())
          && (aReader.nodeType() != 15 || !StringUtils.equalsNullSafe(aReader.currentName(), name))) {
        // A node that is not type 1 restarts the outer loop, which resets contentRead and reads
        // the next node.
        if (aReader.nodeType() != 1)
          continue children;
        int index = CHILD_NAMES.indexOf(aReader.currentName());
        switch (index) {
          case 0:
            from = new PointData(aReader);
            continue children;
          case 1:
            ext = new Extent(aReader);
            continue children;
          case 2:
            child = new ChildEntry("sp", new ShapeElementData(aReader));
            break;
          case 3:
            child = new ChildEntry("grpSp", new GroupShapeElement(aReader));
            break;
          case 4:
            child = new ChildEntry("graphicFrame", new GraphicFrame(aReader));
            break;
          case 5:
            child = new ChildEntry("cxnSp", new ConnectorElement(aReader));
            break;
          case 6:
            child = new ChildEntry("pic", new PictureElementData(aReader));
            break;
          default:
            // skip has already moved the reader on, so setting contentRead stops the next test
            // from reading again.
            aReader.skip();
            contentRead = true;
            continue;
        } 
        this.child = child;
        continue children;
      } 
      return;
    }
  }

  
  @Override
  public void writeContent(String aPrefix, OoxmlRelationshipWriter aWriter, String aName) {
    aWriter.startElement(aPrefix, aName, null);
    this.from.writeContent("cdr", aWriter, "from");
    this.ext.writeContent("cdr", aWriter, "ext");
    if (this.child != null) {
      // A name with no case here, such as from or ext, writes nothing for the child.
      int index = CHILD_NAMES.indexOf(this.child.name);
      switch (index) {
        
        case 2:
          ((ShapeElementData)this.child.value).writeContent("cdr", aWriter, this.child.name);
          break;
        case 3:
          ((GroupShapeElement)this.child.value).writeContent("cdr", aWriter, this.child.name);
          break;
        case 4:
          ((GraphicFrame)this.child.value).writeContent("cdr", aWriter, this.child.name);
          break;
        case 5:
          ((ConnectorElement)this.child.value).writeContent("cdr", aWriter, this.child.name);
          break;
        case 6:
          ((PictureElementData)this.child.value).writeContent("cdr", aWriter, this.child.name);
          break;
      } 
      
    } 
    aWriter.endElement(false);
  }

  public ShapeAnchor() { initialize(); }

  
  @Override
  public void setDefaults() {}

  
  @Override
  public void initDefaults() {
    this.from = new PointData();
    this.ext = new Extent();
  }

  
  @Override
  public void initHandlers() {}

}
