/*
 * Models an anchor element holding from and to points plus at most one shape child, which is one
 * of sp, grpSp, graphicFrame, cxnSp or pic. readContent fills from, to and the shape slot by child
 * local name, and writeContent emits from, to and then the shape, all under the cdr prefix.
 * shapeFactory lets other code create an empty shape of a named kind and place it in the slot
 * once.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class RelSizeAnchor extends ElementBase {
  public PointData from;
  public PointData to;
  /**
   * The shape kind is recorded only in the entry's name, which writeContent looks up to pick the
   * cast.
   */
  public ChildEntry shape;
  /**
   * Positions 0 and 1 name the point children and 2 to 6 the shape kinds; the case numbers in
   * every switch here depend on this order.
   */
  public static final AttributeNames shapeNames;
  public ChildEntry.ElementFactory shapeFactory;

  public RelSizeAnchor(XmlReader r) {
    super();
    initHandlers();
    readContent(r);
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter w, String elementName) {
    w.writeStartElement(prefix, elementName, null);
    // from and to are written unconditionally, so both have to be non-null; initDefaults creates
    // them.
    this.from.writeContent("cdr", w, "from");
    this.to.writeContent("cdr", w, "to");
    if(this.shape != null) {
      // A name outside positions 2 to 6 writes no shape.
      switch(shapeNames.lookup(this.shape.name)) {
        case 2: ((ShapeElementData)this.shape.element).writeContent("cdr", w, this.shape.name); break;
        case 3: ((GroupShapeElement)this.shape.element).writeContent("cdr", w, this.shape.name); break;
        case 4: ((GraphicFrame)this.shape.element).writeContent("cdr", w, this.shape.name); break;
        case 5: ((ConnectorElement)this.shape.element).writeContent("cdr", w, this.shape.name); break;
        case 6: ((PictureElementData)this.shape.element).writeContent("cdr", w, this.shape.name); break;
        default: break;
      }
    }

    w.writeEndElement(false);
  }

  public RelSizeAnchor() {
    super();
    initialize();
  }

  @Override
  public void setDefaults() {
  }

  @Override
  public void readContent(XmlReader r) {
    String elementTagName = r.getLocalName();
    // The reader constructor never calls initDefaults, so for an empty element from and to stay
    // null.
    if(r.isEmptyElement())
      return;

    // Node type 1 is an element start, 15 an element end; after skip() the reader already stands on the next node.
    outer:
    while(true) {
      boolean tryAgain = false;
      while(((tryAgain && !r.isEof()) || r.read())
          && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), elementTagName))) {
        if(r.getNodeType() != 1)
          continue outer;

        tryAgain = false;

        switch(shapeNames.lookup(r.getLocalName())) {
          case 0: this.from = new PointData(r); break;
          case 1: this.to = new PointData(r); break;
          // Each shape child overwrites the slot, so with several shapes only the last is kept;
          // the stored name is a literal that matches shapeNames.
          case 2: this.shape = new ChildEntry("sp", new ShapeElementData(r)); break;
          case 3: this.shape = new ChildEntry("grpSp", new GroupShapeElement(r)); break;
          case 4: this.shape = new ChildEntry("graphicFrame", new GraphicFrame(r)); break;
          case 5: this.shape = new ChildEntry("cxnSp", new ConnectorElement(r)); break;
          case 6: this.shape = new ChildEntry("pic", new PictureElementData(r)); break;
          default: r.skip(); tryAgain = true; break;
        }
      }
      return;
    }
  }

  @Override
  public void initDefaults() {
    this.from = new PointData();
    this.to = new PointData();
  }

  @Override
  public void initHandlers() {
    this.shapeFactory = new ChildEntry.ElementFactory() {
      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cdr_CT_RelSizeAnchorElementData.AddShapeInternal(System.String)";
      }

      @Override
      public ChildEntry create(String elementName) {
        // A shape may be created only once; a second call throws even if the kind differs.
        if(RelSizeAnchor.this.shape != null)
          throw new com.aspose.slides.exceptions.Exception("Shape already is initialized.");
        else {
          ChildEntry shapeEntry;
          // Example: create("pic") looks up 6 and stores a new empty PictureElementData, while
          // create("from") looks up 0 and throws.
          switch(RelSizeAnchor.shapeNames.lookup(elementName)) {
            case 2: shapeEntry = new ChildEntry("sp", new ShapeElementData()); break;
            case 3: shapeEntry = new ChildEntry("grpSp", new GroupShapeElement()); break;
            case 4: shapeEntry = new ChildEntry("graphicFrame", new GraphicFrame()); break;
            case 5: shapeEntry = new ChildEntry("cxnSp", new ConnectorElement()); break;
            case 6: shapeEntry = new ChildEntry("pic", new PictureElementData()); break;
            default: throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", elementName));
          }

          RelSizeAnchor.this.shape = shapeEntry;
          return shapeEntry;
        }
      }
    };
  }

  static {
    shapeNames = new AttributeNames(new String[] { "from", "to", "sp", "grpSp", "graphicFrame", "cxnSp", "pic" });
  }
}
