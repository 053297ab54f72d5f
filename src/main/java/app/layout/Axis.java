/*
 * Turns one border run between two SpanNode points into drawable shapes and adds them to the
 * current node of a NodeBuilder2. setup must be called first: it stores both nodes, derives
 * borderType from how they are linked, and then uses startX/startY/endX/endY as a moving cursor.
 * For each stripe of the line type's dash pattern the cursor steps across the border, and every
 * even stripe becomes a stroke, a tiled art pattern or a zigzag path. The helpers all branch on
 * borderType: they pick the edge style, the width, the direction of shifts and whether the pattern
 * is mirrored. An optional black shadow line is added at the end.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.ByteSource;
import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.ColorSwapEffect;
import app.codec2.FontUtils;
import app.codec2.GeometryTile;
import app.codec2.HueColor;
import app.codec2.MathUtil2;
import app.codec2.Polyline;
import app.codec2.CompositeElement;
import app.helpers.Calculations;
import java.util.ArrayList;

/**
 * Holds the working state of one border; setup fills every field, and the later helpers read
 * borderType to pick directions and edges.
 */
public final class Axis {
    /**
     * Both node fields come straight from setup's arguments, and their positions seed the endpoint
     * coordinates there and again before the shadow is drawn.
     */
    public SpanNode endNode;
    public SpanNode startNode;
    public boolean isInner;
    /**
     * Endpoint coordinates that setup trims, extends and shifts in place while it walks across the
     * stripes; they do not stay equal to the node positions.
     */
    public float startX,startY,endX,endY;
    /**
     * Border classification from setup: 0, 1, 3, 4 and 5 are axis-aligned kinds, 6 and 7 are
     * slanted (isSlanted), and 2 is handled by every helper but never chosen by setup.
     */
    public int borderType;

    /**
     * Largest dash length among the edges next to node: prevEdge of node and each node reached by
     * forward, then nextEdge of node and each node reached by backward; it returns 0 when no edge
     * is found.
     */
    public static float maxWidth(SpanNode node) {
        SpanNode leftmost = node;
        float maxLen = 0.0f;
        // leftmost walks forward while node itself is kept, so the second loop still starts from
        // the original node.
        for (; leftmost != null; leftmost = leftmost.forward) {
            if (leftmost.getPrevEdge() != null)
                maxLen = Math.max(maxLen, leftmost.getPrevEdge().getDashLength());
        }
        for (; node != null; node = node.backward) {
            if (node.getNextEdge() != null)
                maxLen = Math.max(maxLen, node.getNextEdge().getDashLength());
        }
        return maxLen;
    }

    /**
     * Shifts both endpoints of a slanted border: type 7 adds dx to X, type 6 subtracts it, and
     * both add dy to Y; any other type throws, so only slanted borders may call this.
     */
    public void offsetEdges(float dx, float dy) {
        int type = this.borderType;
        if (type != 7) {
            if (type == 6) {
                this.startX -= dx;
                this.endX -= dx;
                this.startY += dy;
                this.endY += dy;
                return;
            }
            throw new IllegalStateException("Unexpected border type.");
        }
        this.startX += dx;
        this.endX += dx;
        this.startY += dy;
        this.endY += dy;
    }

    /**
     * Order tables indexed by stripe number; each entry is how many trailing dash lengths of the
     * joined border are added when a joined end is extended (see the stripe loop). The A–C tables
     * serve 3-stripe patterns and the D–F tables serve 5-stripe ones.
     */
    public static int[] SEGMENT_ORDER_A = {3, 0, 1};
    public static int[] SEGMENT_ORDER_B = {1, 0, 3};
    public static int[] SEGMENT_ORDER_C = {1, 0, 1};
    public static int[] SEGMENT_ORDER_D = {5, 0, 3, 0, 1};
    public static int[] SEGMENT_ORDER_E = {1, 0, 3, 0, 5};
    public static int[] SEGMENT_ORDER_F = {1, 0, 3, 0, 1};

    /**
     * Picks the order table for a joined end from the stripe count of the current line type's dot
     * preset; a missing preset counts as 1 stripe, and any count other than 3 or 5 gives null.
     */
    public int[] selectOrder(SpanNode node) {
        int lineType = getBorderStyle().getLineType();
        float[] dots = LineAttributes.dotPresets.get(lineType);
        int count = (dots == null) ? 1 : dots.length;

        if (count != 3) {
            if (count != 5)
                return null;
            return pickOrder(node, SEGMENT_ORDER_D, SEGMENT_ORDER_E, SEGMENT_ORDER_F);
        }
        return pickOrder(node, SEGMENT_ORDER_A, SEGMENT_ORDER_B, SEGMENT_ORDER_C);
    }

    /**
     * Width of the edge that this border meets at node, chosen by borderType; types 4 and 5 test a
     * node bit to choose between two edges, and the slanted types 6 and 7 throw.
     */
    public float getBorderWidth(SpanNode node) {
        int type = this.borderType;
        switch (type) {
            case 0:
                return node.getLowerEdge().getDashLength();
            case 1:
                return node.getNextEdge().getDashLength();
            case 2:
                return node.getPrevEdge().getDashLength();
            case 3:
                return node.getUpperEdge().getDashLength();
            case 4:
                if (node.hasBit4())
                    return node.getLowerEdge().getDashLength();
                return node.getUpperEdge().getDashLength();
            case 5:
                if (node.hasBit2())
                    return node.getNextEdge().getDashLength();
                return node.getPrevEdge().getDashLength();
        }
        throw new IllegalStateException("Unexpected border type.");
    }

    /**
     * Builds the stroke for stripe index of the tricolour line types: three colours 85 hue units
     * apart around the border colour, laid out as colour, transparent, colour, transparent,
     * colour. Only even stripes are drawn, so index picks one of the coloured slots.
     */
    public ByteSource createDashBrush(int index, float width, boolean reverse) {
        Color2[] colors = new Color2[3];

        Color2 color = this.getColor();
        HueColor hc = new HueColor(color);

        float hue = hc.hue;

        // The hue band decides where the base colour sits among the three; for example hue 100
        // falls in the middle band, so the colours are the hues 15, 100 and 185.
        if (hue < 85.0F) {
            colors[0] = this.getColor();
            colors[1] = HueColor.shiftHue(this.getColor(), 85.0F);
            colors[2] = HueColor.shiftHue(this.getColor(), 170.0F);
        } else if (hue < 170.0F) {
            colors[0] = HueColor.shiftHue(this.getColor(), -85.0F);
            colors[1] = this.getColor();
            colors[2] = HueColor.shiftHue(this.getColor(), 85.0F);
        } else {
            colors[0] = HueColor.shiftHue(this.getColor(), -170.0F);
            colors[1] = HueColor.shiftHue(this.getColor(), -85.0F);
            colors[2] = this.getColor();
        }

        Color2 c1;
        Color2[] seg = null;
        // reverse decides which end of the five slots gets colors[0]; the transparent gaps stay at
        // slots 1 and 3 either way.
        if (reverse) {
            seg = new Color2[5];
            seg[0] = colors[0];
            c1 = seg[1] = Color2.Transparent;
            seg[2] = colors[1];
            seg[3] = c1;
            seg[4] = colors[2];
        } else {
            seg = new Color2[5];
            seg[0] = colors[2];
            c1 = seg[1] = Color2.Transparent;
            seg[2] = colors[1];
            seg[3] = c1;
            seg[4] = colors[0];
        }

        // Kinds that run against the pattern's natural direction (needsReverse) flip the slot
        // order, so both flags together decide the final colour order.
        if (this.needsReverse())
            ChartXmlWriter.reverseRange(seg, 5);

        return new ByteSource(seg[index], width);
    }

    /**
     * Number of tiles along a run of length total: when flag is set, two end tiles of length unit
     * are taken off first, and the rest is divided by the tile length unit*ratio and truncated.
     */
    public static int countDashes(float total, float unit, float ratio, boolean flag) {
        int add = 0;

        if (flag) {
            add = 2;
        }
        // Example: total 100, unit 4, ratio 2.5 gives 2 + (int)(92 / 10) = 11 with flag set, and
        // (int)(100 / 10) = 10 without it.
        return add + (int) ((total - add * unit) / (unit * ratio));
    }

    /**
     * Main entry: classifies the border, sets its endpoints, draws each stripe of the line pattern
     * into builder.currentNode, and adds the shadow if there is one. Every helper used later
     * depends on startNode, endNode and borderType set here.
     */
    public void setup(SpanNode start, SpanNode end, boolean innerBorder, NodeBuilder2 builder) {
        this.startNode = start;
        this.endNode = end;
        // The tests run in order and the first match wins, so two primary-kind nodes that also
        // both lack an upper link are still type 0 because of the earlier test.
        if (start.isFirstNode() && end.isFirstNode()) {
            this.borderType = 1;
        } else if (start.hasNoUp() && end.hasNoUp()) {
            this.borderType = 0;
        } else if (start.hasNoDown() && end.hasNoDown()) {
            this.borderType = 3;
        } else if (start.isPrimaryKind() && end.isPrimaryKind()) {
            this.borderType = 0;
        } else if (start.findPrevious() == end) {
            this.borderType = 6;
        } else if (start.findNext() == end) {
            this.borderType = 7;
        } else {
            SpanNode findBelow;
            SpanNode findAbove;

            // Empty-bodied loops: walk down from start (and then backward) until end is found or
            // the chain ends; only a hit chooses type 5 (or 4), and otherwise no kind fits and
            // setup throws.
            for (findBelow = start.down; findBelow != null && findBelow != end; findBelow = findBelow.down) ;
            if (findBelow == end) {
                this.borderType = 5;
            } else {
                for (findAbove = start.backward; findAbove != null && findAbove != end; findAbove = findAbove.backward) ;
                if (findAbove == end) {
                    this.borderType = 4;
                } else {
                    throw new IllegalStateException("Border type is not detected.");
                }
            }
        }

        this.isInner = innerBorder;
        // The X coordinate is the float stored in the low 32 bits of the packed position;
        // FontUtils.getY reads the Y part.
        this.startX = Float.intBitsToFloat((int) this.startNode.position);
        this.startY = FontUtils.getY(this.startNode.position);
        this.endX = Float.intBitsToFloat((int) this.endNode.position);
        this.endY = FontUtils.getY(this.endNode.position);
        if (this.isInner) {
            long pt;
            // Positive deltas move each endpoint outward along the line (packStartPoint subtracts
            // and packEndPoint adds), so an inner vertical-type border grows by half the width of
            // the border met at each end.
            if (this.isVerticalType()) {
                pt = this.packStartPoint(this.getBorderWidth(this.startNode) / 2.0F);
                this.startX = Float.intBitsToFloat((int) pt);
                this.startY = FontUtils.getY(pt);
                pt = this.packEndPoint(this.getBorderWidth(this.endNode) / 2.0F);
                this.endX = Float.intBitsToFloat((int) pt);
                this.endY = FontUtils.getY(pt);
            }
            // Further inner-border adjustments: type 0 copies end's Y to start's Y and shifts the
            // run by the dash length, type 1 moves left by half the dash length, and types 2 and 5
            // move right by half of it through extendEnds.
            switch (this.borderType) {
                case 0:
                    this.startY = this.endY;
                    this.startY += this.getBorderStyle().getDashLength();
                    this.endY += this.getBorderStyle().getDashLength();
                    break;
                case 1:
                    this.startX -= this.getBorderStyle().getDashLength() / 2.0F;
                    this.endX -= this.getBorderStyle().getDashLength() / 2.0F;
                    break;
                case 2:
                    this.extendEnds();
                    break;
                case 5:
                    if (this.endNode.isPrimaryKind() && this.endNode.hasBit2()) {
                        this.endY = FontUtils.getY(this.endNode.backward.position);
                    }
                    this.extendEnds();
                    break;
            }
        }
        // A negative delta pulls the start in by the width of the border it meets there, so
        // crossing borders do not overlap; slanted borders are never trimmed.
        boolean flag = !this.isSlanted() && (this.isHorizontal() || this.startNode.isJunction() || this.startNode.isQuaternaryKind());
        if (flag) {
            long rl = this.packStartPoint(-this.getBorderWidth(this.startNode));
            this.startX = Float.intBitsToFloat((int) rl);
            this.startY = FontUtils.getY(rl);
        }

        // Same trim at the end, but a horizontal kind trims only at a primary-kind end node of an
        // outer border, and the other kinds trim at junction or quaternary-kind end nodes.
        boolean flag2 = !this.isSlanted() && (this.isHorizontal() ? (this.endNode.isPrimaryKind() && !this.isInner) : (this.endNode.isQuaternaryKind() || this.endNode.isJunction()));
        if (flag2) {
            long rl = this.packEndPoint(-this.getBorderWidth(this.endNode));
            this.endX = Float.intBitsToFloat((int) rl);
            this.endY = FontUtils.getY(rl);
        }

        // Slanted borders lower their start (type 6) or end (type 7) by the widest edge found
        // around that node.
        if (this.borderType == 6)
            this.startY += maxWidth(this.startNode);
        if (this.borderType == 7)
            this.endY += maxWidth(this.endNode);
        if (this.borderType == 4) {
            this.startY += this.getBorderStyle().getDashLength();
            this.endY += this.getBorderStyle().getDashLength();
        }

        // A start is joined when, away from slanted borders, the start node has the bit for the
        // matching neighbour: bit 8 for horizontal kinds, bit 2 otherwise.
        boolean startJoined = !this.isSlanted() && (this.isHorizontal()
                ? this.startNode.hasBit8() : this.startNode.hasBit2());

        int[] order2 = null;
        float[] lengths2 = null;

        if (startJoined) {
            boolean secondKind = startNode.kind == 2;

            int type = this.borderType;
            boolean isFirst = false;
            switch (type) {
                case 0:
                    isFirst = true;
                    break;
                case 1:
                    break;
                case 2:
                    isFirst = true;
                    break;
                case 3:
                    break;
                case 4:
                case 5:
                    isFirst = true;
                    break;
                default:
                    throw new IllegalStateException("Unknown border type.");
            }

            // The mirroring of the joined pattern is an XOR of four flags: node kind 2, the
            // kind-specific isFirst, the style's root flag for some kinds, and needsReverse.
            boolean flip = secondKind ^ isFirst;

            type = this.borderType;
            boolean root = false;

            switch (type) {
                case 0:
                    root = getBorderStyle().getRootFlag();
                    break;
                case 1:
                    break;
                case 2:
                    root = getBorderStyle().getRootFlag();
                    break;
                case 3:
                case 4:
                case 5:
                    break;
                default:
                    throw new IllegalStateException("Unknown border type.");
            }

            // lengths2 and order2 are used only in the stripe loop to push a joined start outward
            // by a stripe-dependent amount.
            lengths2 = this.getDashLengths(flip ^ root ^ this.needsReverse());
            order2 = this.selectOrder(this.startNode);
        }

        int[] order1 = null;
        float[] lengths1 = null;

        // The end mirrors the start test with the other bits: bit 4 for horizontal kinds and bit 1
        // otherwise; its isFirst and root choices in the next switches differ per kind.
        boolean endJoined = !this.isSlanted() && (this.isHorizontal()
                ? this.endNode.hasBit4() : this.endNode.hasBit1());

        if (endJoined) {
            boolean secondKind = endNode.kind == 2;
            int type = borderType;
            boolean isFirst = false;
            switch (type) {
                case 0:
                    break;
                case 1:
                    isFirst = true;
                    break;
                case 2:
                    break;
                case 3:
                    isFirst = true;
                    break;
                case 4:
                case 5:
                    break;
                default:
                    throw new IllegalStateException("Unknown border type.");
            }

            boolean flip = secondKind ^ isFirst;

            type = this.borderType;
            boolean root = false;

            switch (type) {
                case 0:
                    break;
                case 1:
                    root = endNode.isPrimaryKind() && getBorderStyle().getRootFlag();
                    break;
                case 2:
                    root = !endNode.isPrimaryKind() && getBorderStyle().getRootFlag();
                    break;
                case 3:
                    root = getBorderStyle().getRootFlag();
                    break;
                case 4:
                    root = getBorderStyle().getRootFlag();
                    break;
                case 5:
                    break;
                default:
                    throw new IllegalStateException("Unknown border type.");
            }

            lengths1 = this.getDashLengths(root ^ flip ^ needsReverse());
            order1 = this.selectOrder(this.endNode);
        }

        // Unit direction of a slanted border
        double normX = 0.0;
        double normY;
        if (this.isSlanted()) {
            float dY = Math.abs(this.endY - this.startY);
            float dX = Math.abs(this.endX - this.startX);
            double len = Math.sqrt(dX * dX + dY * dY);

            // dX and dY are absolute values, so offsetEdges decides the signs per slanted kind;
            // for example dX 3 and dY 4 give len 5, normX 0.6 and normY 0.8.
            normX = dX / len;
            normY = dY / len;
            // Starts the slanted cursor half a dash length before the line: with the numbers above
            // and a dash length of 2 the call is offsetEdges(-0.8, -0.6).
            offsetEdges(-(float) (this.getBorderStyle().getDashLength() / 2.0F * normY), -(float) (this.getBorderStyle().getDashLength() / 2.0F * normX));
        } else {
            normY = 0.0;
        }

        // Stripe widths of the whole border, in drawing order; even entries are drawn and odd ones
        // only advance the cursor.
        float[] lengths = this.getDashLengths(this.needsReverse());

        // Each stripe advances the cursor half its width before drawing and half after, so it is
        // drawn on its own centre line; for widths {2, 1, 2} the lines are drawn 1 and 4 units in
        // and the cursor ends at 5.
        for (int i = 0; i < lengths.length; i++) {
            float featureLen = lengths[i] / 2.0f;
            float offsetX2 = (float) (lengths[i] / 2.0f * normY);
            float offsetY2 = (float) (lengths[i] / 2.0f * normX);

            if (this.isSlanted())
                this.offsetEdges(offsetX2, offsetY2);
            else
                this.offsetInward(featureLen);

            // Even stripes are lines; odd ones are the gaps between them (dotPresets: line, gap,
            // line...).
            if ((i & 1) == 0) {
                // Joined ends are shifted by the trailing dash lengths named in the order table
                long outer;
                // A null order table adds nothing, so the start keeps the current cursor point.
                if (startJoined) {
                    int j = (order2 == null) ? 0 : order2[i];
                    int pos = lengths2.length - 1;
                    float sum = 0.0f;
                    // Adds the last j entries of lengths2; with order {3, 0, 1} and lengths2 {2,
                    // 1, 2}, stripe 0 gets 5 and stripe 2 gets 2.
                    for (; j > 0; j--) {
                        sum += lengths2[pos];
                        pos--;
                    }
                    // A positive sum moves the start outward along the line, so outer stripes
                    // reach further into the joined border.
                    outer = this.packStartPoint(sum);
                } else {
                    outer = FontUtils.packPoint(this.startX, this.startY);
                }

                long inner;
                if (endJoined) {
                    // The end side does the same with order1 and lengths1 and extends through
                    // packEndPoint.
                    int j = order1[i];
                    int pos = lengths1.length - 1;
                    float sum = 0.0f;
                    for (; j > 0; j--) {
                        sum += lengths1[pos];
                        pos--;
                    }
                    inner = this.packEndPoint(sum);
                } else {
                    inner = FontUtils.packPoint(this.endX, this.endY);
                }

                // Each endpoint's X bits are kept as ints so later code can reread the X
                // coordinate with Float.intBitsToFloat.
                int outerBits = (int) outer;
                float outerX = Float.intBitsToFloat(outerBits);
                int innerBits = (int) inner;
                if (!(Math.abs(outerX - Float.intBitsToFloat(innerBits)) < 0.005F)) {
                    Math.abs(FontUtils.getY(outer) - FontUtils.getY(inner));
                }
                Float.intBitsToFloat(outerBits);
                FontUtils.getY(outer);
                Float.intBitsToFloat(innerBits);
                FontUtils.getY(inner);

                CompositeElement brush;
                // Explicit styles are drawn as a row of tiles from a loaded DashPattern instead of
                // a stroked line.
                if (getBorderStyle().isExplicit()) {
                    float width = lengths[i];
                    boolean rotate = isVerticalType();

                    DashPattern art = BorderArtLoader.getBorderArt(getBorderStyle().getLineType());

                    float to;
                    float from;
                    if (rotate) {
                        to = Float.intBitsToFloat(innerBits);
                        from = Float.intBitsToFloat(outerBits);
                    } else {
                        to = FontUtils.getY(inner);
                        from = FontUtils.getY(outer);
                    }

                    // interval is the run length along the line: X for vertical-type kinds (which
                    // also get rotated tiles and two end caps), and Y for the others.
                    float interval = to - from;

                    float dash;
                    int artCount;
                    if (rotate) {
                        dash = art.dashSecond;
                        artCount = art.count;
                    } else {
                        dash = art.dashFirst;
                        artCount = art.count;
                    }

                    // intervalSpace is a middle tile's length in units of the line width; if even
                    // one such tile no longer fits in the space left after the caps, the ratio is
                    // shrunk to fit.
                    float intervalSpace = dash / artCount;
                    float available = interval - (rotate ? 2 : 0) * width;
                    if (available < width * intervalSpace) {
                        intervalSpace = available / width;
                    }

                    // total counts all tiles including the two caps, so middleCount is just the
                    // middle tiles.
                    int total = countDashes(interval, width, intervalSpace, rotate);

                    int endCount = rotate ? 2 : 0;
                    float middleCount = countDashes(interval, width, intervalSpace, rotate) - endCount;
                    // Leftover length is spread over the middle tiles; for example interval 100,
                    // width 4, ratio 2.5 gives 11 tiles, 9 middle tiles and extra (100 - 8 - 90) /
                    // 9 ≈ 0.22, so the tiles fill 4 + 9 × 10.22 + 4 = 100.
                    float extra = (interval - endCount * width - width * middleCount * intervalSpace) / middleCount;

                    brush = new Brush();

                    float y = 0.0f;
                    // part picks the tile shape: 0 for the first cap, 2 for the last, 1 for the
                    // middle; kinds that are not rotated use only middle tiles.
                    for (int k = 0; k < total; k++) {
                        int part;
                        if (!rotate)
                            part = 1;
                        else if (k == 0)
                            part = 0;
                        else if (k == total - 1)
                            part = 2;
                        else
                            part = 1;

                        float height;
                        if (part != 1) {
                            height = width;
                        } else {
                            height = width * intervalSpace + extra;
                        }

                        // Tile size is packed as length by width when rotated and as width by
                        // length otherwise, so the tile's long side runs along the line.
                        long size = rotate ? ByteUtil.packFloatPair(height, width)
                                : ByteUtil.packFloatPair(width, height);

                        // Tiles are placed y units along the line from the outer point and centred
                        // across it by taking off half the width.
                        long origin;
                        if (rotate) {
                            origin = FontUtils.packPoint(Float.intBitsToFloat(outerBits) + y, FontUtils.getY(outer) - width / 2.0f);
                        } else {
                            origin = Calculations.packLongOffset(outer, y, Float.intBitsToFloat(outerBits) - width / 2.0f);
                        }

                        byte[] seg;
                        // Kinds 0 and 3 use separate segment tables for caps and middle, kinds 1
                        // and 2 use one table, and any other kind gets an empty segment array.
                        switch (this.borderType) {
                            case 0:
                                seg = art.segmentsFirst[part];
                                break;
                            case 1:
                                seg = art.segmentsSecond;
                                break;
                            case 2:
                                seg = art.segmentsThird;
                                break;
                            case 3:
                                seg = art.segmentsFourth[part];
                                break;
                            default:
                                seg = new byte[0];
                                break;
                        }

                        GeometryTile seg2 = new GeometryTile(origin, size, seg);

                        Color2 c = getColor();

                        // Art segments are drawn in black; a colour swap effect recolours them
                        // when the border colour is not black, and the effect list is created on
                        // first use.
                        if (!Color2.sameColor(c, Color2.Black)) {
                            ColorSwapEffect fx = new ColorSwapEffect(Color2.Black, c);
                            if (seg2.features == null) {
                                seg2.features = new ArrayList<>(0);
                            }
                            seg2.features.add(fx);
                        }

                        brush.addChild(seg2);

                        // y moves the next tile up by this tile's length, so tiles follow each
                        // other without gaps.
                        y += height;
                    }
                } else {
                    float width = lengths[i];
                    Bitmap2 shape;

                    // Non-explicit line types: type 0 draws nothing, and the plain types stroke
                    // from outer to inner with the stripe width.
                    switch (getBorderStyle().getLineType()) {
                        case 0:
                            shape = null;
                            brush = shape;
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 22:
                        case 26:
                        case 27: {
                            Color2 strokeColor = getColor();
                            shape = NodeUtil.createStrokeShape(outer, inner, new ByteSource(strokeColor, width));
                            brush = shape;
                            break;
                        }
                        case 20: {
                            float lineWidth = getBorderStyle().getDashLength();
                            Color2 strokeColor = getColor();
                            boolean vertical = isVerticalType();
                            shape = new Bitmap2(new ByteSource(strokeColor, 1.0F));
                            float lout = NodeUtil.computeOffset(outer, inner, vertical);
                            shape.addChild(NodeUtil.pathAtOffset(outer, lout, lineWidth, vertical));
                            NodeUtil.addEdgeLine(shape, outer, lout, lineWidth + 1.5f, vertical);
                            brush = shape;
                            break;
                        }
                        // Type 21: two half-width paths set a quarter of the line width before and
                        // after the outer point, plus the same wider edge line.
                        case 21: {
                            float lineWidth = getBorderStyle().getDashLength();
                            Color2 strokeColor = getColor();
                            boolean vertical = isVerticalType();
                            shape = new Bitmap2(new ByteSource(strokeColor, 1.0F));
                            float lout = NodeUtil.computeOffset(outer, inner, vertical);

                            long first;
                            long second;
                            if (vertical) {
                                float topX = Float.intBitsToFloat(outerBits);
                                float topY = FontUtils.getY(outer);
                                float quarter = 0.25f * lineWidth;
                                first = FontUtils.packPoint(topX, topY - quarter);
                                second = Calculations.packLongOffset(outer, quarter, Float.intBitsToFloat(outerBits));
                            } else {
                                float topX = Float.intBitsToFloat(outerBits);
                                float quarter = 0.25f * lineWidth;
                                first = FontUtils.packPoint(topX - quarter, FontUtils.getY(outer));
                                second = FontUtils.packPoint(Float.intBitsToFloat(outerBits) + quarter, FontUtils.getY(outer));
                            }

                            float half = 0.5f * lineWidth;
                            shape.addChild(NodeUtil.pathAtOffset(first, lout, half, vertical));
                            shape.addChild(NodeUtil.pathAtOffset(second, lout, half, vertical));
                            NodeUtil.addEdgeLine(shape, outer, lout, lineWidth + 1.5f, vertical);
                            brush = shape;
                            break;
                        }
                        case 23: {
                            float lineWidth = getBorderStyle().getDashLength();
                            Color2 strokeColor = getColor();
                            boolean vertical = isVerticalType();
                            shape = new Bitmap2(new ByteSource(strokeColor, 1.0f));

                            // Type 23: a zigzag polyline whose sides are wid apart, wid being the
                            // dash length plus 3, plus an edge line of the dash length.
                            float wid = lineWidth + 3.0f;
                            long origin;
                            if (vertical) {
                                float left = Float.intBitsToFloat(outerBits) - wid;
                                origin = Calculations.packRatioLong(wid, 2.0f, FontUtils.getY(outer), left);
                            } else {
                                origin = FontUtils.packPoint(wid / 2.0f + Float.intBitsToFloat(outerBits), FontUtils.getY(outer) - wid);
                            }

                            app.codec2.PathBuilder holder = Bitmap2.createPathBuilder(shape);
                            float lout = NodeUtil.computeOffset(outer, inner, vertical);
                            int pointCount = (int) Calculations.scaledProductSum(wid, 2.0f, lout, 2.0f) + 1;

                            // coord6 holds x,y pairs; the first pair is the computed origin, and
                            // the loop writes one pair per step after it.
                            float[] coord6 = new float[pointCount * 2];
                            int originBits = (int) origin;
                            coord6[0] = Float.intBitsToFloat(originBits);
                            coord6[1] = FontUtils.getY(origin);

                            // Zigzag between both sides; every fifth/sixth step takes a longer gap
                            if (vertical) {
                                float low = Float.intBitsToFloat(originBits);
                                float high = low + wid;
                                int steps = 0;
                                for (int k = 0; k < pointCount - 1; k++) {
                                    // Steps go to the two sides in pairs (k & 2 chooses the side).
                                    // Each odd step first moves the running position by a gap:
                                    // steps 1–4 add 0.75, steps 5 and 6 add 2.25, and steps then
                                    // restarts at 0, so the pattern repeats every six odd steps.
                                    if ((k & 2) == 2) {
                                        if ((k & 1) == 1) {
                                            steps++;
                                            float gap;
                                            if (steps % 5 != 0) {
                                                if (steps % 6 != 0) {
                                                    gap = 0.75f;
                                                } else {
                                                    steps = 0;
                                                    gap = 2.25f;
                                                }
                                            } else {
                                                gap = 2.25f;
                                            }
                                            high += gap;
                                            low = high - wid;
                                        }
                                        coord6[k * 2 + 2] = high;
                                        coord6[k * 2 + 3] = FontUtils.getY(outer) - wid / 2.0f;
                                    } else {
                                        if ((k & 1) == 1) {
                                            steps++;
                                            float gap;
                                            if (steps % 5 != 0) {
                                                if (steps % 6 != 0) {
                                                    gap = 0.75f;
                                                } else {
                                                    steps = 0;
                                                    gap = 2.25f;
                                                }
                                            } else {
                                                gap = 2.25f;
                                            }
                                            low += gap;
                                            high = low + wid;
                                        }
                                        coord6[k * 2 + 2] = low;
                                        coord6[k * 2 + 3] = wid / 2.0f + FontUtils.getY(outer);
                                    }
                                }
                            } else {
                                // The horizontal case uses the same stepping with X and Y swapped:
                                // the sides are X offsets of wid/2 around outer, and the running
                                // position moves along Y.
                                float low = FontUtils.getY(origin);
                                float high = low + wid;
                                int steps = 0;
                                for (int k = 0; k < pointCount - 1; k++) {
                                    if ((k & 2) == 2) {
                                        if ((k & 1) == 1) {
                                            steps++;
                                            float gap;
                                            if (steps % 5 != 0) {
                                                if (steps % 6 != 0) {
                                                    gap = 0.75f;
                                                } else {
                                                    steps = 0;
                                                    gap = 2.25f;
                                                }
                                            } else {
                                                gap = 2.25f;
                                            }
                                            high += gap;
                                            low = high - wid;
                                        }
                                        coord6[k * 2 + 2] = Float.intBitsToFloat(outerBits) - wid / 2.0f;
                                        coord6[k * 2 + 3] = high;
                                    } else {
                                        if ((k & 1) == 1) {
                                            steps++;
                                            float gap;
                                            if (steps % 5 != 0) {
                                                if (steps % 6 != 0) {
                                                    gap = 0.75f;
                                                } else {
                                                    steps = 0;
                                                    gap = 2.25f;
                                                }
                                            } else {
                                                gap = 2.25f;
                                            }
                                            low += gap;
                                            high = low + wid;
                                        }
                                        coord6[k * 2 + 2] = wid / 2.0f + Float.intBitsToFloat(outerBits);
                                        coord6[k * 2 + 3] = low;
                                    }
                                }
                            }

                            holder.addChild(new Polyline(coord6));
                            NodeUtil.addEdgeLine(shape, outer, lout, lineWidth, vertical);
                            brush = shape;
                            break;
                        }
                        // Types 24 and 25 stroke with the colour for stripe i from
                        // createDashBrush; 25 passes reverse as true, which flips the colour
                        // order.
                        case 24:
                            shape = NodeUtil.createStrokeShape(outer, inner, createDashBrush(i, width, false));
                            brush = shape;
                            break;
                        case 25:
                            shape = NodeUtil.createStrokeShape(outer, inner, createDashBrush(i, width, true));
                            brush = shape;
                            break;
                        default:
                            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: Unknown border line style");
                    }

                    // Only single-stripe borders get a dash array: a copy of the type's dash
                    // preset is applied to the stroke, and types without a preset keep a solid
                    // stroke.
                    if (brush != null && lengths.length == 1) {
                        ByteSource brush3 = shape.stroke;

                        int t = getBorderStyle().getLineType();
                        float[] values = LineAttributes.dashPresets.get(t);
                        float[] values2;
                        if (values == null) {
                            values2 = null;
                        } else {
                            values2 = new float[values.length];
                            System.arraycopy(values, 0, values2, 0, values.length);

                            for (int b = 0; b < values2.length; b++)
                                values2[b] *= 1.0F;
                        }

                        if (values2 != null) {
                            brush3.setDashes(values2);
                        }
                    }
                }
                // A null brush (line type 0) adds nothing, though the cursor still moves on below.
                if (brush != null)
                    builder.currentNode.addChild(brush);
            }
            // Second half-step of the stripe, making the cursor's total advance equal the stripe's
            // full width.
            if (this.isSlanted()) {
                this.offsetEdges(offsetX2, offsetY2);
            } else {
                this.offsetInward(featureLen);
            }
        }
        boolean shadow = this.getBorderStyle().isShadow();

        // Only kinds 0 and 2 with a shadow style get the shadow; all others return after the
        // stripes.
        boolean drawShadow = shadow && (this.borderType == 0 || this.borderType == 2);

        if (!drawShadow) {
            return;
        }
        // The shadow starts again from the raw node positions, since the stripe loop has moved the
        // cursor.
        this.startX = Float.intBitsToFloat((int) this.startNode.position);
        this.startY = FontUtils.getY(this.startNode.position);
        this.endX = Float.intBitsToFloat((int) this.endNode.position);
        this.endY = FontUtils.getY(this.endNode.position);

        if (!this.isSlanted()) {
            // A negative delta moves the line half a dash length outward from the border.
            this.offsetInward(-this.getBorderStyle().getDashLength() / 2.0f);
        }

        long pt = this.packStartPoint(-this.getBorderStyle().getDashLength());
        // The start is always extended by one dash length, but the end only for horizontal kinds:
        // fx 0 leaves the end of vertical-type kinds where it is.
        float fx = isVerticalType() ? 0.0f : 1.0f;
        long pt2 = packEndPoint(getBorderStyle().getDashLength() * fx);

        Bitmap2 s = Bitmap2.create(pt, pt2);

        Color2 color1 = Color2.Black;
        float delta = this.getBorderStyle().getDashLength();
        s.stroke = new ByteSource(color1, delta);
        builder.currentNode.addChild(s);
    }

    /**
     * Chooses between three order tables by how many borders meet at node (bits 1, 2, 4, 8 on a
     * junction node) and, for kinds 4 and 5, by which of them are set.
     */
    public int[] pickOrder(SpanNode node, int[] o1, int[] o2, int[] o3) {
        int count;
        // A node that is not a junction counts 0, and counts 0 and 1 reach the throw below, so
        // pickOrder only succeeds at nodes where two to four borders meet.
        boolean flag = node.isJunction();
        if (flag) {
            count = node.hasBit1() ? 1 : 0;
            if (node.hasBit2())
                count++;
            if (node.hasBit4())
                count++;
            if (node.hasBit8())
                count++;
        } else
            count = 0;

        int type = borderType;
        // With two or three borders, kind 4 looks at bits 4 and 8 and kind 5 at bits 1 and 2; both
        // of its bits set gives o3, the first bit alone gives o1, otherwise o2. Other kinds get
        // o1.
        switch (count) {
            case 2:
                switch (type) {
                    case 4:
                        if (node.hasBit4())
                            return o1;
                        return o2;
                    case 5:
                        if (node.hasBit1())
                            return o1;
                        return o2;
                }
                return o1;
            case 3:
                switch (type) {
                    case 4:
                        if (node.hasBit4() && node.hasBit8())
                            return o3;
                        if (node.hasBit4())
                            return o1;
                        return o2;
                    case 5:
                        if (node.hasBit1() && node.hasBit2())
                            return o3;
                        if (node.hasBit1())
                            return o1;
                        return o2;
                }
                return o1;
            case 4:
                return o3;
        }
        throw new IllegalStateException("Unexpected number of connected borders at a point.");
    }

    /**
     * Stripe widths for the current line type, made by scaling its preset by a type-specific
     * multiplier, and mirrored in place when reverse is set.
     */
    public float[] getDashLengths(boolean reverse) {
        float multiplier = 1.0f;
        int lineType = this.getBorderStyle().getLineType();
        // Line types fall into three groups: scaled by the style's dash length (also the default),
        // by 1, or by getWidthOrDefault.
        switch (this.getBorderStyle().getLineType()) {
            case 1:
            case 6:
            case 7:
            case 8:
            case 9:
            case 20:
            case 21:
            case 22:
            case 23:
                multiplier = this.getBorderStyle().getDashLength();
                break;
            case 2:
            case 5:
            case 26:
            case 27:
                multiplier = 1.0f;
                break;
            case 3:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 24:
            case 25:
                multiplier = (float) getBorderStyle().getWidthOrDefault();
                break;
            default:
                multiplier = this.getBorderStyle().getDashLength();
                break;
        }
        float[] dashes = LineAttributes.scaledDashes(lineType, multiplier);

        // The two-pointer swap reverses the whole array; for example {3, 1, 2} becomes {2, 1, 3}.
        if (reverse) {
            int len = dashes.length;
            int start = 0;
            if (len < 0)
                throw new IllegalArgumentException("length");
            if (dashes.length - start < start + len)
                throw new IllegalArgumentException("length");
            int i = start;
            int j = start + len-1;
            while (i < j) {
                float t = dashes[i];
                dashes[i] = dashes[j];
                dashes[j] = t;
                i++;
                j--;
            }
        }
        return dashes;
    }

    /**
     * Returns the end moved by delta along the line (Y for horizontal kinds, X otherwise) without
     * changing the fields; a positive delta lengthens the border.
     */
    public long packEndPoint(float delta) {
        if (isHorizontal()) {
            float y = this.endY;
            y += delta;
            return FontUtils.packPoint(this.endX, y);
        }

        delta += this.endX;
        return FontUtils.packPoint(delta, this.endY);
    }

    /**
     * Returns the start moved back by delta along the line, the mirror of packEndPoint, so the
     * same positive delta lengthens the border at both ends.
     */
    public long packStartPoint(float delta) {
        if (isHorizontal()) {
            float h = this.startY;
            h -= delta;
            return FontUtils.packPoint(this.startX, h);
        }
        float x = this.startX;
        x -= delta;
        return FontUtils.packPoint(x, this.startY);
    }

    /**
     * Moves both endpoints across the line by delta, in the direction set for each axis-aligned
     * kind; slanted kinds throw and use offsetEdges instead.
     */
    public void offsetInward(float delta) {
        switch (this.borderType) {
            case 0:
                this.startY -= delta;
                this.endY -= delta;
                return;
            case 1:
                this.startX += delta;
                this.endX += delta;
                return;
            case 2:
                this.startX -= delta;
                this.endX -= delta;
                return;
            case 3:
                this.startY += delta;
                this.endY += delta;
                return;
            case 4:
                this.startY -= delta;
                this.endY -= delta;
                return;
            case 5:
                this.startX -= delta;
                this.endX -= delta;
                return;
        }
        throw new IllegalStateException("Unexpected border type.");
    }

    /**
     * A transparent root colour falls back to black, so strokes and colour swaps never get a
     * transparent colour.
     */
    public Color2 getColor() {
        Color2 c = getBorderStyle().getRootColor();
        Color2 c2 = c;
        if (c2.isTransparent()) c2 = Color2.Black;
        return c2;
    }

    public boolean isSlanted() {
        boolean check = (borderType == 6 || borderType == 7);
        return check;
    }

    /**
     * Horizontal kinds (1, 2, 5) measure their length along Y, as the packStartPoint and
     * packEndPoint branches show; slanted kinds are neither horizontal nor vertical type.
     */
    public boolean isHorizontal() {
        return borderType == 1 || borderType == 2 || borderType == 5;
    }

    /**
     * Vertical-type kinds (0, 3, 4) measure along X; they get rotated art tiles and the half-width
     * inner extension in setup.
     */
    public boolean isVerticalType() {
        return borderType == 3 || borderType == 0 || borderType == 4;
    }

    /**
     * Style of the border, always read from startNode: the primary or secondary edge for the
     * slanted kinds, the upper edge for horizontal kinds, and the next edge otherwise.
     */
    public LineAttributes getBorderStyle() {
        switch (this.borderType) {
            case 6:
                return this.startNode.getPrimaryEdge();
            case 7:
                return this.startNode.getSecondaryEdge();
            default:
                if (isHorizontal())
                    return this.startNode.getUpperEdge();
                return this.startNode.getNextEdge();
        }
    }

    /**
     * Whether the dash pattern runs mirrored: kinds 4 and 5 always, 0 and 2 when the style's root
     * flag is clear, and never for 1, 3, 6 and 7.
     */
    public boolean needsReverse() {
        switch (this.borderType) {
            case 0:
            case 2:
                return !this.getBorderStyle().getRootFlag();
            case 1:
            case 3:
            case 6:
            case 7:
                return false;
            case 4:
            case 5:
                return true;
        }
        throw new IllegalStateException("Unknown border type.");
    }

    /**
     * Moves both endpoints right by half the dash length; setup uses it for inner borders of kinds
     * 2 and 5.
     */
    public void extendEnds() {
        this.startX += this.getBorderStyle().getDashLength() / 2.0f;
        this.endX += this.getBorderStyle().getDashLength() / 2.0f;
    }
}
