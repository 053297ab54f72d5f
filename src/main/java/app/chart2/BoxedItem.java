package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.text.Disposable;

public abstract class BoxedItem extends ItemBase {
    public BoxedItem(TextPortionState textState) {
        super(textState);
    }

    @Override
    public void measure(Size2F dimensions) {
    }

    public abstract RectangleF getLowerBounds();

    public abstract RectangleF getUpperBounds();

    /**
     * Where a series line leaves this item for the next point: the corner of its value end on the
     * side of the next category (the right edge of a column).
     */
    public FloatPoint getExitPoint() {
        FloatPoint end = getHitArea();
        return new FloatPoint(getX() + this.width, end.getY());
    }

    /**
     * Where a series line from the previous point enters this item: the corner of its value end
     * on the side of the previous category (the left edge of a column).
     */
    public FloatPoint getEntryPoint() {
        FloatPoint end = getHitArea();
        return new FloatPoint(getX(), end.getY());
    }

    /**
     * True when no item at this index has a smaller base value. Ties and an empty set both count
     * as lowest.
     */
    public final boolean isLowest() {
        ItemBase[] totals = ((ChartSeries3) parent).chart.collectPoints(getIndex());
        for (int i = 0; i < totals.length; i++) {
            if (totals[i].baseValue < baseValue) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when no item at this index has a larger base value; ties count as highest.
     */
    public final boolean isHighest() {
        ItemBase[] totals = ((ChartSeries3) parent).chart.collectPoints(getIndex());
        for (int i = 0; i < totals.length; i++) {
            if (totals[i].baseValue > baseValue) {
                return false;
            }
        }
        return true;
    }

    /**
     * -1 when this item is not in its parent's item list.
     */
    public final int getIndex() {
        return ((ChartSeries3) parent).items.indexOf(this);
    }

    /**
     * Fills and outlines the item's box, clipped to its parent's box (the fill with the point's
     * fill, then its outline).
     */
    @Override
    public void draw() {
        // A zero-width or zero-height item is not drawn.
        if (width != 0.0f && height != 0.0f) {
            TextPortionState textState = this.state;
            boolean visibility = textState.enabled;
            DataLabelFormatter format = textState.textBox;
            if ((format == null ? false : format.hasContent()) && this.state.textBox.owner.getRenderer() != null) {
                // Bounds are widened one unit to the left, so items that only touch at an edge
                // still count as overlapping.
                RectangleF bounds = new RectangleF(getX() - 1.0f, getY(), width + 1.0f, height);
                ResizableArray.ArrayIterator<ChartSeries3> iterator = ((ChartSeries3) this.parent).chart.series.objectIterator();
                try {
                    while (iterator.hasNext()) {
                        ChartSeries3 series = iterator.next();
                        // A label that overlaps any item of another series is hidden, and the
                        // search stops at the first overlap.
                        if (series != (ChartSeries3) this.parent && this.state.enabled) {
                            for (AxisElement item : series.items) {
                                RectangleF itemBounds = new RectangleF(item.getX() - 1.0f, item.getY(), item.width + 1.0f, item.height);
                                if (RectangleF.intersect(bounds, itemBounds).height != 0.0f) {
                                    this.state.setEnabled(false);
                                    break;
                                }
                            }
                            if (!this.state.enabled) {
                                break;
                            }
                        }
                    }
                } finally {
                    if (Disposable.class.isInstance(iterator)) {
                        iterator.dispose();
                    }
                }
            }
            ChartContext layout = this.state.props.chart;
            AxisElement parentElement = this.parent;
            RectangleF parentBounds = new RectangleF(this.parent.getX(), this.parent.getY(), parentElement.width, parentElement.height);
            ClipScope clip = new ClipScope(layout);
            clip.clip(parentBounds);
            try {
                RectangleF ownBounds = new RectangleF(getX(), getY(), width, height);
                this.state.applyPosition(ownBounds);
                // The fill, then the outline, are drawn with the parent bounds as clip and with the
                // overlap-adjusted visibility.
                this.state.applyTransform(ownBounds);
            } finally {
                clip.restore();
                // The visibility from before the overlap check is restored, so hiding lasts only
                // for this drawing.
                this.state.setEnabled(visibility);
            }
        }
    }
}
