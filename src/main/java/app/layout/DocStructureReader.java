/*
 * Decodes DOC property records from the binary reader into attribute values on the collection
 * currently held in properties. Each read method pulls a fixed-size value from reader, maps it
 * through a lookup table or a switch, and stores the result under the keys the caller passes.
 * reader and properties must be set before any read call, and the calls must follow the record's
 * byte order. readConditionalFormat swaps properties to another collection and restores it
 * afterwards. readDrawingObject can leave properties pointing at the new revision's collection.
 * Unexpected values are reported through the page format of docContext.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.AttributeTable;

import app.codec2.BinaryReader2;
import app.codec2.ChartXmlWriter;
import app.codec2.DateTime;
import app.codec2.FontUtils;
import app.codec2.PaletteLookup;

/**
 * Base reader that applies DOC property records to an attribute collection.
 */
public abstract class DocStructureReader {

  /**
   * Source of the record bytes; every read method consumes from it, so calls must match the layout
   * of the record being decoded.
   */
  public BinaryReader2 reader;

  public StyleContext2 docContext;

  /**
   * Target of all setAttribute calls; readConditionalFormat replaces it for the nested list, and
   * readDrawingObject may redirect it for good.
   */
  public AttributeCollection properties;

  /**
   * Supplies the per-type attribute holders that readConditionalFormat fills; it must be set
   * before that method runs.
   */
  public StyleNode structureOwner;

  /**
   * True only while readConditionalFormat is decoding a nested property list, so code reached from
   * the decoder can tell style data apart.
   */
  public boolean applyingStyle;

  public DocStructureReader(StyleContext2 source) {
    this.docContext = source;
  }

  // Removes the collection from its root table and drops the table attribute once it is empty.
  public static void clearEmptyRecord(AttributeCollection collection) {
    // With no items nothing is touched; otherwise the collection is removed from the root state's
    // table, and key 10010 is dropped only when that removal leaves the table with zero entries.
    boolean present = collection.hasItems();
    if (present) {
      AttributeSet4 table =
          collection.getRootState().revisionProps;
      table.removeMatching(collection);
      if (table.getCount() == 0) {
        collection.removeAttribute(10010);
      }
    }
  }

  // Stores the table index of the value if it has one, otherwise the raw value.
  public final void readLeftRightSpacing(int existing, int newKey, boolean allPositive) throws Exception {
    // A hit in the table stores -1 or 0 under existing and the index under newKey. A miss
    // (Integer.MIN_VALUE) stores the raw value, one less when allPositive is set, and 0 under
    // newKey; e.g. an unlisted 5 with allPositive stores 4.
    short value = reader.readShort();
    int positive =
        PaletteLookup.findIndex(PaletteTables.orientationTable.entries, value);
    boolean ok = positive != Integer.MIN_VALUE;
    if (ok) {
      properties.setAttribute(existing, (allPositive) ? -1 : 0);
      properties.setAttribute(newKey, positive);
    } else {
      properties.setAttribute(existing, (allPositive) ? (value - 1) : value);
      properties.setAttribute(newKey, 0);
    }
  }

  // Stores the table index of the value if it has one, otherwise the raw value.
  public final void readTopBottomSpacing(int existing, int newKey, boolean allPositive) throws Exception {
    // Unlike readLeftRightSpacing, a table hit always stores 0 under existing, whatever
    // allPositive says.
    short value = reader.readShort();
    int positive =
        PaletteLookup.findIndex(PaletteTables.rotationTable.entries, value);
    boolean ok = positive != Integer.MIN_VALUE;
    if (ok) {
      properties.setAttribute(existing, 0);
      properties.setAttribute(newKey, positive);
    } else {
      properties.setAttribute(existing, (allPositive) ? (value - 1) : value);
      properties.setAttribute(newKey, 0);
    }
  }

  // Reads the vertical and horizontal alignment packed in one byte; 3 means not set.
  public final void readBorderStyles(int horizontalAlignment, int verticalAlignment) throws Exception {
    // Bits 4-5 hold the vertical code and bits 6-7 the horizontal code, and the low four bits are
    // ignored; e.g. byte 0x90 gives vertical 1 and horizontal 2.
    int val = reader.readByte() & 0xFF;
    int vrtRef = (val & 0x30) >> 4;
    if (vrtRef != 3) {
      int pos = PaletteLookup.lookupOrDefault(PaletteTables.verticalTable.entries, vrtRef,
          0);
      properties.setAttribute(verticalAlignment, pos);
    }
    int hrAlign = (val & 0xC0) >> 6;
    if (hrAlign != 3) {
      int align = PaletteLookup.lookupOrDefault(PaletteTables.horizontalTable.entries, hrAlign,
          2);
      properties.setAttribute(horizontalAlignment, align);
    }
  }

  // Reads a border line in the given structure version.
  public final void readLineStyle(int borderStyle, int penWidth) throws Exception {
    // penWidth selects the record layout: 0 is a packed 16-bit form decoded here, 1 to 3 are read
    // by helper methods, and any other value throws.
    LineAttributes lineAttributes = (LineAttributes) properties.get(borderStyle);
    switch (penWidth) {
      case 0:
        int brcFlag = reader.readShort() & 0xFFFF;
        // Bits 3-5 give a type and bits 6-8 a width code; e.g. 0x0048 gives type 1 and width 1,
        // which selects line type 3.
        int brcType = (brcFlag & 0x38) >> 3;
        int w = (brcFlag & 0x1C0) >> 6;
        // An absent line or the shared default instance is replaced by a new object, so the shared
        // default is never modified here.
        if (lineAttributes == null || RuntimeHelpers.isSameRef(lineAttributes, LineAttributes.defaultInstance)) {
          lineAttributes = new LineAttributes();
        }
        // Width codes 0, 3 and 5 leave the line type as it was.
        switch (w) {
          case 1: {
            int dashType = (brcType == 0) ? 1 : 3;
            lineAttributes.setLineType(dashType);
            break;
          }
          case 2:
          case 4:
            lineAttributes.setLineType(2);
            break;
          case 6:
            lineAttributes.setLineType(6);
            break;
          case 7:
            lineAttributes.setLineType(5);
            break;
        }
        lineAttributes.setLineWidth(FontUtils.pixelsToPoints(w), true);
        break;
      case 1:
        lineAttributes = RtfDrawingWriter.readShadingStyle(reader, lineAttributes);
        break;
      case 2:
        lineAttributes = RtfDrawingWriter.readBorderStyleLegacy(reader, lineAttributes);
        break;
      case 3:
        lineAttributes = RtfDrawingWriter.readBorderStyle(reader, lineAttributes);
        break;
      default:
        throw new IllegalStateException("Unexpected structure version.");
    }
    // A line type that is neither a valid dash type nor in eighth-point form is reported and reset
    // to 0 before it is stored.
    if (!lineAttributes.isValidDashType() && !lineAttributes.usesEighthPoints()) {
      ChartXmlWriter.reportMessage(docContext.pageFormat, 16777216, 10,
          "Invalid line style value is read for border while reading DOC file.");
      lineAttributes.setLineType(0);
    }
    properties.setAttribute(borderStyle, lineAttributes);
  }

  public final void readDrawingObject(AttributeCollection attrs, boolean withBookmark) throws Exception {
    // All three fields are read before the flag is tested, so the reader always moves past the
    // whole record even when it is skipped.
    boolean clauseMatched = reader.readByte() != 0;
    short operatorGroup = reader.readShort();
    DateTime dfmt = ChartXmlWriter.decodeDateTime(reader.readInt());
    if (!clauseMatched) {
      return;
    }
    // The short indexes a name in docContext.border, and the revision is stored under key 10010 of
    // the current collection.
    Revision revision = new Revision(attrs, docContext.border.nameAt(operatorGroup), dfmt);
    properties.setAttribute(10010, revision);
    // With withBookmark set, later setAttribute calls go into the revision's own collection until
    // properties is reassigned.
    if (withBookmark) {
      properties = revision.revisionProps;
    }
  }

  public final void logWarning(String message, Object... args) {
    ChartXmlWriter.reportMessage(
        docContext.pageFormat, 16777216, 10,
        message, args);
  }

  // Reads the properties of one conditional formatting type into its attribute collection.
  public final void readConditionalFormat(
      RangeCallback s, BinaryReader2 reader, int length, int offset) throws Exception {
    int formatKey = 0;
    short formatFlags = reader.readShort();
    // Only single-bit flag values are accepted; combined bits or any other value are reported and
    // fall back to key 0. E.g. 0x0010 selects key 6.
    switch (formatFlags) {
      case 1:
        formatKey = 1;
        break;
      case 2:
        formatKey = 3;
        break;
      case 4:
        formatKey = 2;
        break;
      case 8:
        formatKey = 4;
        break;
      case 16:
        formatKey = 6;
        break;
      case 32:
        formatKey = 8;
        break;
      case 64:
        formatKey = 5;
        break;
      case 128:
        formatKey = 7;
        break;
      case 256:
        formatKey = 10;
        break;
      case 512:
        formatKey = 9;
        break;
      case 1024:
        formatKey = 12;
        break;
      case 2048:
        formatKey = 11;
        break;
      default:
        formatKey = 0;
        Object[] messageParams = new Object[]{
            (int) formatFlags
        };
        ChartXmlWriter.reportMessage(
            docContext.pageFormat, 16777216, 10,
            "Unknown conditional formatting read 0x{0:x4}.", messageParams);
    }
    // The current collection is saved so the nested decoder writes into the holder's collection,
    // and the reader's own target is restored once the list is done.
    applyingStyle = true;
    AttributeCollection oldPrLst = this.properties;
    AttributeHolder holder = this.structureOwner.getCache().getTypeHolder(formatKey);
    AttributeCollection newPrLst = null;
    // offset 2, 1 and 0 pick table, block and character attributes; any other value throws before
    // the property list is read.
    switch (offset) {
      case 2:
        newPrLst = holder.tableAttrsOrCreate();
        break;
      case 1:
        newPrLst = holder.blockAttrsOrCreate();
        break;
      case 0:
        newPrLst = holder.charAttrsOrCreate();
        break;
      default:
        throw new IllegalStateException("Unknown AttrCollectionType value.");
    }
    this.properties = newPrLst;
    // length includes the 2-byte flag already read, so the remaining length - 2 bytes are the
    // property list.
    byte[] grPrl = reader.readBytes(length - 2);
    SprmDecoder fileNames = new SprmDecoder(s, reader, docContext.indent);
    fileNames.processSprms(grPrl);
    this.properties = oldPrLst;
    applyingStyle = false;

  }

  public final void applyStyleSetting(int it) throws Exception {
    AttributeCollection props = this.properties;
    // The collection's own value is handed to the shading reader, and whatever object it returns
    // replaces that value.
    InheritableStyle existing = (InheritableStyle) props.getOwnValue(it);
    Object result = NodeUtil.readShadingPattern(reader, existing);
    props.setAttribute(it, result);
  }

  public static boolean isKnownTableProperty(int it) {
    // True only for the eight listed property codes; every other code returns false.
    switch (it) {
      case 9238:
      case 9239:
      case 9291:
      case 9292:
      case 26185:
      case 30241:
      case 54790:
      case 54792:
        return true;
      default:
        break;
    }
    return false;
  }
}
