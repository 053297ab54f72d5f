/*
 * Builds a grid of linked span nodes from a series of boxes, then turns the grid's edges into
 * drawing segments. Each addBox trims the box by its shadow edges and opens a new row when the box
 * starts lower than the current row. It also splits or reuses nodes at the box's left and right x,
 * so neighbouring boxes share grid points, and merges edge styles with selectStronger. The cursors
 * current, next, tail and pending carry the position from one call to the next. render or
 * buildResult then classifies every node in normalize, emits segments down columns and along rows,
 * and clears the grid for reuse.
 */
package app.layout;

import app.codec2.Brush;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.helpers.Calculations;

public final class SweepLine
{
    /**
     * First node of the top row; later rows are reached from it through firstInNextGroup, and null
     * means no box has been added.
     */
    public SpanNode head;
    /**
     * Node at the left edge of the box being placed, once addBox has split or reused it.
     */
    public SpanNode current;
    /**
     * Node one step along the row from current; backward links run toward larger x, as addBox sets
     * it at cx plus cw.
     */
    public SpanNode next;
    /**
     * Node in the row below current; addBox creates it and appendSegment extends it. It is null
     * right after a new row starts.
     */
    public SpanNode tail;
    /**
     * Node that advance moves current onto when a lower row begins.
     */
    public SpanNode pending;
    /**
     * Mode 0 makes every emitter.setup call receive true; mode 2 also makes normalize align all
     * rows to one left and right x.
     */
    public int mode;
    public Axis emitter;

    public SweepLine(int mode)
    {
        this.mode = mode;
        this.emitter = new Axis();
    }

    // Moves along the row to the first node that has a row below it, then returns the start of that row.
    public static SpanNode firstInNextGroup(SpanNode node)
    {
        SpanNode below;
        do {
            below = node.down;
            node = node.backward;
        } while (below == null && node != null);
        if (below == null) {
            return null;
        }
        while (below.forward != null) {
            below = below.forward;
        }
        return below;
    }

    /**
     * For each row, a node whose secondary edge is set emits a segment to findNext, and one whose
     * primary edge is set emits a segment to findPrevious, so one node may emit both.
     */
    public final void emitBorders(NodeBuilder2 op)
    {
        for (SpanNode cursor = head; cursor != null; cursor = firstInNextGroup(cursor)) {
            for (SpanNode row = cursor; row != null; row = row.backward) {
                if (row.getSecondaryEdge() != null
                        && row.getSecondaryEdge().isSet()
                        && row.findNext() != null) {
                    emitter.setup(row, row.findNext(), mode == 0, op);
                }
                if (row.getPrimaryEdge() != null
                        && row.getPrimaryEdge().isSet()
                        && row.findPrevious() != null) {
                    emitter.setup(row, row.findPrevious(), mode == 0, op);
                }
            }
        }
    }

    /**
     * Walks adjacent node pairs along each row. While cur's next edge is set, kind-3 nodes are
     * skipped without moving cur, so a straight run makes one segment. Example: A, then B of kind
     * 3, then C gives one segment from A to C. This relies on normalize having set kind.
     */
    public final void emitVertical(NodeBuilder2 op)
    {
        for (SpanNode cursor = head; cursor != null; cursor = firstInNextGroup(cursor)) {
            SpanNode cur = cursor;
            for (SpanNode row = cursor.backward; row != null; row = row.backward) {
                if (cur.getNextEdge().isSet()) {
                    if (row.kind == 3) {
                        continue;
                    }
                    emitter.setup(cur, row, mode == 0, op);
                }
                cur = row;
            }
        }
    }

    /**
     * Expects next and tail to be non-null, since both are dereferenced.
     */
    public final void appendSegment(LineAttributes trailingEdge, LineAttributes leadEdge)
    {
        SpanNode replacement = new SpanNode();
        // Positions hold x as float bits in the low 32 bits, so the new node takes next's x and
        // tail's y and sits directly under next.
        replacement.position = FontUtils.packPoint(Float.intBitsToFloat((int) next.position), FontUtils.getY(tail.position));
        replacement.startBox = leadEdge;
        replacement.endBox = trailingEdge;

        // The new node is linked below next and after tail, then each cursor steps one node along,
        // so repeated calls build the lower row in step with the upper one.
        next.down = replacement;
        replacement.up = next;

        tail.backward = replacement;
        replacement.forward = tail;

        current = next;
        next = next.backward;
        tail = replacement;
    }

    /**
     * All four attribute arguments are dereferenced and must be non-null; the cursors left by the
     * previous call decide where this box attaches.
     */
    public final void addBox(FloatRect bounds, LineAttributes upper, LineAttributes outer,
            LineAttributes rear, LineAttributes frontL)
    {
        float cx = bounds.x;
        float cy = bounds.y;
        float cw = bounds.width;
        float ch = bounds.height;

        // Shadow edges shrink the box by their dash length. With x 10, width 100 and an upper
        // shadow dash of 2, cx becomes 12 and cw becomes 98. upper and rear also move the origin,
        // while outer and frontL only shrink the size.
        if (upper.isShadow()) {
            cx += upper.getDashLength();
            cw -= upper.getDashLength();
        }
        if (outer.isShadow()) {
            cw -= outer.getDashLength();
        }
        if (rear.isShadow()) {
            cy += rear.getDashLength();
            ch -= rear.getDashLength();
        }
        if (frontL.isShadow()) {
            ch -= frontL.getDashLength();
        }

        long topLeft = FontUtils.packPoint(cx, cy);
        SpanNode walk;

        // For the first box, its top-left node becomes both head and current.
        if (current == null) {
            walk = new SpanNode();
            current = walk;
            walk.position = topLeft;
            head = walk;
        }

        // A box whose top lies more than 0.005 below the current row starts a new row hanging from
        // current, and advance moves the cursors onto it. Smaller differences count as the same
        // row.
        if (FontUtils.getY(topLeft) - FontUtils.getY(current.position) > 0.005f) {
            walk = new SpanNode();
            pending = walk;
            walk.position = topLeft;
            current.down = walk;
            walk.up = current;
            walk.endBox = LineAttributes.defaultInstance;
            advance();
        }

        float xEdge = cx + cw;
        SpanNode scan;

        // A row with no following node gets one at the box's right x, so the scans below always
        // have a node to test.
        if (next == null) {
            next = new SpanNode();
            next.position = FontUtils.packPoint(xEdge, FontUtils.getY(current.position));
            next.startBox = rear;
            current.backward = next;
            next.forward = current;
        }

        // Walks along the row until cx is no more than 0.005 past the node, or until a first node
        // stops the walk.
        for (scan = current;
             cx - Float.intBitsToFloat((int) scan.position) > 0.005f && !scan.isFirstNode();
             scan = scan.backward) {
            // advance
        }

        SpanNode nextScan = null;

        // There are three outcomes for the left edge. A node within 0.005 of cx is reused. If cx
        // still lies beyond the node where the walk stopped, a node is made with splitBefore.
        // Otherwise splitAt makes one, and it copies scan's previous edge unless scan is the last
        // node.
        if (Math.abs(cx - Float.intBitsToFloat((int) scan.position)) < 0.005f) {
            nextScan = scan.backward;
        } else if (cx > Float.intBitsToFloat((int) scan.position)) {
            scan = scan.splitBefore(cx);
            scan.startBox = LineAttributes.defaultInstance;
        } else {
            SpanNode fresh;
            if (scan.isLastNode()) {
                fresh = scan.splitAt(cx);
                scan.startBox = LineAttributes.defaultInstance;
            } else {
                fresh = scan.splitAt(cx);
                fresh.startBox = scan.getPrevEdge();
            }
            nextScan = scan;
            scan = fresh;
        }

        // current now sits at the box's left edge, and next holds the node after it, where the
        // right-edge scan starts.
        current = scan;
        next = nextScan;

        xEdge = cx + cw;
        scan = next;
        nextScan = current;

        // Each node strictly inside the box's span has its start edge replaced by the stronger of
        // its previous edge and rear.
        while (scan != null && xEdge - Float.intBitsToFloat((int) scan.position) > 0.005f) {
            scan.startBox = LineAttributes.selectStronger(scan.getPrevEdge(), rear);
            SpanNode oldScan = scan;
            scan = scan.backward;
            nextScan = oldScan;
        }

        // For the right edge, running past the last node adds a node carrying rear. A node within
        // 0.005 of xEdge merges rear. Otherwise a node is split in before scan and takes the
        // stronger of scan's previous edge and rear.
        if (scan == null) {
            scan = nextScan.splitBefore(xEdge);
            scan.startBox = rear;
        } else if (Math.abs(xEdge - Float.intBitsToFloat((int) scan.position)) < 0.005f) {
            scan.startBox = LineAttributes.selectStronger(scan.getPrevEdge(), rear);
        } else {
            SpanNode fresh = nextScan.splitBefore(xEdge);
            nextScan = scan;
            scan = fresh;
            scan.startBox = LineAttributes.selectStronger(nextScan.getPrevEdge(), rear);
        }

        next = scan;
        // The first box of a row creates the node below current, offset by ch, ending with upper,
        // and marks it pending so the next lower row starts there. Later boxes in the row only
        // merge upper into that node's end edge.
        if (tail == null) {
            tail = new SpanNode();
            float curX = Float.intBitsToFloat((int) current.position);
            tail.position = Calculations.packLongOffset(current.position, ch, curX);
            tail.endBox = upper;
            current.down = tail;
            tail.up = current;
            pending = tail;
        } else {
            tail.endBox = LineAttributes.selectStronger(tail.getLowerEdge(), upper);
        }
    }

    /**
     * Starts only at nodes with nothing above and walks each column downward. While col's upper
     * edge is set, nodes for which isQuaternaryKind holds are passed over without moving col, so
     * one segment spans them.
     */
    public final void emitCorners(NodeBuilder2 op)
    {
        for (SpanNode cursor = head; cursor != null; cursor = firstInNextGroup(cursor)) {
            for (SpanNode outer = cursor; outer != null; outer = outer.backward) {
                if (!outer.hasNoUp()) {
                    continue;
                }
                SpanNode col = outer;
                for (SpanNode inner = outer.down; inner != null; inner = inner.down) {
                    if (col.getUpperEdge().isSet()) {
                        if (inner.isQuaternaryKind()) {
                            continue;
                        }
                        emitter.setup(col, inner, mode == 0, op);
                    }
                    col = inner;
                }
            }
        }
    }

    /**
     * Does nothing when no box was added. normalize must run before the emit passes because they
     * skip nodes by the kind it sets. clear then empties the grid so the next box begins a fresh
     * head.
     */
    public final void render(NodeBuilder2 op)
    {
        if (hasNodes()) {
            normalize();
            emitCorners(op);
            emitVertical(op);
            emitBorders(op);
            clear();
        }
    }

    public final boolean hasNodes()
    {
        return head != null;
    }

    public final void normalize()
    {
        SpanNode node;
        float minX;
        float maxX;

        // Example: row starts at x 10 and 12, with following nodes at 110 and 100. minX stays 10
        // and maxX is max(100, 90) = 100, so both rows become 10 to 110. The sentinels let the
        // first row set both values.
        if (mode == 2) {
            minX = 2.1474836E9f;
            maxX = -2.1474836E9f;

            // Dereferences node.backward for every node down the first column, so each row start
            // needs a following node.
            for (node = head; node != null; node = node.down) {
                minX = Math.min(minX, Float.intBitsToFloat((int) node.position));
                maxX = Math.max(maxX,
                        Float.intBitsToFloat((int) node.backward.position) - minX);
            }

            for (node = head; node != null; node = node.down) {
                node.position = FontUtils.packPoint(minX, FontUtils.getY(node.position));
                node.backward.position = FontUtils.packPoint(minX + maxX, FontUtils.getY(node.position));
            }
        }

        for (node = head; node != null; node = firstInNextGroup(node)) {
            for (SpanNode dup = node; dup != null; dup = dup.backward) {
                // Flag bits stand for edges: 1 previous, 2 next, 4 lower, 8 upper. Each compatible
                // adjacent pair of edges sets both of its bits, and flags is reset first so
                // repeated runs start clean.
                int flags = 0;
                dup.flags = 0;
                BooleanHolder holder = new BooleanHolder(false);
                // Holder value seen at the last edge pair that matched
                boolean matched = false;
                if (dup.getPrevEdge().checkCompatible(dup.getLowerEdge(), holder)) {
                    flags |= 1;
                    dup.flags = flags;
                    dup.flags = flags | 4;
                    matched = holder.value;
                }
                flags = dup.flags;
                if (dup.getLowerEdge().checkCompatible(dup.getNextEdge(), holder)) {
                    dup.flags = flags | 4 | 2;
                    matched = holder.value;
                }
                flags = dup.flags;
                if (dup.getNextEdge().checkCompatible(dup.getUpperEdge(), holder)) {
                    dup.flags = flags | 2 | 8;
                    matched = holder.value;
                }
                flags = dup.flags;
                if (dup.getUpperEdge().checkCompatible(dup.getPrevEdge(), holder)) {
                    dup.flags = flags | 8 | 1;
                    matched = holder.value;
                }
                // Any compatible pair makes the node kind 1, or kind 2 when matched is true.
                if (dup.flags != 0) {
                    dup.kind = matched ? 2 : 1;
                    continue;
                }
                // With no compatible pair, kind 3 means previous and next duplicate each other, so
                // the row line passes straight through, and kind 4 means lower and upper do. When
                // both hold, kind 4 wins only if lower has the same line type and a longer dash
                // than previous. Otherwise kind is 0.
                if (dup.getPrevEdge().isDuplicateOf(dup.getNextEdge())) {
                    dup.kind = 3;
                    if (dup.getLowerEdge().isDuplicateOf(dup.getUpperEdge())) {
                        dup.kind = (dup.getLowerEdge().getLineType()
                                        == dup.getPrevEdge().getLineType()
                                && dup.getLowerEdge().getDashLength() > dup
                                        .getPrevEdge().getDashLength()) ? 4 : dup.kind;
                    }
                    continue;
                }
                if (dup.getLowerEdge().isDuplicateOf(dup.getUpperEdge())) {
                    dup.kind = 4;
                } else {
                    dup.kind = 0;
                }
            }
        }
    }

    /**
     * Runs the same pipeline as render, but into a new Brush with default RenderOptions. Returns
     * null when no box was added.
     */
    public final Brush buildResult()
    {
        if (hasNodes()) {
            Brush result = new Brush();
            NodeBuilder2 op = new NodeBuilder2(result, new RenderOptions());
            normalize();
            emitCorners(op);
            emitVertical(op);
            emitBorders(op);
            clear();
            return result;
        }
        return null;
    }

    /**
     * Before the first box this does nothing. Otherwise pending must be set, and current moves
     * onto it with tail reset, so the next addBox builds a fresh lower node.
     */
    public final void advance()
    {
        if (current == null) {
            return;
        }
        current = pending;
        next = pending.backward;
        tail = null;
    }

    /**
     * Drops every cursor; head becoming null is what hasNodes reports as empty.
     */
    public final void clear()
    {
        head = null;
        current = null;
        next = null;
        tail = null;
        pending = null;
    }
}
