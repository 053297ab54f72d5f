/*
 * Handles the control words and groups of one shape while reading. Positions in SHAPE_KEYWORDS
 * select which shape attribute or stored edge readValue sets. reset enters shape text on group 99
 * by setting inShape, and finish on group 99 clears it. While inShape is set, non-placeholder
 * shapes pass values to the base handler. matchChild keeps groups 91 and 99 on this handler and
 * creates one ShapeInstructionHandler for group 92. finish on groups 89, 90 or 104 combines the
 * stored edges with that handler's flips, sizes and label, then may pop the parser container.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FontUtils;
import app.codec2.NameTable;
import app.codec2.StringUtil;

public final class ShapeHandler3 extends XmlTokenHandler {
  public static final NameTable SHAPE_KEYWORDS =
      new NameTable(
          "\\shplid",
          "\\shpleft",
          "\\shpright",
          "\\shptop",
          "\\shpbottom",
          "\\shpbxcolumn",
          "\\shpbxmargin",
          "\\shpbxpage",
          "\\shpbxignore",
          "\\shpbymargin",
          "\\shpbypara",
          "\\shpbypage",
          "\\shpbyignore",
          "\\shpz",
          "\\shpfblwtxt",
          "\\shpwr",
          "\\shpwrk",
          "\\shplockanchor",
          "\\defshp");
  public ShapeInstructionHandler shapeInfo;
  public boolean inShape;
  public ShapeNode doc;
  public boolean hasShapeText;
  public int shapeLeft;
  public int shapeTop;
  public int shapeRight;
  public int shapeBottom;

  public ShapeHandler3(RtfReaderState parser, ShapeNode shape, boolean hasText) {
    super(parser);
    this.doc = shape;
    this.hasShapeText = hasText;
    this.shapeRight = 0;
    this.shapeTop = 0;
    this.shapeLeft = 0;
    this.shapeBottom = 0;
  }

  @Override
  public final void readValue(TextCursor2 cursor) throws Exception {
    int verticalPosition;
    int n;
    int value;
    if (this.inShape && !this.doc.isPlaceholder()) {
      super.readValue(cursor);
      return;
    }
    // A keyword matching none of the numbered positions falls to default.
    switch (n = SHAPE_KEYWORDS.indexOf(cursor.readText())) {
      case 0:
        // Placeholders ignore the shape id.
        if (!this.doc.isPlaceholder()) {
          this.doc.setSpanIndex(cursor.parseInt());
        }
        return;
      case 1:
        this.shapeLeft = cursor.parseInt();
        return;
      case 2:
        this.shapeRight = cursor.parseInt();
        return;
      case 3:
        this.shapeTop = cursor.parseInt();
        return;
      case 4:
        this.shapeBottom = cursor.parseInt();
        return;
      case 5:
        // Positions 5–8 set attribute 912 to 2, 0, 1 or remove it. Positions 9–12 do the same for
        // attribute 914 with values 0, 2, 1 or removal.
        this.doc.attributes.setAttribute(912, 2);
        return;
      case 6:
        this.doc.attributes.setAttribute(912, 0);
        return;
      case 7:
        this.doc.attributes.setAttribute(912, 1);
        return;
      case 8:
        this.doc.attributes.removeAttribute(912);
        return;
      case 9:
        this.doc.attributes.setAttribute(914, 0);
        return;
      case 10:
        this.doc.attributes.setAttribute(914, 2);
        return;
      case 11:
        this.doc.attributes.setAttribute(914, 1);
        return;
      case 12:
        this.doc.attributes.removeAttribute(914);
        return;
      case 13:
        this.doc.setOrder(cursor.parseInt());
        return;
      // Positions 14 and 18 are accepted and ignored.
      case 14:
        return;
      case 15:
        // When visible mode is already 0, the keyword's number is not read and the mode stays 0.
        if (this.doc.getVisibleMode() == 0) break;
        this.doc.setVisibleMode(cursor.parseInt());
        break;
      case 16:
        value = cursor.parseInt();
        this.doc.attributes.setAttribute(4098, value);
        return;
      case 17:
        // Position 17 sets attribute 4099 to true without reading a number.
        Boolean bl = true;
        this.doc.attributes.setAttribute(4099, bl);
        return;
      case 18:
        return;
      default:
        // Other words are tried as a horizontal position name, then as a vertical one.
        // Integer.MIN_VALUE means no match, and a word matching neither is dropped.
        value = ShapePositionMaps.lookupHorizontalPosition(cursor.readText());
        if (value != Integer.MIN_VALUE) {
          this.doc.setRotationMode(value);
          return;
        }
        verticalPosition = ShapePositionMaps.lookupVerticalPosition(cursor.readText());
        if (verticalPosition == Integer.MIN_VALUE) break;
        this.doc.setFlipV(verticalPosition);
        break;
    }
  }

  @Override
  public final void writeValue(TextCursor2 body) throws Exception {
    // Inside group 99, the value is dropped whenever the shape has a preview.
    if (this.currentNode().index != 99 || this.doc.loadPreview() == null) {
      super.writeValue(body);
    }
  }

  @Override
  public final void finish() throws Exception {
    int popContainer;
    int flipFlags;
    int group = this.currentNode().index;
    // Groups 89, 90 and 104 fall through to the shape finishing below. Group 99 only ends shape
    // text, and any other group goes to the base handler.
    if (group != 89 && group != 90) {
      if (group == 99) {
        this.host.parser.endShapeText();
        this.inShape = false;
        return;
      }
      if (group != 104) {
        super.finish();
        return;
      }
    }
    // Root shapes take their bounds from the edges read by readValue. Other shapes use the
    // instruction handler's bounds further down.
    if (this.doc.isRoot()) {
      Bounds.setNormalizedBounds(this.doc, this.shapeLeft, this.shapeRight, this.shapeTop, this.shapeBottom);
    }
    if (this.shapeInfo != null) {
      // Only flipH gives 1, only flipV gives 2, both give 3, and neither gives 0.
      flipFlags =
          this.shapeInfo.flipH && this.shapeInfo.flipV ? 3 : (this.shapeInfo.flipH ? 1 : (this.shapeInfo.flipV ? 2 : 0));
      this.shapeInfo.shape.attributes.setAttribute(4096, flipFlags);
      if (this.doc.isNone()) {
        ShapeNode shape = this.doc;
        // Local offset is (relLeft, relTop), and size is the difference of the edges. relLeft 100
        // with relRight 400 gives width 300.
        long point =
            ByteUtil.packIntPair(this.shapeInfo.relLeft, this.shapeInfo.relTop);
        shape.setLocalOffset(point);
        shape = this.doc;
        point =
            FontUtils.packInts(this.shapeInfo.relRight - this.shapeInfo.relLeft, this.shapeInfo.relBottom - this.shapeInfo.relTop);
        shape.setLocalSizeInternal(point);
      }
      if (!this.doc.isRoot()) {
        Bounds.setRotatedBounds(this.doc, this.shapeInfo.boundsLeft, this.shapeInfo.boundsTop, this.shapeInfo.boundsRight - this.shapeInfo.boundsLeft, this.shapeInfo.boundsBottom - this.shapeInfo.boundsTop);
      }
      // An empty label sets nothing. labelKind 0 stores the label as 4103, any other kind as 4104.
      if (StringUtil.isNotEmpty(this.shapeInfo.label)) {
        if (this.shapeInfo.labelKind != 0) {
          this.doc.attributes.setAttribute(4104, this.shapeInfo.label);
        } else {
          this.doc.attributes.setAttribute(4103, this.shapeInfo.label);
        }
      }
      ListUtil.applyListNumbering(this.doc.attributes);
      // Sets 1980 only when the shape does not already hold it itself, so an explicit value is
      // kept.
      if (this.doc.isEnabled2() && !this.doc.attributes.containsOwnKey(1980)) {
        Boolean bl = true;
        this.doc.attributes.setAttribute(1980, bl);
      }
    }
    // Pops the container only for shapes with text that are neither the document's background shape nor
    // locked. A placeholder ending in group 104 never pops.
    if ((popContainer = (this.doc.isPlaceholder() && this.currentNode().index == 104 ? 0 : (this.hasShapeText ? 1
        : 0))) != 0 && this.doc != this.host.document.background && !this.doc.isLocked()) {
      RtfParser parser = this.host.parser;
      parser.currentContainer();
      RtfParser parser2 = this.host.parser;
      parser2.popContainer();
    }
  }

  @Override
  public final TokenHandler2 matchChild(NameIndexPair keyword) throws Exception {
    switch (keyword.index) {
      // Groups 91 and 99 stay on this handler so their values and ends reach readValue and finish
      // here.
      case 91:
      case 99:
        return this;
      case 92:
        // Created once and reused. Without group 92, shapeInfo stays null and finish skips all
        // instruction-based settings.
        if (this.shapeInfo == null) {
          this.shapeInfo = new ShapeInstructionHandler(this.host, this.doc);
        }
        return this.shapeInfo;
      case 106:
        // Type 202 gets an object handler without the shape.
        if (this.doc.getType() == 202) {
          return new RtfOleObjectHandler(this.host);
        }
        return new RtfOleObjectHandler(this.host, (DrawingShape) this.doc);
    }
    return super.matchChild(keyword);
  }

  @Override
  public final void reset(TextCursor2 body) throws Exception {
    // Applied on every reset, whatever the group.
    if (this.host.lockAspect) {
      this.doc.setAspectLocked(true);
    }
    if (this.currentNode().index != 99) {
      super.reset(body);
    } else {
      // Entering shape text clears pending runs and flushes the buffer first, so earlier content
      // does not mix into it.
      this.host.parser.pendingRuns.clear();
      super.flushBuffer();
      this.inShape = true;
      // Flag 1 is marked dirty unless the shape itself holds attribute 4155.
      if (!this.doc.attributes.containsOwnKey(4155)) {
        this.doc.setFlagDirty(1);
      }
    }
  }
}
