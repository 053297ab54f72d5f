/*
 * Holds one grouped drawing element: its attributes, an optional title, description and event
 * listeners, glue points, and an ordered list of typed child shapes. readContent fills these from
 * an XmlReader. It sends both attribute names and child element names through the one
 * attributeIndex table, and builds each child by handing the reader to that child's own
 * constructor, which recurses for nested groups. writeContent writes the same data back in a fixed
 * order and skips attributes that still hold their setDefaults sentinels. childFactory is a second
 * way in: it creates an empty child by name and appends it to children.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DrawGroup extends ElementBase {
   /**
    * Positions 0–20 are child element local names and 21–35 are qualified attribute names. Every
    * case number in readContent, writeContent and childFactory is a position in this list, so
    * inserting or reordering a name shifts all later cases. Example: "draw:name" sits at position
    * 23, which is why case 23 sets name.
    */
   public static final AttributeNames attributeIndex = new AttributeNames("title", "desc", "event-listeners", "glue-point", "rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape", "svg:y", "draw:z-index", "draw:name", "draw:id", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:caption-id");
   public String y;
   /**
    * An unsigned 32-bit value kept in a long; 4294967295 marks it absent, and writeContent then
    * omits it.
    */
   public long zIndex;
   public String name;
   public String shapeId;
   public String styleName;
   public String classNames;
   public String presentationStyleName;
   public String presentationClassNames;
   public String endCellAddress;
   public String endX;
   public String endY;
   /**
    * -1 means absent; on write, 1 gives "true" and any other value gives "false".
    */
   public byte tableBackground;
   /**
    * 0 means absent and is not written; other values come from AnchorTypes.fromName.
    */
   public int anchorType;
   /**
    * Uses the same 4294967295 absent sentinel as zIndex.
    */
   public long anchorPageNumber;
   public String captionId;
   public String title;
   public String description;
   public EventListenerList eventListeners;
   /**
    * Kept apart from children, so on write every glue point comes before every child, whatever
    * their order in the input.
    */
   public ResizableArray<DrawShapeElement3> gluePoints;
   /**
    * Each entry pairs a child's local name with its parsed object; the name later picks the cast
    * used when writing.
    */
   public ResizableArray<ChildEntry> children;
   public ChildEntry.ElementFactory childFactory;

   /**
    * Parses a group from the reader's current element. setDefaults comes first so that the
    * sentinels and both lists exist before any content is read, and initHandlers installs
    * childFactory.
    */
   public DrawGroup(XmlReader reader) {
      this.setDefaults();
      this.initHandlers();
      this.parse(reader);
   }

   @Override
   public void readContent(XmlReader reader) {
      // Saved before the attribute walk moves the reader, so the child loop can recognise this
      // element's own end by name.
      String elementName = reader.getLocalName();

      while(reader.moveToNextAttribute()) {
         // Namespace declarations carry the xmlns prefix and are not stored.
         if (!"xmlns".equals(reader.getPrefix())) {
            // The first lookup uses the qualified name as written in the input, so "draw:z-index"
            // maps to position 22.
            int index = attributeIndex.indexOf(reader.getName());
            boolean matched = false;
            switch (index) {
               case 21:
                  this.y = reader.getValue();
                  matched = true;
                  break;
               case 22:
                  // parseInt yields a signed int and the mask reads it as unsigned 32 bits. "5"
                  // gives 5, while "-1" gives 4294967295, the absent sentinel, so it would not be
                  // written back.
                  this.zIndex = (long)XmlValues.parseInt(reader.getValue()) & 4294967295L;
                  matched = true;
                  break;
               case 23:
                  this.name = reader.getValue();
                  matched = true;
                  break;
               case 24:
                  this.shapeId = reader.getValue();
                  matched = true;
                  break;
               case 25:
                  this.styleName = reader.getValue();
                  matched = true;
                  break;
               case 26:
                  this.classNames = reader.getValue();
                  matched = true;
                  break;
               case 27:
                  this.presentationStyleName = reader.getValue();
                  matched = true;
                  break;
               case 28:
                  this.presentationClassNames = reader.getValue();
                  matched = true;
                  break;
               case 29:
                  this.endCellAddress = reader.getValue();
                  matched = true;
                  break;
               case 30:
                  this.endX = reader.getValue();
                  matched = true;
                  break;
               case 31:
                  this.endY = reader.getValue();
                  matched = true;
                  break;
               case 32:
                  this.tableBackground = parseBoolean(reader.getValue());
                  matched = true;
                  break;
               case 33:
                  this.anchorType = AnchorTypes.fromName(reader.getValue());
                  matched = true;
                  break;
               case 34:
                  this.anchorPageNumber = (long)XmlValues.parseInt(reader.getValue()) & 4294967295L;
                  matched = true;
                  break;
               case 35:
                  this.captionId = reader.getValue();
                  matched = true;
            }

            // Fall back to the attribute name with its prefix resolved
            if (!matched) {
               // An attribute that misses both lookups is dropped, and a repeated attribute
               // overwrites the earlier value.
               switch (attributeIndex.indexOf(this.resolvePrefixedName(reader))) {
                  case 21:
                     this.y = reader.getValue();
                     break;
                  case 22:
                     this.zIndex = (long)XmlValues.parseInt(reader.getValue()) & 4294967295L;
                     break;
                  case 23:
                     this.name = reader.getValue();
                     break;
                  case 24:
                     this.shapeId = reader.getValue();
                     break;
                  case 25:
                     this.styleName = reader.getValue();
                     break;
                  case 26:
                     this.classNames = reader.getValue();
                     break;
                  case 27:
                     this.presentationStyleName = reader.getValue();
                     break;
                  case 28:
                     this.presentationClassNames = reader.getValue();
                     break;
                  case 29:
                     this.endCellAddress = reader.getValue();
                     break;
                  case 30:
                     this.endX = reader.getValue();
                     break;
                  case 31:
                     this.endY = reader.getValue();
                     break;
                  case 32:
                     this.tableBackground = parseBoolean(reader.getValue());
                     break;
                  case 33:
                     this.anchorType = AnchorTypes.fromName(reader.getValue());
                     break;
                  case 34:
                     this.anchorPageNumber = (long)XmlValues.parseInt(reader.getValue()) & 4294967295L;
                     break;
                  case 35:
                     this.captionId = reader.getValue();
                     break;
               }
            }
         }
      }

      // Moves back from the attributes to the element node, which is where isEmptyElement is
      // asked. A self-closing group has no children and no end tag to wait for.
      reader.moveToElement();
      if (reader.isEmptyElement()) {
         return;
      }

      // After a skip the reader already stands on the next node, so no read is needed
      boolean skipped = false;
      while(true) {
         // Unless the last step was a skip, this reads the next node and stops when input runs
         // out. Either way, it stops at a node of type 15 whose local name equals the saved
         // elementName.
         if ((!skipped || reader.isEof()) && !reader.read() || reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
            return;
         }

         // Only nodes of type 1 are dispatched; other node types fall through and the next pass
         // reads on. Children are matched by local name alone, so their prefix is not checked.
         if (reader.getNodeType() == 1) {
            switch (attributeIndex.indexOf(reader.getLocalName())) {
               case 0:
                  // A later title replaces an earlier one. Within one title, text pieces up to the
                  // next type 15 node are appended in order to the first piece.
                  this.title = reader.readString();
                  if (!reader.isEmptyElement()) {
                     while(reader.getNodeType() != 15) {
                        reader.read();
                        this.title = StringUtils.concatNonNull(this.title, reader.readString());
                     }
                  }
                  break;
               case 1:
                  // Read the same way as title; a later desc replaces an earlier one.
                  this.description = reader.readString();
                  if (!reader.isEmptyElement()) {
                     while(reader.getNodeType() != 15) {
                        reader.read();
                        this.description = StringUtils.concatNonNull(this.description, reader.readString());
                     }
                  }
                  break;
               case 2:
                  // A second event-listeners element replaces the first.
                  this.eventListeners = new EventListenerList(reader);
                  break;
               case 3:
                  // Glue points and children are appended in document order.
                  this.gluePoints.appendItem(new DrawShapeElement3(reader));
                  break;
               case 4:
                  // Each child constructor takes the reader and parses its own element. The name
                  // stored with it must be one that the writeContent switch knows.
                  this.children.appendItem(new ChildEntry("rect", new RectElement(reader)));
                  break;
               case 5:
                  this.children.appendItem(new ChildEntry("line", new LineElement(reader)));
                  break;
               case 6:
                  this.children.appendItem(new ChildEntry("polyline", new DrawShape(reader)));
                  break;
               case 7:
                  this.children.appendItem(new ChildEntry("polygon", new DrawShape5(reader)));
                  break;
               case 8:
                  this.children.appendItem(new ChildEntry("regular-polygon", new DrawShape2(reader)));
                  break;
               case 9:
                  this.children.appendItem(new ChildEntry("path", new DrawShape4(reader)));
                  break;
               case 10:
                  this.children.appendItem(new ChildEntry("circle", new Shape(reader)));
                  break;
               case 11:
                  this.children.appendItem(new ChildEntry("ellipse", new EllipseElement(reader)));
                  break;
               case 12:
                  // A nested group is parsed recursively by its own DrawGroup, so nesting depth
                  // follows the input.
                  this.children.appendItem(new ChildEntry("g", new DrawGroup(reader)));
                  break;
               case 13:
                  this.children.appendItem(new ChildEntry("page-thumbnail", new ShapeProperties(reader)));
                  break;
               case 14:
                  this.children.appendItem(new ChildEntry("frame", new DrawFrame3(reader)));
                  break;
               case 15:
                  this.children.appendItem(new ChildEntry("measure", new DrawShapeElement(reader)));
                  break;
               case 16:
                  this.children.appendItem(new ChildEntry("caption", new DrawingShape(reader)));
                  break;
               case 17:
                  this.children.appendItem(new ChildEntry("connector", new LineShape(reader)));
                  break;
               case 18:
                  this.children.appendItem(new ChildEntry("control", new DrawControl(reader)));
                  break;
               case 19:
                  this.children.appendItem(new ChildEntry("scene", new Dr3dScene(reader)));
                  break;
               case 20:
                  this.children.appendItem(new ChildEntry("custom-shape", new CustomShapeElement(reader)));
                  break;
               default:
                  // Any child element not listed in positions 0–20 is dropped together with its
                  // content.
                  reader.skip();
                  skipped = true;
                  continue;
            }
         }

         // A handled node clears the flag so that the next pass reads again.
         skipped = false;
      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
      // Attributes follow attributeIndex positions 21–35 in order, each written only when it
      // differs from its setDefaults state. Then come svg title and desc, event listeners, glue
      // points, and children in list order, all closed by one end element.
      writer.writeStartElement(prefix, localName, (String)null);
      if (this.y != null) {
         writer.writeAttributeString("svg:y", this.y);
      }

      // Only the low 32 bits are compared with the sentinel. A z-index of 3 is written as "3"; an
      // absent one is omitted.
      if ((this.zIndex & 4294967295L) != 4294967295L) {
         writer.writeAttributeString("draw:z-index", XmlValues.formatLong(this.zIndex));
      }

      if (this.name != null) {
         writer.writeAttributeString("draw:name", this.name);
      }

      if (this.shapeId != null) {
         writer.writeAttributeString("draw:id", this.shapeId);
      }

      if (this.styleName != null) {
         writer.writeAttributeString("draw:style-name", this.styleName);
      }

      if (this.classNames != null) {
         writer.writeAttributeString("draw:class-names", this.classNames);
      }

      if (this.presentationStyleName != null) {
         writer.writeAttributeString("presentation:style-name", this.presentationStyleName);
      }

      if (this.presentationClassNames != null) {
         writer.writeAttributeString("presentation:class-names", this.presentationClassNames);
      }

      if (this.endCellAddress != null) {
         writer.writeAttributeString("table:end-cell-address", this.endCellAddress);
      }

      if (this.endX != null) {
         writer.writeAttributeString("table:end-x", this.endX);
      }

      if (this.endY != null) {
         writer.writeAttributeString("table:end-y", this.endY);
      }

      // Written for both parsed outcomes; only the -1 default is left out.
      if (this.tableBackground != -1) {
         writer.writeAttributeString("table:table-background", this.tableBackground == 1 ? "true" : "false");
      }

      // Written through AnchorTypes.toName whenever a value other than the 0 default was set.
      if (this.anchorType != 0) {
         writer.writeAttributeString("text:anchor-type", AnchorTypes.toName(this.anchorType));
      }

      if ((this.anchorPageNumber & 4294967295L) != 4294967295L) {
         writer.writeAttributeString("text:anchor-page-number", XmlValues.formatLong(this.anchorPageNumber));
      }

      if (this.captionId != null) {
         writer.writeAttributeString("draw:caption-id", this.captionId);
      }

      if (this.title != null) {
         // Title and description go out as svg:title and svg:desc child elements, not as
         // attributes.
         writeStringElement("svg", writer, "title", this.title, false);
      }

      if (this.description != null) {
         writeStringElement("svg", writer, "desc", this.description, false);
      }

      if (this.eventListeners != null) {
         this.eventListeners.writeContent("office", writer, "event-listeners");
      }

      ResizableArray.ListEnumerator<DrawShapeElement3> gluePointIt = this.gluePoints.iterator();

      try {
         while(gluePointIt.hasNext()) {
            DrawShapeElement3 gluePoint = gluePointIt.next();
            // Each glue point writes itself as a draw:glue-point element.
            gluePoint.writeContent("draw", writer, "glue-point");
         }
      } finally {
         Callback.class.isInstance(gluePointIt);
      }

      ResizableArray.ListEnumerator<ChildEntry> childIt = this.children.iterator();

      try {
         while(childIt.hasNext()) {
            ChildEntry child = childIt.next();
            // The stored name picks both the cast and the local name written. The class for each
            // position must match the one built in readContent and childFactory, or the cast
            // throws ClassCastException. A name outside positions 4–20 matches no case, and that
            // child is not written.
            switch (attributeIndex.indexOf(child.name)) {
               case 4:
                  ((RectElement)child.value).writeContent("draw", writer, child.name);
                  break;
               case 5:
                  ((LineElement)child.value).writeContent("draw", writer, child.name);
                  break;
               case 6:
                  ((DrawShape)child.value).writeContent("draw", writer, child.name);
                  break;
               case 7:
                  ((DrawShape5)child.value).writeContent("draw", writer, child.name);
                  break;
               case 8:
                  ((DrawShape2)child.value).writeContent("draw", writer, child.name);
                  break;
               case 9:
                  ((DrawShape4)child.value).writeContent("draw", writer, child.name);
                  break;
               case 10:
                  ((Shape)child.value).writeContent("draw", writer, child.name);
                  break;
               case 11:
                  ((EllipseElement)child.value).writeContent("draw", writer, child.name);
                  break;
               case 12:
                  ((DrawGroup)child.value).writeContent("draw", writer, child.name);
                  break;
               case 13:
                  ((ShapeProperties)child.value).writeContent("draw", writer, child.name);
                  break;
               case 14:
                  ((DrawFrame3)child.value).writeContent("draw", writer, child.name);
                  break;
               case 15:
                  ((DrawShapeElement)child.value).writeContent("draw", writer, child.name);
                  break;
               case 16:
                  ((DrawingShape)child.value).writeContent("draw", writer, child.name);
                  break;
               case 17:
                  ((LineShape)child.value).writeContent("draw", writer, child.name);
                  break;
               case 18:
                  ((DrawControl)child.value).writeContent("draw", writer, child.name);
                  break;
               case 19:
                  ((Dr3dScene)child.value).writeContent("dr3d", writer, child.name);
                  break;
               case 20:
                  ((CustomShapeElement)child.value).writeContent("draw", writer, child.name);
            }
         }
      } finally {
         Callback.class.isInstance(childIt);
      }

      writer.writeEndElement(false);
   }

   /**
    * These sentinels are the values writeContent compares against when it decides what to omit.
    */
   @Override
   public void setDefaults() {
      this.zIndex = 4294967295L;
      this.tableBackground = -1;
      this.anchorType = 0;
      this.anchorPageNumber = 4294967295L;
      // Fresh lists, so a later call to setDefaults discards any glue points and children already
      // parsed.
      this.gluePoints = new ResizableArray<>();
      this.children = new ResizableArray<>();
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
      // create maps a child name to a new, unparsed object of the same class readContent builds
      // for that name. It appends the entry to this group's children and returns it for the caller
      // to fill. Example: "ellipse" is position 11 and yields an EllipseElement; "title" is
      // position 0 and throws, like any attribute name.
      this.childFactory = new ChildEntry.ElementFactory() {
         @Override
         public ChildEntry create(String elementName) {
            ChildEntry entry;
            switch (attributeIndex.indexOf(elementName)) {
               case 4:
                  entry = new ChildEntry("rect", new RectElement());
                  break;
               case 5:
                  entry = new ChildEntry("line", new LineElement());
                  break;
               case 6:
                  entry = new ChildEntry("polyline", new DrawShape());
                  break;
               case 7:
                  entry = new ChildEntry("polygon", new DrawShape5());
                  break;
               case 8:
                  entry = new ChildEntry("regular-polygon", new DrawShape2());
                  break;
               case 9:
                  entry = new ChildEntry("path", new DrawShape4());
                  break;
               case 10:
                  entry = new ChildEntry("circle", new Shape());
                  break;
               case 11:
                  entry = new ChildEntry("ellipse", new EllipseElement());
                  break;
               case 12:
                  entry = new ChildEntry("g", new DrawGroup());
                  break;
               case 13:
                  entry = new ChildEntry("page-thumbnail", new ShapeProperties());
                  break;
               case 14:
                  entry = new ChildEntry("frame", new DrawFrame3());
                  break;
               case 15:
                  entry = new ChildEntry("measure", new DrawShapeElement());
                  break;
               case 16:
                  entry = new ChildEntry("caption", new DrawingShape());
                  break;
               case 17:
                  entry = new ChildEntry("connector", new LineShape());
                  break;
               case 18:
                  entry = new ChildEntry("control", new DrawControl());
                  break;
               case 19:
                  entry = new ChildEntry("scene", new Dr3dScene());
                  break;
               case 20:
                  entry = new ChildEntry("custom-shape", new CustomShapeElement());
                  break;
               default:
                  // The message carries the rejected name, and nothing is appended.
                  throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", elementName));
            }

            // DrawGroup.this is the enclosing group, so entries land in the group that owns this
            // factory.
            DrawGroup.this.children.appendItem(entry);
            return entry;
         }

         @Override
         public String getText() {
            // Returns the same constant string on every call.
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_GElementData.AddShapeInternal(System.String)";
         }
      };
   }

   /**
    * Builds a group through initialize instead of from a reader.
    */
   public DrawGroup() {
      this.initialize();
   }
}
