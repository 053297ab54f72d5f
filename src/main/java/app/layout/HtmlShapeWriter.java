/*
 * Writes drawing shapes into the HTML tree built through the exporter's htmlWriter. writeShape
 * opens an img, or a span holding text, and calls writeShapeStyle, which derives the element's CSS
 * from its wrap mode, anchor, position and borders and passes it to output. Positioned shapes
 * listed in the exporter's positionedShapes get a zero-height span before them, and spanMap
 * records, per parent node, the span last inserted there. Images with a hyperlink field or a
 * linked child shape also get a numbered map whose areas come from the supplied path. Each
 * openNode is paired with a closeNode that first checks the current tag name, so the open and
 * close order must be kept.
 */
package app.layout;

import app.codec2.Brush;
import app.codec2.Color2;
import app.codec2.FieldOps2;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Emits HTML for drawing shapes: positioned containers, image tags with optional image maps,
 * and the accompanying style blocks.
 */
public final class HtmlShapeWriter {

  // Paragraph and heading tags whose top margin is carried over to a positioned span.
  public static final NameTable TAG_NAMES =
      new NameTable("p", "h1", "h2", "h3", "h4", "h5", "h6");

  public ElementVisitor4 document;

  public ElementStyler output;

  public ShadingWriter borderWriter;

  public SaveOptions3 options;

  public CommentStore styleSheet;

  public SixteenKindHandler warnings;

  /**
   * Maps a parent node to the positioning span last inserted into it; writeShape uses this to work
   * out where the next span goes.
   */
  public HashMap<ElementNode4, ElementNode4> spanMap;

  /**
   * Incremented per image map so map names stay unique for the lifetime of this writer, e.g.
   * awmap1 then awmap2.
   */
  public int mapCount;

  public HtmlShapeWriter(ElementVisitor4 document, ElementStyler output,
      ShadingWriter borderWriter, SaveOptions3 options, CommentStore styleSheet,
      FontResolver2 fontResolver, SixteenKindHandler warnings) {
    this.document = document;
    this.output = output;
    this.borderWriter = borderWriter;
    this.options = options;
    this.styleSheet = styleSheet;
    this.warnings = warnings;
    this.spanMap = new HashMap<ElementNode4, ElementNode4>();
  }

  // Whether the shape has a visible soft edge or a crop border that needs its own style.
  public static boolean needsWrapContainer(DrawingShape base) {
    // Only shape types 75, -2 and 201 qualify; any other type returns false before the soft edges
    // are read.
    if (base.getType() != 75 && base.getType() != -2 && base.getType() != 201) {
      return false;
    }
    ReportSource info = base.getSoftEdges();
    // A visible soft edge with nonzero alpha is enough on its own; crop borders are checked only
    // when it fails and the visible mode is 0.
    if (info.isVisible() && info.getColor().alpha() > 0) {
      return true;
    }
    if (base.getVisibleMode() == 0) {
      SignedDocument doc = base.getCropping();
      if (doc != null) {
        BorderSet4 borderInfo = doc.getInfo();
        BorderSet4.BorderIterator it = new BorderSet4.BorderIterator(borderInfo);
        // Returns true at the first crop border whose line type is in the listed set; type 0 and
        // unlisted types do not count.
        while (it.hasNext()) {
          int style = ((LineAttributes) it.next()).getLineType();
          boolean desired;
          switch (style) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 22:
            case 23:
            case 24:
            case 25:
            desired = true;
            break;
            default:
            desired = false;
            break;
          }
          if (desired) {
            return true;
          }
        }
      }
    }
    return false;
  }

  // Opens a wrapper div for an image and returns its alignment and frame indent style.
  public final StyleBlock createImageContainer(DrawingShape base) {
    base.getProps().getBorder();
    StyleBlock style = new StyleBlock();
    // The div is left open; writeShape closes it after the img and any map, and applies the
    // returned style while the div is current.
    writer().openNode("div", 0);
    SettingsFacade bounds = base.getProps().getBorder();
    // Only levels 1 and 2 produce alignment; the align attribute is skipped for the special output
    // kind, but text-align goes into the style in both cases.
    if (bounds.getLevel() == 1 || bounds.getLevel() == 2) {
      String align = CssUtil.paragraphAlignName(bounds.getLevel()); // 1 center, 2 right
      if (!options.isSpecialKind()) {
        writer().addAttribute("align", align);
      }
      style.setQuotedProperty("text-align", align);
    }
    if (base.getParentFrame() != null) {
      ParagraphFormat format = base.getParentFrame().getFrameFormat();
      // Keep-together frames swap the sides: left margin takes the right indent and right margin takes
      // the left indent.
      double left = format.isKeepTogether() ? format.getRightIndent() : format.getLeftIndent();
      double right = format.isKeepTogether() ? format.getLeftIndent() : format.getRightIndent();
      style.setMeasuredProperty("margin-left", left, 4);
      style.setMeasuredProperty("margin-right", right, 4);
    }
    return style;
  }

  // Builds the CSS for a shape's element (borders, position, float, wrap info) and applies it.
  public final void writeShapeStyle(ShapeNode shape, boolean imageMap, FloatRect location,
      PropertyEntry position, boolean wrapped, boolean usemap) throws Exception {
    StyleBlock style = new StyleBlock();
    Map nodeMap = styleSheet.fieldsByShape;
    // Both a shape listed in the stylesheet's fieldsByShape map and a group head whose lower-cased
    // fill name starts with "equation" are aligned to the baseline.
    Object target = (nodeMap != null) ? FieldOps2.lookupOrNull(nodeMap, shape) : null;
    if (target != null || (shape.isGroupHead() && StringUtils2.toLowerInvariant(shape.getProps().getFill()
        .getName()).startsWith("equation"))) {
      StyleDeclaration alignDeclaration =
          new StyleDeclaration("vertical-align", CssValue.BASELINE, (byte) 0);
      style.declarations.add(alignDeclaration);
    }
    // When the element is in an image-map or usemap context and no border was drawn, the border is
    // set to none explicitly.
    boolean extras = imageMap || usemap;
    boolean drawn = false;
    if (shape.getNodeType() == 18) {
      DrawingShape textShape = (DrawingShape) shape;
      if (needsWrapContainer(textShape)) {
        ReportSource edges = textShape.getSoftEdges();
        if (edges.isVisible() && edges.getColor().alpha() > 0) {
          LineAttributes lineInfo = new LineAttributes();
          int dash;
          // The soft-edge mode's style index picks a dash type; e.g. index 3, 8 or 9 gives 8, and
          // unlisted indexes give 1.
          switch (edges.getMode().getStyleIndex()) {
            case 1:
            dash = 22;
            break;
            case 2:
            case 5:
            dash = 6;
            break;
            case 3:
            case 8:
            case 9:
            dash = 8;
            break;
            case 4:
            case 10:
            dash = 9;
            break;
            case 6:
            case 7:
            dash = 7;
            break;
            default:
            dash = 1;
            break;
          }
          lineInfo.setDashType(dash);
          lineInfo.setLineWidth(edges.getWidth(), false);
          Color2 lineColor = edges.getColor();
          lineInfo.detachFromParent();
          lineInfo.color = lineColor;
          drawn = BorderCss.applyBorders(lineInfo, style);
        } else if (textShape.getVisibleMode() == 0) {
          SignedDocument crop = textShape.getCropping();
          if (crop != null) {
            drawn = BorderCss.applyBorderBox(style, crop.getInfo());
          }
        }
      }
    }
    if (!drawn && extras) {
      style.setBorderValues(CssValue.NONE, null, null);
    }
    // Visible modes 2, 4 and 5 float the element with margins taken from the padding and location;
    // mode 3 positions it absolutely; other modes add no placement.
    switch (shape.getVisibleMode()) {
      case 2:
      case 4:
      case 5:
      style.setMargins(shape.getPaddingRight() + location.y, shape.getPaddingBottom(),
          shape.getPaddingTop(), shape.getPaddingLeft() + location.x);
      // With index 0, rotation mode 2 and a parent frame that is neither marked nor locked, the
      // float side depends on the offset. Past 54, a shape whose offset plus width plus 18 exceeds
      // the section width floats right; e.g. offset 400 and width 200 in width 500 gives 618, so
      // right.
      if (shape.getIndex2() == 0 && shape.getRotationMode() == 2 &&
          shape.getParentFrame() != null && !StyleScope.forElement(
          shape.getParentFrame()).isMarked() && !shape.getParentFrame().isLocked()) {
        Section locator = (Section) shape.findAncestor(2);
        if (shape.getOffsetX() > 54.0) {
          if (shape.getOffsetX() + shape.getWidth() + 18.0 > locator.getResolver().getWidth()) {
            style.setQuotedProperty("float", "right");
          } else {
            style.setQuotedProperty("float", "left");
          }
        } else {
          style.setQuotedProperty("float", "left");
        }
      } else {
        // In every other case only index 3 floats right; all other indexes float left.
        boolean right = shape.getIndex2() == 3;
        style.setQuotedProperty("float", (!right) ? "left" : "right");
      }
      break;
      case 3:
      style.setQuotedProperty("position", "absolute");
      boolean spanInFrame = false;
      // A keep-together parent frame makes the horizontal offset a right margin instead of a left
      // one.
      if (shape.getParentFrame() != null && shape.getParentFrame().getFrameFormat().
          isKeepTogether()) {
        spanInFrame = true;
      }
      if (position != null) {
        double leftValue = position.target.x;
        if (shape.getParentFrame() != null) {
          // position.value carries float bits in an integer field; intBitsToFloat recovers the
          // number, while a plain cast would give a wrong value.
          leftValue += Float.intBitsToFloat((int) position.value);
          StyleScope framePadding = StyleScope.forElement(shape.getParentFrame());
          leftValue -= framePadding.computeWidth();
          // Frame spacing is subtracted unless the frame is marked and its spacing is zero or
          // less.
          if (!framePadding.isMarked() || framePadding.computeSpacing() > 0.0) {
            leftValue -= framePadding.computeSpacing();
          }
          ContentNode2 content = (ContentNode2)
              shape.findAncestor(7);
          if (content != null) {
            // A shape in a cell is placed from the cell's text, inside its left padding.
            PropertySet3 state = content.getLayoutState();
            leftValue -= state.getLeftPadding();
          }
        }
        style.setMeasuredProperty((!spanInFrame) ? "margin-left" : "margin-right", leftValue,
            4);
        style.setMeasuredProperty("margin-top", position.target.y, 4);
      } else {
        // Without a position entry the offset comes from the shape itself, and the frame width is
        // subtracted only for a marked frame, unlike the entry path.
        double leftValue = NodeUtil.computeLeft(shape) + location.x;
        if (shape.getParentFrame() != null) {
          StyleScope framePadding = StyleScope.forElement(shape.getParentFrame());
          if (framePadding.isMarked()) {
            leftValue -= framePadding.computeWidth();
          }
        }
        double topValue = NodeUtil.computeTop(shape) +
            location.y;
        style.setMeasuredProperty((!spanInFrame) ? "margin-left" : "margin-right", leftValue,
            4);
        style.setMeasuredProperty("margin-top", topValue, 4);
      }
      break;
    }
    // These extra properties record the wrap type, anchor names and raw offsets; an anchor mode
    // outside 0-7 yields an empty string.
    if (options.defaultsApplied) {
      style.setQuotedProperty("-aw-wrap-type", CssUtil.wrapTypeName(shape.getVisibleMode()));
      String relH = "";
      switch (shape.getRotationMode()) {
        case 0:
        relH = "margin";
        break;
        case 1:
        relH = "page";
        break;
        case 2:
        relH = "column";
        break;
        case 3:
        relH = "character";
        break;
        case 4:
        relH = "leftmargin";
        break;
        case 5:
        relH = "rightmargin";
        break;
        case 6:
        relH = "insidemargin";
        break;
        case 7:
        relH = "outsidemargin";
        break;
        default:
      }
      style.setQuotedProperty("-aw-rel-hpos", relH);
      String relV = "";
      switch (shape.getVerticalFlip()) {
        case 0:
        relV = "margin";
        break;
        case 1:
        relV = "page";
        break;
        case 2:
        relV = "paragraph";
        break;
        case 3:
        relV = "line";
        break;
        case 4:
        relV = "topmargin";
        break;
        case 5:
        relV = "bottommargin";
        break;
        case 6:
        relV = "insidemargin";
        break;
        case 7:
        relV = "outsidemargin";
        break;
        default:
      }
      style.setQuotedProperty("-aw-rel-vpos", relV);
      style.setMeasuredProperty("-aw-top-pos", shape.getOffsetY(), 4);
      style.setMeasuredProperty("-aw-left-pos", shape.getOffsetX(), 4);
    }
    // z-index goes on the element only when writeShape did not already put it on a wrapping span.
    if (shape.getVisibleMode() == 3 && !wrapped) {
      style.setPointProperty("z-index", shape.getOrder()); // the z-order the readers keep (VML z-index, DrawingML relativeHeight)
    }
    // A block with no properties is never passed to output.
    if (style.getCount() > 0) {
      output.applyStyle(style);
    }
  }

  // Writes an img tag (or a span holding the text) for the shape, with an optional image map.
  public final void writeShape(ShapeNode shape, boolean imageMap, String source,
      FloatRect location, Brush path, boolean span) throws Exception {
    PropertyEntry entryRef = null;
    boolean zIndexSet = false;
    // Only a positioned shape (visible mode 3) with an entry in positionedShapes, written while a
    // current node exists, gets the wrapping span.
    if (writer().currentNode != null) {
      if (shape.getVisibleMode() == 3) {
        PropertyEntry[] items = ((HtmlExporter) document).positionedShapes;
        int index = 0;
        int len = items.length;
        while (index < len) {
          PropertyEntry entry = items[index];
          if (entry.owner == shape) {
            entryRef = entry;
            break;
          }
          index++;
        }
        if (entryRef != null) {
          ElementNode4 position = writer().currentNode;
          ScopedNode oldElem = (ScopedNode) FieldOps2.lookupOrNull(spanMap, position);
          // The insertion index is the count of siblings before the span last recorded for this
          // parent, or 0 when none is recorded.
          int node = 0;
          if (oldElem != null) {
            oldElem = oldElem.previousSibling;
            for (; oldElem != null; oldElem = oldElem.previousSibling) {
              node++;
            }
          }
          ElementNode4 span_ = new ElementNode4("span", 0);
          span_.sourceLine = 6;
          writer().insertNode(node, span_);

          spanMap.put(position, writer().currentNode);
          StyleBlock css = new StyleBlock();
          // Save format 52 positions the span relatively; every other format uses absolute.
          css.setQuotedProperty("position",
              (options.saveFormat != 52) ? "absolute" : "relative");
          css.setQuotedProperty("display", "block");
          boolean right = shape.getParentFrame() != null &&
              shape.getParentFrame().getFrameFormat().isKeepTogether();
          css.setQuotedProperty("text-align", (!right) ? "left" : "right");
          css.setMeasuredProperty("height", 0.0, 4);

          int zIndex = shape.getOrder();
          css.setPointProperty("z-index", zIndex);
          zIndexSet = true;

          // Walks up to the nearest paragraph or heading ancestor; a margin-top length there is
          // negated on the span, e.g. 12 becomes -12 in the same unit, cancelling that margin.
          position = writer().currentNode;
          while (position != null) {
            boolean needsRow = false;
            switch (TAG_NAMES.indexOf(position.tagName)) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 6:
              needsRow = true;
              break;
              default:
            }
            if (!needsRow) {
              position = position.container;
            } else {
              PositionedElement styleValue = position.getFormat().
                  properties.find("margin-top");
              if (styleValue != null) {
                styleValue.origin.first();
                CssValue cssValue = styleValue.origin.first();
                if (cssValue.type == 4) {
                  CssLength childList = (CssLength)
                      cssValue;
                  double marginTop = childList.value;
                  css.setMeasuredProperty("margin-top", -marginTop, childList.unit);
                }
              }
              break;
            }
          }
          output.applyStyle(css);
        }
      }
    }
    // Revision markers surround the element in both branches and are closed by endRevisions after
    // it.
    if (shape.extras.hasInsertion()) {
      borderWriter.startInsertion(false,
          options.defaultsApplied, shape.extras.getInsertion().author, shape.extras.
          getInsertion().date, false);
    }
    if (shape.extras.hasDeletion()) {
      borderWriter.startDeletion(false, options.defaultsApplied,
          shape.extras.getDeletion().author, shape.extras.getDeletion().date,
          false);
    }
    if (!span) {
      ((Boolean) shape.getAttribute(946)).booleanValue();
      SettingsFacade opaqueFormat = null;
      // Only selected shapes get the wrapper div; hasBorder records that the div is open and must
      // be closed later.
      if (shape.isSelected()) {
        opaqueFormat = ((DrawingShape) shape).getProps().getBorder();
      }
      boolean hasBorder = opaqueFormat != null;
      StyleBlock styleBlock = (!hasBorder) ? null : createImageContainer((DrawingShape) shape);
      writer().openNode("img", 1);
      String src = source;
      if (options.isSpecialKind()) {
        src = CssUtil.normalizeUri(src);
      }
      // For save format 51 with notes exported, a relative source gets a cid: prefix, e.g.
      // image1.png becomes cid:image1.png.
      if (options.saveFormat == 51 && options.exportNotes && !MathUtil2.isAbsoluteUri(src)) {
        src = Calculations.concatPair("cid:", src);
      }
      writer().addAttribute("src", src);
      // With an open div and a valid percentage the width is that percentage truncated, e.g. 50.7
      // gives 50%; otherwise points convert to pixels at 96 DPI rounded up, e.g. 75 points gives
      // 100.
      if (!hasBorder || MathUtil2.isInvalid(opaqueFormat.getPercent())) {
        writer().addIntAttribute("width", FontUtils.pointsToPixelsCeil(location.
            width, (double) 96.0F));
      } else {
        writer().addAttribute("width", NumberFormats.toDecimalString((int)
            opaqueFormat.getPercent()) + "%");
      }
      writer().addIntAttribute("height", FontUtils.pointsToPixelsCeil(location.
          height, (double) 96.0F));
      writer().addAttribute("alt", shape.getLabel());
      boolean hasImagemap = false;
      IterableAdapter startStep;
      // An image map is needed when a descendant of kind 22 has level 88, or failing that when a
      // descendant shape of kind 18 has a source path.
      startStep = new IterableAdapter(new NodeList4(shape, 22, true));
      while (startStep.hasNext()) {
        TextLine field = (TextLine) startStep.next();
        if (field.level == 88) {
          hasImagemap = true;
          break;
        }
      }
      if (!hasImagemap) {
        NodeList4 iter2 = new NodeList4(shape, 18, true);
        IterableAdapter subNodes2 = new IterableAdapter(iter2);
        while (subNodes2.hasNext()) {
          ShapeNode shape2 = (ShapeNode) subNodes2.next();
          if (StringUtil.hasText(shape2.getSourcePath())) {
            hasImagemap = true;
            break;
          }
        }
      }
      String mapName = "awmap";
      if (hasImagemap) {
        ++mapCount;
        mapName = Calculations.newBuilderFrom(mapName).append(Integer.toString(mapCount)).toString();
        writer().addAttribute("usemap", "#" + mapName);
      }
      // The style is written while the img is still current so it lands on the img; zIndexSet
      // tells writeShapeStyle the span already carries the z-index.
      this.writeShapeStyle(shape, imageMap, location, entryRef, zIndexSet, hasImagemap);
      // For a positioned shape whose frame sits in a content node with a section, a valid row
      // height and a nonzero layout property 3060, a deferred styler is queued for the img.
      if (shape.getVisibleMode() == 3 && shape.getParentFrame() != null &&
          (shape.getParentFrame().getParentNode() instanceof ContentNode2)) {
        ContentNode2 line = (ContentNode2)
            shape.getParentFrame().getParentNode();
        if (line.getSection() != null) {
          double zIndex3 = line.getSection().getRowFormat().getHeight();
          if (!MathUtil2.isInvalid(zIndex3)) {
            zIndex3 = ((Integer) line.getLayoutState().getProperty(3060)).intValue();
            if (zIndex3 != 0) {
              ((HtmlExporter) document).deferWriter(new TableCellStyler(writer().currentNode));
            }
          }
        }
      }
      if (hasBorder) {
        ((HtmlExporter) document).deferWriter(new ParagraphDivFixer(writer().currentNode));
      }
      DocumentBuilder2 imgWriter = writer();
      StringUtils2.checkEquals(imgWriter.currentNode.tagName, "img");
      imgWriter.closeNode();
      if (hasImagemap) {
        writer().openNode("map", 0);
        writer().addAttribute("name", mapName);
        // The resolver groups the path's link rectangles by level; both loops run backwards, so
        // areas are written from the last level and item to the first.
        ShapeCollisionResolver levelMap = new ShapeCollisionResolver(path);
        path.accept(levelMap);
        ArrayList<NamedItemList> items = new ArrayList();
        int i = levelMap.levelMap.size;
        while (--i >= 0) {
          ArrayList<NamedItemList> subItems =
              levelMap.levelMap.getValues().get(i);
          int j = subItems.size();
          while (--j >= 0) {
            NamedItemList item = subItems.get(j);
            items.add(item);
          }
        }
        for (NamedItemList item : items) {
          for (FloatRect rectElem : item.items) {
            writer().openNode("area", 1);
            writer().addAttribute("shape", "rect");
            String uri = item.label;
            if (options.isSpecialKind()) {
              uri = CssUtil.normalizeUri(uri);
            }
            writer().addAttribute("href", uri);
            if (options.isSpecialKind()) {
              writer().addAttribute("alt", "");
            }
            // Coordinates are left, top, right, bottom, each converted from points to pixels at 96
            // DPI and rounded up; e.g. x 36 with width 72 gives 48 and 144.
            writer().addAttribute("coords", StringUtils2.format(
                "{0},{1},{2},{3}", NumberFormats.toDecimalString(
                    FontUtils.pointsToPixelsCeil(rectElem.x, (double) 96.0F)),
                Integer.toString(FontUtils.pointsToPixelsCeil(rectElem.y, 96.0)),
                Integer.toString(FontUtils.pointsToPixelsCeil(rectElem.x + rectElem.
                    width, 96.0)), Integer.toString(FontUtils.pointsToPixelsCeil(
                rectElem.y + rectElem.height, 96.0))));
            DocumentBuilder2 areaWriter = writer();
            StringUtils2.checkEquals(areaWriter.currentNode.tagName, "area");
            areaWriter.closeNode();
          }
        }
        DocumentBuilder2 mapWriter = writer();
        StringUtils2.checkEquals(mapWriter.currentNode.tagName, "map");
        mapWriter.closeNode();
      }
      // The container style is applied after the img and map are closed, while the div is current
      // again, and then the div is closed.
      if (hasBorder) {
        output.applyStyle(styleBlock);
        DocumentBuilder2 divWriter = writer();
        StringUtils2.checkEquals(divWriter.currentNode.tagName, "div");
        divWriter.closeNode();
      }
      if (imageMap && hasImagemap && options.isSpecialKind()) {
        String message = "The element img with the attribute usemap appears as a descendant of " +
            "the a element that doesn\'t conform to HTML5 standard.";
        warnings.report(268435456, message);
      }
    } else {
      // The text branch puts the source into a span as a child rule, with no image map or wrapper
      // div.
      writer().openNode("span", 0);
      this.writeShapeStyle(shape, false, location, entryRef, zIndexSet, false);
      writer().currentNode.children.addItem(new BoolAttributeRule(source, true));
      DocumentBuilder2 textWriter = writer();
      StringUtils2.checkEquals(textWriter.currentNode.tagName, "span");
      textWriter.closeNode();
    }
    borderWriter.endRevisions();
    // A kind 18 shape in visible mode 1 is followed by a line break.
    if (shape.getNodeType() == 18 && shape.getVisibleMode() == 1) {
      writer().openNode("br", 1);
      DocumentBuilder2 brWriter = writer();
      StringUtils2.checkEquals(brWriter.currentNode.tagName, "br");
      brWriter.closeNode();
    }
    // Every tag opened since the span has been closed, so the positioning span is current again
    // and is closed last.
    if (zIndexSet) {
      DocumentBuilder2 spanWriter = writer();
      StringUtils2.checkEquals(spanWriter.currentNode.tagName, "span");
      spanWriter.closeNode();
    }
  }

  /**
   * Casts document to HtmlExporter on every call, so the writer only works when given that
   * exporter type.
   */
  public final DocumentBuilder2 writer() {
    return ((HtmlExporter) this.document).htmlWriter;
  }
}
