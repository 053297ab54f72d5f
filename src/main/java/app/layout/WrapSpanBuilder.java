/*
 * Gathers the bounds of other placed floating boxes that a given box must keep clear of, then
 * moves a region until it no longer overlaps them. The constructor filters floaters by table-row
 * membership and autoShape flags into spans; adjustFlow picks a directional or range subclass,
 * sets startSpan and endSpan from the container's child block, and loops on spanAround, shifting
 * the region left or asking the abstract clamp hooks for a new y. Positions are longs packed by
 * ByteUtil.packInts, with x in the low and y in the high 32 bits.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Rect2;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class WrapSpanBuilder {
    public Rect2 bounds;
    public FloatLayoutBox layout;
    public Iterable<Rect2> spans;

    public IntRange endSpan;
    public IntRange startSpan;

    public abstract int clampEnd(int offset);

    public abstract int clampStart(int offset);

    public abstract boolean canExtend(int offset, int candidate);

    public abstract long adjustOffset(long position);

    public abstract IntRange getRange(BlockBox blockBox) throws Exception;

    public abstract IntRange getSpan(BlockBox blockBox) throws Exception;

    public abstract boolean isMergeBoundary(int offset, int candidate);

    public WrapSpanBuilder(FloatLayoutBox floatLayoutBox, Rect2 rect) throws Exception {
        this.layout = floatLayoutBox;
        this.bounds = rect;
        ArrayList<Rect2> list = new ArrayList<>();
        Iterator<FloatLayoutBox> it = this.layout.getFloater().iterator();
        while (it.hasNext()) {
            FloatLayoutBox next = it.next();
            // A floater is excluded unless one of the checks below clears skip; a null, unplaced
            // or same box always stays skipped.
            boolean skip = true;
            if (next != null && next.isPlaced()) {
                FloatLayoutBox self = this.layout;
                self.getCachedLayout();
                next.getCachedLayout();
                self.getTargetBox();
                next.getTargetBox();
                if (self != next) {
                    TableRowLayout2 row = (TableRowLayout2) self.containerNode.findAncestorOfType(1024);
                    if (row != null) {
                        self.containerNode.findAncestorOfType(1024);
                        TableRowLayout2 otherRow = (TableRowLayout2) next.containerNode.findAncestorOfType(1024);
                        // Both boxes in the same row are kept only if either lacks autoShape; a
                        // box outside any row is kept unless isBlocking says so.
                        if (otherRow != row) {
                            if (otherRow == null) {
                                skip = isBlocking(self, next);
                            }
                        } else if (!self.style.autoShape || !next.style.autoShape) {
                            skip = false;
                        }
                    } else if ((TableRowLayout2) next.containerNode.findAncestorOfType(1024) != null) {
                        skip = isBlocking(next, self);
                    } else if (!self.style.autoShape || !next.style.autoShape) {
                        skip = false;
                    }
                }
            }
            if (!skip) {
                CopyrightList region = next.getLayoutBox();
                boolean valid = region.axisAligned;
                Rect2 area = region.bounds;
                // Regions with a negative width or height are never added, so they cannot block.
                if (area.width >= 0 && area.height >= 0) {
                    list.add(area);
                }
            }
        }
        this.spans = list;
    }

    /**
     * Returns false only when the first box floats, the other is not an autoShape and the other
     * fails the source-id and miterLimit test; the ancestor lookups have no effect on the result.
     */
    public static boolean isBlocking(FloatLayoutBox floatLayoutBox, FloatLayoutBox other) {
        floatLayoutBox.containerNode.findAncestorOfType(1024);
        other.containerNode.findAncestorOfType(1024);
        if (floatLayoutBox.isFloating() && !other.style.autoShape) {
            other.containerNode.findAncestorOfType(1024);
            if (!(other.getSourceId() != 25604 && other.style.miterLimit == 2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the region unchanged if its size is negative or no move is needed; otherwise a
     * translated copy.
     */
    public static CopyrightList adjustFlow(FloatLayoutBox floatLayoutBox, CopyrightList region) throws Exception {
        boolean valid = region.axisAligned;
        Rect2 rect = region.bounds;
        if (rect.width >= 0 && rect.height >= 0) {
            WrapSpanBuilder builder;
            if (floatLayoutBox.getTargetBox().isDirectional()) {
                builder = new VerticalMergeLayout(floatLayoutBox, rect);
            } else {
                builder = new RangeLayout(floatLayoutBox, rect);
            }
            BlockBox block = builder.layout.containerNode.getChildBox();
            // Both spans must be set before the loop, since fitsWithin and the right-edge test
            // below read startSpan.
            builder.startSpan = builder.getRange(block);
            builder.endSpan = builder.getSpan(block);
            long position = region.getExtent();
            boolean done;
            do {
                IntRange span = builder.spanAround(position);
                boolean pastStart = false;
                boolean fallback = true;
                // An empty span means nothing overlaps at this position, so the loop stops there.
                done = span.length() <= 0;
                if (!done) {
                    int x = (int) position;
                    int y = (int) (position >> 32);
                    int newX = span.end;
                    // Moves are tried only when x lies left of bounds.x or the right edge would
                    // pass startSpan.end.
                    if (x < builder.bounds.x || builder.bounds.width + newX - builder.layout.getMarginLeft() > builder.startSpan.end) {
                        int start = span.start;
                        if (builder.bounds.x < x) {
                            pastStart = true;
                        }
                        if (pastStart) {
                            // When bounds.x is left of x, the blocking span is measured again at
                            // the original x so the shift clears everything there.
                            start = builder.spanAround(ByteUtil.packInts(builder.bounds.x, y)).start;
                        }
                        // Places the region just left of the blocking span; e.g. span start 80
                        // with width 30 gives newX 50.
                        newX = start - builder.bounds.width;
                        // If the left shift falls outside startSpan, x resets and clampEnd, then
                        // clampStart, offer a new y that canExtend or isMergeBoundary must
                        // approve.
                        if (!builder.fitsWithin(newX)) {
                            newX = builder.bounds.x;
                            int newY = builder.clampEnd(y);
                            if (!builder.canExtend(y, newY)) {
                                newY = builder.clampStart(y);
                                if (builder.isMergeBoundary(y, newY)) {
                                    y = newY;
                                    fallback = false;
                                }
                            } else {
                                y = newY;
                                fallback = false;
                            }
                        } else {
                            fallback = false;
                        }
                    } else {
                        fallback = false;
                    }
                    // A fallback step goes through adjustOffset and ends the loop; any other move
                    // loops again to check the new spot.
                    if (fallback) {
                        position = builder.adjustOffset(position);
                    } else {
                        position = ByteUtil.packInts(newX, y);
                    }
                    done = fallback;
                }
            } while (!done);
            if (ByteUtil.longsEqual(position, region.getExtent())) {
                return region;
            }
            Rect2 origin = region.bounds;
            // The offset is the difference between the final packed position and the region's
            // current origin.
            return region.translate((int) position - origin.x, (int) (position >> 32) - origin.y);
        }
        return region;
    }

    public boolean fitsWithin(int offset) {
        return this.startSpan.start <= this.layout.getMarginLeft() + offset;
    }

    /**
     * Merges the x extents of every span that overlaps the region placed at the packed position.
     */
    public final IntRange spanAround(long position) {
        // the packed position holds x in the low and y in the high 32 bits
        int x = (int) position;
        int y = (int) (position >> 32);
        Rect2 area = this.bounds;
        int width = area.width;
        int height = area.height;
        // Start begins past end, so with no overlap the range stays inverted; e.g. x 50, width 100
        // gives start 150, end 50.
        int start = x + width;
        int end = x;
        for (Rect2 other : this.spans) {
            boolean overlaps;
            // Strict comparisons mean rectangles that only touch at an edge do not count as
            // overlapping.
            if (other.x < width + x && x < other.x + other.width && other.y < height + y && y < other.y + other.height) {
                overlaps = true;
            } else {
                overlaps = false;
            }
            if (overlaps) {
                // An overlap at x 80, width 40 turns start 150, end 50 into start 80 and an end
                // taken from other.right().
                start = Math.min(start, other.x);
                end = Math.max(end, other.right());
            }
        }
        return new IntRange(start, end);
    }

    public final boolean hasEndSpan() {
        return this.endSpan != null;
    }

    public final int getDirection() {
        return this.layout.style.miterLimit;
    }
}
