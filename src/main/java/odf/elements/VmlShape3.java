/*
 * Maps one VML shape element between an XML reader and a relationship writer. readContent copies
 * the attributes it recognises into the public fields and turns each child element it recognises
 * into a named StyleEntry in children. writeContent emits those fields and children back out. Both
 * directions, and the child factory built in initHandlers, look names up in the shared
 * ELEMENT_INDEX table, where positions 0–23 are child element names and 24–78 are attribute names.
 * Unset values are marked by null strings, 0 ints and NaN floats, and only set values are written.
 * The reader constructor calls setDefaults, initHandlers and readContent in that order, because
 * reading appends to the children list that setDefaults creates.
 */
package odf.elements;

import app.wmf.math.ValueConverter;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.collections2.ResizableArray;

public class VmlShape3 extends StyleContainer {
   /**
    * Shared lookup table built in the static block. Every switch in the class keys on its
    * positions: child cases use 0–23 and attribute cases use 24–78.
    */
   public static final AttributeNames ELEMENT_INDEX;
   public int print;
   public int oneD;
   public int regroupId;
   public int doubleClickNotify;
   public int button;
   public int userHidden;
   public int bullet;
   public int hr;
   public int hrStd;
   public int hrNoShade;
   /**
    * A float, so its unset marker is the NaN that setDefaults assigns rather than 0. writeContent
    * tests for NaN, which lets a parsed value of 0 still be written.
    */
   public float hrPct;
   public int hrAlign;
   public int allowInCell;
   public int allowOverlap;
   public int userDrawn;
   /**
    * The four border colours, like the other string attributes, keep the raw attribute text
    * unparsed and are written back exactly as stored.
    */
   public String borderTopColor;
   public String borderLeftColor;
   public String borderBottomColor;
   public String borderRightColor;
   public int dgmLayout;
   public int dgmNodeKind;
   public int dgmLayoutMru;
   public int insetMode;
   public String chromaKey;
   public int filled;
   public String fillColor;
   public String opacity;
   public int stroked;
   public String strokeColor;
   public String strokeWeight;
   public int insetPen;
   /**
    * Uses the same NaN-means-absent rule as hrPct, so a real 0 is kept and written.
    */
   public float spt;
   public int connectorType;
   public int bwMode;
   public int bwPure;
   public int bwNormal;
   public int forceDash;
   public int oleIcon;
   public int ole;
   public int preferRelative;
   public int clipToWrap;
   public int clip;
   public String id;
   public String from;
   public String style;
   public String href;
   public String to;
   public String target;
   /**
    * Child elements in the order they were read or created. readContent, the factory and
    * writeContent all work on this list, and setDefaults replaces it with a new empty one.
    */
   public ResizableArray<StyleEntry> children;
   public String cssClass;
   /**
    * Assigned by initHandlers. It builds an empty child from an element name and also appends that
    * child to children.
    */
   public StyleEntry.StyleFactory childFactory;
   public String title;
   public String alt;
   public String coordSize;
   public String coordOrigin;
   public String wrapCoords;
   public String spid;

   @Override
   public String getName() {
      return this.coordSize;
   }

   @Override
   public void setName(String value) {
      this.fillColor = value;
   }

   @Override
   public String getAlias() {
      return this.strokeColor;
   }

   @Override
   public String getRef() {
      return this.fillColor;
   }

   @Override
   public void setRef(String value) {
      this.style = value;
   }

   @Override
   public String getLabel() {
      return this.style;
   }

   @Override
   public void setLabel(String value) {
      this.spid = value;
   }

   @Override
   public String getUnit() {
      return this.id;
   }

   @Override
   public void setUnit(String value) {
      this.id = value;
   }

   @Override
   public int getKind() {
      return this.stroked;
   }

   @Override
   public void setKind(int value) {
      this.dgmNodeKind = value;
   }

   @Override
   public int getCount() {
      return this.dgmNodeKind;
   }

   @Override
   public void setCount(int value) {
      this.dgmLayout = value;
   }

   @Override
   public int getLevel() {
      return this.dgmLayout;
   }

   @Override
   public void setLevel(int value) {
      this.stroked = value;
   }

   @Override
   public int getIndex() {
      return this.filled;
   }

   @Override
   public void setIndex(int value) {
      this.filled = value;
   }

   @Override
   public String getDesc() {
      return this.strokeWeight;
   }

   @Override
   public String getText() {
      return this.coordOrigin;
   }

   @Override
   public void setText(String value) {
      this.strokeWeight = value;
   }

   /**
    * Returns the child entries in list order. children must already exist, and setDefaults creates
    * it.
    */
   @Override
   public StyleEntry[] getShapes() {
      return this.children.toArray(new StyleEntry[0]);
   }

   @Override
   public void setStrokeColor(String value) {
      this.strokeColor = value;
   }

   @Override
   public StyleEntry.StyleFactory getFactory() {
      return this.childFactory;
   }

   /**
    * Sets every int field to 0 and both float fields to NaN, the values writeContent treats as
    * absent, and starts a fresh children list. String fields are not touched, so on a new object
    * they stay null, and on a reused object they keep their old values.
    */
   @Override
   public void setDefaults() {
      this.print = 0;
      this.oneD = 0;
      this.regroupId = 0;
      this.doubleClickNotify = 0;
      this.button = 0;
      this.userHidden = 0;
      this.bullet = 0;
      this.hr = 0;
      this.hrStd = 0;
      this.hrNoShade = 0;
      // NaN, not 0, marks absence here, so a real percentage of 0 survives a write.
      this.hrPct = Float.NaN;
      this.hrAlign = 0;
      this.allowInCell = 0;
      this.allowOverlap = 0;
      this.userDrawn = 0;
      this.dgmLayout = 0;
      this.dgmNodeKind = 0;
      this.dgmLayoutMru = 0;
      this.insetMode = 0;
      this.filled = 0;
      this.stroked = 0;
      this.insetPen = 0;
      this.spt = Float.NaN;
      this.connectorType = 0;
      this.bwMode = 0;
      this.bwPure = 0;
      this.bwNormal = 0;
      this.forceDash = 0;
      this.oleIcon = 0;
      this.ole = 0;
      this.preferRelative = 0;
      this.clipToWrap = 0;
      this.clip = 0;
      // The list is replaced, not cleared, so any reference to the old list held elsewhere keeps
      // the old entries.
      this.children = new ResizableArray<>();
   }

   @Override
   public void initDefaults() {
   }

   @Override
   public void initHandlers() {
      // The factory is an inner instance bound to this shape, so the entries it creates land in
      // this object's children.
      this.childFactory = new StyleEntry.StyleFactory() {
         @Override
         public StyleEntry create(String name) {
            StyleEntry entry;
            // Uses the same positions as the child switch in readContent. A name found only in the
            // attribute part of the table (position 24 and up), such as "style", reaches default
            // and throws.
            switch(VmlShape3.ELEMENT_INDEX.indexOf(name)) {
            case 0:
               entry = new StyleEntry("path", new VmlShapeProperties2());
               break;
            case 1:
               entry = new StyleEntry("formulas", new FormulasElement());
               break;
            case 2:
               entry = new StyleEntry("handles", new HandlesParser());
               break;
            case 3:
               entry = new StyleEntry("fill", new VmlShapeElement2());
               break;
            case 4:
               entry = new StyleEntry("stroke", new VmlShape8());
               break;
            case 5:
               entry = new StyleEntry("shadow", new FillEffect());
               break;
            case 6:
               entry = new StyleEntry("textbox", new SimpleElement());
               break;
            case 7:
               entry = new StyleEntry("textpath", new VmlImageData());
               break;
            case 8:
               entry = new StyleEntry("imagedata", new VmlImageData2());
               break;
            case 9:
               entry = new StyleEntry("skew", new VmlExtension());
               break;
            case 10:
               entry = new StyleEntry("extrusion", new Scene3dProperties());
               break;
            case 11:
               entry = new StyleEntry("callout", new ShapeExtensionProps());
               break;
            case 12:
               entry = new StyleEntry("lock", new VmlShapeProperties());
               break;
            case 13:
               entry = new StyleEntry("clippath", new VmlVersion());
               break;
            case 14:
               entry = new StyleEntry("signatureline", new SignatureLine());
               break;
            case 15:
               entry = new StyleEntry("wrap", new WrapPosition());
               break;
            case 16:
               entry = new StyleEntry("anchorlock", new IgnoredElement());
               break;
            case 17:
               // The four border children share the ShadowElement type and differ only in entry
               // name, and writeContent relies on that name to tell them apart.
               entry = new StyleEntry("bordertop", new ShadowElement());
               break;
            case 18:
               entry = new StyleEntry("borderbottom", new ShadowElement());
               break;
            case 19:
               entry = new StyleEntry("borderleft", new ShadowElement());
               break;
            case 20:
               entry = new StyleEntry("borderright", new ShadowElement());
               break;
            case 21:
               entry = new StyleEntry("ClientData", new DefaultElement2());
               break;
            case 22:
               entry = new StyleEntry("textdata", new IdElement3());
               break;
            case 23:
               entry = new StyleEntry("recolorinfo", new RecolorInfo());
               break;
            default:
               // Any name outside 0–23 stops creation with an exception whose message ends with
               // the rejected name. Nothing is appended in that case, because the append comes
               // after the switch.
               throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
            }

            // Appended after construction, so the entry is both returned to the caller and kept
            // for writeContent. Calling create twice with the same name stores two separate
            // entries.
            VmlShape3.this.children.appendItem(entry);
            return entry;
         }

         @Override
         public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_LineElementData.AddShapeElementsInternal(System.String)";
         }
      };
   }

   /**
    * Works in two phases on the reader's current element. First every attribute is matched against
    * the table. Then, unless the element is empty, child nodes are read until the element's own
    * closing node. Children are appended in document order, so the children list must already
    * exist.
    */
   @Override
   public void readContent(XmlReader reader) {
      // Captured before the attribute loop, because moving onto attributes changes what
      // getLocalName reports. The child loop needs this name to recognise its own end.
      String elementName = reader.getLocalName();

      while(reader.moveToNextAttribute()) {
         // Attributes with the xmlns prefix are namespace declarations, and they are neither
         // stored nor written back.
         if (!"xmlns".equals(reader.getPrefix())) {
            // Starts true and only the default branch clears it. The normalized-name retry below
            // therefore runs only for names the first switch did not recognise.
            boolean handled = true;
            // Matches the reader's full name, prefix included. So "o:spid" hits position 35 only
            // when the document actually uses the o prefix, and names with any other prefix fall
            // through to the retry.
            switch(ELEMENT_INDEX.indexOf(reader.getName())) {
            case 24:
               this.id = reader.getValue();
               break;
            case 25:
               this.style = reader.getValue();
               break;
            case 26:
               this.href = reader.getValue();
               break;
            case 27:
               this.target = reader.getValue();
               break;
            case 28:
               this.cssClass = reader.getValue();
               break;
            case 29:
               this.title = reader.getValue();
               break;
            case 30:
               this.alt = reader.getValue();
               break;
            case 31:
               this.coordSize = reader.getValue();
               break;
            case 32:
               this.coordOrigin = reader.getValue();
               break;
            case 33:
               this.wrapCoords = reader.getValue();
               break;
            case 34:
               // print, filled, stroked and insetPen go through BooleanParser, while most other
               // flags use BooleanValues and ole uses BooleanFlagCodec. writeContent pairs each
               // field with the matching formatter, so a reader and its writer must be changed
               // together.
               this.print = BooleanParser.indexOfValue(reader.getValue());
               break;
            case 35:
               this.spid = reader.getValue();
               break;
            case 36:
               this.oneD = BooleanValues.parseValue(reader.getValue());
               break;
            case 37:
               // Numbers are parsed into ints, where 0 also means unset. For example,
               // regroupid="0" is stored as 0 and then omitted by writeContent, just like a
               // missing attribute.
               this.regroupId = XmlValues.parseInt(reader.getValue());
               break;
            case 38:
               this.doubleClickNotify = BooleanValues.parseValue(reader.getValue());
               break;
            case 39:
               this.button = BooleanValues.parseValue(reader.getValue());
               break;
            case 40:
               this.userHidden = BooleanValues.parseValue(reader.getValue());
               break;
            case 41:
               this.bullet = BooleanValues.parseValue(reader.getValue());
               break;
            case 42:
               this.hr = BooleanValues.parseValue(reader.getValue());
               break;
            case 43:
               this.hrStd = BooleanValues.parseValue(reader.getValue());
               break;
            case 44:
               this.hrNoShade = BooleanValues.parseValue(reader.getValue());
               break;
            case 45:
               // Parsed as a double and narrowed to float. The NaN default is replaced only when
               // this attribute is present.
               this.hrPct = (float)parseDouble(reader.getValue());
               break;
            case 46:
               // Enumeration attributes store whatever index their parser returns and are written
               // back through the paired nameOf or toName call. An input the parser maps to 0 is
               // therefore indistinguishable from absent.
               this.hrAlign = AlignmentValues.parseValue(reader.getValue());
               break;
            case 47:
               this.allowInCell = BooleanValues.parseValue(reader.getValue());
               break;
            case 48:
               this.allowOverlap = BooleanValues.parseValue(reader.getValue());
               break;
            case 49:
               this.userDrawn = BooleanValues.parseValue(reader.getValue());
               break;
            case 50:
               this.borderTopColor = reader.getValue();
               break;
            case 51:
               this.borderLeftColor = reader.getValue();
               break;
            case 52:
               this.borderBottomColor = reader.getValue();
               break;
            case 53:
               this.borderRightColor = reader.getValue();
               break;
            case 54:
               this.dgmLayout = XmlValues.parseInt(reader.getValue());
               break;
            case 55:
               this.dgmNodeKind = XmlValues.parseInt(reader.getValue());
               break;
            case 56:
               this.dgmLayoutMru = XmlValues.parseInt(reader.getValue());
               break;
            case 57:
               this.insetMode = AutoCustomValues.indexOf(reader.getValue());
               break;
            case 58:
               this.chromaKey = reader.getValue();
               break;
            case 59:
               this.filled = BooleanParser.indexOfValue(reader.getValue());
               break;
            case 60:
               this.fillColor = reader.getValue();
               break;
            case 61:
               this.opacity = reader.getValue();
               break;
            case 62:
               this.stroked = BooleanParser.indexOfValue(reader.getValue());
               break;
            case 63:
               this.strokeColor = reader.getValue();
               break;
            case 64:
               this.strokeWeight = reader.getValue();
               break;
            case 65:
               this.insetPen = BooleanParser.indexOfValue(reader.getValue());
               break;
            case 66:
               this.spt = (float)parseDouble(reader.getValue());
               break;
            case 67:
               this.connectorType = ConnectorTypes.parse(reader.getValue());
               break;
            case 68:
               // The three black-and-white mode attributes share one parser here and one name
               // table on write.
               this.bwMode = ColorModeNames.indexOf(reader.getValue());
               break;
            case 69:
               this.bwPure = ColorModeNames.indexOf(reader.getValue());
               break;
            case 70:
               this.bwNormal = ColorModeNames.indexOf(reader.getValue());
               break;
            case 71:
               this.forceDash = BooleanValues.parseValue(reader.getValue());
               break;
            case 72:
               this.oleIcon = BooleanValues.parseValue(reader.getValue());
               break;
            case 73:
               this.ole = BooleanFlagCodec.fromName(reader.getValue());
               break;
            case 74:
               this.preferRelative = BooleanValues.parseValue(reader.getValue());
               break;
            case 75:
               this.clipToWrap = BooleanValues.parseValue(reader.getValue());
               break;
            case 76:
               this.clip = BooleanValues.parseValue(reader.getValue());
               break;
            case 77:
               this.from = reader.getValue();
               break;
            case 78:
               this.to = reader.getValue();
               break;
            // Any position outside 24–78, including the child names at 0–23, marks the attribute
            // as unhandled so the normalized-name retry gets a chance.
            default:
               handled = false;
            }

            // unknown attribute names are matched again under their normalized name
            if (!handled) {
               // Uses the same mapping as the first switch but has no default. A name it still
               // cannot place is dropped silently, with no error.
               switch(ELEMENT_INDEX.indexOf(getNormalizedName(reader))) {
               case 24:
                  this.id = reader.getValue();
                  break;
               case 25:
                  this.style = reader.getValue();
                  break;
               case 26:
                  this.href = reader.getValue();
                  break;
               case 27:
                  this.target = reader.getValue();
                  break;
               case 28:
                  this.cssClass = reader.getValue();
                  break;
               case 29:
                  this.title = reader.getValue();
                  break;
               case 30:
                  this.alt = reader.getValue();
                  break;
               case 31:
                  this.coordSize = reader.getValue();
                  break;
               case 32:
                  this.coordOrigin = reader.getValue();
                  break;
               case 33:
                  this.wrapCoords = reader.getValue();
                  break;
               case 34:
                  this.print = BooleanParser.indexOfValue(reader.getValue());
                  break;
               case 35:
                  this.spid = reader.getValue();
                  break;
               case 36:
                  this.oneD = BooleanValues.parseValue(reader.getValue());
                  break;
               case 37:
                  this.regroupId = XmlValues.parseInt(reader.getValue());
                  break;
               case 38:
                  this.doubleClickNotify = BooleanValues.parseValue(reader.getValue());
                  break;
               case 39:
                  this.button = BooleanValues.parseValue(reader.getValue());
                  break;
               case 40:
                  this.userHidden = BooleanValues.parseValue(reader.getValue());
                  break;
               case 41:
                  this.bullet = BooleanValues.parseValue(reader.getValue());
                  break;
               case 42:
                  this.hr = BooleanValues.parseValue(reader.getValue());
                  break;
               case 43:
                  this.hrStd = BooleanValues.parseValue(reader.getValue());
                  break;
               case 44:
                  this.hrNoShade = BooleanValues.parseValue(reader.getValue());
                  break;
               case 45:
                  this.hrPct = (float)parseDouble(reader.getValue());
                  break;
               case 46:
                  this.hrAlign = AlignmentValues.parseValue(reader.getValue());
                  break;
               case 47:
                  this.allowInCell = BooleanValues.parseValue(reader.getValue());
                  break;
               case 48:
                  this.allowOverlap = BooleanValues.parseValue(reader.getValue());
                  break;
               case 49:
                  this.userDrawn = BooleanValues.parseValue(reader.getValue());
                  break;
               case 50:
                  this.borderTopColor = reader.getValue();
                  break;
               case 51:
                  this.borderLeftColor = reader.getValue();
                  break;
               case 52:
                  this.borderBottomColor = reader.getValue();
                  break;
               case 53:
                  this.borderRightColor = reader.getValue();
                  break;
               case 54:
                  this.dgmLayout = XmlValues.parseInt(reader.getValue());
                  break;
               case 55:
                  this.dgmNodeKind = XmlValues.parseInt(reader.getValue());
                  break;
               case 56:
                  this.dgmLayoutMru = XmlValues.parseInt(reader.getValue());
                  break;
               case 57:
                  this.insetMode = AutoCustomValues.indexOf(reader.getValue());
                  break;
               case 58:
                  this.chromaKey = reader.getValue();
                  break;
               case 59:
                  this.filled = BooleanParser.indexOfValue(reader.getValue());
                  break;
               case 60:
                  this.fillColor = reader.getValue();
                  break;
               case 61:
                  this.opacity = reader.getValue();
                  break;
               case 62:
                  this.stroked = BooleanParser.indexOfValue(reader.getValue());
                  break;
               case 63:
                  this.strokeColor = reader.getValue();
                  break;
               case 64:
                  this.strokeWeight = reader.getValue();
                  break;
               case 65:
                  this.insetPen = BooleanParser.indexOfValue(reader.getValue());
                  break;
               case 66:
                  this.spt = (float)parseDouble(reader.getValue());
                  break;
               case 67:
                  this.connectorType = ConnectorTypes.parse(reader.getValue());
                  break;
               case 68:
                  this.bwMode = ColorModeNames.indexOf(reader.getValue());
                  break;
               case 69:
                  this.bwPure = ColorModeNames.indexOf(reader.getValue());
                  break;
               case 70:
                  this.bwNormal = ColorModeNames.indexOf(reader.getValue());
                  break;
               case 71:
                  this.forceDash = BooleanValues.parseValue(reader.getValue());
                  break;
               case 72:
                  this.oleIcon = BooleanValues.parseValue(reader.getValue());
                  break;
               case 73:
                  this.ole = BooleanFlagCodec.fromName(reader.getValue());
                  break;
               case 74:
                  this.preferRelative = BooleanValues.parseValue(reader.getValue());
                  break;
               case 75:
                  this.clipToWrap = BooleanValues.parseValue(reader.getValue());
                  break;
               case 76:
                  this.clip = BooleanValues.parseValue(reader.getValue());
                  break;
               case 77:
                  this.from = reader.getValue();
                  break;
               case 78:
                  this.to = reader.getValue();
               }
            }
         }
      }

      // Returns from the last attribute to the element node. isEmptyElement and the following
      // reads must be evaluated from the element itself.
      reader.moveToElement();
      // A self-closing shape has no content to walk. children stays empty and no end node is
      // searched for.
      if (reader.isEmptyElement()) {
         return;
      }

      // after textbox, ClientData and unknown children the next node is used without read() unless at end of input
      boolean skipRead = false;
      // Loops until the reader yields node type 15 carrying this element's local name. For
      // example, with a textbox child followed by a fill child, the textbox branch sets skipRead,
      // and the next pass skips read() and examines whatever node the textbox constructor stopped
      // on.
      while((skipRead && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
         // Cleared at the top of every pass, so only the branches below that set it again suppress
         // the next read().
         skipRead = false;
         // Only node type 1 is dispatched. Every other node type is passed over by the next
         // read().
         if (reader.getNodeType() == 1) {
            // Children are matched by local name, so the prefix a document uses for them does not
            // matter when reading, unlike the attribute switch, which compares full names.
            switch(ELEMENT_INDEX.indexOf(reader.getLocalName())) {
            case 0:
               // Each child is built by a constructor that reads from the same reader and is then
               // wrapped under the table's spelling of its name. writeContent later dispatches on
               // that stored name.
               VmlShapeProperties2 path = new VmlShapeProperties2(reader);
               this.children.appendItem(new StyleEntry("path", path));
               break;
            case 1:
               FormulasElement formulas = new FormulasElement(reader);
               this.children.appendItem(new StyleEntry("formulas", formulas));
               break;
            case 2:
               HandlesParser handles = new HandlesParser(reader);
               this.children.appendItem(new StyleEntry("handles", handles));
               break;
            case 3:
               VmlShapeElement2 fill = new VmlShapeElement2(reader);
               this.children.appendItem(new StyleEntry("fill", fill));
               break;
            case 4:
               VmlShape8 stroke = new VmlShape8(reader);
               this.children.appendItem(new StyleEntry("stroke", stroke));
               break;
            case 5:
               FillEffect shadow = new FillEffect(reader);
               this.children.appendItem(new StyleEntry("shadow", shadow));
               break;
            case 6:
               SimpleElement textbox = new SimpleElement(reader);
               this.children.appendItem(new StyleEntry("textbox", textbox));
               // textbox is treated as having already advanced the reader, hence skipRead. The
               // other known children rely on the loop's read() to move on.
               skipRead = true;
               break;
            case 7:
               VmlImageData textPath = new VmlImageData(reader);
               this.children.appendItem(new StyleEntry("textpath", textPath));
               break;
            case 8:
               VmlImageData2 imageData = new VmlImageData2(reader);
               this.children.appendItem(new StyleEntry("imagedata", imageData));
               break;
            case 9:
               VmlExtension skew = new VmlExtension(reader);
               this.children.appendItem(new StyleEntry("skew", skew));
               break;
            case 10:
               Scene3dProperties extrusion = new Scene3dProperties(reader);
               this.children.appendItem(new StyleEntry("extrusion", extrusion));
               break;
            case 11:
               ShapeExtensionProps callout = new ShapeExtensionProps(reader);
               this.children.appendItem(new StyleEntry("callout", callout));
               break;
            case 12:
               VmlShapeProperties lock = new VmlShapeProperties(reader);
               this.children.appendItem(new StyleEntry("lock", lock));
               break;
            case 13:
               VmlVersion clipPath = new VmlVersion(reader);
               this.children.appendItem(new StyleEntry("clippath", clipPath));
               break;
            case 14:
               SignatureLine signatureLine = new SignatureLine(reader);
               this.children.appendItem(new StyleEntry("signatureline", signatureLine));
               break;
            case 15:
               WrapPosition wrap = new WrapPosition(reader);
               this.children.appendItem(new StyleEntry("wrap", wrap));
               break;
            case 16:
               IgnoredElement anchorLock = new IgnoredElement(reader);
               this.children.appendItem(new StyleEntry("anchorlock", anchorLock));
               break;
            case 17:
               ShadowElement borderTop = new ShadowElement(reader);
               this.children.appendItem(new StyleEntry("bordertop", borderTop));
               break;
            case 18:
               ShadowElement borderBottom = new ShadowElement(reader);
               this.children.appendItem(new StyleEntry("borderbottom", borderBottom));
               break;
            case 19:
               ShadowElement borderLeft = new ShadowElement(reader);
               this.children.appendItem(new StyleEntry("borderleft", borderLeft));
               break;
            case 20:
               ShadowElement borderRight = new ShadowElement(reader);
               this.children.appendItem(new StyleEntry("borderright", borderRight));
               break;
            case 21:
               DefaultElement2 clientData = new DefaultElement2(reader);
               this.children.appendItem(new StyleEntry("ClientData", clientData));
               // ClientData is handled like textbox: the next node is examined without another
               // read().
               skipRead = true;
               break;
            case 22:
               IdElement3 textData = new IdElement3(reader);
               this.children.appendItem(new StyleEntry("textdata", textData));
               break;
            case 23:
               RecolorInfo recolorInfo = new RecolorInfo(reader);
               this.children.appendItem(new StyleEntry("recolorinfo", recolorInfo));
               break;
            default:
               // Unrecognised children are skipped whole and not stored, so they do not appear on
               // write. skipRead stops the loop from reading past the node that skip() landed on.
               reader.skip();
               skipRead = true;
            }
         }
      }
   }

   /**
    * Writes the start tag under the given prefix and name with no namespace URI, then the
    * attributes in a fixed code order that ignores input order, then the children in list order,
    * and finally the end tag.
    */
   @Override
   public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
      writer.writeStartElement(prefix, elementName, null);
      // Plain attributes are written under unprefixed names, and the office ones carry a literal
      // "o:" inside the name string, the same strings the attribute switch compares against when
      // reading.
      if (this.id != null) {
         writer.writeAttribute("id", this.id);
      }

      if (this.style != null) {
         writer.writeAttribute("style", this.style);
      }

      if (this.href != null) {
         writer.writeAttribute("href", this.href);
      }

      if (this.target != null) {
         writer.writeAttribute("target", this.target);
      }

      if (this.cssClass != null) {
         writer.writeAttribute("class", this.cssClass);
      }

      if (this.title != null) {
         writer.writeAttribute("title", this.title);
      }

      if (this.alt != null) {
         writer.writeAttribute("alt", this.alt);
      }

      if (this.coordSize != null) {
         writer.writeAttribute("coordsize", this.coordSize);
      }

      if (this.coordOrigin != null) {
         writer.writeAttribute("coordorigin", this.coordOrigin);
      }

      if (this.wrapCoords != null) {
         writer.writeAttribute("wrapcoords", this.wrapCoords);
      }

      // Int fields are written only when non-zero, because 0 is the unset marker from setDefaults.
      if (this.print != 0) {
         writer.writeAttribute("print", BooleanParser.valueAt(this.print));
      }

      if (this.spid != null) {
         writer.writeAttribute("o:spid", this.spid);
      }

      if (this.oneD != 0) {
         writer.writeAttribute("o:oned", BooleanValues.valueName(this.oneD));
      }

      if (this.regroupId != 0) {
         writer.writeAttribute("o:regroupid", XmlValues.formatInt(this.regroupId));
      }

      if (this.doubleClickNotify != 0) {
         writer.writeAttribute("o:doubleclicknotify", BooleanValues.valueName(this.doubleClickNotify));
      }

      if (this.button != 0) {
         writer.writeAttribute("o:button", BooleanValues.valueName(this.button));
      }

      if (this.userHidden != 0) {
         writer.writeAttribute("o:userhidden", BooleanValues.valueName(this.userHidden));
      }

      if (this.bullet != 0) {
         writer.writeAttribute("o:bullet", BooleanValues.valueName(this.bullet));
      }

      if (this.hr != 0) {
         writer.writeAttribute("o:hr", BooleanValues.valueName(this.hr));
      }

      if (this.hrStd != 0) {
         writer.writeAttribute("o:hrstd", BooleanValues.valueName(this.hrStd));
      }

      if (this.hrNoShade != 0) {
         writer.writeAttribute("o:hrnoshade", BooleanValues.valueName(this.hrNoShade));
      }

      // Float fields test for NaN instead of 0, so hrpct="0" read from a document is written back.
      if (!ValueConverter.isFloatNaN(this.hrPct)) {
         writer.writeAttribute("o:hrpct", XmlValues.formatFloat(this.hrPct));
      }

      if (this.hrAlign != 0) {
         writer.writeAttribute("o:hralign", AlignmentValues.toName(this.hrAlign));
      }

      if (this.allowInCell != 0) {
         writer.writeAttribute("o:allowincell", BooleanValues.valueName(this.allowInCell));
      }

      if (this.allowOverlap != 0) {
         writer.writeAttribute("o:allowoverlap", BooleanValues.valueName(this.allowOverlap));
      }

      if (this.userDrawn != 0) {
         writer.writeAttribute("o:userdrawn", BooleanValues.valueName(this.userDrawn));
      }

      if (this.borderTopColor != null) {
         writer.writeAttribute("o:bordertopcolor", this.borderTopColor);
      }

      if (this.borderLeftColor != null) {
         writer.writeAttribute("o:borderleftcolor", this.borderLeftColor);
      }

      if (this.borderBottomColor != null) {
         writer.writeAttribute("o:borderbottomcolor", this.borderBottomColor);
      }

      if (this.borderRightColor != null) {
         writer.writeAttribute("o:borderrightcolor", this.borderRightColor);
      }

      if (this.dgmLayout != 0) {
         writer.writeAttribute("o:dgmlayout", XmlValues.formatInt(this.dgmLayout));
      }

      if (this.dgmNodeKind != 0) {
         writer.writeAttribute("o:dgmnodekind", XmlValues.formatInt(this.dgmNodeKind));
      }

      if (this.dgmLayoutMru != 0) {
         writer.writeAttribute("o:dgmlayoutmru", XmlValues.formatInt(this.dgmLayoutMru));
      }

      if (this.insetMode != 0) {
         writer.writeAttribute("o:insetmode", AutoCustomValues.nameOf(this.insetMode));
      }

      if (this.chromaKey != null) {
         writer.writeAttribute("chromakey", this.chromaKey);
      }

      if (this.filled != 0) {
         writer.writeAttribute("filled", BooleanParser.valueAt(this.filled));
      }

      if (this.fillColor != null) {
         writer.writeAttribute("fillcolor", this.fillColor);
      }

      if (this.opacity != null) {
         writer.writeAttribute("opacity", this.opacity);
      }

      if (this.stroked != 0) {
         writer.writeAttribute("stroked", BooleanParser.valueAt(this.stroked));
      }

      if (this.strokeColor != null) {
         writer.writeAttribute("strokecolor", this.strokeColor);
      }

      if (this.strokeWeight != null) {
         writer.writeAttribute("strokeweight", this.strokeWeight);
      }

      if (this.insetPen != 0) {
         writer.writeAttribute("insetpen", BooleanParser.valueAt(this.insetPen));
      }

      if (!ValueConverter.isFloatNaN(this.spt)) {
         writer.writeAttribute("o:spt", XmlValues.formatFloat(this.spt));
      }

      if (this.connectorType != 0) {
         writer.writeAttribute("o:connectortype", ConnectorTypes.nameOf(this.connectorType));
      }

      if (this.bwMode != 0) {
         writer.writeAttribute("o:bwmode", ColorModeNames.nameOf(this.bwMode));
      }

      if (this.bwPure != 0) {
         writer.writeAttribute("o:bwpure", ColorModeNames.nameOf(this.bwPure));
      }

      if (this.bwNormal != 0) {
         writer.writeAttribute("o:bwnormal", ColorModeNames.nameOf(this.bwNormal));
      }

      if (this.forceDash != 0) {
         writer.writeAttribute("o:forcedash", BooleanValues.valueName(this.forceDash));
      }

      if (this.oleIcon != 0) {
         writer.writeAttribute("o:oleicon", BooleanValues.valueName(this.oleIcon));
      }

      // ole is formatted with BooleanFlagCodec.toName, the counterpart of the fromName call used
      // when reading.
      if (this.ole != 0) {
         writer.writeAttribute("o:ole", BooleanFlagCodec.toName(this.ole));
      }

      if (this.preferRelative != 0) {
         writer.writeAttribute("o:preferrelative", BooleanValues.valueName(this.preferRelative));
      }

      if (this.clipToWrap != 0) {
         writer.writeAttribute("o:cliptowrap", BooleanValues.valueName(this.clipToWrap));
      }

      if (this.clip != 0) {
         writer.writeAttribute("o:clip", BooleanValues.valueName(this.clip));
      }

      // from and to come out last among the attributes, after all the o: ones, wherever they
      // appeared in the input.
      if (this.from != null) {
         writer.writeAttribute("from", this.from);
      }

      if (this.to != null) {
         writer.writeAttribute("to", this.to);
      }

      // Iteration follows insertion order, so children are written in the order they were read or
      // created by the factory.
      ResizableArray.ListEnumerator<StyleEntry> iterator = this.children.iterator();

      try {
         while(iterator.hasNext()) {
            StyleEntry entry = iterator.next();
            // Dispatch is on the stored entry name, and the value is cast to the type that
            // readContent and the factory use for that name. An entry holding a different type
            // fails with ClassCastException, and a name outside 0–23 is silently not written.
            switch(ELEMENT_INDEX.indexOf(entry.name)) {
            // Positions 0–8 are written with the v prefix, 9–14 with o, 15–20 with wvml, 21 with x
            // and 22–23 with ppt.
            case 0:
               ((VmlShapeProperties2)entry.value).writeContent("v", writer, entry.name);
               break;
            case 1:
               ((FormulasElement)entry.value).writeContent("v", writer, entry.name);
               break;
            case 2:
               ((HandlesParser)entry.value).writeContent("v", writer, entry.name);
               break;
            case 3:
               ((VmlShapeElement2)entry.value).writeContent("v", writer, entry.name);
               break;
            case 4:
               ((VmlShape8)entry.value).writeContent("v", writer, entry.name);
               break;
            case 5:
               ((FillEffect)entry.value).writeContent("v", writer, entry.name);
               break;
            case 6:
               ((SimpleElement)entry.value).writeContent("v", writer, entry.name);
               break;
            case 7:
               ((VmlImageData)entry.value).writeContent("v", writer, entry.name);
               break;
            case 8:
               ((VmlImageData2)entry.value).writeContent("v", writer, entry.name);
               break;
            case 9:
               ((VmlExtension)entry.value).writeContent("o", writer, entry.name);
               break;
            case 10:
               ((Scene3dProperties)entry.value).writeContent("o", writer, entry.name);
               break;
            case 11:
               ((ShapeExtensionProps)entry.value).writeContent("o", writer, entry.name);
               break;
            case 12:
               ((VmlShapeProperties)entry.value).writeContent("o", writer, entry.name);
               break;
            case 13:
               ((VmlVersion)entry.value).writeContent("o", writer, entry.name);
               break;
            case 14:
               ((SignatureLine)entry.value).writeContent("o", writer, entry.name);
               break;
            // wrap, anchorlock and the four border entries all go out under the wvml prefix.
            case 15:
               ((WrapPosition)entry.value).writeContent("wvml", writer, entry.name);
               break;
            case 16:
               ((IgnoredElement)entry.value).writeContent("wvml", writer, entry.name);
               break;
            case 17:
               ((ShadowElement)entry.value).writeContent("wvml", writer, entry.name);
               break;
            case 18:
               ((ShadowElement)entry.value).writeContent("wvml", writer, entry.name);
               break;
            case 19:
               ((ShadowElement)entry.value).writeContent("wvml", writer, entry.name);
               break;
            case 20:
               ((ShadowElement)entry.value).writeContent("wvml", writer, entry.name);
               break;
            // ClientData is the only child written with the x prefix.
            case 21:
               ((DefaultElement2)entry.value).writeContent("x", writer, entry.name);
               break;
            // textdata and recolorinfo are the two children written with the ppt prefix.
            case 22:
               ((IdElement3)entry.value).writeContent("ppt", writer, entry.name);
               break;
            case 23:
               ((RecolorInfo)entry.value).writeContent("ppt", writer, entry.name);
            }
         }
      } finally {
         Callback.class.isInstance(iterator);
      }

      // Called only after every child, so the child tags nest inside this element.
      writer.writeEndElement(false);
   }

   /**
    * Builds a shape from the reader's current element. The call order matters: readContent appends
    * to the list that setDefaults creates, and initHandlers prepares the factory for later create
    * calls.
    */
   public VmlShape3(XmlReader reader) {
      this.setDefaults();
      this.initHandlers();
      // Runs last so that parsed values overwrite the defaults just set.
      this.readContent(reader);
   }

   /**
    * Leaves all setup to the inherited initialize(). No XML is read.
    */
   public VmlShape3() {
      this.initialize();
   }

   static {
      // The order of this array is the contract for every switch in the class. Inserting a name
      // before "id" shifts every attribute position, so any edit here must be matched in the
      // factory, both attribute switches, the child switch and writeContent.
      ELEMENT_INDEX = new AttributeNames(new String[]{"path", "formulas", "handles", "fill", "stroke", "shadow", "textbox", "textpath", "imagedata", "skew", "extrusion", "callout", "lock", "clippath", "signatureline", "wrap", "anchorlock", "bordertop", "borderbottom", "borderleft", "borderright", "ClientData", "textdata", "recolorinfo", "id", "style", "href", "target", "class", "title", "alt", "coordsize", "coordorigin", "wrapcoords", "print", "o:spid", "o:oned", "o:regroupid", "o:doubleclicknotify", "o:button", "o:userhidden", "o:bullet", "o:hr", "o:hrstd", "o:hrnoshade", "o:hrpct", "o:hralign", "o:allowincell", "o:allowoverlap", "o:userdrawn", "o:bordertopcolor", "o:borderleftcolor", "o:borderbottomcolor", "o:borderrightcolor", "o:dgmlayout", "o:dgmnodekind", "o:dgmlayoutmru", "o:insetmode", "chromakey", "filled", "fillcolor", "opacity", "stroked", "strokecolor", "strokeweight", "insetpen", "o:spt", "o:connectortype", "o:bwmode", "o:bwpure", "o:bwnormal", "o:forcedash", "o:oleicon", "o:ole", "o:preferrelative", "o:cliptowrap", "o:clip", "from", "to"});
   }
}
