/*
 * Reads a drawing anchor or inline element from a markup cursor and stores each recognised value
 * in the writer under a numeric property key. readDrawing is the entry point: it reads the
 * element's own values, then walks its children, handing wrap elements to readAnchor and position,
 * size-relative and effect-extent elements to the helper readers. Every name is turned into an
 * index through tagIndex, so each switch depends on that list's order. Several lengths are divided
 * by 12700, the number of EMUs per point, to give points. Unknown names produce a warning or an
 * unsupported report, and parsing continues with the next name.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.LongList2;
import app.codec2.MathUtil2;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

public final class AnchorReader {
  /**
   * Source of parseState, which the extent, point and percentage parsers need.
   */
  public DocxContext context;
  /**
   * Property sink; every parsed value ends up here through put or putNonNull, keyed by an integer.
   */
  public DefaultProperties2 writer;
  /**
   * Shared markup cursor that every read call in this class moves forward.
   */
  public AttributeReader reader;
  /**
   * Switch case labels are positions in this list, for example 4 is "distB" and 52 is
   * "wrapPolygon"; inserting or reordering a name shifts every later index and breaks the
   * switches.
   */
  public static final NameTable tagIndex = new NameTable("anchor", "inline", "allowOverlap", "behindDoc", "distB", "distL", "distR", "distT", "hidden", "layoutInCell", "locked", "relativeHeight", "simplePos", "editId", "anchorId", "cNvGraphicFramePr", "docPr", "effectExtent", "extent", "graphic", "positionH", "positionV", "wrapNone", "wrapSquare", "wrapThrough", "wrapTight", "wrapTopAndBottom", "sizeRelH", "sizeRelV", "AlternateContent", "Choice", "Fallback", "b", "l", "r", "t", "start", "lineTo", "graphicFrameLocks", "extLst", "descr", "id", "name", "title", "hlinkClick", "hlinkHover", "relativeFrom", "align", "posOffset", "pctPosHOffset", "pctPosVOffset", "wrapText", "wrapPolygon", "pctWidth", "pctHeight");
  /**
   * Result of the graphic child, replaced each time readDrawing meets a graphic element.
   */
  public ShapeNode frameProps;

  /**
   * Reads one wrap element; rule is the wrap kind chosen by readDrawing and is stored under 4097,
   * the same key readDrawing already set to its mode.
   */
  public void readAnchor(int rule) {
    // When writer.getCount7() is 0 the method returns before storing the rule or consuming
    // anything from the reader.
    if (writer.getCount7() == 0) return;
    writer.put(4097, rule);
    // First phase reads the wrap element's own values: the four distances as plain integers under
    // 900 to 903, and wrapText under 4098 with 0 as the default.
    while (reader.hasNextChild()) {
      int i = tagIndex.indexOf(reader.currentName());
      switch (i) {
        default:
          reader.emitWarning(16777216, 2, StringUtils2.format("Tag or attribute with name '{0}' is unexpected.", reader.currentName()));
          continue;
        case 4:
          writer.put(903, reader.readIntValue());
          continue;
        case 5:
          writer.put(900, reader.readIntValue());
          continue;
        case 6:
          writer.put(902, reader.readIntValue());
          continue;
        case 7:
          writer.put(901, reader.readIntValue());
          continue;
        case 51:
          writer.put(4098, AlignmentEnum.wrapTextFormat.parse(reader.readText(), 0));
          continue;
      }
    }
    // Switches from the element's own values to its children; elementName bounds the child loop so
    // it stops at the end of this wrap element.
    reader.advanceToContent();
    String elementName = reader.currentName();
    while (reader.isWithin(elementName)) {
      int i = tagIndex.indexOf(reader.currentName());
      switch (i) {
        default:
          reader.currentName();
          reader.reportUnsupported();
          continue;
        // Shares readEffectExtent with readDrawing, so both write the same keys 4143 to 4146.
        case 17:
          readEffectExtent();
          continue;
        case 52:
          // Each start or lineTo point comes back packed into one long and is collected in input
          // order.
          LongList2 data = new LongList2();
          while (reader.hasNamedChild("wrapPolygon", 0)) {
            int j = tagIndex.indexOf(reader.currentName());
            switch (j) {
              default:
                reader.currentName();
                reader.reportUnsupported();
                continue;
              case 36:
              case 37:
                data.add(DrawingXmlReader.readExtent(reader, context.parseState));
                continue;
            }
          }
          // A closed polygon repeats its first point at the end; drop the duplicate
          if (ByteUtil.samePoint(data.get(0), data.get(data.size - 1))) {
            data.removeAt(data.size - 1);
          }
          // Each packed point is wrapped in a FixedPoint; a square given as five points, with the
          // last equal to the first, ends up as four.
          FixedPoint[] abf = new FixedPoint[data.size];
          for (int k = 0; k < data.size; k++) {
            abf[k] = new FixedPoint(data.get(k));
          }
          writer.put(899, abf);
          continue;
      }
    }
  }

  /**
   * Entry point for an anchor or inline element; mode goes under 4097 and may later be replaced by
   * readAnchor when a wrap child is read.
   */
  public void readDrawing(int mode) throws Exception {
    writer.put(4097, mode);
    // Set from the simplePos value on the element itself; only when it is on does a simplePos
    // child supply the position.
    boolean flag0 = false;
    while (reader.hasNextChild()) {
      int i = tagIndex.indexOf(reader.currentName());
      switch (i) {
        default:
          reader.emitWarning(16777216, 2, StringUtils2.format("Tag or attribute with name '{0}' is unexpected.", reader.currentName()));
          continue;
        // editId and anchorId are skipped without a warning; break only leaves the switch, and the
        // loop moves on to the next name.
        case 13:
        case 14:
          break;
        case 2:
          // The flags allowOverlap, behindDoc, hidden, layoutInCell and locked go to 950, 954,
          // 958, 944 and 4099 through WordCalculations.setBooleanAt.
          WordCalculations.setBooleanAt(reader, writer, 950);
          continue;
        case 3:
          WordCalculations.setBooleanAt(reader, writer, 954);
          continue;
        // Unlike in readAnchor, these distances pass through parseDistance, so an out-of-range
        // value becomes 0 with a warning.
        case 4:
          writer.put(903, parseDistance(reader.readText()));
          continue;
        case 5:
          writer.put(900, parseDistance(reader.readText()));
          continue;
        case 6:
          writer.put(902, parseDistance(reader.readText()));
          continue;
        case 7:
          writer.put(901, parseDistance(reader.readText()));
          continue;
        case 8:
          WordCalculations.setBooleanAt(reader, writer, 958);
          continue;
        case 9:
          WordCalculations.setBooleanAt(reader, writer, 944);
          continue;
        case 10:
          WordCalculations.setBooleanAt(reader, writer, 4099);
          continue;
        case 11:
          // relativeHeight is stored minus 251658240, so a value of 251658245 is stored as 5.
          int i0 = reader.readIntValue();
          writer.put(4154, i0 - 251658240);
          continue;
        case 12:
          flag0 = reader.readOnOffFlag();
          continue;
      }
    }
    reader.advanceToContent();
    String elementName = reader.currentName();
    while (reader.isWithin(elementName)) {
      int i = tagIndex.indexOf(reader.currentName());
      switch (i) {
        default:
          reader.currentName();
          reader.reportUnsupported();
          continue;
        // cNvGraphicFramePr only contributes its graphicFrameLocks child; anything else is
        // reported as unsupported.
        case 15:
          while (reader.hasNamedChild("cNvGraphicFramePr", 0)) {
            int j = tagIndex.indexOf(reader.currentName());
            switch (j) {
              default:
                reader.currentName();
                reader.reportUnsupported();
                continue;
              case 38:
                DrawingXmlReader.readShapeLocks(reader, writer);
                continue;
            }
          }
          continue;
        case 18:
          // The size comes packed in one long: the low 32 bits go to 4131 and the high 32 bits to
          // 4132, each divided by 12700 into points, so a low half of 914400 gives 72.0.
          long coords = DrawingXmlReader.readOffset(reader);
          writer.put(4131, (int)coords / 12700.0);
          writer.put(4132, (int)(coords >>> 32) / 12700.0);
          continue;
        case 17:
          readEffectExtent();
          continue;
        // With simplePos on, 912 and 914 are set to 1 and 911 and 913 to 0, the same keys
        // positionH and positionV write, and the point's two halves go to 4129 and 4130; with it
        // off the element is skipped.
        case 12:
          if (flag0) {
            writer.put(912, 1);
            writer.put(911, 0);
            writer.put(914, 1);
            writer.put(913, 0);
            long val = DrawingXmlReader.readExtent(reader, context.parseState);
            writer.put(4129, (int)val / 12700.0);
            writer.put(4130, (int)(val >> 32) / 12700.0);
          }
          else reader.finishElement();
          continue;
        // docPr first yields descr, id, name, title and hidden from the element itself, then its
        // extLst and hlinkClick children; hlinkHover falls to the unsupported branch.
        case 16:
          while (reader.hasNextChild()) {
            int j = tagIndex.indexOf(reader.currentName());
            switch (j) {
              default:
                reader.emitWarning(16777216, 2, StringUtils2.format("Tag or attribute with name '{0}' is unexpected.", reader.currentName()));
                continue;
              case 40:
                writer.put(897, reader.readText());
                continue;
              case 41:
                writer.put(4124, reader.readIntValue());
                continue;
              case 42:
                writer.put(896, reader.readText());
                continue;
              case 43:
                writer.put(4157, reader.readText());
                continue;
              case 8:
                WordCalculations.setBooleanAt(reader, writer, 958);
                continue;
            }
          }
          while (reader.hasNamedChild("docPr", 0)) {
            int j = tagIndex.indexOf(reader.currentName());
            switch (j) {
              default:
                reader.currentName();
                reader.reportUnsupported();
                continue;
              case 39:
                writer.put(4162, DrawingReader2.readDrawings(context));
                continue;
              case 44:
                ShapeRecord3 props = HyperlinkReader.read(context);
                writer.putNonNull(898, props.title);
                writer.putNonNull(4120, props.subtitle);
                writer.putNonNull(909, props.description);
                continue;
            }
          }
          continue;
        case 20:
          readHorizontalPosition();
          continue;
        case 21:
          readVerticalPosition();
          continue;
        // Each wrap element picks a rule for readAnchor: wrapNone 3, wrapSquare 2, wrapThrough 5,
        // wrapTight 4, wrapTopAndBottom 1.
        case 22:
          readAnchor(3);
          continue;
        case 23:
          readAnchor(2);
          continue;
        case 24:
          readAnchor(5);
          continue;
        case 25:
          readAnchor(4);
          continue;
        case 26:
          readAnchor(1);
          continue;
        case 19:
          frameProps = GraphicDataReader.readGraphicData(context);
          continue;
        // sizeRelH reads relativeFrom into 1988 with 1 as default, then a pctWidth child scaled by
        // readPositionOffset into 1984; sizeRelV below mirrors it with 1989 and 1985.
        case 27:
          while (reader.hasNextChild()) {
            int j = tagIndex.indexOf(reader.currentName());
            switch (j) {
              default:
                reader.emitWarning(16777216, 2, StringUtils2.format("Tag or attribute with name '{0}' is unexpected.", reader.currentName()));
                continue;
              case 46:
                writer.put(1988, AlignmentEnum.SIZE_REL_H_FROM.parse(reader.readText(), 1));
                continue;
            }
          }
          while (reader.hasNamedChild("sizeRelH", 0)) {
            int j = tagIndex.indexOf(reader.currentName());
            switch (j) {
              default:
                reader.currentName();
                reader.reportUnsupported();
                continue;
              case 53:
                writer.put(1984, readPositionOffset());
                continue;
            }
          }
          continue;
        case 28:
          while (reader.hasNextChild()) {
            int j = tagIndex.indexOf(reader.currentName());
            switch (j) {
              default:
                reader.emitWarning(16777216, 2, StringUtils2.format("Tag or attribute with name '{0}' is unexpected.", reader.currentName()));
                continue;
              case 46:
                writer.put(1989, AlignmentEnum.SIZE_REL_V_FROM.parse(reader.readText(), 1));
                continue;
            }
          }
          while (reader.hasNamedChild("sizeRelV", 0)) {
            int j = tagIndex.indexOf(reader.currentName());
            switch (j) {
              default:
                reader.currentName();
                reader.reportUnsupported();
                continue;
              case 54:
                writer.put(1985, readPositionOffset());
                continue;
            }
          }
          continue;
        // Only the Choice branch of AlternateContent is read, and within it only positionH and
        // positionV; Fallback is reported as unsupported.
        case 29:
          while (reader.hasNamedChild("AlternateContent", 0)) {
            int j = tagIndex.indexOf(reader.currentName());
            switch (j) {
              default:
                reader.currentName();
                reader.reportUnsupported();
                continue;
              case 30:
                String childName = reader.currentName();
                while (reader.isWithin(childName)) {
                  int z = tagIndex.indexOf(reader.currentName());
                  switch (z) {
                    default:
                      reader.currentName();
                      reader.reportUnsupported();
                      continue;
                    case 20:
                      readHorizontalPosition();
                      continue;
                    case 21:
                      readVerticalPosition();
                      continue;
                  }
                }
                continue;
              case 31:
                reader.reportUnsupported();
                continue;
            }
          }
      }
    }
  }

  /**
   * Accepts 0 to 20116800 EMUs inclusive; "914400" returns 914400, while "-5" or "30000000" warns
   * and returns 0.
   */
  public int parseDistance(String text) {
    long iw = NumberFormats.parseLong(text);
    // Distances are in EMUs; the upper bound is 1584pt
    if (iw <= 2.01168E7 && iw >= 0) return (int)iw;
    reader.emitWarning(65536, 2, StringUtils2.format("The distance value \'{0}\' is outside of the range and will be interpreted as zero. \r\n                The measurement must be between 0 and 1584pt", iw));
    return 0;
  }

  /**
   * Reads positionV: relativeFrom goes to 914 with 2 as default, then children give an offset in
   * points under 4130, a percentage offset under 1987, or an alignment under 913 with 0 as
   * default.
   */
  public void readVerticalPosition() {
    while (reader.hasNextChild()) {
      int i = tagIndex.indexOf(reader.currentName());
      switch (i) {
        default:
          reader.emitWarning(16777216, 2, StringUtils2.format("Tag or attribute with name '{0}' is unexpected.", reader.currentName()));
          continue;
        case 46:
          writer.put(914, AlignmentEnum.POS_V_RELATIVE.parse(reader.readText(), 2));
          continue;
      }
    }
    while (reader.hasNamedChild("positionV", 0)) {
      int i = tagIndex.indexOf(reader.currentName());
      switch (i) {
        default:
          reader.currentName();
          reader.reportUnsupported();
          continue;
        case 48:
          // A posOffset of 1270000 is stored as 100.0 points.
          writer.put(4130, reader.readDouble() / 12700.0);
          continue;
        case 50:
          writer.put(1987, readPositionOffset());
          continue;
        case 47:
          writer.put(913, AlignmentEnum.POS_V_ALIGN.parse(reader.readTextAttr(), 0));
          continue;
      }
    }
  }

  /**
   * Scales the parsed number by 1000 (100000 × 10 ÷ 1000) and rounds it, so a parsed 42.5 yields
   * 42500.
   */
  public int readPositionOffset() {
    return MathUtil2.round(PercentUtils.parseNumber(reader.readTextAttr(), context.parseState) * 100000.0 * 10.0 / 1000.0);
  }

  /**
   * Mirror of readVerticalPosition for positionH, writing 912, 4129, 1986 and 911 instead; a
   * simplePos child writes these same keys.
   */
  public void readHorizontalPosition() {
    while (reader.hasNextChild()) {
      int i = tagIndex.indexOf(reader.currentName());
      switch (i) {
        default:
          reader.emitWarning(16777216, 2, StringUtils2.format("Tag or attribute with name '{0}' is unexpected.", reader.currentName()));
          continue;
        case 46:
          writer.put(912, AlignmentEnum.POS_H_RELATIVE.parse(reader.readText(), 2));
          break;
      }
    }
    while (reader.hasNamedChild("positionH", 0)) {
      int i = tagIndex.indexOf(reader.currentName());
      switch (i) {
        default:
          reader.currentName();
          reader.reportUnsupported();
          continue;
        case 48:
          writer.put(4129, reader.readDouble() / 12700.0);
          continue;
        case 49:
          writer.put(1986, readPositionOffset());
          continue;
        case 47:
          writer.put(911, AlignmentEnum.POS_H_ALIGN.parse(reader.readTextAttr(), 0));
          continue;
      }
    }
  }

  /**
   * Reads the four effectExtent edges through readPoints and rounds them: l to 4143, t to 4144, r
   * to 4145, b to 4146.
   */
  public void readEffectExtent() {
    ParseState state = context.parseState;
    while (reader.hasNextChild()) {
      int i = tagIndex.indexOf(reader.currentName());
      switch (i) {
        default:
          reader.emitWarning(16777216, 2, StringUtils2.format("Tag or attribute with name '{0}' is unexpected.", reader.currentName()));
          break;
        case 32:
          writer.put(4146, MathUtil2.round(reader.readPoints(state)));
          break;
        case 35:
          writer.put(4144, MathUtil2.round(reader.readPoints(state)));
          break;
        case 33:
          writer.put(4143, MathUtil2.round(reader.readPoints(state)));
          break;
        case 34:
          writer.put(4145, MathUtil2.round(reader.readPoints(state)));
          break;
      }
    }
  }
}
