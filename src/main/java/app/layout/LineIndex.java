/*
 * Indexes data labels by the normalized angle of their midpoints and pushes dropped labels outside
 * a grid area. The constructor stores each angle in a GlyphList as an integer key, and
 * getDistanceAt and getTrackAt read entries back by position. wrapIndex turns any index into a
 * valid position. alignToEdge moves one dropped label to the side chosen by directionFor and
 * returns the grid grown to include it. extendAligned repeats this on neighbouring labels while
 * their bounds overlap.
 */
package app.layout;

import app.codec2.FloatRect;
import app.codec2.GlyphList;
import app.codec2.MathUtil2;
import java.util.ArrayList;

public final class LineIndex {
    public GlyphList<DataLabelLayout> points;

    public LineIndex(ArrayList<DataLabelLayout> labels) {
        GlyphList<DataLabelLayout> list = new GlyphList<>();
        for (DataLabelLayout label : labels) {
            double angle = MathUtil2.normalizeAngle(label.computeMidAngle());
            // Angles are stored in 1/60000 of a degree and truncated, so 90.5 degrees becomes key
            // 5430000.
            list.put((int)(angle * 60000.0), label);
        }
        this.points = list;
    }

    public final double getDistanceAt(int index) {
        int normIndex = wrapIndex(index);
        return MathUtil2.normalizeAngle((double)this.points.keyAt(normIndex) / 60000.0);
    }

    public final DataLabelLayout getTrackAt(int index) {
        int normIndex = wrapIndex(index);
        return this.points.valueAt(normIndex);
    }

    /**
     * With 5 entries, 7 becomes 2, -1 becomes 4 and -7 becomes -2 and then 3. With no entries the
     * modulo divides by zero and throws ArithmeticException.
     */
    public final int wrapIndex(int index) {
        int idx = index;
        if (Math.abs(index) >= this.points.count) {
            idx = index % this.points.count;
        }
        if (idx < 0) {
            idx += this.points.count;
        }
        return idx;
    }

    public final FloatRect alignToEdge(int index, FloatRect gridArea, boolean isRightSide) {
        int normIndex = wrapIndex(index);
        DataLabelLayout dl = this.points.valueAt(normIndex);
        if (dl.dropped) {
            double distance = getDistanceAt(index);
            int direction = directionFor(distance, isRightSide);

            float x = 0.0F;
            float y = 0.0F;
            // The shift is a quarter of the padding when the grid has zero width, and half of it
            // otherwise.
            float xShift = dl.getPadding() / (MathUtil2.isZero(gridArea.width) ? 4 : 2);
            float yShift = dl.getPadding() / (MathUtil2.isZero(gridArea.height) ? 4 : 2);

            // Only one axis moves. Directions 0 and 1 put the label just past the left or right
            // edge, and 2 and 3 just past the y edge or the bottom edge; the other offset stays
            // zero.
            switch (direction) {
                case 0:
                    x = gridArea.x - dl.bounds.right() - xShift;
                    break;
                case 1:
                    x = gridArea.right() - dl.bounds.x + xShift;
                    break;
                case 2:
                    y = gridArea.y - dl.bounds.bottom() - yShift;
                    break;
                case 3:
                    y = gridArea.bottom() - dl.bounds.y + yShift;
                    break;
            }

            dl.translate(x, y);
            dl.flagged = true;
        }

        // The union is returned even when the label was not dropped and did not move.
        return FloatRect.union(gridArea, dl.bounds);
    }

    public final void extendAligned(int index, FloatRect gridArea, boolean isRightSide) {
        // Takes at most count - 1 steps from index. Each step stops once the current label and its
        // neighbour in the chosen direction no longer overlap; otherwise it moves on and aligns
        // that neighbour. The grown area is kept only inside this loop.
        for (int i = 1; i < this.points.count; i++) {
            int idx = isRightSide ? index + 1 : index - 1;
            DataLabelLayout first = getTrackAt(index);
            DataLabelLayout second = getTrackAt(idx);

            if (!differs(first, second)) break;

            index = isRightSide ? ++index : --index;
            gridArea = this.alignToEdge(index, gridArea, isRightSide);
        }
    }

    /**
     * With outgoing true, angles from 315 to 45 give 3, 45 to 135 give 0, 135 to 225 give 2 and
     * the rest give 1. With false, each pair swaps, so angle 100 gives 1.
     */
    public static int directionFor(double angle, boolean outgoing) {
        if (angle >= 315.0 || angle < 45.0) {
            return outgoing ? 3 : 2;
        } else if (angle >= 45.0 && angle < 135.0) {
            return outgoing ? 0 : 1;
        } else if (angle >= 135.0 && angle < 225.0) {
            return outgoing ? 2 : 3;
        } else {
            return outgoing ? 1 : 0;
        }
    }

    // True when the bounds of both labels overlap.
    public static boolean differs(DataLabelLayout a, DataLabelLayout b) {
        return !FloatRect.intersection(a.bounds, b.bounds).isEmpty();
    }

    public static final class IndexPair {
        public int first;
        public int second;

        public IndexPair(int first, int second) {
            this.first = first;
            this.second = second;
        }

        /**
         * Only second is tested; a negative even value also counts, because -4 % 2 is 0.
         */
        public final boolean isEven() {
            return this.second % 2 == 0;
        }
    }
}
