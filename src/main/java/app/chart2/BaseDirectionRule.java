package app.chart2;

import app.graphics.brush.GraphicsPath;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The plot of a treemap series: the series' points grouped by their category levels (the same
 * tree the sunburst builds, SliceNode) and laid out as nested rectangles whose areas are
 * proportional to the values, each group's rectangle split among its children in rows that keep
 * the cells as square as they can be (squarified layout). Every point becomes one cell, painted
 * with the point's fill and line.
 */
public class BaseDirectionRule extends AxisElement {
    public final SeriesBuilder builder;
    /** The category tree of the series; only its values and structure are read. */
    public final SliceNode tree;

    public BaseDirectionRule(SeriesBuilder builder) {
        this.builder = builder;
        this.tree = new SliceNode(builder);
    }

    @Override
    public void measure(Size2F size) {
        this.width = size.width;
        this.height = size.height;
    }

    /** Lays the cells out anew in the given size. */
    @Override
    public void arrange(Size2F size) {
        clearChildren();
        squarify(sortedChildren(this.tree), 0.0, 0.0, this.width, this.height);
    }

    /** The node's children with a positive value, largest first. */
    private static List<SliceNode> sortedChildren(SliceNode node) {
        List<SliceNode> result = new ArrayList<SliceNode>();
        for (int i = 0; i < node.children.size; i++) {
            SliceNode child = node.children.getAt(i);
            if (child.getValue() > 0.0) {
                result.add(child);
            }
        }
        Collections.sort(result, new Comparator<SliceNode>() {
            @Override
            public int compare(SliceNode a, SliceNode b) {
                return Double.compare(b.getValue(), a.getValue());
            }
        });
        return result;
    }

    /**
     * Splits the rectangle among the nodes: rows are filled along the shorter side as long as
     * adding a node does not make the worst aspect ratio of the row worse; each finished row takes
     * a strip of the rectangle, and the rest of the rectangle goes to the following rows.
     */
    private void squarify(List<SliceNode> nodes, double x, double y, double w, double h) {
        double total = 0.0;
        for (SliceNode node : nodes) {
            total += node.getValue();
        }
        if (nodes.isEmpty() || !(total > 0.0) || !(w > 0.0) || !(h > 0.0)) {
            return;
        }
        double scale = w * h / total;
        int start = 0;
        while (start < nodes.size()) {
            double side = Math.min(w, h);
            int end = start + 1;
            double rowArea = nodes.get(start).getValue() * scale;
            double worst = worstRatio(nodes, start, end, rowArea, side, scale);
            while (end < nodes.size()) {
                double nextArea = rowArea + nodes.get(end).getValue() * scale;
                double nextWorst = worstRatio(nodes, start, end + 1, nextArea, side, scale);
                if (nextWorst > worst) {
                    break;
                }
                rowArea = nextArea;
                worst = nextWorst;
                end++;
            }
            // The row is a strip along the shorter side, as thick as its area needs.
            double thickness = rowArea / side;
            double offset = 0.0;
            for (int i = start; i < end; i++) {
                SliceNode node = nodes.get(i);
                double length = node.getValue() * scale / thickness;
                if (w >= h) {
                    place(node, x, y + offset, thickness, length);
                } else {
                    place(node, x + offset, y, length, thickness);
                }
                offset += length;
            }
            if (w >= h) {
                x += thickness;
                w -= thickness;
            } else {
                y += thickness;
                h -= thickness;
            }
            start = end;
        }
    }

    /** The largest aspect ratio of the cells of a row with the given total area along side. */
    private static double worstRatio(List<SliceNode> nodes, int start, int end, double rowArea, double side, double scale) {
        double thickness = rowArea / side;
        double worst = 0.0;
        for (int i = start; i < end; i++) {
            double length = nodes.get(i).getValue() * scale / thickness;
            double ratio = Math.max(length / thickness, thickness / length);
            worst = Math.max(worst, ratio);
        }
        return worst;
    }

    /** A leaf becomes a cell; a group is split among its own children. */
    private void place(SliceNode node, double x, double y, double w, double h) {
        if (node.isLeaf || node.children.size == 0) {
            Cell cell = new Cell(findPoint(node.nodeIndex));
            cell.x = (float) x;
            cell.y = (float) y;
            cell.width = (float) w;
            cell.height = (float) h;
            addChild(cell);
        } else {
            squarify(sortedChildren(node), x, y, w, h);
        }
    }

    /** The drawable state of the series point at the index, or null when the point was dropped. */
    private TextPortionState findPoint(int index) {
        Object format = this.builder.series.dataPoints.getItem(index);
        for (int i = 0; i < this.builder.dataPoints.size; i++) {
            TextPortionState point = this.builder.dataPoints.getAt(i);
            if (point.owner == format) {
                return point;
            }
        }
        return null;
    }

    /** One point's rectangle, filled and outlined with the point's formats. */
    public static class Cell extends AxisElement {
        public final TextPortionState point;

        public Cell(TextPortionState point) {
            this.point = point;
        }

        @Override
        public void draw() {
            if (this.point != null && this.width > 0.0F && this.height > 0.0F) {
                GraphicsPath path = new GraphicsPath(0);
                path.addRectangleFigure(new app.drawing3.RectangleF(getX(), getY(), this.width, this.height));
                this.point.applyAlpha(path, 1f);
                this.point.applyPaint(path);
            }
            super.draw();
        }
    }
}
