/*
 * Maps one drawing-shape element to public fields and back: readContent pulls its attributes into
 * typed fields and its title, desc, event-listeners, glue-point, p and list children into fields
 * and lists, and writeContent emits them again under fixed prefixes. Both methods key every switch
 * on positions in the one ATTRIBUTE_NAMES table. Unset values are held as sentinels that
 * setDefaults installs and writeContent tests so it can leave attributes out: null strings,
 * 4294967295 for the two counters, -1 for tableBackground and 0 for anchorType. The reading
 * constructor must run setDefaults before readContent, because only setDefaults creates the two
 * lists.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class DrawShape extends ElementBase {
   /**
    * Builds an empty shape through the inherited initialize(); to load a shape from XML use the
    * XmlReader constructor instead.
    */
   public DrawShape() {
      this.initialize();
   }

   /**
    * setDefaults must come first: it creates the gluePoints and children lists that readContent
    * appends to, and it sets the sentinels that any attribute missing from the input keeps.
    */
   public DrawShape(XmlReader xmlReader) {
      this.setDefaults();
      this.readContent(xmlReader);
   }

   /**
    * Expects the reader on this element's start tag. It walks the attributes and then, unless the
    * element is empty, consumes child nodes until it stands on the matching end tag. Unknown
    * attributes are ignored and unknown child elements are skipped whole.
    */
   @Override
   public void readContent(XmlReader xmlReader) {
      // Captured before the attribute walk, because once the reader sits on an attribute
      // getLocalName reports that attribute; the child loop compares end tags against this value.
      String localName = xmlReader.getLocalName();

      while (xmlReader.moveToNextAttribute()) {
         // Attributes carrying the xmlns prefix declare namespaces and are passed over.
         if ("xmlns".equals(xmlReader.getPrefix())) {
            continue;
         }

         boolean handled = false;
         // The first lookup uses the reader's qualified name, so svg:x gives index 7 and lands in
         // this.x. Indices 0 to 5 are child element names and have no case here.
         switch (DrawShape.ATTRIBUTE_NAMES.indexOf(xmlReader.getName())) {
            case 6:
               this.points = xmlReader.getValue();
               handled = true;
               break;
            case 7:
               this.x = xmlReader.getValue();
               handled = true;
               break;
            case 8:
               this.y = xmlReader.getValue();
               handled = true;
               break;
            case 9:
               this.width = xmlReader.getValue();
               handled = true;
               break;
            case 10:
               this.height = xmlReader.getValue();
               handled = true;
               break;
            case 11:
               this.viewBox = xmlReader.getValue();
               handled = true;
               break;
            case 12:
               // The parsed value is masked to its low 32 bits, so -1 becomes 4294967295, the
               // value setDefaults uses for unset, and writeContent then omits draw:z-index.
               this.zIndex = XmlValues.parseInt(xmlReader.getValue()) & 0xffffffffL;
               handled = true;
               break;
            case 13:
               this.id = xmlReader.getValue();
               handled = true;
               break;
            case 14:
               this.layer = xmlReader.getValue();
               handled = true;
               break;
            case 15:
               this.styleName = xmlReader.getValue();
               handled = true;
               break;
            case 16:
               this.classNames = xmlReader.getValue();
               handled = true;
               break;
            case 17:
               this.presentationStyleName = xmlReader.getValue();
               handled = true;
               break;
            case 18:
               this.presentationClassNames = xmlReader.getValue();
               handled = true;
               break;
            case 19:
               this.transform = xmlReader.getValue();
               handled = true;
               break;
            case 20:
               this.name = xmlReader.getValue();
               handled = true;
               break;
            case 21:
               this.endCellAddress = xmlReader.getValue();
               handled = true;
               break;
            case 22:
               this.endX = xmlReader.getValue();
               handled = true;
               break;
            case 23:
               this.endY = xmlReader.getValue();
               handled = true;
               break;
            case 24:
               // Uses the unqualified parseBoolean, not XmlValues.parseBoolean, and stores the
               // result in a byte that also has to carry the unset state -1.
               this.tableBackground = parseBoolean(xmlReader.getValue());
               handled = true;
               break;
            case 25:
               // AnchorTypes turns the anchor-type name into an int code; code 0 counts as absent
               // when writing.
               this.anchorType = AnchorTypes.fromName(xmlReader.getValue());
               handled = true;
               break;
            case 26:
               this.anchorPageNumber = XmlValues.parseInt(xmlReader.getValue()) & 0xffffffffL;
               handled = true;
               break;
            case 27:
               this.textStyleName = xmlReader.getValue();
               handled = true;
               break;
            case 28:
               this.captionId = xmlReader.getValue();
               handled = true;
               break;
            default:
               break;
         }

         // Only when the qualified name matched no case is the name looked up again, this time as
         // rebuilt by the inherited resolvePrefixedName. The cases mirror the first switch, so a
         // new attribute has to be added to both.
         if (!handled) {
            switch (DrawShape.ATTRIBUTE_NAMES.indexOf(this.resolvePrefixedName(xmlReader))) {
               case 6:
                  this.points = xmlReader.getValue();
                  break;
               case 7:
                  this.x = xmlReader.getValue();
                  break;
               case 8:
                  this.y = xmlReader.getValue();
                  break;
               case 9:
                  this.width = xmlReader.getValue();
                  break;
               case 10:
                  this.height = xmlReader.getValue();
                  break;
               case 11:
                  this.viewBox = xmlReader.getValue();
                  break;
               case 12:
                  this.zIndex = XmlValues.parseInt(xmlReader.getValue()) & 0xffffffffL;
                  break;
               case 13:
                  this.id = xmlReader.getValue();
                  break;
               case 14:
                  this.layer = xmlReader.getValue();
                  break;
               case 15:
                  this.styleName = xmlReader.getValue();
                  break;
               case 16:
                  this.classNames = xmlReader.getValue();
                  break;
               case 17:
                  this.presentationStyleName = xmlReader.getValue();
                  break;
               case 18:
                  this.presentationClassNames = xmlReader.getValue();
                  break;
               case 19:
                  this.transform = xmlReader.getValue();
                  break;
               case 20:
                  this.name = xmlReader.getValue();
                  break;
               case 21:
                  this.endCellAddress = xmlReader.getValue();
                  break;
               case 22:
                  this.endX = xmlReader.getValue();
                  break;
               case 23:
                  this.endY = xmlReader.getValue();
                  break;
               case 24:
                  this.tableBackground = parseBoolean(xmlReader.getValue());
                  break;
               case 25:
                  this.anchorType = AnchorTypes.fromName(xmlReader.getValue());
                  break;
               case 26:
                  this.anchorPageNumber = XmlValues.parseInt(xmlReader.getValue()) & 0xffffffffL;
                  break;
               case 27:
                  this.textStyleName = xmlReader.getValue();
                  break;
               case 28:
                  this.captionId = xmlReader.getValue();
                  break;
               default:
                  break;
            }
         }
      }

      // Returns the reader from the last attribute to the element node, where isEmptyElement can
      // be tested; an empty element has no children, and the reader stays on its start tag.
      xmlReader.moveToElement();
      if (xmlReader.isEmptyElement()) {
         return;
      }

      // set after skip(), which already moved the reader to the next node
      boolean skipped = false;

      // node type 15 is an end element, 1 a start element
      while ((skipped && !xmlReader.isEof() || xmlReader.read())
            && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), localName))) {
         // Cleared on each pass, so only a skip() in the pass just finished lets the loop test
         // bypass read(). The loop stops on an end tag whose local name equals localName, or when
         // read() returns false.
         skipped = false;
         // Only start tags are dispatched; text, other node kinds and end tags of other elements
         // fall through to the next read.
         if (xmlReader.getNodeType() != 1) {
            continue;
         }

         String name = xmlReader.getLocalName();
         // Children are looked up by plain local name in the same table, so a title child matches
         // index 0 whatever its prefix.
         switch (DrawShape.ATTRIBUTE_NAMES.indexOf(name)) {
            case 0:
               // A later title child overwrites the earlier one. When the element is not empty,
               // the reader moves on and each further readString result is appended until an end
               // tag is reached.
               this.title = xmlReader.readString();
               if (xmlReader.isEmptyElement()) {
                  break;
               }
               while (xmlReader.getNodeType() != 15) {
                  xmlReader.read();
                  this.title = StringUtils.concatStrings(this.title, xmlReader.readString());
               }
               break;
            case 1:
               this.description = xmlReader.readString();
               if (xmlReader.isEmptyElement()) {
                  break;
               }
               while (xmlReader.getNodeType() != 15) {
                  xmlReader.read();
                  this.description = StringUtils.concatStrings(this.description, xmlReader.readString());
               }
               break;
            case 2:
               // A later event-listeners child replaces an earlier one.
               this.eventListeners = new EventListenerList(xmlReader);
               break;
            case 3:
               DrawShapeElement3 gluePoint = new DrawShapeElement3(xmlReader);
               // Glue points keep their input order in a list of their own, apart from the p and
               // list children.
               this.gluePoints.appendItem(gluePoint);
               break;
            case 4:
               MixedContentElement2 paraElement = new MixedContentElement2(xmlReader);
               // p and list children share one list, each tagged with its local name, which keeps
               // their mutual order and lets writeContent pick the type again.
               this.children.appendItem(new ChildEntry("p", paraElement));
               break;
            case 5:
               ListElement listElement = new ListElement(xmlReader);
               this.children.appendItem(new ChildEntry("list", listElement));
               break;
            default:
               // Any other child is skipped with its whole subtree. skip() already leaves the
               // reader on the next node, so the flag stops the loop from reading past that node.
               xmlReader.skip();
               skipped = true;
         }
      }
   }

   /**
    * Writes the start tag, then the attributes in table order, then svg:title, svg:desc,
    * office:event-listeners, every draw:glue-point and the text children, and finally the end tag.
    * All glue points are written before the p and list children, whatever their order in the
    * input.
    */
   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriter, String localName) {
      xmlWriter.writeStartElement(prefix, localName, null);
      xmlWriter.writeAttribute("draw:points", this.points);
      if (this.x != null) {
         xmlWriter.writeAttribute("svg:x", this.x);
      }

      if (this.y != null) {
         xmlWriter.writeAttribute("svg:y", this.y);
      }

      if (this.width != null) {
         xmlWriter.writeAttribute("svg:width", this.width);
      }

      if (this.height != null) {
         xmlWriter.writeAttribute("svg:height", this.height);
      }

      xmlWriter.writeAttribute("svg:viewBox", this.viewBox);
      // Only the low 32 bits are compared, so a zIndex of -1 set directly also compares as
      // 4294967295 and is left out.
      if ((this.zIndex & 0xffffffffL) != 4294967295L) {
         String xmlStringValue = XmlValues.formatLong(this.zIndex);
         xmlWriter.writeAttribute("draw:z-index", xmlStringValue);
      }

      if (this.id != null) {
         xmlWriter.writeAttribute("draw:id", this.id);
      }

      if (this.layer != null) {
         xmlWriter.writeAttribute("draw:layer", this.layer);
      }

      if (this.styleName != null) {
         xmlWriter.writeAttribute("draw:style-name", this.styleName);
      }

      if (this.classNames != null) {
         xmlWriter.writeAttribute("draw:class-names", this.classNames);
      }

      if (this.presentationStyleName != null) {
         xmlWriter.writeAttribute("presentation:style-name", this.presentationStyleName);
      }

      if (this.presentationClassNames != null) {
         xmlWriter.writeAttribute("presentation:class-names", this.presentationClassNames);
      }

      if (this.transform != null) {
         xmlWriter.writeAttribute("draw:transform", this.transform);
      }

      if (this.name != null) {
         xmlWriter.writeAttribute("draw:name", this.name);
      }

      if (this.endCellAddress != null) {
         xmlWriter.writeAttribute("table:end-cell-address", this.endCellAddress);
      }

      if (this.endX != null) {
         xmlWriter.writeAttribute("table:end-x", this.endX);
      }

      if (this.endY != null) {
         xmlWriter.writeAttribute("table:end-y", this.endY);
      }

      // -1 means unset and is left out; 1 is written as true and any other value as false.
      if (this.tableBackground != -1) {
         xmlWriter.writeAttribute("table:table-background", this.tableBackground == 1 ? "true" : "false");
      }

      // Code 0 is left out; any other code is turned back into its name by AnchorTypes.toName.
      if (this.anchorType != 0) {
         String name = AnchorTypes.toName(this.anchorType);
         xmlWriter.writeAttribute("text:anchor-type", name);
      }

      // Same sentinel test as z-index: only a value whose low 32 bits differ from 4294967295 is
      // written.
      if ((this.anchorPageNumber & 0xffffffffL) != 4294967295L) {
         String xmlAnchorPageNumberValue = XmlValues.formatLong(this.anchorPageNumber);
         xmlWriter.writeAttribute("text:anchor-page-number", xmlAnchorPageNumberValue);
      }

      if (this.textStyleName != null) {
         xmlWriter.writeAttribute("draw:text-style-name", this.textStyleName);
      }

      if (this.captionId != null) {
         xmlWriter.writeAttribute("draw:caption-id", this.captionId);
      }

      if (this.title != null) {
         writeStringElement("svg", xmlWriter, "title", this.title, false);
      }

      if (this.description != null) {
         writeStringElement("svg", xmlWriter, "desc", this.description, false);
      }

      if (this.eventListeners != null) {
         this.eventListeners.writeContent("office", xmlWriter, "event-listeners");
      }

      // Glue points are written in list order, each under the draw prefix as glue-point.
      ResizableArray.ListEnumerator<DrawShapeElement3> gluePointsEnum = this.gluePoints.iterator();

      try {
         while (gluePointsEnum.hasNext()) {
            DrawShapeElement3 gluePoint = gluePointsEnum.next();
            gluePoint.writeContent("draw", xmlWriter, "glue-point");
         }
      } finally {
         Callback.class.isInstance(gluePointsEnum);
      }

      ResizableArray.ListEnumerator<ChildEntry> childrenEnum = this.children.iterator();

      try {
         while (childrenEnum.hasNext()) {
            ChildEntry child = childrenEnum.next();
            String childLocalName = child.name;

            // The stored local name chooses the cast: index 4 is written as a paragraph and index
            // 5 as a list, both with the text prefix; an entry with any other name is not written.
            switch (DrawShape.ATTRIBUTE_NAMES.indexOf(childLocalName)) {
               case 4:
                  MixedContentElement2 paraElement = (MixedContentElement2)child.value;
                  paraElement.writeContent("text", xmlWriter, child.name);
                  break;
               case 5:
                  ListElement listElement = (ListElement)child.value;
                  listElement.writeContent("text", xmlWriter, child.name);
                  break;
               default:
                  break;
            }
         }
      } finally {
         Callback.class.isInstance(childrenEnum);
      }

      xmlWriter.writeEndElement(false);
   }

   /**
    * Resets the sentinels and installs fresh, empty gluePoints and children lists, which drops any
    * children read earlier. The string fields, title, description and eventListeners are left as
    * they are.
    */
   @Override
   public void setDefaults() {
      this.zIndex = 4294967295L;
      this.tableBackground = -1;
      this.anchorType = 0;
      this.anchorPageNumber = 4294967295L;
      this.gluePoints = new ResizableArray<>();
      this.children = new ResizableArray<>();
   }

   @Override
   public void initHandlers() {
   }

   @Override
   public void initDefaults() {
   }

   /**
    * One lookup table holds child element local names at indices 0 to 5 and qualified attribute
    * names at 6 to 28. Every switch in this class uses these positions, so inserting or reordering
    * an entry shifts all the case numbers.
    */
   public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(
      "title",
      "desc",
      "event-listeners",
      "glue-point",
      "p",
      "list",
      "draw:points",
      "svg:x",
      "svg:y",
      "svg:width",
      "svg:height",
      "svg:viewBox",
      "draw:z-index",
      "draw:id",
      "draw:layer",
      "draw:style-name",
      "draw:class-names",
      "presentation:style-name",
      "presentation:class-names",
      "draw:transform",
      "draw:name",
      "table:end-cell-address",
      "table:end-x",
      "table:end-y",
      "table:table-background",
      "text:anchor-type",
      "text:anchor-page-number",
      "draw:text-style-name",
      "draw:caption-id"
   );
   /**
    * Each entry holds a local name and the element read for it; only entries named p or list are
    * written back.
    */
   public ResizableArray<ChildEntry> children;
   public ResizableArray<DrawShapeElement3> gluePoints;
   public String points;
   public String x;
   public String y;
   public String width;
   public String height;
   public String viewBox;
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
   public String textStyleName;
   public String captionId;
   public String title;
   public String description;
   public EventListenerList eventListeners;
   /**
    * 4294967295 means unset for both counters; values parsed in readContent stay within 0 to
    * 4294967295.
    */
   public long zIndex;
   public long anchorPageNumber;
   /**
    * -1 unset, 1 true, any other value false.
    */
   public byte tableBackground;
   /**
    * 0 means no anchor type was given.
    */
   public int anchorType;
}
