/*
 * Lays out and draws a tree of formula records in two passes over the same nodes. layoutBox works
 * bottom-up: it sizes each child first, then sets the node's width and height in style and two
 * vertical extents in offsetX and offsetY, and fills per-type fields on the record subclasses.
 * drawBox then walks the tree top-down, moving the shared cursor to place each node and drawing
 * text, delimiters, bars and strokes through the graphics context. Drawing reads everything layout
 * wrote, so drawRoot always runs layoutChildren before it draws. The script level and style level
 * passed down both passes choose font scaling and spacing.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.helpers.Calculations;
import app.layout.model.Font;
import app.layout.model.FloatPoint;
import app.layout.model.RenderFlags;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import drawing.brush.Matrix2;
import java.util.ArrayList;

public class MathLayout {
    /**
     * Font factor per script level: level 1 draws at 0.75 of the base size, level 2 and deeper at
     * 0.75 × 0.75 = 0.5625.
     */
    public float scriptScale = 0.75f;
    /**
     * Fraction of the width of "+" added as padding on each padded side of a '+' or '-' sign at
     * script level 0.
     */
    public float spaceFactor = 0.35f;
    /**
     * Stretch threshold and multiplier for delimiters: a delimiter stretches only when the content
     * is more than 1.1 times its height, and the stretch is then this factor times that ratio.
     */
    public float stretchFactor = 1.1f;
    /**
     * Pen position shared by every drawBox call on this instance. Each drawBox saves it on entry
     * and restores it before advancing, so vertical moves inside a node do not carry over to its
     * siblings.
     */
    public FloatPoint cursor = new FloatPoint(0.0f, 0.0f);
    /**
     * Flags passed to every text draw. drawRoot sets them, and measuring uses its own default
     * flags instead.
     */
    public RenderFlags layoutState = new RenderFlags();

    public MathLayout() {

    }

    // Width comes from the given font, height from the same text set in Cambria.
    public final Vector2F measureText(String text, AbstractGraphicsContext context, Font font) {
        RenderFlags flags = new RenderFlags(RenderFlags.createDefault());
        // Integer.MAX_VALUE is passed as the width limit for the measurement.
        Vector2F extent = context.delegate.measureTextWithSpacing(text, font, Integer.MAX_VALUE, flags);
        Font font2 = new Font("Cambria", font.getSize(), font.getStyle());
        Vector2F extent2 = context.delegate.measureTextWithSpacing(text, font2, Integer.MAX_VALUE, flags);
        // The caller gets the first vector back with only its y replaced, so the width follows the
        // requested family while the height ignores it.
        extent.y = extent2.y;
        return extent;
    }

    // Centres narrower content inside a wider span.
    public final void shiftCursorX(float left, float right) {
        // The cursor is only adjusted when the content is strictly narrower than the span. Equal
        // or wider content leaves cursor.x where it is.
        if (left < right) {
            cursor.x = Calculations.affineQuotientPlus(right, left, 2f, cursor.x);
        }
    }

    /**
     * Strokes four 1-unit lines from p: a horizontal line of length width to the right, a long
     * stroke down-left to depth height, and two short strokes back from its lower end. Example: p
     * (100,50), width 40, height 20, x 8 gives (100,50)-(96,70), (100,50)-(140,50),
     * (96,70)-(93.6,67.33) and (93.6,67.33)-(92,68.4).
     */
    public final void drawHorizontalArrow(AbstractGraphicsContext context, Color2 color, FloatPoint p, float width, float height, float x) {
        PageStyle stroke = new PageStyle(color, 1f);
        float a = p.x;
        float b = p.y;
        float c = a - (x / 2f);
        float d = b + height;
        context.strokeLine(stroke, a, b, c, d);
        float c2 = a + width;
        context.strokeLine(stroke, a, b, c2, b);

        float r2 = a - (x * 0.8f);
        float s2 = d - (x / 3f);
        context.strokeLine(stroke, c, d, r2, s2);
        float v4 = a - x;
        float t4 = d - (x / 5f);
        context.strokeLine(stroke, r2, s2, v4, t4);
    }

    /**
     * Recursive layout. Children come first: type 0 is a nested root, types 4, 12 and 17 go one
     * script level deeper, type 5 goes one style level deeper, and type 22 is measured text. The
     * box is then zeroed and sized from its children according to its own type. Every value
     * written here is read later by drawBox.
     */
    public final void layoutBox(AbstractGraphicsContext context, BaseRecord box, int scriptLevel, int styleLayoutLevel) {
        // Resolved from this box's own format or the nearest ancestor's. It is used only for the
        // widths of '+', '/', delimiters and operator labels, not for child text.
        Font currentFont = resolveFont(box);
        // Position of the child within this box. A sign at the start of a text child is padded
        // only when that child is not the first one.
        int index = 0;
        for (Object node : box.getChildren()) {
            BaseRecord child = (BaseRecord) node;
            switch (child.type) {
                case 0:
                    layoutChildren(context, (ShapeStyle2) child, scriptLevel, styleLayoutLevel);
                    break;
                case 12:
                case 17:
                    layoutBox(context, child, scriptLevel + 1, styleLayoutLevel);
                    break;
                case 22: {
                    ByteConv child2 = (ByteConv) child;
                    // A text node's own format wins. Otherwise the search goes up from its parent.
                    CellTextFormat textStyle2 = child2.getFormat() != null ? child2.getFormat() : findStyle((BaseRecord) child2.parent);
                    Font font3 = createFont(textStyle2);
                    String fontFamily3 = font3.family.familyName;
                    // Example: an 11-pt format at script level 2 is measured at 11 × 0.5625 =
                    // 6.1875 pt.
                    float fontSize3 = font3.getSize() * getScaleForLevel(scriptLevel);
                    Font scaledFont3 = new Font(fontFamily3, fontSize3, font3.getStyle());
                    child2.style = measureText(child2.text, context, scaledFont3);
                    if (scriptLevel == 0) {
                        // Record the '+' and '-' signs that get extra spacing around them.
                        child2.segments = new ArrayList<>();
                        String text2 = child2.text;
                        int length2 = text2.length();
                        int childrenCount = ((BaseRecord) child2.parent).getChildren().size();
                        int segmentCount = 0;
                        // Each '+' or '-' gets a record: firstColumn = 1 pads before it,
                        // lastColumn = 1 pads after it. In the middle, a side is padded when the
                        // neighbour there is not a sign, so "+-" gets no pad between the two
                        // signs. At the start, padding needs index > 0. At the end, the left pad
                        // needs a non-sign before it, and the right pad is skipped when this is
                        // the parent's last child. Signs with no pads are still recorded, because
                        // drawBox splits the text at every recorded sign.
                        for (int pos = 0; pos < length2; pos++) {
                            CellRange3 segment;
                            int charType2 = classifyChar(text2.charAt(pos));
                            if (charType2 == 1) {
                                // Example: "a+b" as any child puts both pads on the '+', so
                                // segmentCount becomes 2. "-x" as the first child records the '-'
                                // with both flags 0.
                                segment = new CellRange3(pos, (short) 0, (short) 0);
                                if (pos == 0) {
                                    if (index > 0) {
                                        segmentCount++;
                                        segment.firstColumn = 1;
                                    }
                                    if (pos == length2 - 1) {
                                        if (index > 0) {
                                            segmentCount++;
                                            segment.lastColumn = 1;
                                        }
                                    } else if (classifyChar(text2.charAt(pos + 1)) == 0 && index > 0) {
                                        segmentCount++;
                                        segment.lastColumn = 1;
                                    }
                                } else if (pos == length2 - 1) {
                                    if (classifyChar(text2.charAt(pos - 1)) == 0) {
                                        segment.firstColumn = 1;
                                        segmentCount++;
                                    }
                                    if (index != childrenCount - 1) {
                                        segmentCount++;
                                        segment.lastColumn = 1;
                                    }
                                } else {
                                    if (classifyChar(text2.charAt(pos - 1)) == 0) {
                                        segment.firstColumn = 1;
                                        segmentCount++;
                                    }
                                    if (classifyChar(text2.charAt(pos + 1)) == 0) {
                                        segmentCount++;
                                        segment.lastColumn = 1;
                                    }
                                }
                            } else if (charType2 > 1) {
                                segment = new CellRange3(pos, (short) 1, (short) 1);
                                segmentCount += 2;
                            } else {
                                continue;
                            }
                            ByteUtil.addItem(child2.segments, segment);
                        }
                        // segmentCount counts pads, not signs. Example: with "+" 8 wide, "a+b"
                        // grows by 0.35 × 8 × 2 = 5.6, which matches the op1 gaps drawBox inserts.
                        if (segmentCount > 0) {
                            float op2 = spaceFactor * measureText("+", context, scaledFont3).x;
                            child2.style.x = child2.style.x + (op2 * segmentCount);
                        }
                    }
                    // Text inside scripts, or at style level 2 and above, keeps 79.5% of its
                    // measured height, so those boxes sit tighter.
                    if (styleLayoutLevel > 1 || scriptLevel > 0) {
                        child2.style.y = child2.style.y * 0.795f;
                    }
                    break;
                }
                case 4:
                    layoutBox(context, child, scriptLevel + 1, styleLayoutLevel);
                    break;
                case 5:
                    layoutBox(context, child, scriptLevel, styleLayoutLevel + 1);
                    break;
                default:
                    layoutBox(context, child, scriptLevel, styleLayoutLevel);
                    break;
            }
            index++;
        }
        // Children are already sized at this point. The box's own size is reset because
        // measureChildren and the per-type sums below accumulate into it.
        box.style.x = 0f;
        box.style.y = 0f;
        switch (box.type) {
            case 2: {
                // The type-3 child fills the top* fields and the box's offsetX, the type-4 child
                // fills the bottom* fields, and every child adds to the width.
                Dimensions base2 = (Dimensions) box;
                for (Object next7 : box.getChildren()) {
                    BaseRecord child7 = (BaseRecord) next7;
                    box.style.x = box.style.x + child7.style.x;
                    if (child7.type == 3) {
                        base2.topValue = child7.style.y;
                        base2.topExtent = child7.offsetX;
                        base2.topOffset = child7.offsetY;
                        box.offsetX = child7.offsetX;
                    } else if (child7.type == 4) {
                        base2.bottomValue = child7.style.y;
                        base2.bottomExtent = child7.offsetX;
                        base2.bottomOffset = child7.offsetY;
                    }
                }
                // The taller part counts in full and the shorter counts by half. Example: topValue
                // 20 and bottomValue 10 give height 25 and offsetY 5 + topOffset. If the values
                // are swapped, the height is 20 and offsetY is 20.
                if (base2.topValue >= base2.bottomValue) {
                    box.style.y = (base2.bottomValue / 2.0f) + base2.topValue;
                    box.offsetY = (base2.bottomValue / 2.0f) + base2.topOffset;
                } else {
                    box.style.y = (base2.topValue / 2.0f) + base2.bottomValue;
                    box.offsetY = base2.bottomValue;
                }
                return;
            }
            case 5: {
                GaugeState sub = (GaugeState) box;
                float plusWidth = measureText("+", context, currentFont).x;
                for (Object node2 : box.getChildren()) {
                    BaseRecord child2 = (BaseRecord) node2;
                    // The fields are used as they are named: minX/maxX hold the type-7 child's
                    // height and width, and minY/maxY hold the type-6 child's.
                    if (child2.type == 7) {
                        sub.minX = child2.style.y;
                        sub.maxX = child2.style.x;
                    } else if (child2.type == 6) {
                        sub.minY = child2.style.y;
                        sub.maxY = child2.style.x;
                    }
                }
                int order3 = sub.order;
                // Orders 0 and 2 stack the two children. The width is the wider child plus
                // padding, and the height is their sum. Padding is a factor of the width of "+":
                // 0.3 inside scripts, 0.5 at style level 0 or 1, 0.3 at style level 2 and 0.15
                // deeper. Example: "+" 8 wide at style level 0 gives padding 4. weight keeps it so
                // drawBox can inset the bar.
                if (order3 == 0 || order3 == 2) {
                    box.style.x = Math.max(sub.maxX, sub.maxY);
                    float barFactor = scriptLevel > 0 ? 0.3f : (styleLayoutLevel == 0 || styleLayoutLevel == 1) ? 0.5f : styleLayoutLevel != 2 ? 0.15f : 0.3f;
                    float barPadding = barFactor * plusWidth;
                    sub.weight = barPadding;
                    box.style.x += barPadding;
                    float totalHeight = sub.minX + sub.minY;
                    box.style.y = totalHeight;
                    box.offsetX = sub.minY;
                    box.offsetY = sub.minX;
                    return;
                }
                // Order 1 places the two children side by side with a '/' between them. The box is
                // as tall as the taller child and is split evenly around its middle.
                if (order3 == 1) {
                    box.style.x = sub.maxX + sub.maxY;
                    box.style.y = Math.max(sub.minX, sub.minY);
                    box.style.x = box.style.x + measureText("/", context, currentFont).x;
                    float halfHeight = box.style.y / 2.0f;
                    box.offsetX = halfHeight;
                    box.offsetY = halfHeight;
                    return;
                }
                // Orders other than 0 to 3 leave the box at zero size.
                if (order3 != 3) {
                    return;
                }
                // Order 3 adds the widths plus half a '/', and adds the heights, so the type-7
                // child sits above the type-6 child.
                box.style.x = sub.maxX + sub.maxY;
                box.style.y = sub.minX + sub.minY;
                box.style.x += measureText("/", context, currentFont).x / 2.0f;
                box.offsetX = sub.minY;
                box.offsetY = sub.minX;
                return;
            }
            case 13: {
                FractionNode root = (FractionNode) box;
                Vector2F plusExtent = measureText("+", context, currentFont);
                // Both spacing units come from "+" in the box's font: half its width horizontally
                // and an eighth of its height vertically.
                root.halfWidth = plusExtent.x / 2.0f;
                root.eighthHeight = plusExtent.y / 8.0f;
                for (Object node3 : box.getChildren()) {
                    BaseRecord child3 = (BaseRecord) node3;
                    if (child3.type == 3) {
                        box.style.x = box.style.x + child3.style.x;
                        root.numTop = child3.style.y;
                        root.numWidth = child3.style.x;
                        root.numOffset = child3.offsetX;
                        root.denTail = child3.offsetY;
                        box.offsetX = child3.offsetX;
                    } else if (child3.type == 17 && !root.stacked) {
                        box.style.x = box.style.x + child3.style.x;
                        root.denTop = child3.style.y;
                        root.denWidth = child3.style.x;
                        root.denOffset = child3.offsetX;
                    }
                }
                float descent;
                // Stacked: height is numTop plus one unit, and descent is two units plus denTail.
                // Otherwise the taller part counts fully, plus half the shorter. Example: numTop
                // 20, denTop 10, denTail 6 gives height 25 and descent 11. With numTop 10 and
                // denTop 20, height is 27.5 and descent is 20.
                if (root.stacked) {
                    box.style.x += root.halfWidth;
                    box.style.y = root.numTop + root.eighthHeight;
                    descent = (root.eighthHeight * 2.0f) + root.denTail;
                } else {
                    box.style.x = (root.halfWidth / 2.0f) + box.style.x;
                    float numTop = root.numTop;
                    descent = root.denTop;
                    if (numTop >= descent) {
                        box.style.y = (descent / 2.0f) + numTop;
                        descent = (descent / 2.0f) + root.denTail;
                    } else {
                        box.style.y = (numTop * 0.75f) + descent;
                    }
                }
                box.offsetY = descent;
                return;
            }
            case 10: {
                // Children are summed as a row first, then the delimiter glyph widths are added on
                // top.
                measureChildren(box);
                DelimitedFormat delimited = (DelimitedFormat) box;
                Vector2F openExtent = measureText(delimited.openSymbol, context, currentFont);
                box.style.x += openExtent.x;
                Vector2F closeExtent = measureText(delimited.closeSymbol, context, currentFont);
                box.style.x += closeExtent.x;
                int size = box.getChildren().size();
                // A separator is added for each gap between children. Example: three children and
                // a separator 4 wide add 8.
                if (size > 1) {
                    Vector2F separatorExtent = measureText(delimited.separator, context, currentFont);
                    box.style.x = separatorExtent.x * (size - 1) + box.style.x;
                }
                return;
            }
            case 11: {
                measureText("+", context, currentFont);
                ScrollStyle nary = (ScrollStyle) box;
                // The label is drawn larger than the base font: 2.0 times its size at the top
                // levels (1.8 when bold is set), the script scale inside scripts, and 1.0
                // otherwise. borderWidth and letterSpacing then keep the label's width and height.
                float labelSize = getSpacing(scriptLevel, styleLayoutLevel, nary.bold) * currentFont.getSize();
                Font labelFont = new Font(currentFont.family.familyName, labelSize, currentFont.getStyle());
                Vector2F labelExtent = measureText(nary.label, context, labelFont);
                nary.borderWidth = labelExtent.x;
                nary.letterSpacing = labelExtent.y;
                for (Object node6 : box.getChildren()) {
                    BaseRecord child6 = (BaseRecord) node6;
                    // The type-3 child is the body, type 4 is the limit drawn above (drawBox
                    // raises it) and type 12 is the one drawn below.
                    if (child6.type == 3) {
                        nary.baseWidth = child6.style.x;
                        nary.baseHeight = child6.style.y;
                        nary.baseAscent = child6.offsetX;
                        nary.baseDescent = child6.offsetY;
                    } else if (child6.type == 4) {
                        nary.overWidth = child6.style.x;
                        nary.overHeight = child6.style.y;
                    } else if (child6.type == 12) {
                        nary.underWidth = child6.style.x;
                        nary.underHeight = child6.style.y;
                    }
                }
                // Hidden limits are zeroed after reading, so they take no width or height in
                // either arrangement.
                if (nary.hideUnder) {
                    nary.underWidth = 0.0f;
                    nary.underHeight = 0.0f;
                }
                if (nary.hideOver) {
                    nary.overWidth = 0.0f;
                    nary.overHeight = 0.0f;
                }
                if (nary.fontSize != 1 && scriptLevel <= 0 && styleLayoutLevel <= 0) {
                    // Limits are stacked above and below the operator.
                    nary.scale = labelExtent.x / 10.0f;
                    nary.lineSpacing = Math.max(Math.max(nary.overWidth, nary.underWidth), nary.borderWidth);
                    nary.totalHeight = nary.overHeight + nary.underHeight + nary.letterSpacing;
                    nary.offsetX = Math.max(nary.letterSpacing / 2.0f + nary.underHeight, nary.baseAscent);
                    nary.offsetY = Math.max(nary.letterSpacing / 2.0f + nary.overHeight, nary.baseDescent);
                } else {
                    // Limits are placed beside the operator.
                    float widest = Math.max(nary.overWidth, nary.underWidth);
                    // Example for limits beside the label: label 20×30, over 10×8 and under 12×6
                    // give scale 2 and lineSpacing 12 + 20 + 2 = 34. Half the label height is 15,
                    // which beats both limit heights, so totalHeight is 30.
                    nary.scale = labelExtent.x / 10.0f;
                    nary.lineSpacing = widest + nary.borderWidth + nary.scale;
                    float half = nary.letterSpacing / 2.0f;
                    float overExtent = Math.max(half, nary.overHeight);
                    float underExtent = Math.max(half, nary.underHeight);
                    nary.totalHeight = overExtent + underExtent;
                    nary.offsetX = Math.max(underExtent, nary.baseAscent);
                    nary.offsetY = Math.max(overExtent, nary.baseDescent);
                }
                // lineSpacing is the width taken by the label and its limits, and the body follows
                // it.
                box.style.x = nary.lineSpacing + nary.baseWidth;
                box.style.y = Math.max(nary.totalHeight, nary.baseHeight);
                return;
            }
            case 15: {
                // Widths of all children add up. The base (type 3) sets offsetY, and the type-12
                // child's metrics are kept for drawBox.
                SubscriptBox subscript = (SubscriptBox) box;
                for (Object node8 : box.getChildren()) {
                    BaseRecord child8 = (BaseRecord) node8;
                    box.style.x = box.style.x + child8.style.x;
                    if (child8.type == 3) {
                        subscript.baseHeight = child8.style.y;
                        subscript.baseAscent = child8.offsetX;
                        subscript.baseDescent = child8.offsetY;
                        box.offsetY = child8.offsetY;
                    } else if (child8.type == 12) {
                        subscript.scriptHeight = child8.style.y;
                        subscript.scriptAscent = child8.offsetX;
                        subscript.scriptDescent = child8.offsetY;
                    }
                }
                float baseHeight = subscript.baseHeight;
                float scriptHeight = subscript.scriptHeight;
                float ascent = scriptHeight;
                // Example: base 20 and script 10 give height 25 and offsetX 5 + baseAscent. If the
                // script is taller, the height is the script plus half the base, and offsetX is
                // the script height.
                if (baseHeight >= scriptHeight) {
                    box.style.y = (scriptHeight / 2.0f) + baseHeight;
                    ascent = (scriptHeight / 2.0f) + subscript.baseAscent;
                } else {
                    box.style.y = (baseHeight / 2.0f) + scriptHeight;
                }
                box.offsetX = ascent;
                return;
            }
            case 16: {
                WrapLayoutState script = (WrapLayoutState) box;
                for (Object node5 : box.getChildren()) {
                    BaseRecord child5 = (BaseRecord) node5;
                    // Type 3 is the base. Type 4 supplies only height, width and offsetX (kept as
                    // ratio). Type 12 supplies only width and offsetY (kept as maxHeight).
                    if (child5.type == 3) {
                        script.top = child5.style.y;
                        script.left = child5.style.x;
                        script.offsetY2 = child5.offsetY;
                        box.offsetX = child5.offsetX;
                    } else if (child5.type == 4) {
                        script.bottom = child5.style.y;
                        script.right = child5.style.x;
                        script.ratio = child5.offsetX;
                    } else if (child5.type == 12) {
                        script.offsetX2 = child5.style.x;
                        script.maxHeight = child5.offsetY;
                    }
                }
                // Both scripts share one column after the base, so only the wider one adds to the
                // width.
                box.style.x = Math.max(script.right, script.offsetX2) + script.left;
                if (script.top >= script.bottom) {
                    box.style.y = (script.bottom / 2.0f) + script.top;
                    box.offsetY = (script.bottom / 2.0f) + script.offsetY2;
                } else {
                    box.style.y = (script.top / 2.0f) + script.bottom;
                    box.offsetY = script.bottom;
                }
                return;
            }
            default:
                measureChildren(box);
                return;
        }
    }

    /**
     * Entry point for drawing a root. It lays out the whole subtree before any drawing, so each
     * drawBox finds its sizes ready. The cursor then drops to the root's offsetY while cursor.x is
     * kept, and each child is drawn with its position as index.
     */
    public void drawRoot(AbstractGraphicsContext context, ShapeStyle2 shapeStyle, int scriptLevel, int styleLayoutLevel) {
        layoutState.fillStyle = 0;
        layoutState.lineStyle = 1;
        layoutChildren(context, shapeStyle, scriptLevel, styleLayoutLevel);
        cursor.y = shapeStyle.offsetY;
        int index = 0;

        for (Object node : shapeStyle.getChildren()) {
            BaseRecord next = (BaseRecord) node;
            drawBox(context, next, index, scriptLevel, styleLayoutLevel);
            index++;
        }
    }

    /**
     * Sums child widths into a row and keeps the largest height and extents. It accumulates into
     * the node's current values, so callers zero style first. offsetX and offsetY are not reset
     * here.
     */
    public final void measureChildren(BaseRecord sub) {
        for (Object node : sub.getChildren()) {
            BaseRecord next = (BaseRecord) node;
            sub.style.x = sub.style.x + next.style.x;
            sub.style.y = Math.max(sub.style.y, next.style.y);
            // Text contributes half its height above and half below, so text is centred on the row
            // line.
            if (next.type != 1 && next.type == 22) {
                float half = next.style.y / 2.0f;
                sub.offsetX = Math.max(sub.offsetX, half);
                sub.offsetY = Math.max(sub.offsetY, half);
            } else {
                sub.offsetX = Math.max(sub.offsetX, next.offsetX);
                sub.offsetY = Math.max(sub.offsetY, next.offsetY);
            }
        }
        // For types 6 and 7 the height becomes the sum of the extents, which can exceed the
        // tallest child. Example: a text child 10 high next to a child with extents 12 and 4 gives
        // extents 12 and 5, so the height is 17 instead of 16.
        if (sub.type == 6 || sub.type == 7) {
            sub.style.y = sub.offsetX + sub.offsetY;
        }
    }

    public final Font resolveFont(BaseRecord box) {
        CellTextFormat textStyle = findStyle(box);
        if (textStyle != null) {
            return createFont(textStyle);
        }
        // Fallback when neither the node nor any record ancestor has a format: 11 pt with style 0.
        return new Font("Cambria Math", 11.0f, 0);
    }

    /**
     * Draws one node in three steps. First it moves the cursor according to the node's type and
     * its parent's layout fields. Then it draws the children, and for type 10 the closing
     * delimiter. Finally it restores the cursor to the entry point (r0, s0) and advances it by a
     * type-specific amount. level and styleIndex already include the increments the parent applied
     * when recursing, and index is the node's position among its siblings.
     */
    public final void drawBox(AbstractGraphicsContext context, BaseRecord node, int index, int level, int styleIndex) {
        float r0 = cursor.x;
        float s0 = cursor.y;
        int role2 = 0;
        // Cleared for type 7 in orders 0/2 and for type 12 outside a type-15 parent. Such a node
        // then does not advance cursor.x, so the next sibling starts at the same x.
        boolean movedCursor = true;
        // Both are set by the opening-delimiter step and used after the children for the closing
        // one.
        float bracketScale = 0f;
        float op2 = 0f;
        BaseRecord parent = (BaseRecord) node.parent;
        Font font2 = resolveFont(node);
        Color2 color2 = node.getTextFormat().getColor();
        switch (node.type) {
            case 3:
                // In a delimited parent, every item after the first is preceded by the separator,
                // drawn in the parent's font.
                if (parent.type == 10 && index > 0) {
                    Font font = resolveFont(parent);
                    DelimitedFormat constant = (DelimitedFormat) parent;
                    Vector2F symbolExtent = measureText(constant.separator, context, font);

                    context.drawTextAtStyled(constant.separator, font, new SolidBrush(color2), cursor, layoutState);
                    cursor.x = cursor.x + symbolExtent.x;
                }
                break;
            case 4: {
                int parentType = parent.type;
                // Example under a type-2 parent: y 100, topOffset 6, bottomExtent 4, topExtent 10
                // give shifted = 98. 98 + 4 is below 105, so cursor.y becomes 98. Otherwise y −
                // bottomExtent + topOffset / 2 is used.
                if (parentType == 2) {
                    Dimensions over = (Dimensions) parent;
                    float y = cursor.y;
                    float topOffset = over.topOffset;
                    float bottomExtent = over.bottomExtent;
                    float shifted = (bottomExtent / 2.0f) + (y - topOffset);
                    cursor.y = shifted + bottomExtent >= (over.topExtent / 2.0f) + y ? (topOffset / 2.0f) + (y - bottomExtent) : shifted;
                } else if (parentType == 11) {
                    ScrollStyle scroll = (ScrollStyle) parent;
                    float half = scroll.letterSpacing / 2.0f;
                    // level ≤ 1 here means the operator itself is at level 0, because this limit
                    // was entered one level deeper. This matches the stacked test in layoutBox.
                    // Stacked limits are centred over lineSpacing and lifted by half the label
                    // height, their own offsetX and scale.
                    if (scroll.fontSize != 1 && level <= 1 && styleIndex <= 0) {
                        shiftCursorX(node.style.x, scroll.lineSpacing);
                        cursor.y = cursor.y - half - node.offsetX;
                        cursor.y = cursor.y - scroll.scale;
                    } else {
                        cursor.y = cursor.y - Math.max(node.offsetX, half);
                    }
                } else if (parentType != 14) {
                    if (parentType != 16) {
                        cursor.y = cursor.y - (node.style.y / 3.0f);
                    } else {
                        cursor.y = cursor.y - ((WrapLayoutState) parent).ratio;
                    }
                }
                break;
            }
            case 6: {
                int order = ((GaugeState) parent).order;
                // Orders 0 and 2 move each part away from the line by its own extent and centre it
                // within the parent's width. Order 3 only moves it vertically, and order 1 leaves
                // it inline.
                if (order == 0 || order == 2) {
                    cursor.y = cursor.y + node.offsetY;
                    shiftCursorX(node.style.x, parent.style.x);
                } else if (order == 3) {
                    cursor.y = cursor.y + node.offsetY;
                }
                break;
            }
            case 7: {
                int order = ((GaugeState) parent).order;
                if (order == 0 || order == 2) {
                    cursor.y = cursor.y - node.offsetX;
                    shiftCursorX(node.style.x, parent.style.x);
                    movedCursor = false;
                } else if (order == 3) {
                    cursor.y = cursor.y - node.offsetX;
                }
                break;
            }
            case 10: {
                DelimitedFormat constant2 = (DelimitedFormat) node;
                Vector2F openExtent = measureText(constant2.openSymbol, context, font2);
                // Example: content 40 high and a symbol 16 high give a ratio of 2.5. That is above
                // 1.1 and the difference exceeds 1, so the glyph is scaled vertically by 1.1 × 2.5
                // = 2.75.
                bracketScale = node.style.y / openExtent.y;
                if (node.style.y - openExtent.y > 1f && bracketScale > stretchFactor) {
                    // Stretch the opening delimiter vertically to the content height.
                    context.saveState();
                    Matrix2 transform = new Matrix2();
                    transform.scale(1f, stretchFactor * bracketScale, 0);
                    context.applyTransformAt(transform, 0);
                    // When the two extents are equal the current y is used. Otherwise one of the
                    // Calculations helpers derives it from the extents.
                    float offsetY = node.offsetX > node.offsetY
                            ? Calculations.affineQuotientPlus(node.offsetX, node.offsetY, 2f, cursor.y)
                            : (node.offsetY > node.offsetX ? Calculations.subtractQuotient(node.offsetY, node.offsetX, 2f, cursor.y) : cursor.y);
                    // The y coordinate is divided by the same factor the transform applies to y.
                    // role2 then tells the closing step to repeat the stretch.
                    context.drawTextStyled(constant2.openSymbol, font2, new SolidBrush(color2), cursor.x, offsetY / (stretchFactor * bracketScale), layoutState);
                    cursor.x = cursor.x + openExtent.x;
                    context.restoreState();
                    role2 = 1;
                } else {
                    context.drawTextAtStyled(constant2.openSymbol, font2, new SolidBrush(color2), cursor, layoutState);
                    cursor.x = cursor.x + openExtent.x;
                }
                // Width of the closing symbol, added after it is drawn at the end.
                op2 = measureText(constant2.closeSymbol, context, font2).x;
                break;
            }
            case 11: {
                ScrollStyle gauge = (ScrollStyle) node;
                // An empty label draws nothing and leaves the cursor where it is.
                if (!"".equals(gauge.label)) {
                    float labelSize = font2.getSize() * getSpacing(level, styleIndex, gauge.bold);
                    Font scaledFont = new Font(font2.family.familyName, labelSize, font2.getStyle());
                    // This uses level > 0 rather than level > 1 because the operator node itself
                    // sits at its own level.
                    if (gauge.fontSize == 1 || level > 0 || styleIndex > 0) {
                        context.drawTextAtStyled(gauge.label, scaledFont, new SolidBrush(color2), cursor, layoutState);
                        cursor.x = cursor.x + gauge.borderWidth + gauge.scale;
                    } else {
                        // In stacked mode the label is centred over lineSpacing and moved left by
                        // twice scale. cursor.x is then put back, so the limits and the trailing
                        // advance start from the same x.
                        float cursorX = cursor.x;
                        shiftCursorX(gauge.borderWidth, gauge.lineSpacing);
                        cursor.x = cursor.x - (gauge.scale * 2f);

                        context.drawTextAtStyled(gauge.label, scaledFont, new SolidBrush(color2), cursor, layoutState);
                        cursor.x = cursorX;
                    }
                }
                break;
            }
            case 12: {
                int parentType = parent.type;
                if (parentType != 11) {
                    switch (parentType) {
                        case 14:
                            break;
                        case 15: {
                            SubscriptBox subscript = (SubscriptBox) parent;
                            float y = cursor.y;
                            float baseAscent = subscript.baseAscent;
                            float scriptDescent = subscript.scriptDescent;
                            // Example under a type-15 parent: y 100, baseAscent 10, scriptDescent
                            // 6, baseDescent 8 give shifted = 107. 107 − 6 = 101 is not ≤ 96, so
                            // the script is drawn at y 107.
                            float shifted = y + baseAscent - (scriptDescent / 2.0f);
                            if (shifted - scriptDescent <= y - (subscript.baseDescent / 2.0f)) {
                                shifted = y + scriptDescent - (baseAscent / 2.0f);
                            }
                            cursor.y = shifted;
                            break;
                        }
                        case 16:
                            cursor.y = cursor.y + ((WrapLayoutState) parent).maxHeight;
                            break;
                        default:
                            cursor.y = (node.style.y / 3.0f) + cursor.y;
                            break;
                    }
                } else {
                    ScrollStyle scroll = (ScrollStyle) parent;
                    float half = scroll.letterSpacing / 2.0f;
                    // Beside mode drops the lower limit by its offsetY or half the label height,
                    // whichever is larger. Stacked mode centres it and drops it by half the label
                    // height, 1.5 × offsetY and scale.
                    if (scroll.fontSize == 1 || level > 1 || styleIndex > 0) {
                        cursor.y = cursor.y + Math.max(node.offsetY, half);
                    } else {
                        shiftCursorX(node.style.x, scroll.lineSpacing);
                        cursor.y = cursor.y + half;
                        cursor.y = cursor.y + node.offsetY * 1.5f;
                        cursor.y = cursor.y + scroll.scale;
                    }
                }
                if (parent.type != 15) {
                    movedCursor = false;
                }
                break;
            }
            case 17: {
                FractionNode root = (FractionNode) parent;
                float y = cursor.y;
                // Example: y 100, denOffset 8, denTail 6 give degreeY 98. When denTop > numTop and
                // numOffset is 10, 98 + 8 is not below 95, so degreeY becomes 87.
                float degreeY = (root.denOffset / 2.0f) + (y - root.denTail);
                if (root.denTop > root.numTop) {
                    float numOffset = root.numOffset;
                    if (degreeY + root.denOffset >= y - (numOffset / 2.0f)) {
                        degreeY = y - root.denOffset - (numOffset / 2.0f);
                    }
                }
                cursor.y = degreeY;
                break;
            }
            default:
                break;
        }
        int childIndex = 0;
        for (Object item : node.getChildren()) {
            BaseRecord child = (BaseRecord) item;
            switch (child.type) {
                case 0: {
                    // A nested root gets its own MathLayout, so its cursor and flags do not
                    // disturb this one's.
                    MathLayout layout = new MathLayout();
                    layout.drawRoot(context, (ShapeStyle2) child, level, styleIndex);
                    break;
                }
                case 12:
                case 17:
                    drawBox(context, child, childIndex, level + 1, styleIndex);
                    break;
                case 22: {
                    ByteConv child3 = (ByteConv) child;
                    BaseRecord parent2 = (BaseRecord) child3.parent;
                    CellTextFormat textStyle3 = child3.getFormat() != null ? child3.getFormat() : findStyle(parent2);
                    Font font3 = createFont(textStyle3);
                    String fontFamily2 = font3.family.familyName;
                    float fontSize = font3.getSize() * getScaleForLevel(level);
                    Font scaledFont2 = new Font(fontFamily2, fontSize, font3.getStyle());
                    Color2 color = textStyle3.getColor();
                    String text2 = child3.text;
                    Vector2F extent2 = child3.style;
                    int segmentCount;
                    // The level test runs first, which matters because segments are only built
                    // during layout at script level 0. When segments is empty, segmentCount is −1
                    // and the text is drawn whole.
                    if (level != 0 || (segmentCount = child3.segments.size() - 1) <= -1) {
                        context.drawTextAtStyled(text2, scaledFont2, new SolidBrush(color), cursor, layoutState);
                        cursor.x = cursor.x + extent2.x;
                    } else {
                        // Draw the text piecewise, padding the recorded signs.
                        Vector2F plusExtent = measureText("+", context, scaledFont2);
                        // Same pad width that layout added per flagged side, so the drawn width
                        // matches style.x.
                        float op1 = plusExtent.x * spaceFactor;
                        int length2 = text2.length();

                        CellRange3 firstSegment = (CellRange3) child3.segments.get(0);
                        // rowIndex holds the sign's character position. Text before the first sign
                        // is drawn only when non-empty.
                        int start = firstSegment.rowIndex;
                        String text = text2.substring(0, start);
                        if (text.length() > 0) {
                            Vector2F extent6 = measureText(text, context, scaledFont2);
                            context.drawTextAtStyled(text, scaledFont2, new SolidBrush(color), cursor, layoutState);
                            cursor.x = cursor.x + extent6.x;
                        }

                        if (firstSegment.firstColumn == 1) {
                            cursor.x = cursor.x + op1;
                        }
                        int afterStart = start + 1;
                        context.drawTextAtStyled(text2.substring(start, afterStart), scaledFont2, new SolidBrush(color), cursor, layoutState);
                        // Every sign advances by the width of "+", including '-', as layout
                        // assumed.
                        cursor.x = cursor.x + plusExtent.x;
                        if (firstSegment.lastColumn == 1) {
                            cursor.x = cursor.x + op1;
                        }
                        if (segmentCount == 0) {
                            if (length2 > afterStart) {
                                String text5 = Calculations.substringDiffRange(length2, start, 1, afterStart, text2, afterStart);
                                Vector2F extent5 = measureText(text5, context, scaledFont2);
                                context.drawTextAtStyled(text5, scaledFont2, new SolidBrush(color), cursor, layoutState);
                                cursor.x = cursor.x + extent5.x;
                            }
                        } else {
                            // Signs between the first and the last are handled in order. start
                            // tracks the previous sign, so each gap run is drawn just before the
                            // next sign.
                            if (segmentCount > 1) {
                                int segmentIndex = 1;
                                while (segmentIndex < segmentCount) {
                                    CellRange3 segment = (CellRange3) child3.segments.get(segmentIndex);
                                    int position = segment.rowIndex;
                                    int afterPrevious = start + 1;
                                    String text6 = Calculations.substringDiffRange(position, start, 1, afterPrevious, text2, afterPrevious);
                                    if (text6.length() > 0) {
                                        Vector2F extent7 = measureText(text6, context, scaledFont2);
                                        context.drawTextAtStyled(text6, scaledFont2, new SolidBrush(color), cursor, layoutState);
                                        cursor.x = cursor.x + extent7.x;
                                    }
                                    String text7 = text2.substring(position, position + 1);
                                    if (segment.firstColumn == 1) {
                                        cursor.x = cursor.x + op1;
                                    }
                                    context.drawTextAtStyled(text7, scaledFont2, new SolidBrush(color), cursor, layoutState);
                                    cursor.x = cursor.x + plusExtent.x;
                                    if (segment.lastColumn == 1) {
                                        cursor.x = cursor.x + op1;
                                    }
                                    segmentIndex++;
                                    start = position;
                                }
                            }
                            // The last recorded sign is drawn with its own pads, followed by
                            // whatever text remains after it.
                            CellRange3 lastSegment = (CellRange3) child3.segments.get(segmentCount);
                            int lastPosition = lastSegment.rowIndex;
                            int afterPrevious = start + 1;
                            String text8 = Calculations.substringDiffRange(lastPosition, start, 1, afterPrevious, text2, afterPrevious);
                            if (text8.length() > 0) {
                                Vector2F extent8 = measureText(text8, context, scaledFont2);
                                context.drawTextAtStyled(text8, scaledFont2, new SolidBrush(color), cursor, layoutState);
                                cursor.x = cursor.x + extent8.x;
                            }
                            int afterLast = lastPosition + 1;
                            String text9 = text2.substring(lastPosition, afterLast);
                            if (lastSegment.firstColumn == 1) {
                                cursor.x = cursor.x + op1;
                            }
                            context.drawTextAtStyled(text9, scaledFont2, new SolidBrush(color), cursor, layoutState);
                            cursor.x = cursor.x + plusExtent.x;
                            if (lastSegment.lastColumn == 1) {
                                cursor.x = cursor.x + op1;
                            }
                            String text10 = Calculations.substringDiffRange(length2, lastPosition, 1, afterLast, text2, afterLast);
                            if (text10.length() > 0) {
                                Vector2F extent9 = measureText(text10, context, scaledFont2);
                                context.drawTextAtStyled(text10, scaledFont2, new SolidBrush(color), cursor, layoutState);
                                cursor.x = cursor.x + extent9.x;
                            }
                        }
                    }
                    break;
                }
                case 4:
                    drawBox(context, child, childIndex, level + 1, styleIndex);
                    break;
                case 5:
                    drawBox(context, child, childIndex, level, styleIndex + 1);
                    break;
                default:
                    drawBox(context, child, childIndex, level, styleIndex);
                    break;
            }
            childIndex++;
        }
        if (node.type == 10) {
            // The closing symbol uses the same factor as the opening one, so the pair matches.
            if (role2 != 0) {
                // Stretch the closing delimiter the same way as the opening one.
                float closeScale = stretchFactor * bracketScale;
                context.saveState();
                Matrix2 transform = new Matrix2();
                transform.scale(1f, closeScale, 0);
                context.applyTransformAt(transform, 0);
                float offsetY = node.offsetX > node.offsetY
                        ? Calculations.affineQuotientPlus(node.offsetX, node.offsetY, 2f, cursor.y)
                        : (node.offsetY > node.offsetX ? Calculations.subtractQuotient(node.offsetY, node.offsetX, 2f, cursor.y) : cursor.y);
                context.drawTextStyled(((DelimitedFormat) node).closeSymbol, font2, new SolidBrush(color2), cursor.x, offsetY / (bracketScale * stretchFactor), layoutState);
                cursor.x = cursor.x + op2;
                context.restoreState();
            } else {
                context.drawTextAtStyled(((DelimitedFormat) node).closeSymbol, font2, new SolidBrush(color2), cursor, layoutState);
                cursor.x = cursor.x + op2;
            }
        }
        // Everything drawn inside this node is now finished. Resetting the cursor makes the
        // advance below relative to the node's start, not to where its children left it.
        cursor.x = r0;
        cursor.y = s0;
        switch (node.type) {
            case 4: {
                // A type-4 node outside an operator returns without advancing, so it shares x with
                // the next sibling.
                if (parent.type != 11) {
                    return;
                }
                ScrollStyle scroll = (ScrollStyle) parent;
                // Stacked limits advance past the whole label column. In beside mode the advance
                // is lineSpacing − borderWidth.
                if (scroll.fontSize != 1 && level <= 1 && styleIndex <= 0) {
                    cursor.x = r0 + scroll.lineSpacing;
                } else {
                    cursor.x = cursor.x + scroll.lineSpacing;
                    cursor.x = cursor.x - scroll.borderWidth;
                }
                break;
            }
            case 5: {
                GaugeState sub4 = (GaugeState) node;
                // Only order 0 draws a bar. Its thickness is the font size divided by 25.4 (about
                // 0.43 for 11 pt), times 1.65 for italic. Example: weight 4, width 50, start x 100
                // give a line from 102.2 to 149.2.
                if (sub4.order == 0) {
                    // Fraction bar.
                    PageStyle stroke = new PageStyle(color2, 1f);
                    float lineWidth = font2.getSize() / 25.4f;
                    if (font2.isItalic()) {
                        lineWidth *= 1.65f;
                    }
                    stroke.stroke.lineWidth = lineWidth;
                    float startX = cursor.x;
                    float wt = sub4.weight;
                    float lineY = cursor.y;
                    context.strokeLine(stroke, startX + (0.55f * wt), lineY, startX + node.style.x - (wt * 0.2f), lineY);
                }
                cursor.x = cursor.x + node.style.x;
                break;
            }
            case 7: {
                int order = ((GaugeState) parent).order;
                // For orders 1 and 3, a '/' is drawn right after this part and the cursor passes
                // it. Other orders return without advancing.
                if (order != 1 && order != 3) {
                    return;
                }
                cursor.x = cursor.x + node.style.x;
                Vector2F slashExtent = measureText("/", context, font2);
                context.drawTextAtStyled("/", font2, new SolidBrush(color2), cursor, layoutState);
                cursor.x = cursor.x + slashExtent.x;
                break;
            }
            case 17: {
                FractionNode root = (FractionNode) parent;
                // The strokes start one vertical unit above the denTail line. The x start is half
                // a "+" width past the start for stacked boxes, otherwise denWidth plus a quarter
                // "+" width. cursor.x stays at that x because the return skips the default
                // advance.
                float arrowHeight = root.numTop + root.eighthHeight;
                cursor.y = s0 - root.denTail - root.eighthHeight;
                float halfWidth = root.halfWidth;
                if (root.stacked) {
                    cursor.x = r0 + halfWidth;
                } else {
                    cursor.x = (halfWidth / 2.0f) + (r0 + root.denWidth);
                }
                drawHorizontalArrow(context, color2, cursor, root.numWidth, arrowHeight, halfWidth);
                cursor.y = s0;
                return;
            }
            default:
                // The default advance is the node's laid-out width, unless an earlier case kept
                // the cursor in place.
                if (movedCursor) {
                    cursor.x = r0 + node.style.x;
                }
                break;
        }
    }

    /**
     * Example: level 0 or below gives 1.0, level 1 gives 0.75, and level 2 or deeper gives 0.5625.
     */
    public final float getScaleForLevel(int level) {
        if (level <= 0) {
            return 1.0f;
        }
        switch (level) {
            case 1:
                return scriptScale;
            default:
                return scriptScale * scriptScale;
        }
    }

    public final float getSpacing(int scriptLevel, int styleLayoutLevel, boolean enhanced) {
        // Only the top level (both levels 0) enlarges the operator label: 2.0, or 1.8 when the
        // flag is set. Inside scripts it shrinks to scriptScale, and otherwise it stays at 1.0.
        if (scriptLevel == 0 && styleLayoutLevel == 0) {
            return enhanced ? 1.8f : 2.0f;
        }
        return scriptLevel > 0 ? scriptScale : 1.0f;
    }

    /**
     * Only '+' and '-' count as signs. Every other character returns 0.
     */
    public final int classifyChar(char c) {
        if (c == '+' || c == '-') {
            return 1;
        }
        return 0;
    }

    /**
     * The family is fixed, so a format chooses only the size and style bits. A size of zero or
     * below falls back to 11.
     */
    public final Font createFont(CellTextFormat textStyle) {
        float fontSize2 = textStyle.getFontSize();
        if (fontSize2 <= 0.0f) {
            fontSize2 = 11.0f;
        }
        int fontStyle = 0;
        if (textStyle.isBold()) {
            // Bold sets bit 1, and any font kind other than 2 also sets bit 8.
            fontStyle = 0 | 1;
        }
        if (textStyle.getFontKind() != 2) {
            fontStyle |= 8;
        }
        return new Font("Cambria Math", fontSize2, fontStyle);
    }

    /**
     * Lays out every child, then zeroes its own size and sums them as a row. A whole root is
     * therefore sized before drawRoot positions anything.
     */
    public void layoutChildren(AbstractGraphicsContext context, ShapeStyle2 shapeStyle, int level, int indexlayoutTemp) {
        for (Object c2 : shapeStyle.getChildren()) {
            layoutBox(context, (BaseRecord) c2, level, indexlayoutTemp);
        }
        shapeStyle.style.x = 0f;
        shapeStyle.style.y = 0f;
        measureChildren(shapeStyle);
    }

    /**
     * The search walks up parents to the first node with a format. It returns null when it reaches
     * a parent that is not a BaseRecord, or no parent at all.
     */
    public final CellTextFormat findStyle(BaseRecord node) {
        if (node.textFormat != null) {
            return node.getTextFormat();
        }
        Node pp = node.parent;
        if (pp != null && (pp instanceof BaseRecord)) {
            return findStyle((BaseRecord) pp);
        }
        return null;
    }
}
