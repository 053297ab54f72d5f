/*
 * Models an element with four margins, a text direction, an anchor, an anchor-centre flag and a
 * horizontal overflow mode as attributes. Its children are six line-property elements, one 3D
 * block, at most one fill choice and an extension list. The reader constructor resets the
 * attributes to their defaults, builds the handler objects, and then parses the attributes and
 * children from the XmlReader. writeContent emits the same structure, leaving out every attribute
 * that is still at its default and every child that is null. The handler objects are a second way
 * to fill the object, creating or binding one child at a time.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import com.aspose.slides.exceptions.Exception;

public class ChartOptions extends ElementBase {
  /**
   * Defaults are kept as the byte codes the parsers return for these names, so writeContent
   * compares parsed codes with parsed codes.
   */
  public static final byte DEFAULT_VERT = TextDirectionTypes.parseTextDirection("horz");
  public static final byte DEFAULT_ANCHOR = AlignValues.parse("t");
  public static final byte DEFAULT_HORZ_OVERFLOW = OverflowMode.parseOverflow("clip");
  public abstract static class TableCellPropertiesBase extends MemberInfoBase {}
  /**
   * Indexes 0 to 13 are child element names and 14 to 21 are attribute names. readContent,
   * writeContent and fillPropertiesAdder all switch on these positions, so inserting or reordering
   * an entry shifts every case.
   */
  public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("lnL", "lnR", "lnT", "lnB", "lnTlToBr", "lnBlToTr", "cell3D", "noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill", "extLst", "marL", "marR", "marT", "marB", "vert", "anchor", "anchorCtr", "horzOverflow");
  /**
   * Margins hold the stored number divided by 12700. For example, a stored 91440 becomes 7.2, the
   * left and right default, and 45720 becomes 3.6, the top and bottom default.
   */
  public double marLeft;
  public double marRight;
  public double marTop;
  public double marBottom;
  /**
   * These are byte codes from TextDirectionTypes, AlignValues and OverflowMode, and writeContent
   * turns them back into names through each type's name table.
   */
  public byte vert;
  public byte anchor;
  public boolean anchorCtr;
  public byte horzOverflow;
  public LineProperties lnL;
  public LineProperties lnR;
  public LineProperties lnT;
  public LineProperties lnB;
  public LineProperties lnTlToBr;
  public LineProperties lnBlToTr;
  public Cell3DProperties cell3D;
  /**
   * Holds at most one fill choice, as its element name paired with the parsed object. The name
   * decides the cast in writeContent.
   */
  public ChildEntry fillProperties;
  public ExtensionList2 extLst;
  /**
   * initHandlers fills these handlers, and each one creates or binds one child on this object.
   */
  public LineProperties.LinePropertiesSupplier lnLAdder;
  public LineProperties.LinePropertiesSupplier lnRAdder;
  public LineProperties.LinePropertiesSupplier lnTAdder;
  public LineProperties.LinePropertiesSupplier lnBAdder;
  public LineProperties.LinePropertiesSupplier lnTlToBrAdder;
  public LineProperties.LinePropertiesSupplier lnBlToTrAdder;
  public NamespacedElement.Handler2 cell3DSetter;
  public ChildEntry.StyleFactory fillPropertiesAdder;
  public ChainedNode.ParentSetter extLstSetter;
  /**
   * setDefaults runs first so that attributes missing from the input keep their defaults. Parsing
   * then overwrites only what it finds.
   */
  public ChartOptions(XmlReader aReader) {
    setDefaults();
    initHandlers();
    readContent(aReader);
  }
  @Override
  public void readContent(XmlReader aReader) {
    // The name is saved so the child loop can recognise this element's own closing tag.
    String name = aReader.currentName();
    boolean contentRead;
    while (aReader.hasNextAttribute()) {
      contentRead = false;
      // Namespace declarations carry no data, so they are passed over.
      if ("xmlns".equals(aReader.attributePrefix()))
        continue;
      // Child names 0 to 13 fall to the default case here, so contentRead is set only for a real
      // attribute hit in 14 to 21.
      int attrIndex = ATTRIBUTE_NAMES.indexOf(aReader.attributeLocalName());
      switch (attrIndex) {
        case 14:
          // divideEncodedField reads the value and divides it by 12700. For example, 63500 gives
          // 5.0.
          marLeft = Calculations.divideEncodedField(aReader, 12700.0D);
          contentRead = true;
          break;
        case 15:
          marRight = Calculations.divideEncodedField(aReader, 12700.0D);
          contentRead = true;
          break;
        case 16:
          marTop = Calculations.divideEncodedField(aReader, 12700.0D);
          contentRead = true;
          break;
        case 17:
          marBottom = Calculations.divideEncodedField(aReader, 12700.0D);
          contentRead = true;
          break;
        case 18:
          vert = TextDirectionTypes.parseTextDirection(aReader.attributeValue());
          contentRead = true;
          break;
        case 19:
          anchor = AlignValues.parse(aReader.attributeValue());
          contentRead = true;
          break;
        case 20:
          anchorCtr = XmlValues.parseBoolean(aReader.attributeValue());
          contentRead = true;
          break;
        case 21:
          horzOverflow = OverflowMode.parseOverflow(aReader.attributeValue());
          contentRead = true;
          break;
        default:
          break;
      }
      if (!contentRead) {
        // Not matched by its local name, so try the prefixed name
        int index = ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(aReader));
        // These are the same eight cases as above. A name still unmatched is dropped, so an
        // unknown attribute is never written back.
        switch (index) {
          case 14:
            marLeft = Calculations.divideEncodedField(aReader, 12700.0D);
            break;
          case 15:
            marRight = Calculations.divideEncodedField(aReader, 12700.0D);
            break;
          case 16:
            marTop = Calculations.divideEncodedField(aReader, 12700.0D);
            break;
          case 17:
            marBottom = Calculations.divideEncodedField(aReader, 12700.0D);
            break;
          case 18:
            vert = TextDirectionTypes.parseTextDirection(aReader.attributeValue());
            break;
          case 19:
            anchor = AlignValues.parse(aReader.attributeValue());
            break;
          case 20:
            anchorCtr = XmlValues.parseBoolean(aReader.attributeValue());
            break;
          case 21:
            horzOverflow = OverflowMode.parseOverflow(aReader.attributeValue());
            break;
          default:
            break;
        } 
      } 
    } 
    aReader.finishAttributes();
    // An empty element has no children, so reading ends here with only the attributes set.
    if (aReader.isEmptyElement())
      return; 
    children:
    while (true) {
      // After a skipped child the reader already stands on the next node, so it is only advanced when needed;
      // the loop ends at the closing tag of this element.
      for (contentRead = false;
          (contentRead && !aReader.isEof() || aReader.read())
              && (aReader.nodeType() != 15 || !StringUtils.equalsNullSafe(aReader.currentName(), name));
          contentRead = true) {
        // Only nodes of type 1 are dispatched by name. Any other node restarts the outer loop,
        // which resets contentRead and reads the next node.
        if (aReader.nodeType() != 1)
          continue children;
        ChildEntry child;
        int index = ATTRIBUTE_NAMES.indexOf(aReader.currentName());
        switch (index) {
          // Each child constructor parses its own subtree, and continue children makes the loop
          // read on afterwards. A repeated line child replaces the earlier one without error.
          case 0:
            lnL = new LineProperties(aReader);
            continue children;
          case 1:
            lnR = new LineProperties(aReader);
            continue children;
          case 2:
            lnT = new LineProperties(aReader);
            continue children;
          case 3:
            lnB = new LineProperties(aReader);
            continue children;
          case 4:
            lnTlToBr = new LineProperties(aReader);
            continue children;
          case 5:
            lnBlToTr = new LineProperties(aReader);
            continue children;
          case 6:
            cell3D = new Cell3DProperties(aReader);
            continue;
          case 7:
            // The six fill choices share the fillProperties slot, so a later fill element replaces
            // an earlier one. noFill and grpFill are both kept as a plain MainNamespaceElement.
            child = new ChildEntry("noFill", new MainNamespaceElement(aReader));
            break;
          case 8:
            child = new ChildEntry("solidFill", new SolidColorFillProperties(aReader));
            break;
          case 9:
            child = new ChildEntry("gradFill", new GradientFillProperties(aReader));
            break;
          case 10:
            child = new ChildEntry("blipFill", new BlipFillProperties(aReader));
            break;
          case 11:
            child = new ChildEntry("pattFill", new PatternFill2(aReader));
            break;
          case 12:
            child = new ChildEntry("grpFill", new MainNamespaceElement(aReader));
            break;
          case 13:
            extLst = new ExtensionList2(aReader);
            continue children;
          default:
            // Unknown children are skipped whole. skip leaves the reader on the next node, so the
            // plain continue runs the update that sets contentRead, and the next test does not
            // read again.
            aReader.skip();
            continue;
        } 
        fillProperties = child;
        continue children;
      } 
      // This is reached when read() returns false or when this element's own closing tag (type 15
      // with the saved name) is met.
      return;
    }
  }
  @Override
  public void writeContent(String aPrefix, OoxmlRelationshipWriter aWriter, String aName) {
    // Every attribute is written straight after startElement, before any child element.
    aWriter.startElement(aPrefix, aName, null);
    // A margin equal to its default is left out. Otherwise storeProductEncoded writes it
    // multiplied by 12700, so 5.0 is written as 63500.
    if (marLeft != 7.2D)
      RuntimeCalculations.storeProductEncoded(marLeft, 12700.0D, 14, aWriter, "marL"); 
    if (marRight != 7.2D)
      RuntimeCalculations.storeProductEncoded(marRight, 12700.0D, 14, aWriter, "marR"); 
    if (marTop != 3.6D)
      RuntimeCalculations.storeProductEncoded(marTop, 12700.0D, 14, aWriter, "marT"); 
    if (marBottom != 3.6D)
      RuntimeCalculations.storeProductEncoded(marBottom, 12700.0D, 14, aWriter, "marB"); 
    if (vert != DEFAULT_VERT) {
      NameTable2 nameTable = TextDirectionTypes.TEXT_DIRECTIONS;
      // The byte code is mapped back to its name by its offset from baseIndex. For example, with
      // baseIndex 1 a code of 3 writes names[2].
      aWriter.writeAttribute("vert", nameTable.names[vert - nameTable.baseIndex]);
    } 
    if (anchor != DEFAULT_ANCHOR) {
      NameTable2 nameTable = AlignValues.VALUES;
      aWriter.writeAttribute("anchor", nameTable.names[anchor - nameTable.baseIndex]);
    } 
    // anchorCtr is written only when true, so the value written is always "1". false is the
    // default and is omitted.
    if (anchorCtr)
      aWriter.writeAttribute("anchorCtr", anchorCtr ? "1" : "0"); 
    if (horzOverflow != DEFAULT_HORZ_OVERFLOW) {
      NameTable2 nameTable = OverflowMode.overflowNames;
      aWriter.writeAttribute("horzOverflow", nameTable.names[horzOverflow - nameTable.baseIndex]);
    } 
    // Children go out in a fixed order (six lines, cell3D, the fill, then extLst), whatever order
    // they were read in, and all with the a prefix.
    if (lnL != null)
      lnL.writeContent("a", aWriter, "lnL"); 
    if (lnR != null)
      lnR.writeContent("a", aWriter, "lnR"); 
    if (lnT != null)
      lnT.writeContent("a", aWriter, "lnT"); 
    if (lnB != null)
      lnB.writeContent("a", aWriter, "lnB"); 
    if (lnTlToBr != null)
      lnTlToBr.writeContent("a", aWriter, "lnTlToBr"); 
    if (lnBlToTr != null)
      lnBlToTr.writeContent("a", aWriter, "lnBlToTr"); 
    if (cell3D != null)
      cell3D.writeContent("a", aWriter, "cell3D"); 
    if (fillProperties != null)
      switch (ATTRIBUTE_NAMES.indexOf(fillProperties.name)) {
        case 7:
          ((MainNamespaceElement)fillProperties.value).writeContent("a", aWriter, fillProperties.name);
          break;
        case 8:
          ((SolidColorFillProperties)fillProperties.value).writeContent("a", aWriter, fillProperties.name);
          break;
        case 9:
          ((GradientFillProperties)fillProperties.value).writeContent("a", aWriter, fillProperties.name);
          break;
        case 10:
          ((BlipFillProperties)fillProperties.value).writeContent("a", aWriter, fillProperties.name);
          break;
        case 11:
          ((PatternFill2)fillProperties.value).writeContent("a", aWriter, fillProperties.name);
          break;
        case 12:
          ((MainNamespaceElement)fillProperties.value).writeContent("a", aWriter, fillProperties.name);
          break;
        default:
          break;
      }  
    if (extLst != null)
      extLst.writeContent("a", aWriter, "extLst"); 
    aWriter.endElement(false);
  }
  public ChartOptions() { initialize(); }
  @Override
  public void setDefaults() {
    marLeft = 7.2D;
    marRight = 7.2D;
    marTop = 3.6D;
    marBottom = 3.6D;
    vert = DEFAULT_VERT;
    anchor = DEFAULT_ANCHOR;
    anchorCtr = false;
    horzOverflow = DEFAULT_HORZ_OVERFLOW;
  }
  @Override
  public void initDefaults() {}
  @Override
  public void initHandlers() {
    lnLAdder = new LineProperties.LinePropertiesSupplier() {
        @Override
        public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.AddLnLInternal()"; }
        @Override
        public LineProperties create() {
          // A second lnL is refused with an exception here, unlike in readContent, where a
          // repeated element simply replaces the first.
          if (lnL != null)
            throw new Exception("Only one <lnL> element can be added."); 
          lnL = new LineProperties();
          return lnL;
        }
      };
    lnRAdder = new LineProperties.LinePropertiesSupplier() {
        @Override
        public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.AddLnRInternal()"; }
        @Override
        public LineProperties create() {
          // The same one-only rule applies to each of the remaining line adders.
          if (lnR != null)
            throw new Exception("Only one <lnR> element can be added."); 
          lnR = new LineProperties();
          return lnR;
        }
      };
    lnTAdder = new LineProperties.LinePropertiesSupplier() {
        @Override
        public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.AddLnTInternal()"; }
        @Override
        public LineProperties create() {
          if (lnT != null)
            throw new Exception("Only one <lnT> element can be added."); 
          lnT = new LineProperties();
          return lnT;
        }
      };
    lnBAdder = new LineProperties.LinePropertiesSupplier() {
        @Override
        public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.AddLnBInternal()"; }
        @Override
        public LineProperties create() {
          if (lnB != null)
            throw new Exception("Only one <lnB> element can be added."); 
          lnB = new LineProperties();
          return lnB;
        }
      };
    lnTlToBrAdder = new LineProperties.LinePropertiesSupplier() {
        @Override
        public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.AddLnTlToBrInternal()"; }
        @Override
        public LineProperties create() {
          if (lnTlToBr != null)
            throw new Exception("Only one <lnTlToBr> element can be added."); 
          lnTlToBr = new LineProperties();
          return lnTlToBr;
        }
      };
    lnBlToTrAdder = new LineProperties.LinePropertiesSupplier() {
        @Override
        public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.AddLnBlToTrInternal()"; }
        @Override
        public LineProperties create() {
          if (lnBlToTr != null)
            throw new Exception("Only one <lnBlToTr> element can be added."); 
          lnBlToTr = new LineProperties();
          return lnBlToTr;
        }
      };
    cell3DSetter = new NamespacedElement.Handler2() {
        @Override
        public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.SetCell3DInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedOuterXmlElementDataParser)"; }
        @Override
        public void bind(NamespacedElement aPb) {
          // The cast throws ClassCastException when aPb is not a Cell3DProperties. There is no
          // check for an existing cell3D, so it is replaced.
          cell3D = (Cell3DProperties)aPb;
        }
      };
    fillPropertiesAdder = new ChildEntry.StyleFactory() {
        @Override
        public String getText() {
          return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.AddFillPropertiesInternal(System.String)";
        }

        @Override
        public ChildEntry create(String aName) {
          // The existing-fill check comes before the name check, so with a fill already set even
          // an invalid name reports that the fill is initialized.
          if (fillProperties != null)
            throw new Exception("FillProperties already is initialized."); 
          ChildEntry child;
          // Only the six fill names at 7 to 12 are accepted. For example, create("lnL") finds
          // index 0 and throws "Wrong element: lnL".
          switch (ATTRIBUTE_NAMES.indexOf(aName)) {
            case 7:
              child = new ChildEntry("noFill", new MainNamespaceElement());
              break;
            case 8:
              child = new ChildEntry("solidFill", new SolidColorFillProperties());
              break;
            case 9:
              child = new ChildEntry("gradFill", new GradientFillProperties());
              break;
            case 10:
              child = new ChildEntry("blipFill", new BlipFillProperties());
              break;
            case 11:
              child = new ChildEntry("pattFill", new PatternFill2());
              break;
            case 12:
              child = new ChildEntry("grpFill", new MainNamespaceElement());
              break;
            default:
              throw new Exception(StringUtils.concatStrings("Wrong element: ", aName));
          } 
          // The new, empty fill object is both stored and returned, so the caller can fill it in.
          fillProperties = child;
          return child;
        }
      };
    extLstSetter = new ChainedNode.ParentSetter() {
        @Override
        public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)"; }
        @Override
        public void setParent(ChainedNode aCeb) {
          // Any existing extLst is replaced without a check.
          extLst = (ExtensionList2)aCeb;
        }
      };
  }
}
