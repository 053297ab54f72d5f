/*
 * Reads an ODF draw frame element from an XmlReader into public fields and writes it back through
 * an OoxmlRelationshipWriter. FRAME_KEYWORDS is the lookup table shared by every step: indices
 * 0–14 are child element local names and 15–41 are qualified attribute names, so the reading
 * switches, the write switch and the child factory all dispatch on positions in it. setDefaults
 * must run before readContent, because it creates the child lists and sets the sentinel values
 * that writeContent checks to decide which attributes to leave out. Content children are kept as
 * named StyleEntry wrappers, and the name, not the class, decides how each is written back.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DrawFrame3 extends ElementBase {
   /**
    * Every case label in this class is a position in this array; for example "draw:z-index" is 15,
    * "svg:width" is 33 and "contour-path" is 14, so inserting or removing a name shifts every
    * later case in all four switches.
    */
   public static final AttributeNames FRAME_KEYWORDS = new AttributeNames(new String[]{"text-box", "image", "object", "object-ole", "applet", "floating-frame", "plugin", "table", "event-listeners", "glue-point", "image-map", "title", "desc", "contour-polygon", "contour-path", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name", "svg:x", "svg:y", "svg:width", "svg:height", "style:rel-width", "style:rel-height", "draw:caption-id", "presentation:class", "presentation:placeholder", "presentation:user-transformed", "draw:copy-of"});
   /**
    * Unsigned 32-bit value held in a long; 4294967295 is the unset sentinel from setDefaults and
    * keeps the attribute from being written.
    */
   public long zIndex;
   public String id;
   public String layer;
   public String styleName;
   public String classNames;
   public String presentationStyleName;
   public String presentationClassNames;
   public String transform;
   public String name;
   public String endCellAddress;
   public String endX;
   public String endY;
   /**
    * Tri-state flag: -1 means unset and is not written, 1 is written as "true", and any other
    * value is written as "false".
    */
   public byte tableBackground;
   /**
    * Zero means no anchor type and is omitted on write; other values are codes from AnchorTypes.
    */
   public int anchorType;
   public long anchorPageNumber;
   public String textStyleName;
   public String svgX;
   public String svgY;
   public String svgWidth;
   public String svgHeight;
   public String relWidth;
   public String relHeight;
   public String captionId;
   /**
    * PlaceholderTypes index; zero is the default and is omitted on write.
    */
   public int presentationClass;
   public byte presentationPlaceholder;
   public byte userTransformed;
   public String copyOf;
   /**
    * Content children in the order read or added; each entry's name is one of FRAME_KEYWORDS 0–7
    * and selects the cast used when writing.
    */
   public ResizableArray<StyleEntry> children;
   public EventListenerList eventListeners;
   public ResizableArray<DrawShapeElement3> gluePoints;
   public ImageMap imageMap;
   public String title;
   public String description;
   /**
    * Holds a single contour named "contour-polygon" or "contour-path"; a later contour element in
    * the input replaces an earlier one.
    */
   public StyleEntry contour;
   /**
    * Installed by initHandlers; creates empty content children by name and appends them to
    * children.
    */
   public StyleEntry.StyleFactory childFactory;

   /**
    * Returns children as an array in list order.
    */
   public final StyleEntry[] childArray() {
      return this.children.toArray(new StyleEntry[0]);
   }

   /**
    * Defaults come first so the lists exist when readContent appends to them and attributes absent
    * from the input keep their sentinels; the factory is installed before parsing as well.
    */
   public DrawFrame3(XmlReader reader) {
      this.setDefaults();
      this.initHandlers();
      this.readContent(reader);
   }

   @Override
   public void readContent(XmlReader reader) {
      // Captured while the reader is still on the element itself; the child loop below ends at an
      // end tag with this local name.
      String endTag = reader.getLocalName();

      while(reader.moveToNextAttribute()) {
         // Attributes with the xmlns prefix are namespace declarations, not frame data, and are
         // skipped before any lookup.
         if ("xmlns".equals(reader.getPrefix())) {
            continue;
         }

         boolean matched = true;
         // Looks up the attribute's name as written, prefix included; only indices 15–41 have
         // cases, so element names at 0–14 and unknown names land in default.
         switch(FRAME_KEYWORDS.indexOf(reader.getName())) {
         case 15:
            // The mask keeps only the low 32 bits, giving a value in 0..4294967295; a parsed
            // 4294967295 equals the unset sentinel and so is not written back.
            this.zIndex = XmlValues.parseUInt(reader.getValue()) & 4294967295L;
            break;
         case 16:
            this.id = reader.getValue();
            break;
         case 17:
            this.layer = reader.getValue();
            break;
         case 18:
            this.styleName = reader.getValue();
            break;
         case 19:
            this.classNames = reader.getValue();
            break;
         case 20:
            this.presentationStyleName = reader.getValue();
            break;
         case 21:
            this.presentationClassNames = reader.getValue();
            break;
         case 22:
            this.transform = reader.getValue();
            break;
         case 23:
            this.name = reader.getValue();
            break;
         case 24:
            this.endCellAddress = reader.getValue();
            break;
         case 25:
            this.endX = reader.getValue();
            break;
         case 26:
            this.endY = reader.getValue();
            break;
         case 27:
            // parseBoolean here yields the tri-state byte that writeContent compares with -1 and
            // 1.
            this.tableBackground = parseBoolean(reader.getValue());
            break;
         case 28:
            this.anchorType = AnchorTypes.fromName(reader.getValue());
            break;
         case 29:
            this.anchorPageNumber = XmlValues.parseUInt(reader.getValue()) & 4294967295L;
            break;
         case 30:
            this.textStyleName = reader.getValue();
            break;
         case 31:
            this.svgX = reader.getValue();
            break;
         case 32:
            this.svgY = reader.getValue();
            break;
         case 33:
            this.svgWidth = reader.getValue();
            break;
         case 34:
            this.svgHeight = reader.getValue();
            break;
         case 35:
            this.relWidth = reader.getValue();
            break;
         case 36:
            this.relHeight = reader.getValue();
            break;
         case 37:
            this.captionId = reader.getValue();
            break;
         case 38:
            this.presentationClass = PlaceholderTypes.typeIndexOf(reader.getValue());
            break;
         case 39:
            this.presentationPlaceholder = parseBoolean(reader.getValue());
            break;
         case 40:
            this.userTransformed = parseBoolean(reader.getValue());
            break;
         case 41:
            this.copyOf = reader.getValue();
            break;
         default:
            matched = false;
         }

         // unknown qualified name: retry with the resolved attribute name
         if (!matched) {
            // The assignments here must be kept identical to the switch above, since they are
            // duplicated case by case; a name that still matches nothing is dropped without error.
            switch(FRAME_KEYWORDS.indexOf(this.resolvePrefixedName(reader))) {
            case 15:
               this.zIndex = XmlValues.parseUInt(reader.getValue()) & 4294967295L;
               break;
            case 16:
               this.id = reader.getValue();
               break;
            case 17:
               this.layer = reader.getValue();
               break;
            case 18:
               this.styleName = reader.getValue();
               break;
            case 19:
               this.classNames = reader.getValue();
               break;
            case 20:
               this.presentationStyleName = reader.getValue();
               break;
            case 21:
               this.presentationClassNames = reader.getValue();
               break;
            case 22:
               this.transform = reader.getValue();
               break;
            case 23:
               this.name = reader.getValue();
               break;
            case 24:
               this.endCellAddress = reader.getValue();
               break;
            case 25:
               this.endX = reader.getValue();
               break;
            case 26:
               this.endY = reader.getValue();
               break;
            case 27:
               this.tableBackground = parseBoolean(reader.getValue());
               break;
            case 28:
               this.anchorType = AnchorTypes.fromName(reader.getValue());
               break;
            case 29:
               this.anchorPageNumber = XmlValues.parseUInt(reader.getValue()) & 4294967295L;
               break;
            case 30:
               this.textStyleName = reader.getValue();
               break;
            case 31:
               this.svgX = reader.getValue();
               break;
            case 32:
               this.svgY = reader.getValue();
               break;
            case 33:
               this.svgWidth = reader.getValue();
               break;
            case 34:
               this.svgHeight = reader.getValue();
               break;
            case 35:
               this.relWidth = reader.getValue();
               break;
            case 36:
               this.relHeight = reader.getValue();
               break;
            case 37:
               this.captionId = reader.getValue();
               break;
            case 38:
               this.presentationClass = PlaceholderTypes.typeIndexOf(reader.getValue());
               break;
            case 39:
               this.presentationPlaceholder = parseBoolean(reader.getValue());
               break;
            case 40:
               this.userTransformed = parseBoolean(reader.getValue());
               break;
            case 41:
               this.copyOf = reader.getValue();
               break;
            default:
               break;
            }
         }
      }

      // Moves back from the attributes to the element node so isEmptyElement reports on the
      // element; a self-closing frame has no children to read.
      reader.moveToElement();
      if (!reader.isEmptyElement()) {
         // set after skip(), which already leaves the reader on the next node
         boolean needsNext = false;

         // Calls read() unless the previous step was skip(), and stops at end of input or at a
         // node of type 15 whose local name equals endTag. Example: after an unknown child is
         // skipped, needsNext is true and the reader is not at EOF, so read() is not called and
         // the node skip() landed on is examined directly.
         while((needsNext && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), endTag))) {
            needsNext = false;
            // Only nodes of type 1 are dispatched; any other node is passed over by the next
            // read().
            if (reader.getNodeType() == 1) {
               StyleEntry child;
               ResizableArray<StyleEntry> target;
               // Child elements are matched by local name only, so their prefix is not checked.
               switch(FRAME_KEYWORDS.indexOf(reader.getLocalName())) {
               // Cases 0–7 wrap the parsed content in a StyleEntry tagged with its keyword and
               // leave the switch to reach the append below.
               case 0:
                  TextBoxElement textBox = new TextBoxElement(reader);
                  target = this.children;
                  child = new StyleEntry("text-box", textBox);
                  break;
               case 1:
                  ImageElement2 image = new ImageElement2(reader);
                  target = this.children;
                  child = new StyleEntry("image", image);
                  break;
               case 2:
                  EmbeddedObject2 object = new EmbeddedObject2(reader);
                  target = this.children;
                  child = new StyleEntry("object", object);
                  break;
               case 3:
                  OleObjectElement objectOle = new OleObjectElement(reader);
                  target = this.children;
                  child = new StyleEntry("object-ole", objectOle);
                  break;
               case 4:
                  PluginElement applet = new PluginElement(reader);
                  target = this.children;
                  child = new StyleEntry("applet", applet);
                  break;
               case 5:
                  LinkedFrame embeddedObject = new LinkedFrame(reader);
                  target = this.children;
                  child = new StyleEntry("floating-frame", embeddedObject);
                  break;
               case 6:
                  ObjectElement plugin = new ObjectElement(reader);
                  target = this.children;
                  child = new StyleEntry("plugin", plugin);
                  break;
               case 7:
                  Table table = new Table(reader);
                  target = this.children;
                  child = new StyleEntry("table", table);
                  break;
               // Cases 8–14 store into dedicated fields and use continue, which restarts the while
               // loop and so bypasses the append to children; a repeated event-listeners or
               // image-map element replaces the earlier one.
               case 8:
                  this.eventListeners = new EventListenerList(reader);
                  continue;
               case 9:
                  DrawShapeElement3 gluePoint = new DrawShapeElement3(reader);
                  // Glue points go to their own list in input order, separate from children.
                  this.gluePoints.appendItem(gluePoint);
                  continue;
               case 10:
                  this.imageMap = new ImageMap(reader);
                  continue;
               case 11:
                  // Title text is accumulated: the first readString result, then, for a non-empty
                  // element, each further node's string appended with concatNonNull until a node
                  // of type 15 is reached.
                  this.title = reader.readString();
                  if (reader.isEmptyElement()) {
                     continue;
                  }

                  while(reader.getNodeType() != 15) {
                     reader.read();
                     this.title = StringUtils.concatNonNull(this.title, reader.readString());
                  }
                  continue;
               case 12:
                  // Same accumulation as for title, into description.
                  this.description = reader.readString();
                  if (reader.isEmptyElement()) {
                     continue;
                  }

                  while(reader.getNodeType() != 15) {
                     reader.read();
                     this.description = StringUtils.concatNonNull(this.description, reader.readString());
                  }
                  continue;
               case 13:
                  DrawFrameElement contourPolygon = new DrawFrameElement(reader);
                  // Both contour kinds share the contour field, so whichever comes last in the
                  // input is kept.
                  this.contour = new StyleEntry("contour-polygon", contourPolygon);
                  continue;
               case 14:
                  ShapeGeometryElement contourPath = new ShapeGeometryElement(reader);
                  this.contour = new StyleEntry("contour-path", contourPath);
                  continue;
               default:
                  // Unrecognised child elements are dropped together with their content instead of
                  // stopping the parse.
                  reader.skip();
                  needsNext = true;
                  continue;
               }

               // Reached only from cases 0–7, so target and child are always assigned here.
               target.appendItem(child);
            }
         }

      }
   }

   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
      // Attributes are written before any child element, and each is left out while its field
      // holds its unset value: null for strings, 0 for the code fields, -1 for tri-state flags and
      // 4294967295 for the unsigned numbers.
      writer.startElement(prefix, name, (String)null);
      if ((this.zIndex & 4294967295L) != 4294967295L) {
         writer.writeAttribute("draw:z-index", XmlValues.formatUInt(this.zIndex));
      }

      if (this.id != null) {
         writer.writeAttribute("draw:id", this.id);
      }

      if (this.layer != null) {
         writer.writeAttribute("draw:layer", this.layer);
      }

      if (this.styleName != null) {
         writer.writeAttribute("draw:style-name", this.styleName);
      }

      if (this.classNames != null) {
         writer.writeAttribute("draw:class-names", this.classNames);
      }

      if (this.presentationStyleName != null) {
         writer.writeAttribute("presentation:style-name", this.presentationStyleName);
      }

      if (this.presentationClassNames != null) {
         writer.writeAttribute("presentation:class-names", this.presentationClassNames);
      }

      if (this.transform != null) {
         writer.writeAttribute("draw:transform", this.transform);
      }

      if (this.name != null) {
         writer.writeAttribute("draw:name", this.name);
      }

      if (this.endCellAddress != null) {
         writer.writeAttribute("table:end-cell-address", this.endCellAddress);
      }

      if (this.endX != null) {
         writer.writeAttribute("table:end-x", this.endX);
      }

      if (this.endY != null) {
         writer.writeAttribute("table:end-y", this.endY);
      }

      if (this.tableBackground != -1) {
         // Only 1 becomes "true"; every other value apart from -1, including 0, becomes "false".
         writer.writeAttribute("table:table-background", this.tableBackground == 1 ? "true" : "false");
      }

      if (this.anchorType != 0) {
         // AnchorTypes.toName turns the stored code back into attribute text.
         writer.writeAttribute("text:anchor-type", AnchorTypes.toName(this.anchorType));
      }

      if ((this.anchorPageNumber & 4294967295L) != 4294967295L) {
         writer.writeAttribute("text:anchor-page-number", XmlValues.formatUInt(this.anchorPageNumber));
      }

      if (this.textStyleName != null) {
         writer.writeAttribute("draw:text-style-name", this.textStyleName);
      }

      if (this.svgX != null) {
         writer.writeAttribute("svg:x", this.svgX);
      }

      if (this.svgY != null) {
         writer.writeAttribute("svg:y", this.svgY);
      }

      if (this.svgWidth != null) {
         writer.writeAttribute("svg:width", this.svgWidth);
      }

      if (this.svgHeight != null) {
         writer.writeAttribute("svg:height", this.svgHeight);
      }

      if (this.relWidth != null) {
         writer.writeAttribute("style:rel-width", this.relWidth);
      }

      if (this.relHeight != null) {
         writer.writeAttribute("style:rel-height", this.relHeight);
      }

      if (this.captionId != null) {
         writer.writeAttribute("draw:caption-id", this.captionId);
      }

      if (this.presentationClass != 0) {
         writer.writeAttribute("presentation:class", PlaceholderTypes.typeName(this.presentationClass));
      }

      if (this.presentationPlaceholder != -1) {
         writer.writeAttribute("presentation:placeholder", this.presentationPlaceholder == 1 ? "true" : "false");
      }

      if (this.userTransformed != -1) {
         writer.writeAttribute("presentation:user-transformed", this.userTransformed == 1 ? "true" : "false");
      }

      if (this.copyOf != null) {
         writer.writeAttribute("draw:copy-of", this.copyOf);
      }

      // Content children are written in list order, each with the "draw" prefix except table,
      // which uses "table"; an entry whose name is not keyword 0–7 is passed over.
      ResizableArray.ListEnumerator<StyleEntry> childEnumerator = this.children.iterator();

      try {
         while(childEnumerator.hasNext()) {
            StyleEntry childElement = childEnumerator.next();
            // Each cast must match the class that the read switch and childFactory pair with that
            // name, otherwise a ClassCastException is thrown here.
            switch(FRAME_KEYWORDS.indexOf(childElement.name)) {
            case 0:
               ((TextBoxElement)childElement.value).writeContent("draw", writer, childElement.name);
               break;
            case 1:
               ((ImageElement2)childElement.value).writeContent("draw", writer, childElement.name);
               break;
            case 2:
               ((EmbeddedObject2)childElement.value).writeContent("draw", writer, childElement.name);
               break;
            case 3:
               ((OleObjectElement)childElement.value).writeContent("draw", writer, childElement.name);
               break;
            case 4:
               ((PluginElement)childElement.value).writeContent("draw", writer, childElement.name);
               break;
            case 5:
               ((LinkedFrame)childElement.value).writeContent("draw", writer, childElement.name);
               break;
            case 6:
               ((ObjectElement)childElement.value).writeContent("draw", writer, childElement.name);
               break;
            case 7:
               ((Table)childElement.value).writeContent("table", writer, childElement.name);
               break;
            default:
               break;
            }
         }
      } finally {
         Callback.class.isInstance(childEnumerator);
      }

      // The remaining children follow a fixed order (event-listeners, glue points, image-map,
      // title, desc, contour) whatever their order was in the input.
      if (this.eventListeners != null) {
         this.eventListeners.writeContent("office", writer, "event-listeners");
      }

      ResizableArray.ListEnumerator<DrawShapeElement3> gluePointEnumerator = this.gluePoints.iterator();

      try {
         while(gluePointEnumerator.hasNext()) {
            DrawShapeElement3 gluePoint = gluePointEnumerator.next();
            gluePoint.writeContent("draw", writer, "glue-point");
         }
      } finally {
         Callback.class.isInstance(gluePointEnumerator);
      }

      if (this.imageMap != null) {
         this.imageMap.writeContent("draw", writer, "image-map");
      }

      if (this.title != null) {
         // Title and description are written as svg-prefixed text elements.
         writeStringElement("svg", writer, "title", this.title, false);
      }

      if (this.description != null) {
         writeStringElement("svg", writer, "desc", this.description, false);
      }

      if (this.contour != null) {
         // The contour's name picks the cast: 13 for the polygon, 14 for the path; any other name
         // writes nothing.
         int contourIndex = FRAME_KEYWORDS.indexOf(this.contour.name);
         if (contourIndex == 13) {
            ((DrawFrameElement)this.contour.value).writeContent("draw", writer, this.contour.name);
         } else if (contourIndex == 14) {
            ((ShapeGeometryElement)this.contour.value).writeContent("draw", writer, this.contour.name);
         }
      }

      writer.endElement(false);
   }

   /**
    * Creates a frame for building in code rather than from XML; its setup is delegated to
    * initialize.
    */
   public DrawFrame3() {
      this.initialize();
   }

   @Override
   public void setDefaults() {
      // 4294967295 is the all-ones 32-bit value used as "unset" for the unsigned fields;
      // writeContent omits those attributes while it is stored.
      this.zIndex = 4294967295L;
      this.tableBackground = -1;
      this.anchorType = 0;
      this.anchorPageNumber = 4294967295L;
      this.presentationClass = 0;
      this.presentationPlaceholder = -1;
      this.userTransformed = -1;
      // The lists must exist before readContent or the factory appends to them.
      this.children = new ResizableArray<>();
      this.gluePoints = new ResizableArray<>();
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
      // Accepts only names 0–7 of FRAME_KEYWORDS, creates an empty element of the same class the
      // read path uses for that name, appends the entry to children and returns it. Example:
      // create("table") appends and returns a StyleEntry named "table" holding a new Table.
      this.childFactory = new StyleEntry.StyleFactory() {
         @Override
         public StyleEntry create(String name) {
            StyleEntry addedElement;
            switch(DrawFrame3.FRAME_KEYWORDS.indexOf(name)) {
            case 0:
               addedElement = new StyleEntry("text-box", new TextBoxElement());
               break;
            case 1:
               addedElement = new StyleEntry("image", new ImageElement2());
               break;
            case 2:
               addedElement = new StyleEntry("object", new EmbeddedObject2());
               break;
            case 3:
               addedElement = new StyleEntry("object-ole", new OleObjectElement());
               break;
            case 4:
               addedElement = new StyleEntry("applet", new PluginElement());
               break;
            case 5:
               addedElement = new StyleEntry("floating-frame", new LinkedFrame());
               break;
            case 6:
               addedElement = new StyleEntry("plugin", new ObjectElement());
               break;
            case 7:
               addedElement = new StyleEntry("table", new Table());
               break;
            default:
               // Any other name, including event-listeners, glue-point or the contour names,
               // throws with the offending name in the message.
               throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
            }

            DrawFrame3.this.children.appendItem(addedElement);
            return addedElement;
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_FrameElementData.AddObjectsInternal(System.String)";
         }
      };
   }
}
